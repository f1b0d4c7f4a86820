// Stand-in for support-dynamic-animation's DynamicAnimation: the animated view properties the app names.
package android.support.animation;

import android.view.View;

public abstract class DynamicAnimation {

    /**
     * Only TRANSLATION_Y is defined here; the library also has ALPHA, SCALE_X and others.
     */
    public static final ViewProperty TRANSLATION_Y = new ViewProperty() {
        @Override
        public float getValue(View view) {
            return view.getTranslationY();
        }

        @Override
        public void setValue(View view, float value) {
            view.setTranslationY(value);
        }
    };

    public abstract void start();

    public abstract static class ViewProperty {
        public abstract float getValue(View view);

        public abstract void setValue(View view, float value);
    }
}
