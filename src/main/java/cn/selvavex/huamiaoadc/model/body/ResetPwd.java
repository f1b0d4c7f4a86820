/*
 * Request body for resetting a forgotten password: the mobile plus the new password.
 */
package cn.selvavex.huamiaoadc.model.body;

import cn.selvavex.huamiaoadc.model.HuaMiaoModel;

/**
 * 忘记密码后重置密码的上行数据
 */
public class ResetPwd extends HuaMiaoModel {
    private String mobile;
    /**
     * Named newPwd, unlike the pwd field in Regist and Login.
     */
    private String newPwd;

    public ResetPwd() {
    }

    public ResetPwd(String mobile, String newPwd) {
        this.mobile = mobile;
        this.newPwd = newPwd;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNewPwd() {
        return newPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }
}
