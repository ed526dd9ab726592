// Stand-in for BaseRecyclerViewAdapterHelper 2.x IExpandable: an item whose sub items the adapter can show under it.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    /** Nesting depth; 0 for a top-level item. */
    int getLevel();
}
