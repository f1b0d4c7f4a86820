/*
 * Holds the fields that describe an app update: id, force and type flags, version code and name,
 * creation time, description, the ossObject string and an MD5 value. It is a plain getter and
 * setter bean with no logic of its own, so nothing here compares versions or checks the md5.
 */
package cn.selvavex.huamiaoadc.model.back;

/**
 * APP更新返回实体
 */

public class AppUpdateReturn {

    /**
     * id and createDate are Longs and read null when unset, while the int fields read 0.
     */
    private Long id;
    /**
     * 是否强制更新
     */
    private int forceTag;
    /**
     * app类型
     */
    private int appType;
    /**
     * 版本描述
     */
    private String updateContent;
    private int androidCode;                // android 版本编号
    private String appVersion;              // 版本号
    private Long createDate;                // 创建时间
    private int isNewAppVersion;            // 是否是最新版本
    private String ossObject;
    private String md5;                     // MD5

    /**
     * Lists every field in declaration order and wraps the String ones in quotes, so a null
     * updateContent prints as updateContent='null'.
     */
    @Override
    public String toString() {
        return "AppUpdateReturn{" +
                "id=" + id +
                ", forceTag=" + forceTag +
                ", appType=" + appType +
                ", updateContent='" + updateContent + '\'' +
                ", androidCode=" + androidCode +
                ", appVersion='" + appVersion + '\'' +
                ", createDate=" + createDate +
                ", isNewAppVersion=" + isNewAppVersion +
                ", ossObject='" + ossObject + '\'' +
                ", md5='" + md5 + '\'' +
                '}';
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * forceTag is kept as an int, not a boolean, and this class gives no meaning to its values.
     */
    public int getForceTag() {
        return forceTag;
    }

    public void setForceTag(int forceTag) {
        this.forceTag = forceTag;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public int getAndroidCode() {
        return androidCode;
    }

    public void setAndroidCode(int androidCode) {
        this.androidCode = androidCode;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public int getIsNewAppVersion() {
        return isNewAppVersion;
    }

    public void setIsNewAppVersion(int isNewAppVersion) {
        this.isNewAppVersion = isNewAppVersion;
    }

    public String getOssObject() {
        return ossObject;
    }

    public void setOssObject(String ossObject) {
        this.ossObject = ossObject;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
