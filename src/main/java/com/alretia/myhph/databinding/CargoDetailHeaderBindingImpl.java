/*
 * Keeps the cargo detail header views in step with one LCLCargo. Setting the cargo marks the
 * binding dirty and asks for a rebind. executeBindings later reads the cargo's traffic, VGM
 * weight, reference, container label and info flag, and pushes them into the text and visibility
 * of the header views. A single long of dirty bits is shared between the setters and the binding
 * pass, and it is read and written under the instance lock. Bit 0x1 means the cargo changed and
 * 0x4 means everything must be rebound; views are only touched when one of them (mask 0x5) is set.
 */
package com.alretia.myhph.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.alretia.myhph.R;
import com.alretia.myhph.model.LCLCargo;
import com.alretia.myhph.model.NameValue;

public class CargoDetailHeaderBindingImpl extends CargoDetailHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry IDs but no binding expressions are placed by ID into fixed slots 6 to 8
        // of the nine-slot array built by mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.starIcon, 6);
        sViewsWithIds.put(R.id.icon, 7);
        sViewsWithIds.put(R.id.detailButton, 8);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public CargoDetailHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of nine is the highest slot index, 8, plus one; a smaller count would leave no
        // room for the detail button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CargoDetailHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[8]
            , (RelativeLayout) bindings[0]
            , (ImageView) bindings[7]
            , (TextView) bindings[1]
            , (ImageView) bindings[6]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            );
        // The tags of the six views driven by expressions are cleared once the views are mapped.
        // setRootTag then stores this binding on the root view so it can be found from there.
        this.btnInfo.setTag(null);
        this.container.setTag(null);
        this.header.setTag(null);
        this.referenceSequential.setTag(null);
        this.traffic.setTag(null);
        this.vgmWeight.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of the dirty flags with 0x4 and schedules the first
        // full binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops any earlier bits. 0x4 alone still passes the
                // 0x5 test in executeBindings, so every view is refreshed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or invalidate call until executeBindings copies and
            // zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the same id that setCargo passes to notifyPropertyChanged, and id 10 goes to
        // setView. Any other id returns false; a value of the wrong type throws ClassCastException
        // at the cast.
        if (2 == variableId) {
            setCargo((LCLCargo) variable);
        }
        else if (10 == variableId) {
            setView((View) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCargo(@Nullable LCLCargo Cargo) {
        this.mCargo = Cargo;
        synchronized(this) {
            // Marks only the cargo bit; the actual view update waits for the rebind requested
            // below.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setView(@Nullable View View) {
        // Stores the view without setting a dirty bit or requesting a rebind, so changing it alone
        // does not refresh the header.
        this.mView = View;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to the superclass is 0, so no observable fields are
        // registered and there is nothing to react to here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and zeroed in one locked step. A setter called during this pass
        // therefore sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field values
        NameValue cargoTraffic = null;
        String cargoVGMWeight = null;
        String cargoReferenceSequential = null;
        String cargoContainerLabel = null;
        boolean cargoShouldShowInfove = false;
        String cargoTrafficValue = null;
        boolean cargoVGMWeightIsEmpty = false;
        boolean cargoContainerLabelIsNul = false;
        String cargoVGMWeightValue = null;
        int cargoShouldShowInfoveCargoInit = 0;
        int cargoVGMWeightIsEmptyViewContr = 0;
        int cargoContainerLabelIsNulViewCon = 0;

        // localize variables for thread safety
        // cargo
        LCLCargo cargo = mCargo;

        // With a null cargo every read is skipped, so all texts become null and the info button
        // and container label are hidden. A null weight counts as empty, so the VGM weight view is
        // hidden too.
        if((dirtyFlags & 0x5L) != 0) {



                if (cargo != null) {
                    // read cargo.traffic
                    cargoTraffic = cargo.getTraffic();
                    // read com.alretia.myhph.model.VGMWeight
                    cargoVGMWeight = cargo.getVGMWeight();
                    // read cargo.referenceSequential
                    cargoReferenceSequential = cargo.getReferenceSequential();
                    // read cargo.containerLabel
                    cargoContainerLabel = cargo.getContainerLabel();
                    // read cargo.shouldShowInfo()
                    cargoShouldShowInfove = cargo.shouldShowInfo();
                    // read com.alretia.myhph.model.VGMWeight
                    cargoVGMWeightValue = cargo.getVGMWeight();
                }
            // These extra bits record which branch was taken, and only in the local copy; the view
            // updates below depend on the 0x5 test alone.
            if((dirtyFlags & 0x5L) != 0) {
                if(cargoShouldShowInfove) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // A null traffic object leaves the traffic text null rather than failing.
                if (cargoTraffic != null) {
                    // read cargo.traffic.value
                    cargoTrafficValue = cargoTraffic.getValue();
                }


            // read TextUtils.isEmpty(com.alretia.myhph.model.VGMWeight)
            cargoVGMWeightIsEmpty = TextUtils.isEmpty(cargoVGMWeight);
            // read cargo.containerLabel != null
            cargoContainerLabelIsNul = (cargoContainerLabel) != (null);
            // read cargo.shouldShowInfo() ? 0 : 8


                cargoShouldShowInfoveCargoInit = ((cargoShouldShowInfove) ? (0) : (8));
            if((dirtyFlags & 0x5L) != 0) {
                if(cargoVGMWeightIsEmpty) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(cargoContainerLabelIsNul) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        // Visibility uses the View constants 0 (VISIBLE) and 8 (GONE). For example, a VGM weight
        // of "" gives 8 and "1250" gives 0, while any non-null container label gives 0.
        if((dirtyFlags & 0x5L) != 0) {

                // read TextUtils.isEmpty(com.alretia.myhph.model.VGMWeight) ? 8 : 0
                cargoVGMWeightIsEmptyViewContr = ((cargoVGMWeightIsEmpty) ? (8) : (0));
                // read cargo.containerLabel != null ? 0 : 8
                cargoContainerLabelIsNulViewCon = ((cargoContainerLabelIsNul) ? (0) : (8));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.btnInfo.setVisibility(cargoShouldShowInfoveCargoInit);
            TextViewBindingAdapter.setText(this.container, cargoContainerLabel);
            this.container.setVisibility(cargoContainerLabelIsNulViewCon);
            TextViewBindingAdapter.setText(this.referenceSequential, cargoReferenceSequential);
            TextViewBindingAdapter.setText(this.traffic, cargoTrafficValue);
            this.vgmWeight.setVisibility(cargoVGMWeightIsEmptyViewContr);
            // Visibility is set before the text, but both come from getVGMWeight() results read in
            // this same pass.
            TextViewBindingAdapter.setText(this.vgmWeight, cargoVGMWeightValue);
        }
    }
}
