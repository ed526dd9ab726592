/*
 * Pairs a saled count with a total count; nothing checks that saled stays within total, and both
 * read 0 when unset.
 */
package com.dorvezo.in.model.response;

public class SalesItem {
    public long saled;
    public long total;

    public long getSaled() {
        return saled;
    }

    public long getTotal() {
        return total;
    }

    public void setSaled(long saled) {
        this.saled = saled;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
