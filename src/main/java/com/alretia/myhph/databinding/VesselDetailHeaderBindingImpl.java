/*
 * Implements VesselDetailHeaderBinding: the constructor unpacks the views of vessel_detail_header
 * from a slot array and schedules a first bind, setVessel stores a Vessel2 and raises a dirty bit,
 * and executeBindings copies two nested values into the vesselName and vesselReference text views.
 * mDirtyFlags is read, set and cleared only inside synchronized(this) blocks, linking the setter
 * to the deferred rebind.
 */
package com.alretia.myhph.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alretia.myhph.R;

public class VesselDetailHeaderBindingImpl extends VesselDetailHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // starIcon, vesselIcon, locationIcon and view4 are found by id and placed in slots 3 to 6;
        // slot 0 is the root and slots 1 and 2 are vesselName and vesselReference, located by
        // layout tag.
        sViewsWithIds.put(R.id.starIcon, 3);
        sViewsWithIds.put(R.id.vesselIcon, 4);
        sViewsWithIds.put(R.id.locationIcon, 5);
        sViewsWithIds.put(R.id.view4, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public VesselDetailHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 7 slots, indices 0 to 6, matching the casts in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private VesselDetailHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.vesselName.setTag(null);
        this.vesselReference.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the initial all-ones value with 0x2 alone; since executeBindings tests 0x3,
            // this bit is enough to refresh the texts even when no vessel was ever set.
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
        // Only variable id 9 maps to setVessel; other ids return false and change nothing.
        if (9 == variableId) {
            setVessel((com.alretia.myhph.model.Vessel2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVessel(@Nullable com.alretia.myhph.model.Vessel2 Vessel) {
        this.mVessel = Vessel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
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
            dirtyFlags = mDirtyFlags;
            // Flags are copied and zeroed under the lock, so a setVessel made during the rest of
            // this method sets a new bit and is picked up by a later pass.
            mDirtyFlags = 0;
        }
        java.lang.String vesselReferenceValue = null;
        java.lang.String vesselVesselValue = null;
        com.alretia.myhph.model.NameValue vesselVessel = null;
        com.alretia.myhph.model.NameValue vesselReference = null;
        com.alretia.myhph.model.Vessel2 vessel = mVessel;

        if ((dirtyFlags & 0x3L) != 0) {



                // The chain is null-checked at each level: a null vessel, or a null vessel or
                // reference NameValue inside it, leaves the matching text null rather than
                // throwing.
                if (vessel != null) {
                    // read vessel.vessel
                    vesselVessel = vessel.getVessel();
                    // read vessel.reference
                    vesselReference = vessel.getReference();
                }


                if (vesselVessel != null) {
                    // read vessel.vessel.value
                    vesselVesselValue = vesselVessel.getValue();
                }
                if (vesselReference != null) {
                    // read vessel.reference.value
                    vesselReferenceValue = vesselReference.getValue();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // For example, a Vessel2 whose getReference() returns null still has its vessel value
            // shown, while vesselReference receives null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vesselName, vesselVesselValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vesselReference, vesselReferenceValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vessel
        flag 1 (0x2L): null
    flag mapping end*/
}
