/*
 * A user's custom info, which carries only the customer-service phone number.
 */
package cn.selvavex.huamiaoadc.model.back;

/**
 * 用户的自定义信息, mobile 是客服电话
 */
public class CustomInfo {
    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public String toString() {
        // mobile is printed without quotes, so a null shows as "mobile=null".
        return "CustomInfo{" +
                "mobile=" + mobile +
                '}';
    }
}
