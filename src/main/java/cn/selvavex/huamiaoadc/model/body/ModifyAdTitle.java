/*
 * Holds a member id, a title and an order id as strings, with plain void setters.
 */
package cn.selvavex.huamiaoadc.model.body;

import cn.selvavex.huamiaoadc.model.HuaMiaoModel;

public class ModifyAdTitle extends HuaMiaoModel {
    private String memberId;
    private String advInfoTitle;
    private String orderId;

    /**
     * Leaves all fields null for setting through the setters.
     */
    public ModifyAdTitle() {
    }

    /**
     * The parameter order is memberId, title, orderId, all strings, so mixing up the last two
     * still compiles.
     */
    public ModifyAdTitle(String memberId, String advInfoTitle, String orderId) {
        this.memberId = memberId;
        this.advInfoTitle = advInfoTitle;
        this.orderId = orderId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getAdvInfoTitle() {
        return advInfoTitle;
    }

    public void setAdvInfoTitle(String advInfoTitle) {
        this.advInfoTitle = advInfoTitle;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
