/*
 * Carries a member id, an order serial and an amount, all as strings, with plain void setters.
 */
package cn.selvavex.huamiaoadc.model.body;

import cn.selvavex.huamiaoadc.model.HuaMiaoModel;

public class AliPay extends HuaMiaoModel {
    private String memberId;
    private String ptOrderSn;
    /**
     * The amount is text, not a number, so nothing here checks its format, sign or scale; any
     * parsing happens wherever it is read.
     */
    private String preAmount;

    /**
     * Leaves all three fields null for later filling by the setters.
     */
    public AliPay() {
    }

    public AliPay(String memberId, String ptOrderSn, String preAmount) {
        this.memberId = memberId;
        this.ptOrderSn = ptOrderSn;
        this.preAmount = preAmount;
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

    public String getPreAmount() {
        return preAmount;
    }

    public void setPreAmount(String preAmount) {
        this.preAmount = preAmount;
    }
}
