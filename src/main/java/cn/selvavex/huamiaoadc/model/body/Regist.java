/*
 * Registration request body with mobile and password.
 */
package cn.selvavex.huamiaoadc.model.body;

import cn.selvavex.huamiaoadc.model.HuaMiaoModel;

/**
 * 注册上行数据
 */
public class Regist extends HuaMiaoModel {
    private String mobile;
    private String pwd;

    public Regist() {
    }

    /**
     * Leaves the inherited code unset.
     */
    public Regist(String mobile, String pwd) {
        this.mobile = mobile;
        this.pwd = pwd;
    }

    /**
     * Also sets the inherited code, and is otherwise the same as the two-argument form.
     */
    public Regist(String code, String mobile, String pwd) {
        this.code = code;
        this.mobile = mobile;
        this.pwd = pwd;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
