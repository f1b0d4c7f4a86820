/*
 * Request body for setting or resetting a password. It holds only newPwd, which is filled through
 * the setter because the constructor takes nothing.
 */
package cn.selvavex.huamiaoadc.model.body;

import cn.selvavex.huamiaoadc.model.HuaMiaoModel;

/**
 * 设置或重置密码上行数据
 */
public class SetOrResetPwd extends HuaMiaoModel {
    private String newPwd;

    public SetOrResetPwd() {
    }

    public String getNewPwd() {
        return newPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }
}
