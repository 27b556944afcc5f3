/*
 * Concrete binding for the timeline detail screen that ties five included header bindings to this
 * one. mapBindings fills an 8-slot array: the nested scroll view at 0, the headers layout at 1,
 * the five headers at 2 to 6 and the recycler view at 7. The constructor passes those slots up and
 * registers each header as contained. A change reported by a header sets one bit in mDirtyFlags.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each fan out to all
 * five headers, so the children are refreshed together with this binding.
 */
package com.alretia.myhph.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.alretia.myhph.R;

public class FragmentTimelineDetailBindingImpl extends FragmentTimelineDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 8 slots. The setIncludes call places five layouts inside slot 1, the headers
        // RelativeLayout, giving vessel slot 2 through cargo slot 6 by array position.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1
            , new String[] {"vessel_detail_header", "railway_detail_header", "container_detail_header", "transport_detail_header", "cargo_detail_header"}
            , new int[] {2, 3, 4, 5, 6}
            , new int[] {com.alretia.myhph.R.layout.vessel_detail_header, com.alretia.myhph.R.layout.railway_detail_header, com.alretia.myhph.R.layout.container_detail_header,
                com.alretia.myhph.R.layout.transport_detail_header, com.alretia.myhph.R.layout.cargo_detail_header});
        sViewsWithIds = new SparseIntArray();
        // Only the recycler view needs an id entry; its slot, 7, is the last in the array.
        sViewsWithIds.put(R.id.recyclerView, 7);
    }

    public FragmentTimelineDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentTimelineDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 observed fields, ids 0 to 4, one per header. onFieldChange numbers them differently
        // from the slots: field 2 is transport while transport sits in slot 5.
        super(bindingComponent, root, 5
            , (com.alretia.myhph.databinding.CargoDetailHeaderBinding) bindings[6]
            , (com.alretia.myhph.databinding.ContainerDetailHeaderBinding) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (com.alretia.myhph.databinding.RailwayDetailHeaderBinding) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.alretia.myhph.databinding.TransportDetailHeaderBinding) bindings[5]
            , (com.alretia.myhph.databinding.VesselDetailHeaderBinding) bindings[2]
            );
        // Marks this binding as each header's containing binding, so the header's rebinding is
        // driven from here.
        setContainedBinding(this.cargoDetailHeader);
        setContainedBinding(this.containerDetailHeader);
        // Clears the mapping tags on the two plain views taken from the array.
        this.headers.setTag(null);
        this.nestedScrollView.setTag(null);
        setContainedBinding(this.railwayDetailHeader);
        setContainedBinding(this.transportDetailHeader);
        setContainedBinding(this.vesselDetailHeader);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the bit with no field behind it and marks a full refresh. Assigning
                // instead of ORing also drops any header bits 0x1 to 0x10.
                mDirtyFlags = 0x20L;
        }
        // Each header is invalidated too, so a full refresh reaches the nested views.
        vesselDetailHeader.invalidateAll();
        railwayDetailHeader.invalidateAll();
        containerDetailHeader.invalidateAll();
        transportDetailHeader.invalidateAll();
        cargoDetailHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after the lock is released. Any single header with pending work makes the whole
        // tree pending.
        if (vesselDetailHeader.hasPendingBindings()) {
            return true;
        }
        if (railwayDetailHeader.hasPendingBindings()) {
            return true;
        }
        if (containerDetailHeader.hasPendingBindings()) {
            return true;
        }
        if (transportDetailHeader.hasPendingBindings()) {
            return true;
        }
        if (cargoDetailHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for any id and value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on to every header so each observes with the same lifecycle as this binding.
        vesselDetailHeader.setLifecycleOwner(lifecycleOwner);
        railwayDetailHeader.setLifecycleOwner(lifecycleOwner);
        containerDetailHeader.setLifecycleOwner(lifecycleOwner);
        transportDetailHeader.setLifecycleOwner(lifecycleOwner);
        cargoDetailHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId selects the header, and an id outside 0 to 4 reports no change. For
        // example, (3, container header, 0) ORs 0x8 into the flags and returns true, while (3,
        // container header, 7) returns false and leaves the flags alone.
        switch (localFieldId) {
            case 0 :
                return onChangeVesselDetailHeader((com.alretia.myhph.databinding.VesselDetailHeaderBinding) object, fieldId);
            case 1 :
                return onChangeRailwayDetailHeader((com.alretia.myhph.databinding.RailwayDetailHeaderBinding) object, fieldId);
            case 2 :
                return onChangeTransportDetailHeader((com.alretia.myhph.databinding.TransportDetailHeaderBinding) object, fieldId);
            case 3 :
                return onChangeContainerDetailHeader((com.alretia.myhph.databinding.ContainerDetailHeaderBinding) object, fieldId);
            case 4 :
                return onChangeCargoDetailHeader((com.alretia.myhph.databinding.CargoDetailHeaderBinding) object, fieldId);
        }
        return false;
    }
    // fieldId 0 means every property of the included binding changed
    private boolean onChangeVesselDetailHeader(com.alretia.myhph.databinding.VesselDetailHeaderBinding ObjVesselDetailHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // ORing keeps bits already set by other headers; vessel owns 0x1, matching
                    // field 0.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRailwayDetailHeader(com.alretia.myhph.databinding.RailwayDetailHeaderBinding ObjRailwayDetailHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTransportDetailHeader(com.alretia.myhph.databinding.TransportDetailHeaderBinding ObjTransportDetailHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContainerDetailHeader(com.alretia.myhph.databinding.ContainerDetailHeaderBinding ObjContainerDetailHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCargoDetailHeader(com.alretia.myhph.databinding.CargoDetailHeaderBinding ObjCargoDetailHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the children run, so a header change reported during this
            // pass sets a fresh bit and leaves the binding pending again.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each header's pending bindings as part of this pass, in include
        // order with vessel first.
        executeBindingsOn(vesselDetailHeader);
        executeBindingsOn(railwayDetailHeader);
        executeBindingsOn(containerDetailHeader);
        executeBindingsOn(transportDetailHeader);
        executeBindingsOn(cargoDetailHeader);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vesselDetailHeader
        flag 1 (0x2L): railwayDetailHeader
        flag 2 (0x4L): transportDetailHeader
        flag 3 (0x8L): containerDetailHeader
        flag 4 (0x10L): cargoDetailHeader
        flag 5 (0x20L): null
    flag mapping end*/
}
