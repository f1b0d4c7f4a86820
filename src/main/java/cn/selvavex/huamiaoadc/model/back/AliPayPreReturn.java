/*
 * Holds the order string the backend signed, which is needed before an Alipay order is placed.
 */
package cn.selvavex.huamiaoadc.model.back;

/**
 * 支付宝下单前, 后台签名好的 orderString
 */
public class AliPayPreReturn {
    private String orderString;

    public String getOrderString() {
        return orderString;
    }

    public void setOrderString(String orderString) {
        this.orderString = orderString;
    }
}
