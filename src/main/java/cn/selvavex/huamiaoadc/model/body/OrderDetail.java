/*
 * Holds a member id and an order serial, with setters that return this for chaining.
 */
package cn.selvavex.huamiaoadc.model.body;

import cn.selvavex.huamiaoadc.model.HuaMiaoModel;

public class OrderDetail extends HuaMiaoModel {
    /**
     * These fields are package-private, so code in this package can read or set them directly
     * without the setters.
     */
    String memberId;
    String ptOrderSn;

    public OrderDetail() {
    }

    public OrderDetail(String memberId, String ptOrderSn) {
        this.memberId = memberId;
        this.ptOrderSn = ptOrderSn;
    }

    public String getMemberId() {
        return memberId;
    }

    public OrderDetail setMemberId(String memberId) {
        this.memberId = memberId;
        return this;
    }

    public String getPtOrderSn() {
        return ptOrderSn;
    }

    public OrderDetail setPtOrderSn(String ptOrderSn) {
        this.ptOrderSn = ptOrderSn;
        return this;
    }
}
