/*
 * Fills one transport card from an HPHTransport. setVariable routes id 8 to setTransport, which
 * stores the object, sets dirty bit 0, notifies property 8 and requests a rebind; invalidateAll
 * sets bit 1. executeBindings takes and clears the flags under the object's lock. If either bit is
 * set, it reads plate, company, SPF and date and writes them to their TextViews, while the icon is
 * mapped but never written.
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

public class ItemTransportBindingImpl extends ItemTransportBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // transportIcon is the only view found by id; the card and the four texts fill slots 0 to
        // 4, so mapBindings is given 6.
        sViewsWithIds.put(R.id.transportIcon, 5);
    }

    public ItemTransportBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemTransportBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots run plate 1, company 2, SPF 3, date 4 and icon 5, reordered here to the superclass
        // order: card, company, date, plate, SPF, icon.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            );
        // The icon's tag is left alone; only the card and the four texts are cleared.
        this.cardView.setTag(null);
        this.plate.setTag(null);
        this.companyName.setTag(null);
        this.spf.setTag(null);
        this.dateTransport.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the full-refresh flag; the 0x3 mask in executeBindings treats it like a
                // new transport.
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
        // Any id but 8 returns false and changes nothing; a value that is not an HPHTransport
        // fails the cast.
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
            // The OR keeps a pending bit 1.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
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
            // Snapshot and clear under the lock, so a setTransport during the pass flags again and
            // triggers its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String transportPLATE = null;
        java.lang.String transportCOMPANY = null;
        java.lang.String transportSPF = null;
        java.lang.String transportDATETRANSPORT = null;
        com.alretia.myhph.model.HPHTransport transport = mTransport;

        if ((dirtyFlags & 0x3L) != 0) {

                // Example: setTransport(null) sets 0x1, so the mask passes; the reads are skipped,
                // and all four texts are set to null.
                if (transport != null) {
                    // read transport.PLATE
                    transportPLATE = transport.getPLATE();
                    // read transport.COMPANY
                    transportCOMPANY = transport.getCOMPANY();
                    // read transport.SPF
                    transportSPF = transport.getSPF();
                    // read transport.DATE_TRANSPORT
                    transportDATETRANSPORT = transport.getDATE_TRANSPORT();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.companyName, transportCOMPANY);
            TextViewBindingAdapter.setText(this.dateTransport, transportDATETRANSPORT);
            TextViewBindingAdapter.setText(this.plate, transportPLATE);
            TextViewBindingAdapter.setText(this.spf, transportSPF);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): transport
        flag 1 (0x2L): null
    flag mapping end*/
}
