/*
 * Copies text from a LooseCargoResponse into six TextViews of the loose-cargo header row.
 * setLooseCargo sets dirty bit 0x1 and invalidateAll sets bit 0x2; both then ask for a rebind.
 * executeBindings later takes and clears those bits under the object lock. When either bit is set,
 * it reads the dates, good type and customer and writes them to the views. The other five views
 * are only referenced. mDirtyFlags is the state shared by the setter, invalidateAll,
 * hasPendingBindings and executeBindings, so every access to it is synchronized.
 */
package com.alretia.myhph.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.alretia.myhph.R;

public class RowLooseCargoHeaderBindingImpl extends RowLooseCargoHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of the five views that get no text here to slots 7 to 11 of the array built
        // by mapBindings. Slot 0 is the root and slots 1 to 6 are the six written text views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fromTV, 7);
        sViewsWithIds.put(R.id.guideline12, 8);
        sViewsWithIds.put(R.id.toTV, 9);
        sViewsWithIds.put(R.id.bolOrBookTV, 10);
        sViewsWithIds.put(R.id.detailsButton, 11);
    }
    /**
     * Root LinearLayout from slot 0. The base class has no field for it, so it is kept here.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RowLooseCargoHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the number of slots mapBindings fills: the root, six text views and five id-only
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private RowLooseCargoHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the tags of the six text views and of the root below once mapBindings has mapped
        // them.
        this.clientTV.setTag(null);
        this.customerNameTV.setTag(null);
        this.fromDateTV.setTag(null);
        this.goodTypeDesTV.setTag(null);
        this.goodsTypesTV.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toDateTV.setTag(null);
        // setRootTag links the root to this binding. invalidateAll then marks it dirty, so the
        // first executeBindings writes all six texts, null ones included.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is dropped. This loses nothing,
                // because 0x2 alone already passes the 0x3 mask in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the same id that setLooseCargo passes to notifyPropertyChanged. Any other id
        // returns false and leaves the binding unchanged. A variable that is not a
        // LooseCargoResponse fails the cast.
        if (5 == variableId) {
            setLooseCargo((com.alretia.myhph.model.loosecargo.LooseCargoResponse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLooseCargo(@Nullable com.alretia.myhph.model.loosecargo.LooseCargoResponse LooseCargo) {
        // The field is written before the flag is set, so a pass that sees bit 0x1 reads the new
        // value. Passing the same object again still marks it dirty and rebinds.
        this.mLooseCargo = LooseCargo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. A setLooseCargo that runs after this
        // sets its bit again and gets a pass of its own.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so all six texts come from one response even if the field is
        // replaced during the pass.
        com.alretia.myhph.model.loosecargo.LooseCargoResponse looseCargo = mLooseCargo;
        java.lang.String looseCargoDateTo = null;
        java.lang.String looseCargoDateFrom = null;
        com.alretia.myhph.model.NameValue looseCargoCustomer = null;
        java.lang.String stringValueCustomerValue = null;
        com.alretia.myhph.model.NameValue looseCargoGoodType = null;
        java.lang.String looseCargoGoodTypeName = null;
        java.lang.String looseCargoGoodTypeValue = null;
        java.lang.String stringValueCustomerName = null;

        // Bit 0x1 or bit 0x2 triggers a full read. Each getter is called only on a non-null
        // object, so a null response, goodType or customer leaves the matching texts null instead
        // of throwing.
        if ((dirtyFlags & 0x3L) != 0) {



                if (looseCargo != null) {
                    // read looseCargo.dateTo
                    looseCargoDateTo = looseCargo.getDateTo();
                    // read looseCargo.goodType
                    looseCargoGoodType = looseCargo.getGoodType();
                    // read looseCargo.customer
                    looseCargoCustomer = looseCargo.getCustomer();
                    // read looseCargo.dateFrom
                    looseCargoDateFrom = looseCargo.getDateFrom();
                }


                if (looseCargoGoodType != null) {
                    // read looseCargo.goodType.name
                    looseCargoGoodTypeName = looseCargoGoodType.getName();
                    // read looseCargo.goodType.value
                    looseCargoGoodTypeValue = looseCargoGoodType.getValue();
                }
                if (looseCargoCustomer != null) {
                    // read looseCargo.customer.value
                    stringValueCustomerValue = looseCargoCustomer.getValue();
                    // read looseCargo.customer.name
                    stringValueCustomerName = looseCargoCustomer.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The customer name goes to clientTV and the customer value to customerNameTV. The
            // good type name goes to goodsTypesTV and its value to goodTypeDesTV. For example, a
            // customer with name A and value B shows A in clientTV and B in customerNameTV.
            TextViewBindingAdapter.setText(this.clientTV, stringValueCustomerName);
            TextViewBindingAdapter.setText(this.customerNameTV, stringValueCustomerValue);
            TextViewBindingAdapter.setText(this.fromDateTV, looseCargoDateFrom);
            TextViewBindingAdapter.setText(this.goodTypeDesTV, looseCargoGoodTypeValue);
            TextViewBindingAdapter.setText(this.goodsTypesTV, looseCargoGoodTypeName);
            TextViewBindingAdapter.setText(this.toDateTV, looseCargoDateTo);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): looseCargo
        flag 1 (0x2L): null
    flag mapping end*/
}
