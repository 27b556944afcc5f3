/*
 * Stand-in for Groupie (com.xwray.groupie), a library of RecyclerView adapters built from items
 * and nested groups. No package registry serves it here, so this is a small working version of
 * the parts the app uses: items bind to their own view holders, sections and expandable groups
 * nest, changes reach the adapter at the right positions, and clicks reach the listener.
 */
package com.xwray.groupie;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list of groups followed by an optional footer.
 */
public class Section extends NestedGroup {

    private final List<Group> children = new ArrayList<>();
    private Group footer;

    public Section() {
    }

    public void addAll(Collection<? extends Group> groups) {
        if (groups.isEmpty()) {
            return;
        }
        int position = itemCountOfChildren();
        int count = 0;
        for (Group group : groups) {
            group.registerGroupDataObserver(this);
            count += group.getItemCount();
        }
        children.addAll(groups);
        notifyItemRangeInserted(position, count);
    }

    public void removeAll(Collection<? extends Group> groups) {
        for (Group group : groups) {
            int index = children.indexOf(group);
            if (index < 0) {
                continue;
            }
            int position = getItemCountBeforeGroup(group);
            children.remove(index);
            group.unregisterGroupDataObserver(this);
            notifyItemRangeRemoved(position, group.getItemCount());
        }
    }

    public void setFooter(Group group) {
        if (footer != null) {
            footer.unregisterGroupDataObserver(this);
            notifyItemRangeRemoved(itemCountOfChildren(), footer.getItemCount());
        }
        footer = group;
        if (footer != null) {
            footer.registerGroupDataObserver(this);
            notifyItemRangeInserted(itemCountOfChildren(), footer.getItemCount());
        }
    }

    @Override
    public int getGroupCount() {
        return children.size() + (footer != null ? 1 : 0);
    }

    @Override
    public Group getGroup(int position) {
        return position < children.size() ? children.get(position) : footer;
    }

    @Override
    public int getGroupIndex(Group group) {
        if (group != null && group == footer) {
            return children.size();
        }
        return children.indexOf(group);
    }

    private int itemCountOfChildren() {
        int count = 0;
        for (Group child : children) {
            count += child.getItemCount();
        }
        return count;
    }
}
