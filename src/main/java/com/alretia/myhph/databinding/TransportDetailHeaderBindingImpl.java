/*
 * Implements TransportDetailHeaderBinding: the constructor unpacks the views of
 * transport_detail_header from a slot array and schedules a first bind, setTransport stores an
 * HPHTransport and raises a dirty bit, and executeBindings copies its PLATE, COMPANY and SPF
 * strings into the plate, companyName and SPF text views. mDirtyFlags links these paths and is
 * read, set and cleared only inside synchronized(this) blocks.
 */
package com.alretia.myhph.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alretia.myhph.R;

public class TransportDetailHeaderBindingImpl extends TransportDetailHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // starIcon, view4, transportIcon and labelSPF are found by id and placed in slots 4 to 7;
        // slot 0 is the root and slots 1 to 3 are companyName, plate and SPF, located by layout
        // tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.starIcon, 4);
        sViewsWithIds.put(R.id.view4, 5);
        sViewsWithIds.put(R.id.transportIcon, 6);
        sViewsWithIds.put(R.id.labelSPF, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public TransportDetailHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 8 slots, indices 0 to 7, matching the casts in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private TransportDetailHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.view.View) bindings[5]
            );
        this.SPF.setTag(null);
        this.companyName.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.plate.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the initial all-ones value with 0x2 alone; since executeBindings tests 0x3,
            // this bit is enough to refresh the texts even when no transport was ever set.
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
        // Only variable id 8 maps to setTransport; any other id changes nothing and returns false.
        if (8 == variableId) {
            setTransport((com.alretia.myhph.model.HPHTransport) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTransport(@Nullable com.alretia.myhph.model.HPHTransport Transport) {
        this.mTransport = Transport;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 there are no observed fields, so nothing here triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and zeroed under the lock, so a setTransport made during the rest
            // of this method sets a new bit and is picked up by a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String transportPLATE = null;
        java.lang.String transportSPF = null;
        java.lang.String transportCOMPANY = null;
        com.alretia.myhph.model.HPHTransport transport = mTransport;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null transport skips all three getters, so each text view receives null
                // instead of the previous transport's text.
                if (transport != null) {
                    // read transport.PLATE
                    transportPLATE = transport.getPLATE();
                    // read transport.COMPANY
                    transportCOMPANY = transport.getCOMPANY();
                    // read transport.SPF
                    transportSPF = transport.getSPF();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.SPF, transportSPF);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.companyName, transportCOMPANY);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.plate, transportPLATE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): transport
        flag 1 (0x2L): null
    flag mapping end*/
}
