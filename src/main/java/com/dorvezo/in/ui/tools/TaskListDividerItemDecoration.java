/*
 * A RecyclerView decoration that, in vertical mode, paints one divider along the top of the item
 * at adapter position 1 and, in horizontal mode, paints a divider at the right edge of each
 * visible child. The drawable comes from the theme's listDivider attribute unless setDrawable
 * replaces it. While it is null, nothing is drawn and no offsets are added. Item offsets do not
 * depend on the drawing: they set column spacing for items of type 4 in a grid, and they rely on
 * the layout manager and adapter types cast below.
 */
package com.dorvezo.in.ui.tools;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bb.aa.util.ConfigUtils;
import com.dorvezo.in.model.TaskMultiItem;
import com.dorvezo.in.ui.adapter.HomeMultiTaskListAdapter;

public class TaskListDividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final String TAG = "DividerItem";

    /**
     * The single theme attribute read in the constructor; index 0 of the TypedArray matches its
     * position in this array.
     */
    public static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;

    public static final int VERTICAL = LinearLayout.VERTICAL;

    public Drawable mDivider;

    public int mOrientation;

    /**
     * Reused for every child's bounds in each draw pass, so drawing allocates no Rect.
     */
    public final Rect mBounds = new Rect();

    /**
     * Creates a divider {@link RecyclerView.ItemDecoration}.
     *
     * @param context     Current context, it will be used to access resources.
     * @param orientation Divider orientation. Should be {@link #HORIZONTAL} or {@link #VERTICAL}.
     */
    public TaskListDividerItemDecoration(Context context, int orientation) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        if (mDivider == null) {
            Log.w(TAG, "@android:attr/listDivider was not set in the theme used for this " +
                    "DividerItemDecoration. Please set that attribute all call setDrawable()");
        }
        // The TypedArray must be recycled once the drawable has been read from it.
        a.recycle();
        setOrientation(orientation);
    }

    /**
     * Sets the orientation for this divider. This should be called if
     * {@link RecyclerView.LayoutManager} changes orientation.
     *
     * @param orientation {@link #HORIZONTAL} or {@link #VERTICAL}
     */
    public void setOrientation(int orientation) {
        // Any value other than the two LinearLayout constants is rejected, so the else branch in
        // onDraw only ever sees HORIZONTAL.
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException(
                    "Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        mOrientation = orientation;
    }

    /**
     * Sets the {@link Drawable} for this divider.
     *
     * @param drawable Drawable that should be used as a divider.
     */
    public void setDrawable(@NonNull Drawable drawable) {
        // @NonNull is only an annotation, so a null argument is still checked at run time.
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        mDivider = drawable;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Without a layout manager there are no laid-out children to measure, and without a
        // drawable there is nothing to paint.
        if (parent.getLayoutManager() == null || mDivider == null) {
            return;
        }
        if (mOrientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        // The save/restore pair brackets the clipRect below, so the clip does not carry over to
        // later drawing on the same canvas.
        canvas.save();
        final int left;
        final int right;
        //noinspection AndroidLintNewApi - NewApi lint fails to handle overrides.
        if (parent.getClipToPadding()) {
            // When the list clips to its padding, the divider spans only the padded width, and the
            // canvas is clipped to the padded area so dividers of partly scrolled items do not
            // paint over the padding.
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            // Unlike in getItemOffsets, this position is not reduced by the adapter's header
            // count.
            int currentPosition = parent.getChildAdapterPosition(child);
            // only the item at adapter position 1 gets a divider, drawn along its top edge
            if(currentPosition == 1){

                parent.getDecoratedBoundsWithMargins(child, mBounds);
                // Adding the translation keeps the divider with the item while it is animating.
                final int top = mBounds.top + Math.round(child.getTranslationY());
                // The divider is as tall as the drawable's intrinsic height and is drawn downward
                // from the item's decorated top edge.
                final int bottom = mDivider.getIntrinsicHeight() + top;
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(canvas);
            }
        }
        canvas.restore();
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int top;
        final int bottom;
        //noinspection AndroidLintNewApi - NewApi lint fails to handle overrides.
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, mBounds);
            // Each divider ends at the child's decorated right edge plus its horizontal
            // translation and extends leftward by the drawable's intrinsic width, so it sits
            // inside the item's bounds.
            final int right = mBounds.right + Math.round(child.getTranslationX());
            final int left = right - mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
        canvas.restore();
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With no drawable every item gets zero offsets, which matches onDraw drawing nothing.
        if (mDivider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        try {

            // The casts expect a GridLayoutManager and a HomeMultiTaskListAdapter; any other type,
            // or any exception from the item lookup, falls to the catch, which gives zero offsets.
            int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            HomeMultiTaskListAdapter adapter = (HomeMultiTaskListAdapter) parent.getAdapter();
            // Header rows are subtracted so the index lines up with adapter.getItem.
            int currentPosition = parent.getChildAdapterPosition(view) - adapter.getHeaderLayoutCount();

            int viewType = ((TaskMultiItem) adapter.getItem(currentPosition)).getItemType();
                if (viewType == 4) {
                    // The column is the position modulo spanCount, counted over all items after
                    // the headers. With spanCount 4, position 6 gives 2, so the item gets 5dp left
                    // and 10dp right. The bottom value of 1 is in pixels, not dp. Column 3 gets no
                    // bottom offset. Remainders of 4 or more leave outRect unchanged.
                    if (currentPosition % spanCount == 0) {
                        outRect.set(ConfigUtils.dp2px(15.0F), 0, 0, 1);
                    } else if (currentPosition % spanCount == 1) {
                        outRect.set(ConfigUtils.dp2px(10.0F), 0, ConfigUtils.dp2px(5.0F), 1);
                    } else if (currentPosition % spanCount == 2) {
                        outRect.set(ConfigUtils.dp2px(5.0F), 0, ConfigUtils.dp2px(10.0F), 1);
                    } else if (currentPosition % spanCount == 3) {
                        outRect.set(0, 0, ConfigUtils.dp2px(15.0F), 0);
                    }
                } else {
                    outRect.set(0, 0, 0, 0);
                }
        } catch (Exception e) {
            outRect.set(0, 0, 0, 0);
        }
    }


}
