/*
 * Verify-code check sent through the plain HuaMiaoRequest base; it stores the code and mobile and
 * builds a new CheckVerifyCode, with the check code, each time getModel is called.
 */
package cn.selvavex.huamiaoadc.model;

import cn.selvavex.huamiaoadc.model.body.CheckVerifyCode;
import cn.selvavex.huamiaoadc.module.HuaMiaoRequest;

/**
 * 检查验证码的有效性
 */

public class CheckVerifyRequest extends HuaMiaoRequest<CheckVerifyCode> {
    String verifyCode;
    String mobile;

    /**
     * @param verifyCode 验证码
     * @param mobile     手机
     */
    public CheckVerifyRequest(String verifyCode, String mobile) {
        this.verifyCode = verifyCode;
        this.mobile = mobile;
    }

    @Override
    public String getCode() {
        return IStatic.check_verify_code;
    }

    @Override
    public CheckVerifyCode getModel() {
        return new CheckVerifyCode(getCode(),
                verifyCode,
                mobile);
    }
}
