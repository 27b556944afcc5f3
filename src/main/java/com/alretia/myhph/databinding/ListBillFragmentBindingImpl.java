/*
 * Concrete binding for the bill list layout with no variables and no observed fields, so its
 * binding cycle only sets and clears a dirty flag. The static table maps each view id to a slot,
 * and mapBindings fills an array of those views. The private constructor hands the slots to the
 * parent constructor by index, then tags the root, marks everything dirty and requests a rebind.
 * The rebind's executeBindings only resets the flag.
 */
package com.alretia.myhph.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alretia.myhph.R;

public class ListBillFragmentBindingImpl extends ListBillFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root view, so these ids take slots 1 to 15 and mapBindings is
        // asked for 16 entries. Adding a view needs a new slot here, a larger count and a matching
        // cast below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBar, 1);
        sViewsWithIds.put(R.id.barra_colapsable, 2);
        sViewsWithIds.put(R.id.cardHeader, 3);
        sViewsWithIds.put(R.id.labelCustomer, 4);
        sViewsWithIds.put(R.id.customer, 5);
        sViewsWithIds.put(R.id.labelStart, 6);
        sViewsWithIds.put(R.id.dateStart, 7);
        sViewsWithIds.put(R.id.textView16, 8);
        sViewsWithIds.put(R.id.labelEnd, 9);
        sViewsWithIds.put(R.id.dateEnd, 10);
        sViewsWithIds.put(R.id.line, 11);
        sViewsWithIds.put(R.id.label_currency, 12);
        sViewsWithIds.put(R.id.btnCurrency, 13);
        sViewsWithIds.put(R.id.cardDetail, 14);
        sViewsWithIds.put(R.id.recyclerView, 15);
    }

    public ListBillFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ListBillFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. For example, btnCurrency,
        // third in that order, reads slot 13, and coordinatorListBill reads slot 0, which is the
        // root.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2]
            , (android.widget.ToggleButton) bindings[13]
            , (androidx.cardview.widget.CardView) bindings[14]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the root's layout tag before setRootTag stores this binding on the root.
        this.coordinatorListBill.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // Reports true for any id without storing anything, because the layout declares no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set, but the field initializer runs before the constructor body, whose
     * invalidateAll then sets the value to 1. A fresh binding therefore reports pending bindings
     * until executeBindings clears the flag.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
