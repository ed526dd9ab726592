// Stand-in for vlayout VirtualLayoutManager over androidx RecyclerView: a grid whose columns, spacing, background
// and row aspect ratio follow one LayoutHelper per run of items (only the members this app calls).
package com.alibaba.android.vlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class VirtualLayoutManager extends GridLayoutManager {
    private static final int SPANS = 12;
    private List<LayoutHelper> helpers = new ArrayList<>();
    private final Decoration decoration = new Decoration();

    public VirtualLayoutManager(@NonNull Context context) {
        this(context, RecyclerView.VERTICAL);
    }

    public VirtualLayoutManager(@NonNull Context context, int orientation) {
        super(context, SPANS, orientation, false);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                LayoutHelper h = findHelper(position);
                if (h == null) return SPANS;
                int n = Math.min(h.getColumns(), SPANS);
                int per = SPANS / n;
                int index = position - h.start;
                // The last item of a run takes the rest of its row, so the next run starts a new row.
                return index == h.itemCount - 1 ? SPANS - (index % n) * per : per;
            }
        });
    }

    public void setLayoutHelpers(List<LayoutHelper> layoutHelpers) {
        helpers = layoutHelpers == null ? new ArrayList<>() : new ArrayList<>(layoutHelpers);
        int start = 0;
        for (LayoutHelper h : helpers) {
            h.start = start;
            start += Math.max(0, h.itemCount);
        }
        getSpanSizeLookup().invalidateSpanIndexCache();
        requestLayout();
    }

    @NonNull
    public List<LayoutHelper> getLayoutHelpers() {
        return new ArrayList<>(helpers);
    }

    LayoutHelper findHelper(int position) {
        for (LayoutHelper h : helpers) {
            if (position >= h.start && position < h.start + h.itemCount) return h;
        }
        return null;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        view.removeItemDecoration(decoration);
        view.addItemDecoration(decoration);
    }

    @Override
    public void addView(View child) {
        applyAspectRatio(child);
        super.addView(child);
    }

    @Override
    public void addView(View child, int index) {
        applyAspectRatio(child);
        super.addView(child, index);
    }

    private void applyAspectRatio(View child) {
        int position = getPosition(child);
        LayoutHelper h = findHelper(position);
        if (h == null || !(h.aspectRatio > 0) || getWidth() <= 0) return;
        int n = Math.min(h.getColumns(), SPANS);
        int rowWidth = getWidth() - getPaddingLeft() - getPaddingRight() - h.marginLeft - h.marginRight
                - h.paddingLeft - h.paddingRight - (n - 1) * h.getGap();
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        lp.height = (int) (rowWidth / (float) n / h.aspectRatio);
    }

    /** Margins, padding and gaps as item offsets; each run's background colour drawn behind its items. */
    private final class Decoration extends RecyclerView.ItemDecoration {
        private final Paint paint = new Paint();

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            LayoutHelper h = findHelper(position);
            if (h == null) return;
            int n = Math.min(h.getColumns(), SPANS);
            int index = position - h.start;
            int col = index % n;
            int row = index / n;
            int lastRow = (h.itemCount - 1) / n;
            int pl = h.marginLeft + h.paddingLeft;
            int pr = h.marginRight + h.paddingRight;
            int g = h.getGap();
            float each = (pl + pr + (n - 1) * g) / (float) n;
            outRect.left = Math.round(pl + col * (g - each));
            outRect.right = Math.round(each) - outRect.left;
            outRect.top = row == 0 ? h.marginTop + h.paddingTop : g;
            outRect.bottom = row == lastRow ? h.marginBottom + h.paddingBottom : 0;
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            for (LayoutHelper h : helpers) {
                if (h.bgColor == 0) continue;
                int top = Integer.MAX_VALUE;
                int bottom = Integer.MIN_VALUE;
                boolean first = false;
                boolean last = false;
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    int position = parent.getChildAdapterPosition(child);
                    if (position < h.start || position >= h.start + h.itemCount) continue;
                    top = Math.min(top, getDecoratedTop(child) + (int) child.getTranslationY());
                    bottom = Math.max(bottom, getDecoratedBottom(child) + (int) child.getTranslationY());
                    int n = Math.min(h.getColumns(), SPANS);
                    if ((position - h.start) / n == 0) first = true;
                    if ((position - h.start) / n == (h.itemCount - 1) / n) last = true;
                }
                if (top > bottom) continue;
                paint.setColor(h.bgColor);
                c.drawRect(parent.getPaddingLeft() + h.marginLeft, top + (first ? h.marginTop : 0),
                        parent.getWidth() - parent.getPaddingRight() - h.marginRight, bottom - (last ? h.marginBottom : 0), paint);
            }
        }
    }
}
