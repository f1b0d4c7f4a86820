/*
 * A row container that reveals a red delete label by sliding its content to the left. The label is
 * created in code and added as child 0, so the first child from the layout lands at index 1 and
 * fills the row. onMeasure makes the label a square as tall as the row, and onLayout parks it just
 * past the right edge. onInterceptTouchEvent lets taps through to the content and takes over only
 * mostly horizontal drags beyond the touch slop; onTouchEvent then moves the view with scrollTo
 * and snaps it open or closed on release. isDelShow records which of the two rest positions the
 * row is in, and the scroll range equals the row height.
 */
package cn.selvavex.huamiaoadc.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;
import android.widget.TextView;

import cn.selvavex.huamiaoadc.R;

public class ScrollItemLayout extends ViewGroup {

    private final static boolean DEBUG = false;
    private final static String TAG = "ScrollItemLayout";
    private Scroller mScroller;
    private TextView rightView;
    /**
     * The maximum horizontal scroll, set to the row height in onLayout; it matches the label's
     * square side, so a full scroll reveals exactly the label.
     */
    private int scrollThreshold;

    /**
     * The DOWN position used only by the interception test.
     */
    private int interceptX;
    private int interceptY;
    private int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private VelocityTracker mVelocityTracker;

    /**
     * The DOWN position that onTouchEvent measures drag distance from; it is set in both touch
     * handlers.
     */
    private int mDownX;
    private int mDownY;

    /**
     * True while the row rests at scrollThreshold with the label visible; only the UP branch
     * changes it.
     */
    private boolean isDelShow = false;

    private View content;
    private int rightViewHeight;
    private int rightViewWidth;


    public ScrollItemLayout(Context context) {
        super(context);
        init();

    }

    public ScrollItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        rightView = new TextView(getContext());
        rightView.setBackgroundColor(getResources().getColor(R.color.red));
        rightView.setGravity(Gravity.CENTER);
        rightView.setText("删除");
        rightView.setTextColor(Color.WHITE);
        rightView.setTextSize(35);
        addView(rightView);
        mScroller = new Scroller(getContext());
        mVelocityTracker = VelocityTracker.obtain();

