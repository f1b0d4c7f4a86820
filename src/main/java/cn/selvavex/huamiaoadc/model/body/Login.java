/*
 * Login request body for password login or verification-code login.
 */
package cn.selvavex.huamiaoadc.model.body;

import cn.selvavex.huamiaoadc.model.HuaMiaoModel;

/**
 * 登录(密码或验证码)上行数据, pwd 和 verCode 为空时不上传
 */
public class Login extends HuaMiaoModel {
    private String mobile;
    private String pwd;
    private String verCode;

    public Login() {
    }

    /**
     * Sets mobile, pwd and verCode, but leaves the inherited code untouched.
     */
    public Login(String mobile, String pwd, String verCode) {
        this.mobile = mobile;
        this.pwd = pwd;
        this.verCode = verCode;
    }

    /**
     * Sets only the inherited code and mobile. pwd and verCode stay null, which per the class
     * comment means they are not uploaded.
     */
    public Login(String code, String mobile) {
        this.code = code;
        this.mobile = mobile;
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

    public String getVerCode() {
        return verCode;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }
}
