/*
 * Request body for the old login call: the inherited code plus mobile and password, all filled at
 * construction.
 */
package cn.selvavex.huamiaoadc.model;

/**
 * 老的登录接口(11001)上行数据
 */
public class LoginModel extends HuaMiaoModel {
    private String mobile;
    private String password;

    public LoginModel(String code, String mobile, String password) {
        // code is a field inherited from HuaMiaoModel, so this constructor fills it directly.
        this.code = code;
        this.mobile = mobile;
        this.password = password;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
