/*
 * Compares the name against the process names that ActivityManager reports as running. A missing
 * service or a null list counts as not running. The match is exact, so a process whose name only
 * starts with packageName does not count.
 */
package cn.selvavex.huamiaoadc.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 系统相关的判断
 */
public class SystemUtil {

    /**
     * 名为 packageName 的进程是否在运行
     */
    public static boolean isAppAlive(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (packageName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
