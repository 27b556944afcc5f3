/*
 * Fills one timeline row from an Events model: the event name and detail, the transport name,
 * reference and detail from its TransportDetail, and the content name from its ContentDetail.
 * setEvent and invalidateAll set a bit in mDirtyFlags and request a rebind. executeBindings then
 * takes the bits, reads the model chain with a null check at each level and writes the six
 * TextViews. The lines, circles, cards and icons are only handed to the base class; nothing here
 * sets their look.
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

public class RowItemTimelineBindingImpl extends RowItemTimelineBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Id-only views with their slots 7 to 19; mapBindings places each one into the bindings
        // array by this id.
        sViewsWithIds.put(R.id.topLine, 7);
        sViewsWithIds.put(R.id.topLineWider, 8);
        sViewsWithIds.put(R.id.bottomLine, 9);
        sViewsWithIds.put(R.id.bottomLineWider, 10);
        sViewsWithIds.put(R.id.biggerCircle, 11);
        sViewsWithIds.put(R.id.circle, 12);
        sViewsWithIds.put(R.id.bubbleContainer, 13);
        sViewsWithIds.put(R.id.simpleCard, 14);
        sViewsWithIds.put(R.id.transportCard, 15);
        sViewsWithIds.put(R.id.transportTypeIcon, 16);
        sViewsWithIds.put(R.id.contentCard, 17);
        sViewsWithIds.put(R.id.seals, 18);
        sViewsWithIds.put(R.id.sealsIcon, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RowItemTimelineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 20 slots: 0 is the root LinearLayout, 1 to 6 are the TextViews that get
        // text, and 7 to 19 are the views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private RowItemTimelineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view's type in the layout. The order follows the base class
        // constructor, not the slot numbers.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
            , (android.view.View) bindings[12]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.LinearLayout) bindings[14]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[16]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags on the root and on the six text views that marked them for mapBindings.
        this.mboundView0.setTag(null);
        this.eventName.setTag(null);
        this.eventDetail.setTag(null);
        this.transportName.setTag(null);
        this.transportReference.setTag(null);
        this.transportDetail.setTag(null);
        this.contentName.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Queues a first pass, so all six texts are written, empty when no event has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing; 0x2 alone is enough for the 0x3 test in
                // executeBindings.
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
        // 4 is the only id accepted. For any other id the method returns false and the event is
        // left as it was.
        if (4 == variableId) {
            setEvent((com.alretia.myhph.model.Events) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEvent(@Nullable com.alretia.myhph.model.Events Event) {
        this.mEvent = Event;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding, then defers the view writes to executeBindings.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so editing the Events after setEvent does not update the row; call
        // setEvent again to refresh it.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under one lock means a setEvent during the pass sets a new bit
            // and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String eventEventName = null;
        java.lang.String eventEventDetail = null;
        java.lang.String eventContentDetailContentName = null;
        java.lang.String eventTransportDetailTransportName = null;
        java.lang.String eventTransportDetailTransportReference = null;
        java.lang.String eventTransportDetailTransportDetail = null;
        com.alretia.myhph.model.ContentDetail eventContentDetail = null;
        com.alretia.myhph.model.TransportDetail eventTransportDetail = null;
        com.alretia.myhph.model.Events event = mEvent;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null event, all six strings stay null and every text view is emptied.
                if (event != null) {
                    // read event.eventName
                    eventEventName = event.getEventName();
                    // read event.eventDetail
                    eventEventDetail = event.getEventDetail();
                    // read event.contentDetail
                    eventContentDetail = event.getContentDetail();
                    // read event.transportDetail
                    eventTransportDetail = event.getTransportDetail();
                }

                // A null ContentDetail blanks only contentName; the other texts still come from
                // the event.
                if (eventContentDetail != null) {
                    // read event.contentDetail.contentName
                    eventContentDetailContentName = eventContentDetail.getContentName();
                }
                // A null TransportDetail blanks the transport name, reference and detail together.
                if (eventTransportDetail != null) {
                    // read event.transportDetail.transportName
                    eventTransportDetailTransportName = eventTransportDetail.getTransportName();
                    // read event.transportDetail.transportReference
                    eventTransportDetailTransportReference = eventTransportDetail.getTransportReference();
                    // read event.transportDetail.transportDetail
                    eventTransportDetailTransportDetail = eventTransportDetail.getTransportDetail();
                }
        }
        // Both bits count: 0x1 comes from setEvent and 0x2 from invalidateAll. For example,
        // dirtyFlags 0x2 gives 0x2 & 0x3 = 0x2, so every text is written.
        if ((dirtyFlags & 0x3L) != 0) {

            // Each call skips a view whose text has not changed, and a null string empties it.
            TextViewBindingAdapter.setText(this.contentName, eventContentDetailContentName);
            TextViewBindingAdapter.setText(this.eventDetail, eventEventDetail);
            TextViewBindingAdapter.setText(this.eventName, eventEventName);
            TextViewBindingAdapter.setText(this.transportDetail, eventTransportDetailTransportDetail);
            TextViewBindingAdapter.setText(this.transportName, eventTransportDetailTransportName);
            TextViewBindingAdapter.setText(this.transportReference, eventTransportDetailTransportReference);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): event
        flag 1 (0x2L): null
    flag mapping end*/
}
