/*
 * Changes only the light-status-bar bit of the decor view's system UI flags, and writes the other
 * flags back as they were read. With dark true, the bit is set, which gives dark status bar icons;
 * with false, it is cleared.
 */
package cn.selvavex.huamiaoadc.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 浅色状态栏 (深色图标和文字), Android 6.0 起才有, 更早的系统上不做处理.
 */
public class LightStatusBarUtils {

    public static void setLightStatusBar(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
