/*
 * Update-check request body carrying the app type and the app version, both as strings.
 */
package cn.selvavex.huamiaoadc.model.body;

import cn.selvavex.huamiaoadc.model.HuaMiaoModel;

/**
 * 检查更新上行数据, appType 2 为 android
 */
public class AppUpdate extends HuaMiaoModel {
    private String appType;
    private String appVersion;

    /**
     * Leaves both fields null, to be filled through the setters.
     */
    public AppUpdate() {
    }

    public AppUpdate(String appType, String appVersion) {
        this.appType = appType;
        this.appVersion = appVersion;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
