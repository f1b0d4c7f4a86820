// Stand-in for support-dynamic-animation's SpringAnimation: drives a view property to the spring's final
// position along a damped spring (unit mass; an overdamped one runs as critically damped) with a ValueAnimator,
// ending exactly on the final position.
package android.support.animation;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public final class SpringAnimation extends DynamicAnimation {

    /** Distance (px) under which the spring counts as settled. */
    private static final double SETTLED = 0.5;

    private final View view;
    private final ViewProperty property;
    private final SpringForce spring;
    private float startVelocity;
    private ValueAnimator animator;

    public SpringAnimation(View view, ViewProperty property, float finalPosition) {
        this.view = view;
        this.property = property;
        this.spring = new SpringForce(finalPosition);
    }

    public SpringForce getSpring() {
        return spring;
    }

    public SpringAnimation setStartVelocity(float velocity) {
        startVelocity = velocity;
        return this;
    }

    @Override
    public void start() {
        // Here a second start() cancels the run and restarts from the current value; the library's
        // start() does nothing while the animation is already running.
        if (animator != null) animator.cancel();
        final double x0 = property.getValue(view) - spring.finalPosition, v0 = startVelocity;
        final double w0 = Math.sqrt(spring.stiffness), zeta = Math.min(spring.dampingRatio, 1.0);
        final double wd = w0 * Math.sqrt(1 - zeta * zeta);
        double reach = Math.abs(x0) + Math.abs(v0) / w0;
        // The run is cut off after 10 seconds; the library sets no such limit and runs until the
        // spring settles.
        double seconds = reach <= SETTLED ? 0 : Math.min(10, Math.log(reach / SETTLED) / (zeta * w0));
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration((long) (seconds * 1000));
        final double total = seconds;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                double t = fraction * total, x;
                if (fraction >= 1f) {
                    x = 0;
                } else if (wd > 1e-6) {
                    x = Math.exp(-zeta * w0 * t) * (x0 * Math.cos(wd * t) + (v0 + zeta * w0 * x0) / wd * Math.sin(wd * t));
                } else {
                    x = Math.exp(-w0 * t) * (x0 + (v0 + w0 * x0) * t);
                }
                property.setValue(view, (float) (spring.finalPosition + x));
            }
        });
        animator.start();
    }
}
