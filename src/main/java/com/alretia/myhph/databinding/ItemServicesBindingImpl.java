/*
 * Fills one services row from a ContainerServices object. setVariable routes variable id 7 to
 * setService, which stores the object, sets dirty bit 0, notifies property 7 and requests a
 * rebind; invalidateAll sets bit 1 instead. executeBindings later takes and clears the flags under
 * the object's lock. If either bit is set, it reads name, schedule, start and end from the service
 * and writes them to the four TextViews.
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

public class ItemServicesBindingImpl extends ItemServicesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There is no id table; the mapped views are only the root and the four bound TextViews.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemServicesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemServicesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots run name 1, schedule 2, start 3 and end 4, while the superclass wants end first,
        // so bindings[4] leads.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.serviceName.setTag(null);
        this.serviceSchedule.setTag(null);
        this.serviceStart.setTag(null);
        this.serviceEnd.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 stands for a full refresh; executeBindings masks with 0x3, so it triggers
                // the same reads as a new service.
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
        // Any id but 7 returns false and changes nothing; the cast throws if the value is not a
        // ContainerServices.
        if (7 == variableId) {
            setService((com.alretia.myhph.model.ContainerServices) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setService(@Nullable com.alretia.myhph.model.ContainerServices Service) {
        this.mService = Service;
        synchronized(this) {
            // The OR keeps an already pending bit 1.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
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
            // Taking and clearing the flags under the lock means a setService arriving mid-pass
            // sets the bit again and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String serviceName = null;
        java.lang.String serviceServiceSchedule = null;
        java.lang.String serviceServiceStart = null;
        java.lang.String serviceServiceEnd = null;
        com.alretia.myhph.model.ContainerServices service = mService;

        // Example: after setService(null) the flags are 0x1, so 0x1 & 0x3 is non-zero; the null
        // check then skips the reads, and all four texts are set to null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (service != null) {
                    // read service.name
                    serviceName = service.getName();
                    // read service.serviceSchedule
                    serviceServiceSchedule = service.getServiceSchedule();
                    // read service.serviceStart
                    serviceServiceStart = service.getServiceStart();
                    // read service.serviceEnd
                    serviceServiceEnd = service.getServiceEnd();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.serviceEnd, serviceServiceEnd);
            TextViewBindingAdapter.setText(this.serviceName, serviceName);
            TextViewBindingAdapter.setText(this.serviceSchedule, serviceServiceSchedule);
            TextViewBindingAdapter.setText(this.serviceStart, serviceServiceStart);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): service
        flag 1 (0x2L): null
    flag mapping end*/
}
