/*
 * Return codes are Strings, so compare them with equals, as VerifyRequest.handleResponse does.
 */
package cn.selvavex.huamiaoadc.model.back;

public interface HttpCode {
    /** 成功 */
    public static final String SUCCESS_1000 = "1000";
    /** 账户在别处登录*/
    public static final String LOGIN_OUT_1002 = "1002";

    /**
     * 登录时用户电话不存在，返回此code
     */
    public static final String LOGIN_NOT_REGIST = "1076";
}
