/*
 * Concrete binding for row_item_container that copies the Container2's container string into
 * containerReference. Pending work is kept as bits in mDirtyFlags: setContainer sets 0x1 and
 * invalidateAll sets 0x2, and each then calls requestRebind so the library later runs
 * executeBindings. executeBindings takes and clears the flags under the object's lock and updates
 * the text if either bit was set. Variable id 3 is the only one setVariable accepts, and no
 * observable fields are watched, so only a new setContainer call or invalidateAll refreshes the
 * view.
 */
package com.alretia.myhph.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alretia.myhph.R;

public class RowItemContainerBindingImpl extends RowItemContainerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the array that mapBindings fills; slots 0 and 1, read by the
        // constructor as the root layout and containerReference, are not listed here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.containerCard, 2);
        sViewsWithIds.put(R.id.imageView2, 3);
        sViewsWithIds.put(R.id.arrow, 4);
        sViewsWithIds.put(R.id.left, 5);
        sViewsWithIds.put(R.id.arrivalCheck, 6);
        sViewsWithIds.put(R.id.right, 7);
        sViewsWithIds.put(R.id.departCheck, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RowItemContainerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 9 is the highest slot used, 8, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private RowItemContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 matches onFieldChange, which always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            );
        // Tags are reset only on the two views taken from slots 0 and 1, the ones not located
        // through sViewsWithIds.
        this.containerReference.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass shows the current container, even a null one.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops a pending 0x1 bit; executeBindings masks
                // with 0x3, so either bit still triggers the same text update.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero means a change has been recorded that executeBindings has not yet applied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the binding id of the "container" variable
        if (3 == variableId) {
            setContainer((com.alretia.myhph.model.Container2) variable);
        }
        else {
            // Any other id reports false so the caller knows this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContainer(@Nullable com.alretia.myhph.model.Container2 Container) {
        this.mContainer = Container;
        synchronized(this) {
            // ORs the bit in so an earlier pending 0x2 from invalidateAll is kept.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers registered on this binding that the container property changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock means a setContainer arriving during this
            // pass sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // container
        com.alretia.myhph.model.Container2 Container = mContainer;
        // container != null
        boolean containerJavaLangObjectNull = false;
        // container.container
        java.lang.String containerContainer = null;

        // 0x3 covers both bits: after invalidateAll the flags are 0x2, and 0x2 & 0x3 = 0x2, which
        // is non-zero, so the text is refreshed.
        if ((dirtyFlags & 0x3L) != 0) {
                    // A null container leaves containerContainer null, so setText below receives
                    // null instead of throwing.
                    containerJavaLangObjectNull = (Container) != (null);
                if (containerJavaLangObjectNull) {
                    containerContainer = Container.getContainer();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs under the same mask as the read above, so the text is set only when the value
            // was computed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.containerReference, containerContainer);
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll, which runs after this
     * initializer, replaces it with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): container
        flag 1 (0x2L): null
    flag mapping end*/
}
