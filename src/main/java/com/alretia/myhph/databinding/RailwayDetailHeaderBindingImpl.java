/*
 * Fills the railway detail header from a Railway2, showing the value of its reference and of its
 * railwayline NameValue in two TextViews. Setting the railway or invalidating sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings later takes the bits, reads the model and
 * writes both texts. The constructor maps the view tree once, hands the views to the base class
 * and leaves a full pass pending.
 */
package com.alretia.myhph.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.alretia.myhph.R;

public class RailwayDetailHeaderBindingImpl extends RailwayDetailHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no expression, keyed by their slot in the bindings array;
        // mapBindings fills slots 3 to 6 from these ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.railwayIcon, 3);
        sViewsWithIds.put(R.id.starIcon, 4);
        sViewsWithIds.put(R.id.locationIcon, 5);
        sViewsWithIds.put(R.id.originDestinationCity, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public RailwayDetailHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 7 slots: 0 is the root ConstraintLayout, 1 and 2 are the TextViews that
        // get text, and 3 to 6 are the id-only views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RailwayDetailHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is watched, so only setRailway or
        // invalidateAll starts a rebind.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that marked the root and the bound views for mapBindings.
        this.mboundView0.setTag(null);
        this.railwayReference.setTag(null);
        this.railwayLine.setTag(null);
        // Stores this binding on the root view so bind can find it again from that view.
        setRootTag(root);
        // Makes the first pass write both texts even if setRailway is never called; with no
        // railway, both are set from null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, replacing any earlier bit; 0x2 alone still passes the
                // 0x3 test in executeBindings.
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
        // Any other id returns false, telling the caller that this binding has no such variable.
        if (6 == variableId) {
            setRailway((com.alretia.myhph.model.Railway2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRailway(@Nullable com.alretia.myhph.model.Railway2 Railway) {
        this.mRailway = Railway;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding, then schedules executeBindings instead of writing
        // the views now.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a change inside the bound Railway2 never marks the binding
        // dirty; set the railway again to refresh.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and cleared together under the lock, so a setRailway during this
            // pass sets a fresh bit and leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String railwayReferenceValue = null;
        java.lang.String railwayRailwaylineValue = null;
        com.alretia.myhph.model.NameValue railwayReference = null;
        com.alretia.myhph.model.NameValue railwayRailwayline = null;
        com.alretia.myhph.model.Railway2 railway = mRailway;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null railway, reference or railwayline leaves the matching text null; for
                // example, a railway whose reference is null shows an empty reference view.
                if (railway != null) {
                    // read railway.reference
                    railwayReference = railway.getReference();
                    // read railway.railwayline
                    railwayRailwayline = railway.getRailwayline();
                }

                if (railwayReference != null) {
                    // read railway.reference.value
                    railwayReferenceValue = railwayReference.getValue();
                }
                if (railwayRailwayline != null) {
                    // read railway.railwayline.value
                    railwayRailwaylineValue = railwayRailwayline.getValue();
                }
        }
        // Trace: after setRailway, dirtyFlags is 0x1, and 0x1 & 0x3 = 0x1, so both views are
        // written. TextViewBindingAdapter skips a view whose text has not changed.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.railwayLine, railwayRailwaylineValue);
            TextViewBindingAdapter.setText(this.railwayReference, railwayReferenceValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): railway
        flag 1 (0x2L): null
    flag mapping end*/
}
