/*
 * Request body for an SMS verification code.
 */
package cn.selvavex.huamiaoadc.model.body;

import cn.selvavex.huamiaoadc.model.HuaMiaoModel;

/**
 * 申请短信验证码上行数据. type 为空时不上传
 */
public class VerifyCode extends HuaMiaoModel {
    private String mobile;
    /**
     * Boxed Integer, so leaving it null is distinct from sending 0.
     */
    private Integer type;

    public VerifyCode() {
    }

    /**
     * Sets code and mobile. type stays null until setType is called.
     */
    public VerifyCode(String code, String mobile) {
        this.code = code;
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
