// Stand-in for vlayout LayoutHelper: lays out a run of adapter items (count, columns, margin, padding, background).
package com.alibaba.android.vlayout;

public abstract class LayoutHelper {
    int start;
    int itemCount;
    int bgColor;
    int marginLeft, marginTop, marginRight, marginBottom;
    int paddingLeft, paddingTop, paddingRight, paddingBottom;
    float aspectRatio = Float.NaN;

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setMargin(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    /** Width / height of each row; NaN or <= 0 keeps the item's own height. */
    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    /** Number of columns. */
    protected int getColumns() {
        return 1;
    }

    /** Horizontal and vertical space between items, in px. */
    protected int getGap() {
        return 0;
    }
}