        // This check runs after rightView was added, so the count already includes the label.
        int childCount = getChildCount();
        Log.d(TAG, "childCount:" + childCount);
        if (getChildCount() < 1) {
            throw new IllegalArgumentException(("ScrollItemLayout must have one child view"));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int childCount = getChildCount();
        if (childCount >= 1) {
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                // The parent's specs are passed on unchanged, so each child measures against the
                // full row size.
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }

            rightViewWidth = rightView.getMeasuredWidth();
            rightViewHeight = rightView.getMeasuredHeight();

            // Index 1 because rightView took index 0 in init, which makes this the layout's own
            // first child. A row with no child from the layout leaves content null.
            content = getChildAt(1);

            log(String.format("rightViewWidth -> %s   rightViewHeight -> %s", rightViewWidth, rightViewHeight));

            if (widthMode == MeasureSpec.EXACTLY) {
                width = widthSize;
            } else {
                width = content.getMeasuredWidth();
            }
            if (heightMode == MeasureSpec.EXACTLY) {
                // The row is never shorter than the label's measured height, even under an exact
                // height spec.
                height = Math.max(heightSize, rightViewHeight);
            } else {
                height = Math.max(content.getMeasuredHeight(), rightViewHeight);
            }

            // Setting both sides to the row height makes the label square; rightViewWidth and
            // rightViewHeight above were read before this call.
            rightView.setWidth(height);
            rightView.setHeight(height);

        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The content covers the whole visible row, and scrolling the view by up to
        // scrollThreshold slides it left.
        content.layout(0, 0, getWidth(), getHeight());
        scrollThreshold = getHeight();

        int rl, rt, rr, rb;
        // Example: a row 400 wide and 120 tall with a label measured at 100 by 100 gives rl = 400
        // + 10 = 410 and rt = 10, centring the label in the strip from 400 to 520 that a scroll of
        // 120 brings into view.
        if (getHeight() > rightViewHeight) {
            rl = getWidth() + (getHeight() - rightViewWidth) / 2;
            rt = (getHeight() - rightViewHeight) / 2;
            rr = rl + rightViewWidth;
            rb = rt + rightViewHeight;
        } else {
            // Otherwise the label starts at the right edge and spans the full row height.
            rl = getWidth();
            rt = 0;
            rr = getWidth() + rightViewWidth;
            rb = getHeight();
        }

        rightView.layout(rl, rt, rr, rb);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isIntercept = false;

        int nowX = (int) ev.getX();
        int nowY = (int) ev.getY();

        switch (ev.getAction()) {
            // DOWN is never intercepted, so taps still reach the content. Its position is kept
            // here too, as onTouchEvent does not see a DOWN that the content takes.
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                interceptX = nowX;
                interceptY = nowY;
                mDownX = nowX;
                mDownY = nowY;
                isIntercept = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = nowX - interceptX;
                int deltaY = nowY - interceptY;
                // A move is taken over only if it is mostly horizontal and its distance from DOWN
                // exceeds the touch slop.
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    if (Math.abs(deltaX) > touchSlop) {
                        isIntercept = true;
                    } else {
                        isIntercept = false;
                    }
                } else {
                    isIntercept = false;
                }

                break;
            default:
                break;
        }
        // Returning true sends the rest of the gesture to this view's onTouchEvent, and the
        // content receives a cancel.
        return isIntercept; //false 继续传递事件
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int nowX = (int) event.getX();
        int nowY = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = (int) event.getX();
                mDownY = (int) event.getY();
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Distance is measured from the DOWN point rather than from the previous MOVE, so
                // each MOVE sets an absolute scroll position.
                int deltaMoveX = nowX - mDownX;
                int deltaMoveY = nowY - mDownY;
                log(String.format("deltaMoveX -> %s", deltaMoveX));
                if (Math.abs(deltaMoveX) > Math.abs(deltaMoveY)) {
                    int scrollValue = 0;
                    // A closed row follows only leftward drags and an open row only rightward
                    // ones; a drag the other way leaves the position unchanged.
                    if (nowX < mDownX) {
                        if (!isDelShow) {
                            scrollValue = Math.abs(deltaMoveX);
                            // Example: with a threshold of 120, a drag of 80 to the left scrolls
                            // to 80, and a drag of 150 is capped at 120.
                            if (Math.abs(deltaMoveX) >= scrollThreshold) {
                                scrollValue = scrollThreshold;
                            }
                            scrollTo(scrollValue, 0);
                            log(String.format("action MOVE nowX < mDownX scrollValue = %d", scrollValue));
                        }

                    } else if (nowX > mDownX) {
                        if (isDelShow) {
                            scrollValue = Math.abs(deltaMoveX);
                            if (Math.abs(deltaMoveX) > scrollThreshold) {
                                scrollValue = scrollThreshold;
                            }
                            // For an open row the offset counts back from the full scroll; with a
                            // threshold of 120, a rightward drag of 50 scrolls to 70.
                            scrollTo(scrollThreshold - scrollValue, 0);
                            log(String.format("action MOVE nowX > mDownX scrollValue = %d", scrollValue));

                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // This computes the velocity in pixels per second; the result only goes to the
                // debug log.
                mVelocityTracker.computeCurrentVelocity(1000);
                float xVelocity = mVelocityTracker.getXVelocity();
                log(String.format("当前速度 mVelocityTracker = %f", xVelocity));

                int deltaUpX = nowX - mDownX;
                int deltaUpY = nowY - mDownY;
                if (Math.abs(deltaUpX) > Math.abs(deltaUpY)) {
                    int scrollValue = 0;
                    if (nowX < mDownX) {
                        if (!isDelShow) {
                            scrollValue = Math.abs(deltaUpX);
                            // On release, a drag longer than half the threshold completes the move
                            // and flips isDelShow, and a shorter one springs back. With a
                            // threshold of 120, a 70 drag to the left opens the row to 120 and a
                            // 50 drag returns it to 0.
                            if (scrollValue > scrollThreshold / 2) {
                                scrollValue = scrollThreshold;
                                isDelShow = true;
                            } else {
                                scrollValue = 0;
                            }
                            scrollTo(scrollValue, 0);
                            log(String.format("action UP nowX < mDownX scrollValue = %d", scrollValue));
                        }

                    } else if (nowX > mDownX) {
                        if (isDelShow) {
                            scrollValue = Math.abs(deltaUpX);
                            // Closing mirrors opening: with a threshold of 120, a 70 drag to the
                            // right scrolls to 0 and clears isDelShow, while a 50 drag returns the
                            // row to 120.
                            if (scrollValue > scrollThreshold / 2) {
                                scrollValue = scrollThreshold;
                                isDelShow = false;
                            } else {
                                scrollValue = 0;
                            }
                            scrollTo(scrollThreshold - scrollValue, 0);
                            log(String.format("action UP nowX > mDownX scrollValue = %d", scrollValue));
                        }
                    }

                }
                break;
            default:
                break;
        }
        // Always consuming the event keeps the gesture coming to this view, including when it
        // receives DOWN because no child took it.
        return true;
    }

    private void smoothScrollBy(int dx, int dy) {
        // Starts a 500 ms scroller run from the current scroll offset; the dy argument is not
        // used.
        mScroller.startScroll(getScrollX(), 0, dx, 0, 500);
        invalidate();
    }

    private void log(String log) {
        // DEBUG is a constant false, so these messages are skipped.
        if (DEBUG) {
            Log.d(TAG, log);
        }

    }
}
