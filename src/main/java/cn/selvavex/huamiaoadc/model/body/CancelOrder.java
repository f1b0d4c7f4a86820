/*
 * Holds a member id, a username and an order id, with setters that return this so calls can be
 * chained.
 */
package cn.selvavex.huamiaoadc.model.body;

import cn.selvavex.huamiaoadc.model.HuaMiaoModel;

public class CancelOrder extends HuaMiaoModel {
    private String memberId;
    private String username;
    private String orderId;

    /**
     * This is the only constructor, so all three values are passed at creation. Any of them may be
     * null and can later be replaced through the chaining setters.
     */
    public CancelOrder(String memberId, String username, String orderId) {
        this.memberId = memberId;
        this.username = username;
        this.orderId = orderId;
    }

    public String getMemberId() {
        return memberId;
    }

    public CancelOrder setMemberId(String memberId) {
        this.memberId = memberId;
        return this;
    }

    public String getUsername() {
        return username;
    }

    public CancelOrder setUsername(String username) {
        this.username = username;
        return this;
    }

    public String getOrderId() {
        return orderId;
    }

    public CancelOrder setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }
}
