/*
 * getItemOffsets reserves size pixels below (vertical) or to the right (horizontal) of each item
 * except the last. onDraw paints a rectangle in the paint color into that gap, spanning the parent
 * inside its padding. Both methods use isLast, so the gap and the line always agree. Subclasses
 * pass their own thickness and color through the protected constructor.
 */
package cn.selvavex.huamiaoadc.ui.widget.plugin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项之间的分割线: 1dp 浅灰. orientation is LinearLayoutManager.VERTICAL (a line under each item)
 * or HORIZONTAL (a line right of each item). The last item gets none.
 */
public class MiaoDecoration extends RecyclerView.ItemDecoration {
    /**
     * Compared only with LinearLayoutManager.VERTICAL; any other value draws the horizontal form.
     */
    private final int orientation;
    private final int size;
    private final Paint paint = new Paint();

    public MiaoDecoration(Context context, int orientation) {
        this(context, orientation, 1, Color.parseColor("#E5E5E5"));
    }

    protected MiaoDecoration(Context context, int orientation, int sizeDp, int color) {
        this.orientation = orientation;
        // dp is converted to pixels with a floor of 1, so 1 dp at density 0.75 becomes 1 px
        // instead of 0.
        this.size = Math.max(1, (int) (sizeDp * context.getResources().getDisplayMetrics().density));
        paint.setColor(color);
    }

    private boolean isLast(View child, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(child);
        // A missing adapter, or a child without a position such as one being removed, counts as
        // last and gets neither gap nor line.
        return adapter == null || position == RecyclerView.NO_POSITION || position == adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isLast(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Adding translationY keeps the line under its item while the item is animated.
                int top = child.getBottom() + Math.round(child.getTranslationY());
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size, paint);
            } else {
                int left = child.getRight() + Math.round(child.getTranslationX());
                c.drawRect(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
