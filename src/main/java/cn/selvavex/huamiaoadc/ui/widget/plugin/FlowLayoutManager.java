/*
 * onLayoutChildren scraps every view, lays out all items again in order and records the total
 * content height. Each item wraps to a new row when it would cross the right padding. scrollOffset
 * is the shared state between layout and scrolling. Layout subtracts it from each item's top, so a
 * relayout keeps the current scroll. scrollVerticallyBy moves the attached children by whatever
 * part of dy fits within 0 to maxScroll.
 */
package cn.selvavex.huamiaoadc.ui.widget.plugin;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 流式布局: items are placed left to right in their measured size and wrap to a new row when the
 * next one would pass the right edge. Every item is laid out (the tag lists are short), and the
 * rows scroll vertically when they are taller than the RecyclerView.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Pixels scrolled down from the top; clamped to 0 through maxScroll after each layout and
     * scroll.
     */
    private int scrollOffset;
    private int contentHeight;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        // With no items, the scroll state resets, so a later non-empty list starts at the top.
        if (getItemCount() == 0) {
            scrollOffset = 0;
            contentHeight = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // x > left keeps an item that alone is wider than the row on the current row, instead
            // of leaving an empty row above it; with the right edge at 300 and items 120 wide, the
            // third starts at 240, and 360 > 300 wraps it.
            if (x + w > right && x > left) {
                x = left;
                y += rowHeight;
                rowHeight = 0;
            }
            layoutDecorated(child, x + lp.leftMargin, y + lp.topMargin - scrollOffset,
                    x + w - lp.rightMargin, y + h - lp.bottomMargin - scrollOffset);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        contentHeight = y + rowHeight + getPaddingBottom();
        // The list may have shrunk, so the offset is clamped again: content 500 high in a 400 high
        // view allows at most 100.
        scrollOffset = Math.min(scrollOffset, maxScroll());
    }

    private int maxScroll() {
        return Math.max(0, contentHeight - getHeight());
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With offset 80, maxScroll 100 and dy 50, consumed is min(50, 20) = 20; returning less
        // than dy tells RecyclerView the edge was reached.
        int consumed = Math.max(-scrollOffset, Math.min(dy, maxScroll() - scrollOffset));
        scrollOffset += consumed;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
