/*
 * Stand-in for Groupie (com.xwray.groupie), a library of RecyclerView adapters built from items
 * and nested groups. No package registry serves it here, so this is a small working version of
 * the parts the app uses: items bind to their own view holders, sections and expandable groups
 * nest, changes reach the adapter at the right positions, and clicks reach the listener.
 */
package com.xwray.groupie;

import android.view.View;

/**
 * One adapter row: its layout, its view holder and how it binds.
 */
public abstract class Item<VH extends ViewHolder> implements Group {

    public abstract int getLayout();

    public abstract void bind(VH viewHolder, int position);

    /** A plain ViewHolder; items with their own holder class override this. */
    @SuppressWarnings("unchecked")
    public VH createViewHolder(View itemView) {
        return (VH) new ViewHolder(itemView);
    }

    void bind(VH viewHolder, int position, OnItemClickListener onItemClickListener) {
        viewHolder.bind(this, onItemClickListener);
        bind(viewHolder, position);
    }

    void unbind(VH viewHolder) {
        viewHolder.unbind();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public Item getItem(int position) {
        if (position != 0) {
            throw new IndexOutOfBoundsException("Wanted item at position " + position + " but an Item is a Group of size 1");
        }
        return this;
    }

    @Override
    public int getPosition(Item item) {
        return this == item ? 0 : -1;
    }

    /** An item reports no changes of its own; its group does (NestedGroup.notifyItemChanged). */
    @Override
    public void registerGroupDataObserver(GroupDataObserver groupDataObserver) {
    }

    @Override
    public void unregisterGroupDataObserver(GroupDataObserver groupDataObserver) {
    }
}
