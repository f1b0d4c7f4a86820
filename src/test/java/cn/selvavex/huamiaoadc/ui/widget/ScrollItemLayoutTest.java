/*
 * Builds a vertical list of two ScrollItemLayout rows under Robolectric, each holding clickable
 * text, and checks the second row. One test checks where the row places its children, and the
 * other checks how it answers a slow leftward drag. Each test builds its own list with secondRow,
 * so no row state carries over between tests.
 */
package cn.selvavex.huamiaoadc.ui.widget;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvavex.huamiaoadc.MiaoTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ScrollItemLayoutTest extends MiaoTest {

    /** Two 120px rows in a list, as a list screen shows them; returns the second one. */
    private static ScrollItemLayout secondRow() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout list = new LinearLayout(screen);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollItemLayout row = null;
        for (int i = 0; i < 2; i++) {
            row = new ScrollItemLayout(screen);
            TextView content = new TextView(screen);
            content.setText("点位 " + i);
            content.setOnClickListener(v -> { });
            row.addView(content);
            list.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120));
        }
        screen.setContentView(list);
        // Idling the main looper runs the pending layout pass, so tops, widths and heights are set
        // before any test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return row;
    }

    @Test
    public void rowBelowTheFirstLaysItsContentAndLabelOutInsideItself() {
        ScrollItemLayout row = secondRow();
        // The first 120px row sits above, so the second row starts at y = 120.
        assertEquals(120, row.getTop());
        // Only the text view was added, so the test expects the row to insert its own label at
        // index 0, ahead of the content.
        View label = row.getChildAt(0), content = row.getChildAt(1);
        assertEquals(120, label.getHeight());
        assertEquals(0, label.getTop());
        // The label starts at the row's right edge, out of sight until the row scrolls left.
        assertEquals(row.getWidth(), label.getLeft());
        assertEquals(0, content.getTop());
        assertEquals(120, content.getHeight());
        assertEquals(row.getWidth(), content.getWidth());
    }

    @Test
    public void leftSwipeInSmallStepsOnAClickableRowOpensIt() {
        ScrollItemLayout row = secondRow();
        // Half the touch slop, at least 1, keeps every single move under the slop, so only the
        // moves added together can count as a swipe.
        int step = Math.max(1, ViewConfiguration.get(row.getContext()).getScaledTouchSlop() / 2);
        int x = row.getWidth() - 20;
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 60, 0));
        // With a slop of 16 the step is 8 and the loop runs 13 times, ending 104px left of the
        // start.
        for (int end = x - 100; x > end; x -= step) {
            row.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x - step, 60, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, 60, 0));
        // The row ends scrolled by 120px, the open position, after the finger lifts.
        assertEquals(120, row.getScrollX());
    }
}
