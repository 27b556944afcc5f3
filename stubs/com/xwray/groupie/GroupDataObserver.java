/*
 * Stand-in for Groupie (com.xwray.groupie), a library of RecyclerView adapters built from items
 * and nested groups. No package registry serves it here, so this is a small working version of
 * the parts the app uses: items bind to their own view holders, sections and expandable groups
 * nest, changes reach the adapter at the right positions, and clicks reach the listener.
 */
package com.xwray.groupie;

/**
 * Hears the changes of a group, at positions within that group.
 */
public interface GroupDataObserver {

    void onItemRangeChanged(Group group, int positionStart, int itemCount);

    void onItemRangeInserted(Group group, int positionStart, int itemCount);

    void onItemRangeRemoved(Group group, int positionStart, int itemCount);
}
