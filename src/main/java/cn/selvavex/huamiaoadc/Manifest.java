/*
 * Holds the name of the app's custom JPush message permission as a constant.
 */
package cn.selvavex.huamiaoadc;

public final class Manifest {

    public static final class permission {

        public static final String JPUSH_MESSAGE = "cn.selvavex.huamiaoadc.permission.JPUSH_MESSAGE";
    }
}
