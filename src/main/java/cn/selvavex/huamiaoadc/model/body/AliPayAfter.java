/*
 * Carries a member id, an order serial and a payment response string, with plain void setters.
 */
package cn.selvavex.huamiaoadc.model.body;

import cn.selvavex.huamiaoadc.model.HuaMiaoModel;

public class AliPayAfter extends HuaMiaoModel {
    private String memberId;
    private String ptOrderSn;
    /**
     * Held as one opaque string: this class neither parses nor checks it, so the getter returns
     * whatever text was stored.
     */
    private String alipayTradeAppPayResponse;

    /**
     * Creates an empty holder with every field null.
     */
    public AliPayAfter() {
    }

    public AliPayAfter(String memberId, String ptOrderSn, String alipayTradeAppPayResponse) {
        this.memberId = memberId;
        this.ptOrderSn = ptOrderSn;
        this.alipayTradeAppPayResponse = alipayTradeAppPayResponse;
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

    public String getAlipayTradeAppPayResponse() {
        return alipayTradeAppPayResponse;
    }

    public void setAlipayTradeAppPayResponse(String alipayTradeAppPayResponse) {
        this.alipayTradeAppPayResponse = alipayTradeAppPayResponse;
    }
}
