/*
 * Holds an order's number, an amount and a submit time as nullable boxed values. Every setter
 * returns this, so all three can be set in one chain.
 */
package cn.selvavex.huamiaoadc.model.back;

public class UpdateOrderReturn {
    /** orderid*/
    private String ptOrderSn;
    /**
     * Boxed Double, so an unset amount reads null rather than 0.
     */
    private Double preAmount;
    /**
     * Boxed Long here, unlike the primitive long orderSubmitTime in OrderDetailReturn, so passing
     * a null value into that bean's setter would throw on unboxing.
     */
    private Long orderSubmitTime;

    public String getPtOrderSn() {
        return ptOrderSn;
    }

    public UpdateOrderReturn setPtOrderSn(String ptOrderSn) {
        this.ptOrderSn = ptOrderSn;
        return this;
    }

    public Double getPreAmount() {
        return preAmount;
    }

    public UpdateOrderReturn setPreAmount(Double preAmount) {
        this.preAmount = preAmount;
        return this;
    }

    public Long getOrderSubmitTime() {
        return orderSubmitTime;
    }

    public UpdateOrderReturn setOrderSubmitTime(Long orderSubmitTime) {
        this.orderSubmitTime = orderSubmitTime;
        return this;
    }

    @Override
    public String toString() {
        return "UpdateOrderReturn{" + "ptOrderSn='" + ptOrderSn + '\''
                +
                ", preAmount=" + preAmount +
                ", orderSubmitTime=" + orderSubmitTime +
                '}';
    }
}
