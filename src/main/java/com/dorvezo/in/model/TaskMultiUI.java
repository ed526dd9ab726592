package com.dorvezo.in.model;

/**
 * Decoration of a task row inside its group: first = first row of a group that has no header
 * above it, last = last row of the group, extra = an additional marker for the row.
 */
public class TaskMultiUI {
    public boolean first;
    public boolean last;
    public boolean extra;

    public TaskMultiUI(boolean first) {
        this(first, false, false);
    }

    public TaskMultiUI(boolean first, boolean last) {
        this(first, last, false);
    }

    public TaskMultiUI(boolean first, boolean last, boolean extra) {
        this.first = first;
        this.last = last;
        this.extra = extra;
    }

    public boolean isFirst() {
        return first;
    }

    public boolean isLast() {
        return last;
    }

    public boolean isExtra() {
        return extra;
    }
}
