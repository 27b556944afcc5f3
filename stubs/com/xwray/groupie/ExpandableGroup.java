/*
 * Stand-in for Groupie (com.xwray.groupie), a library of RecyclerView adapters built from items
 * and nested groups. No package registry serves it here, so this is a small working version of
 * the parts the app uses: items bind to their own view holders, sections and expandable groups
 * nest, changes reach the adapter at the right positions, and clicks reach the listener.
 */
package com.xwray.groupie;

import java.util.ArrayList;
import java.util.List;

/**
 * A parent row (an ExpandableItem) and the groups it shows when expanded. Starts collapsed.
 */
public class ExpandableGroup extends NestedGroup {

    private final Group parent;
    private final List<Group> children = new ArrayList<>();
    private boolean isExpanded;

    public ExpandableGroup(Group expandableItem) {
        this.parent = expandableItem;
        parent.registerGroupDataObserver(this);
        ((ExpandableItem) expandableItem).setExpandableGroup(this);
    }

    public void add(Group group) {
        group.registerGroupDataObserver(this);
        if (isExpanded) {
            int position = getItemCount();
            children.add(group);
            notifyItemRangeInserted(position, group.getItemCount());
        } else {
            children.add(group);
        }
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    /** Shows the children when collapsed, hides them when expanded. */
    public void onToggleExpanded() {
        int oldSize = getItemCount();
        isExpanded = !isExpanded;
        int newSize = getItemCount();
        if (oldSize > newSize) {
            notifyItemRangeRemoved(newSize, oldSize - newSize);
        } else {
            notifyItemRangeInserted(oldSize, newSize - oldSize);
        }
    }

    @Override
    public int getGroupCount() {
        return 1 + (isExpanded ? children.size() : 0);
    }

    @Override
    public Group getGroup(int position) {
        return position == 0 ? parent : children.get(position - 1);
    }

    @Override
    public int getGroupIndex(Group group) {
        if (group == parent) {
            return 0;
        }
        int index = children.indexOf(group);
        return index >= 0 ? index + 1 : -1;
    }

    @Override
    protected boolean dispatchChildChanges(Group group) {
        return isExpanded || group == parent;
    }
}
