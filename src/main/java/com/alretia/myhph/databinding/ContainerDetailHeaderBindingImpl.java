/*
 * Fills the container detail header from a Container2: its reference, its traffic, its VGM weight
 * with unit and an express-services name. It also sets the visibility of the info button, the
 * weight line and the two express-services views. setContainer records the change in a shared long
 * of dirty bits and requests a rebind. executeBindings later takes and clears those bits under the
 * lock, reads the container once and writes all the views. Within that pass, extra bits set on a
 * local copy decide which optional checks run. As a result, the emptiness check on the weight and
 * the "false" comparison on the express value happen only when those values are non-null.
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
import com.alretia.myhph.model.Container2;
import com.alretia.myhph.model.NameValue;
import com.alretia.myhph.model.VGMWeight;

public class ContainerDetailHeaderBindingImpl extends ContainerDetailHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views with IDs but no expressions get fixed slots 7 to 9 of the ten-slot array;
        // executeBindings never writes to containerType, icon or starIcon.
        sViewsWithIds.put(R.id.starIcon, 7);
        sViewsWithIds.put(R.id.icon, 8);
        sViewsWithIds.put(R.id.containerType, 9);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ContainerDetailHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover indexes 0 to 9, the highest being containerType.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ContainerDetailHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map onto the superclass fields in order: btnInfo 5, containerReference 1,
        // containerType 9, header 0, icon 8, servicesExpressButton 6, servicesExpressLabel 4,
        // starIcon 7, traffic 2, vgmWeight 3.
        super(bindingComponent, root, 0
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[9]
            , (RelativeLayout) bindings[0]
            , (ImageView) bindings[8]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (ImageView) bindings[7]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        // The seven views driven by expressions have their lookup tags cleared; setRootTag then
        // stores this binding on the root view.
        this.btnInfo.setTag(null);
        this.containerReference.setTag(null);
        this.header.setTag(null);
        this.servicesExpressButton.setTag(null);
        this.servicesExpressLabel.setTag(null);
        this.traffic.setTag(null);
        this.vgmWeight.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones starting flags with 0x4 and schedules the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 means rebind everything. It falls inside the 0x5 mask tested in
                // executeBindings, as does the container bit 0x1.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from a setter or invalidate call until executeBindings copies and zeroes
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 matches the id setContainer passes to notifyPropertyChanged, and id 10 goes to
        // setView. Any other id returns false; a value of the wrong type throws ClassCastException
        // at the cast.
        if (3 == variableId) {
            setContainer((Container2) variable);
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
    public void setContainer(@Nullable Container2 Container) {
        this.mContainer = Container;
        synchronized(this) {
            // Only marks the container bit; the views update when the requested rebind runs.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setView(@Nullable View View) {
        // Stores the view without a dirty bit or a rebind request, so setting it does not touch
        // the header views.
        this.mView = View;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable fields are registered and there is nothing
        // to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a setter called mid-pass sets new
        // bits and schedules another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field values
        NameValue containerServicesExpress = null;
        VGMWeight containerVgmWeight = null;
        String containerTraffic = null;
        boolean containerVgmWeightIsVisible = false;
        String containerServicesExpressValue = null;
        String containerContainer = null;
        String containerServicesExpressName = null;
        String containerVgmWeightValue = null;
        String containerVgmWeightUom = null;
        int containerVgmWeightIsVisibleBtnInfoVisibility = 0;
        int containerVgmWeightValueIsEmptyVisibility = 0;
        int vgmWeightVisibility = 0;
        boolean containerServicesExpressValueIsNotNull = false;
        boolean containerVgmWeightValueIsNotNull = false;
        boolean containerVgmWeightValueIsEmpty = false;
        boolean containerServicesExpressValueEqualsFalse = false;
        int containerServicesExpressValueEqualsFalseButton = 0;
        int containerServicesExpressValueEqualsFalseLabel = 0;
        int servicesExpressButtonVisibility = 0;
        int servicesExpressLabelVisibility = 0;

        // localize variables for thread safety
        // container
        Container2 container = mContainer;
        // "VGM:" + container.vgmWeight.value + " " + container.vgmWeight.uom
        String containerVgmWeightText = null;
        // "false"
        String containerJavaLangStringFalse = "false";



        // A null container, or a null servicesExpress or vgmWeight object, makes the matching
        // reads below be skipped. The defaults then apply: null strings and isVisible false.
        if((dirtyFlags & 0x5L) != 0) {



                if (container != null) {
                    // read container.traffic
                    containerTraffic = container.getTraffic();
                    // read container.servicesExpress
                    containerServicesExpress = container.getServicesExpress();
                    // read container.container
                    containerContainer = container.getContainer();
                    // read container.vgmWeight
                    containerVgmWeight = container.getVgmWeight();
                }


                if (containerServicesExpress != null) {
                    // read container.servicesExpress.value
                    containerServicesExpressValue = containerServicesExpress.getValue();
                    // read container.servicesExpress.name
                    containerServicesExpressName = containerServicesExpress.getName();
                }
                // isVisible drives only the info button. The weight text's own visibility depends
                // on whether the value is null or empty.
                if (containerVgmWeight != null) {
                    // read container.vgmWeight.isVisible
                    containerVgmWeightIsVisible = containerVgmWeight.isVisible();
                    // read container.vgmWeight.value
                    containerVgmWeightValue = containerVgmWeight.getValue();
                    // read container.vgmWeight.uom
                    containerVgmWeightUom = containerVgmWeight.getUom();
                }
            // These bits record branch choices in the local copy only. Of all the bits set in this
            // pass, only 0x100, 0x4400, 0x4000 and 0x400 are tested further down.
            if((dirtyFlags & 0x5L) != 0) {
                if(containerVgmWeightIsVisible) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


            // read container.servicesExpress.value != null
            containerServicesExpressValueIsNotNull = (containerServicesExpressValue) != (null);
            // read container.vgmWeight.isVisible ? 0 : 8
            containerVgmWeightIsVisibleBtnInfoVisibility = ((containerVgmWeightIsVisible) ? (0) : (8));
            // read ("VGM:") + (container.vgmWeight.value)
            containerVgmWeightText = ("VGM:") + (containerVgmWeightValue);
            // read container.vgmWeight.value != null
            containerVgmWeightValueIsNotNull = (containerVgmWeightValue) != (null);
            // A non-null express value sets 0x4400, which enables both the 0x4000 and the 0x400
            // blocks below. A null value sets 0x2200 instead, so the "false" comparison is skipped
            // and never runs on null.
            if((dirtyFlags & 0x5L) != 0) {
                if(containerServicesExpressValueIsNotNull) {
                        dirtyFlags |= 0x4400L;
                }
                else {
                        dirtyFlags |= 0x2200L;
                }
            }
            // 0x100 is set only for a non-null weight value, and it guards the emptiness check
            // further down.
            if((dirtyFlags & 0x5L) != 0) {
                if(containerVgmWeightValueIsNotNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // read ((("VGM:") + (container.vgmWeight.value)) + (" ")) + (container.vgmWeight.uom)
            containerVgmWeightText = (containerVgmWeightText) + (" ");
            // String concatenation turns nulls into "null". A value of "1200" with uom "KG" gives
            // "VGM:1200 KG". A missing weight gives "VGM:null null", but the weight view is then
            // hidden because the value is null.
            containerVgmWeightText = (containerVgmWeightText) + (containerVgmWeightUom);
        }
        // Runs only when the value is non-null. An empty string then gives 8 (GONE) and any other
        // text gives 0 (VISIBLE).
        if((dirtyFlags & 0x100L) != 0) {

                // read TextUtils.isEmpty(container.vgmWeight.value)
                containerVgmWeightValueIsEmpty = TextUtils.isEmpty(containerVgmWeightValue);
            if((dirtyFlags & 0x100L) != 0) {
                if(containerVgmWeightValueIsEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read TextUtils.isEmpty(container.vgmWeight.value) ? 8 : 0
                containerVgmWeightValueIsEmptyVisibility = ((containerVgmWeightValueIsEmpty) ? (8) : (0));
        }
        // The comparison ignores case, so "false", "FALSE" and "False" all give 8 for both express
        // views, while "true" or any other non-null text gives 0.
        if((dirtyFlags & 0x4400L) != 0) {

                if (containerServicesExpressValue != null) {
                    // read container.servicesExpress.value.equalsIgnoreCase("false")
                    containerServicesExpressValueEqualsFalse = containerServicesExpressValue.equalsIgnoreCase(containerJavaLangStringFalse);
                }
            // 0x4000 leads to the label's visibility and 0x400 to the button's. Both bits are set
            // together, so whenever one block runs the other does too, from the same comparison.
            if((dirtyFlags & 0x4000L) != 0) {
                if(containerServicesExpressValueEqualsFalse) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x400L) != 0) {
                if(containerServicesExpressValueEqualsFalse) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            if((dirtyFlags & 0x4000L) != 0) {

                    // read container.servicesExpress.value.equalsIgnoreCase("false") ? 8 : 0
                    containerServicesExpressValueEqualsFalseLabel = ((containerServicesExpressValueEqualsFalse) ? (8) : (0));
            }
            if((dirtyFlags & 0x400L) != 0) {

                    // read container.servicesExpress.value.equalsIgnoreCase("false") ? 8 : 0
                    containerServicesExpressValueEqualsFalseButton = ((containerServicesExpressValueEqualsFalse) ? (8) : (0));
            }
        }
        // The null checks come first. A null weight value or express value forces 8 (GONE),
        // because the inner checks did not run and their results would otherwise stay at 0
        // (VISIBLE).
        if((dirtyFlags & 0x5L) != 0) {

                // read container.vgmWeight.value != null ? containerVgmWeightValueIsEmptyVisibility : 8
                vgmWeightVisibility = ((containerVgmWeightValueIsNotNull) ? (containerVgmWeightValueIsEmptyVisibility) : (8));
                // read container.servicesExpress.value != null ? containerServicesExpressValueEqualsFalseButton : 8
                servicesExpressButtonVisibility = ((containerServicesExpressValueIsNotNull) ? (containerServicesExpressValueEqualsFalseButton) : (8));
                // read container.servicesExpress.value != null ? containerServicesExpressValueEqualsFalseLabel : 8
                servicesExpressLabelVisibility = ((containerServicesExpressValueIsNotNull) ? (containerServicesExpressValueEqualsFalseLabel) : (8));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.btnInfo.setVisibility(containerVgmWeightIsVisibleBtnInfoVisibility);
            TextViewBindingAdapter.setText(this.containerReference, containerContainer);
            this.servicesExpressButton.setVisibility(servicesExpressButtonVisibility);
            this.servicesExpressLabel.setVisibility(servicesExpressLabelVisibility);
            // The label's text is the express-services name, but its visibility comes from the
            // value, so a name can be set on a hidden label.
            TextViewBindingAdapter.setText(this.servicesExpressLabel, containerServicesExpressName);
            TextViewBindingAdapter.setText(this.traffic, containerTraffic);
            this.vgmWeight.setVisibility(vgmWeightVisibility);
            // The weight text is written even when the view is hidden, so its content stays in
            // step with the container.
            TextViewBindingAdapter.setText(this.vgmWeight, containerVgmWeightText);
        }
    }
}
