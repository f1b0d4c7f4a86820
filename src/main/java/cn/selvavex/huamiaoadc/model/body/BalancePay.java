/*
 * Carries a member id, an order serial, an amount to pay and a pay type, all as strings.
 */
package cn.selvavex.huamiaoadc.model.body;

import cn.selvavex.huamiaoadc.model.HuaMiaoModel;

public class BalancePay extends HuaMiaoModel {
    private String memberId;
    private String ptOrderSn;
    private String toPayAmount;
    private String payType;

    /**
     * This is the only constructor, so every instance starts with payType set to "1". A caller
     * must supply the other three values, since no no-argument form exists.
     */
    public BalancePay(String memberId, String ptOrderSn, String toPayAmount) {
        this.memberId = memberId;
        this.ptOrderSn = ptOrderSn;
        this.toPayAmount = toPayAmount;
        this.payType = "1";
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getPtOrderSn() {
        return ptOrderSn;
    }

    public void setPtOrderSn(String ptOrderSn) {
        this.ptOrderSn = ptOrderSn;
    }

    public String getToPayAmount() {
        return toPayAmount;
    }

    public void setToPayAmount(String toPayAmount) {
        this.toPayAmount = toPayAmount;
    }

    public String getPayType() {
        return payType;
    }

    /**
     * Replaces the preset "1"; nothing limits which strings are accepted.
     */
    public void setPayType(String payType) {
        this.payType = payType;
    }
}
