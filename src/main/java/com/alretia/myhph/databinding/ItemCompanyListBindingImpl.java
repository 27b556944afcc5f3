/*
 * Concrete company row binding that copies the company's name and description values into two
 * TextViews. setCompany stores the model, marks it dirty and requests a rebind; the library later
 * runs executeBindings, which reads the dirty bits and pushes the texts. A long bit set guarded by
 * synchronized(this) is shared by these methods, so a change made during a pass schedules another
 * pass instead of being lost.
 */
package com.alretia.myhph.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.alretia.myhph.R;
import com.alretia.myhph.model.Company;
import com.alretia.myhph.model.NameValue;

public class ItemCompanyListBindingImpl extends ItemCompanyListBinding {

    /**
     * The layout has no included layouts, so sIncludes stays null; sViewsWithIds lists the one
     * view that has an id but no expression, the radio button, in slot 3.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.radioButton, 3);
    }

    /**
     * Bit 0x1 means the company changed and bit 0x2 means a full invalidation. The field starts at
     * -1 (every bit set) until the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1;

    public ItemCompanyListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects four views into an array: expression views are found by their
        // binding tags, and the radio button by its id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemCompanyListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is 0 root layout, 1 name text, 2 description text, 3 radio button, and it
        // must match sViewsWithIds and the layout's tags.
        super(bindingComponent, root, 0
            , (AppCompatRadioButton) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (RelativeLayout) bindings[0]
            );
        // These tags only served to locate the views; clearing them leaves setRootTag to mark the
        // root with this binding.
        this.textviewCompanyDescp.setTag(null);
        this.textviewCompanyName.setTag(null);
        this.viewroot.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the texts are set, to null, even if setCompany is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment rather than OR: a full invalidation overrides any single pending bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the initial -1, means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the only one this binding accepts, and notifyPropertyChanged in
        // setCompany uses the same id; for any other id the method returns false and changes
        // nothing.
        if (1 == variableId) {
            setCompany((Company) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCompany(@Nullable Company Company) {
        this.mCompany = Company;
        synchronized(this) {
            // OR keeps a pending 0x2 invalidation when the company is set before the first pass
            // runs.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no field change ever
        // triggers a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock: a setCompany racing with this pass sets the flags
            // again and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NameValue companyName = null;
        NameValue companyDescription = null;
        java.lang.String textviewCompanyNameJavaLangStringCompanyNameValue = null;
        java.lang.String textviewCompanyDescpJavaLangStringCompanyDescriptionValue = null;
        Company company = mCompany;

        // Mask 0x3 covers both bits. For example, after construction the flags are 0x2 and 0x2 &
        // 0x3 = 2, so the texts are read; after a later setCompany the flags are 0x1 and the texts
        // are read again.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null company, or a null name or description holder, the matching string
                // stays null and that null is passed to the TextView adapter.
                if (company != null) {
                    // read company.companyName
                    companyName = company.getCompanyName();
                    // read company.companyDescription
                    companyDescription = company.getCompanyDescription();
                }


                if (companyName != null) {
                    // read company.companyName.value
                    textviewCompanyNameJavaLangStringCompanyNameValue = companyName.getValue();
                }
                if (companyDescription != null) {
                    // read company.companyDescription.value
                    textviewCompanyDescpJavaLangStringCompanyDescriptionValue = companyDescription.getValue();
                }
        }
        // Both texts are always set together, since only one dirty bit combination drives them.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.textviewCompanyDescp, textviewCompanyDescpJavaLangStringCompanyDescriptionValue);
            TextViewBindingAdapter.setText(this.textviewCompanyName, textviewCompanyNameJavaLangStringCompanyNameValue);
        }
    }
}
