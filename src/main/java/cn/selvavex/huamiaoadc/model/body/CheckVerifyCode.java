/*
 * Holds a verification code and a mobile number, and optionally a code value inherited from
 * HuaMiaoModel.
 */
package cn.selvavex.huamiaoadc.model.body;

import cn.selvavex.huamiaoadc.model.HuaMiaoModel;

public class CheckVerifyCode extends HuaMiaoModel {
    private String verCode;

    private String mobile;

    public CheckVerifyCode() {
    }

    public CheckVerifyCode(String verCode, String mobile) {
        this.verCode = verCode;
        this.mobile = mobile;
    }

    /**
     * Runs the two-argument constructor first, then writes code. This class does not declare that
     * field, so it is the one inherited from HuaMiaoModel.
     */
    public CheckVerifyCode(String code, String verCode, String mobile) {
        this(verCode, mobile);
        this.code = code;
    }

    public String getVerCode() {
        return verCode;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
