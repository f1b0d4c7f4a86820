// Stand-in for the Toasty library: each call makes a plain android.widget.Toast with the text (no colours or icon).
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class Toasty {

    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast warning(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    /**
     * The style settings are taken and chained; a plain Toast has no colours, icon or text size to apply them to.
     */
    public static class Config {

        public static Config getInstance() {
            return new Config();
        }

        public Config setErrorColor(int color) { return this; }

        public Config setInfoColor(int color) { return this; }

        public Config setSuccessColor(int color) { return this; }

        public Config setWarningColor(int color) { return this; }

        public Config tintIcon(boolean tint) { return this; }

        public Config setTextSize(int sizeInSp) { return this; }

        public void apply() {
        }
    }
}
