/*
 * The view measures 40 by 52 dp unless its parent fixes the size. onDraw builds the pin from a
 * circle plus a triangle whose tip reaches the bottom edge. startLoading and stopLoading only flip
 * the loading flag and request a redraw. The spin comes from onDraw itself: while loading, each
 * draw advances the arc's start angle and schedules the next frame, so the animation stops at the
 * first frame drawn after stopLoading.
 */
package cn.selvavex.huamiaoadc.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 首页地图中心的气泡: a round pin pointing at the map centre. While loading (startLoading until
 * stopLoading) an arc turns inside it; otherwise it shows a white dot.
 */
public class LoadingBubble extends View {
    private static final int BUBBLE_COLOR = Color.parseColor("#E53935");
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path pin = new Path();
    private final RectF arcRect = new RectF();
    private boolean loading;
    /**
     * Start angle of the loading arc, in degrees; stays within 0 to 359 and is not reset between
     * loads.
     */
    private int angle;

    public LoadingBubble(Context context) {
        this(context, null);
    }

    public LoadingBubble(Context context, AttributeSet attrs) {
        super(context, attrs);
        bubblePaint.setColor(BUBBLE_COLOR);
        innerPaint.setColor(Color.WHITE);
        innerPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void startLoading() {
        // A repeated start while already loading skips the extra invalidate.
        if (!loading) {
            loading = true;
            invalidate();
        }
    }

    public void stopLoading() {
        loading = false;
        invalidate();
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (40 * density), widthMeasureSpec),
                resolveSize((int) (52 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        // The radius fits both the width and 10/13 of the height, leaving the bottom 3/13 for the
        // tip; at the default 40 by 52 dp, both limits give 40 dp, so r is 20 dp.
        float r = Math.min(w, getHeight() * 10f / 13f) / 2f;
        float cx = w / 2f;
        float cy = r;
        pin.reset();
        // The triangle's base corners sit at (±0.6r, 0.8r) from the centre; since 0.36 + 0.64 = 1,
        // they lie exactly on the circle.
        pin.moveTo(cx - r * 0.6f, cy + r * 0.8f);
        pin.lineTo(cx, getHeight());
        pin.lineTo(cx + r * 0.6f, cy + r * 0.8f);
        pin.close();
        canvas.drawPath(pin, bubblePaint);
        canvas.drawCircle(cx, cy, r, bubblePaint);
        if (loading) {
            float inner = r * 0.55f;
            innerPaint.setStyle(Paint.Style.STROKE);
            innerPaint.setStrokeWidth(r * 0.18f);
            arcRect.set(cx - inner, cy - inner, cx + inner, cy + inner);
            // A 270 degree arc leaves a quarter gap; at 12 degrees per frame, a full turn takes 30
            // frames.
            canvas.drawArc(arcRect, angle, 270, false, innerPaint);
            angle = (angle + 12) % 360;
            postInvalidateOnAnimation();
        } else {
            innerPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cy, r * 0.3f, innerPaint);
        }
    }
}
