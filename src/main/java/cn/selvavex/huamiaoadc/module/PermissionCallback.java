/*
 * Callback with two outcomes: every requested permission granted, or not all of them.
 */
package cn.selvavex.huamiaoadc.module;

public interface PermissionCallback {
    void onAllPermissionGranted();

    void onNotAllPermissionGranted();
}
