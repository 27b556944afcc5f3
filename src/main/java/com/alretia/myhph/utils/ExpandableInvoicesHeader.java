/*
 * Groupie header row for an expandable invoice group. It shows a pluralized total of bills and a
 * detail label, and it toggles its ExpandableGroup when the row is tapped. Groupie hands over the
 * group through setExpandableGroup when the header is placed in an ExpandableGroup, and this must
 * happen before any tap because the click handler uses the group directly. After each accepted
 * toggle, the optional listener receives the new expanded state.
 */
package com.alretia.myhph.utils;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alretia.myhph.R;
import com.xwray.groupie.ExpandableGroup;
import com.xwray.groupie.ExpandableItem;
import com.xwray.groupie.Item;
import com.xwray.groupie.ViewHolder;

public class ExpandableInvoicesHeader extends Item<ExpandableInvoicesHeader.RowHolder> implements ExpandableItem {

    private ExpandableGroup expandableGroup;
    private long lastExpandedTime = 0;
    private Context context;
    private int size;
    private OnExpandedListener onExpandedListener;

    class RowHolder extends ViewHolder{
        private TextView btn;
        private TextView header;
        private RelativeLayout rootView;

        RowHolder(View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.header);
            btn = itemView.findViewById(R.id.btnDetalle);
            rootView = itemView.findViewById(R.id.rootView);
        }
    }

    public ExpandableInvoicesHeader(int size, Context context,  OnExpandedListener onExpandedListener) {
        this.size = size;
        this.context = context;
        this.onExpandedListener = onExpandedListener;
    }

    @Override
    public void bind(@NonNull RowHolder viewHolder, int position) {
        // size picks the plural form and also fills the number placeholder of the string.
        String title = context.getResources().getQuantityString(R.plurals.plural_total_bills, size, size);
        viewHolder.header.setText(title);
        viewHolder.btn.setText(context.getString(R.string.detail).toUpperCase());
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                final long now = SystemClock.elapsedRealtime();
                // Debounce: taps within 750 ms of the last accepted toggle are ignored. For
                // example, taps at 1000 ms and 1500 ms toggle once, and a third tap at 1800 ms
                // toggles again because 800 is greater than 750.
                if ((now - lastExpandedTime) > 750) {
                    lastExpandedTime = now;
                    expandableGroup.onToggleExpanded();
                    if (onExpandedListener != null) {
                        onExpandedListener.onToggleExpanded(expandableGroup.isExpanded());
                    }
                }
            }
        });

    }

    @Override
    public int getLayout() {
        return R.layout.item_invoce_bill;
    }

    @Override
    public RowHolder createViewHolder(View itemView) {
        return new RowHolder(itemView);
    }

    @Override
    public void setExpandableGroup(ExpandableGroup onToggleListener) {
        this.expandableGroup = onToggleListener;
    }

    public interface OnExpandedListener{
        void onToggleExpanded(boolean isExpanded);
    }

    /**
     * Changes only the stored count; the header text changes on the next bind.
     */
    public void setSize(int size) {
        this.size = size;
    }
}
