// Stand-in for support-dynamic-animation's SpringForce: stiffness, damping ratio and final position of a spring.
package android.support.animation;

public final class SpringForce {

    public static final float DAMPING_RATIO_LOW_BOUNCY = 0.5f;

    float stiffness = 1500f;
    float dampingRatio = 0.5f;
    float finalPosition;

    SpringForce(float finalPosition) {
        this.finalPosition = finalPosition;
    }

    public SpringForce setStiffness(float stiffness) {
        this.stiffness = stiffness;
        return this;
    }

    public SpringForce setDampingRatio(float dampingRatio) {
        this.dampingRatio = dampingRatio;
        return this;
    }
}
