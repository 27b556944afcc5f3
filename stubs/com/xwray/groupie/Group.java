/*
 * Stand-in for Groupie (com.xwray.groupie), a library of RecyclerView adapters built from items
 * and nested groups. No package registry serves it here, so this is a small working version of
 * the parts the app uses: items bind to their own view holders, sections and expandable groups
 * nest, changes reach the adapter at the right positions, and clicks reach the listener.
 */
package com.xwray.groupie;

/**
 * A run of adapter items: a single Item, or a NestedGroup of groups.
 */
public interface Group {

    int getItemCount();

    Item getItem(int position);

    /** The item's position in this group, or -1. */
    int getPosition(Item item);

    void registerGroupDataObserver(GroupDataObserver observer);

    void unregisterGroupDataObserver(GroupDataObserver observer);
}
