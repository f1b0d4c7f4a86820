/*
 * Holds the detail of one advertising order as a plain bean: identifiers, delivery dates, status,
 * amounts, counts and display strings, each reached through a matching getter and setter. Nothing
 * is computed or checked here. Every setter stores its argument as given and every getter hands it
 * back, so values arrive already formatted, such as the dates as strings. Boxed fields (id,
 * usedAmount, deliveryAmount, refundAmount) start as null, while primitive ones start at 0. So an
 * unset value can be told apart from a zero one only for the boxed kind.
 */
package cn.selvavex.huamiaoadc.model.back;

public class OrderDetailReturn {

    //订单id
    private Long id;
    //投放开始时间
    private String startDate;
    //订单状态
    private int status;
    /**
     * Unlabelled amount, kept as a nullable Double like deliveryAmount and refundAmount.
     */
    private Double usedAmount;
    //订单提交时间
    private long orderSubmitTime;
    //广告标题
    private String advTitle;
    //点位数量
    private int pointNum;
    //投放结束时间
    private String endDate;
    //投放费用
    private Double deliveryAmount;
    //订单号
    private String ptOrderSn;
    /** 转退订情况说明*/
    private String checkDesc;
    /** 广告id*/
    private String advId;
    /** 广告logo地址*/
    private String logoIcon;

    /**
     * 曝光次数
     */
    int exposureTimes;

    /**
     * 实际投放天数
     */
    int realDeliveryDays;

    /**
     * 转退订 退回的金额
     */
    Double refundAmount;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * Returns null when the amount was never set, so unboxing the result into a double would throw
     * NullPointerException.
     */
    public Double getUsedAmount() {
        return usedAmount;
    }

    public void setUsedAmount(Double usedAmount) {
        this.usedAmount = usedAmount;
    }

    /**
     * Returns 0 when never set, since the field is a primitive long.
     */
    public long getOrderSubmitTime() {
        return orderSubmitTime;
    }

    public void setOrderSubmitTime(long orderSubmitTime) {
        this.orderSubmitTime = orderSubmitTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAdvTitle() {
        return advTitle;
    }

    public void setAdvTitle(String advTitle) {
        this.advTitle = advTitle;
    }

    public int getPointNum() {
        return pointNum;
    }

    public void setPointNum(int pointNum) {
        this.pointNum = pointNum;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public Double getDeliveryAmount() {
        return deliveryAmount;
    }

    public void setDeliveryAmount(Double deliveryAmount) {
        this.deliveryAmount = deliveryAmount;
    }

    public String getPtOrderSn() {
        return ptOrderSn;
    }

    public void setPtOrderSn(String ptOrderSn) {
        this.ptOrderSn = ptOrderSn;
    }

    public String getCheckDesc() {
        return checkDesc;
    }

    public void setCheckDesc(String checkDesc) {
        this.checkDesc = checkDesc;
    }

    public String getAdvId() {
        return advId;
    }

    public void setAdvId(String advId) {
        this.advId = advId;
    }

    public String getLogoIcon() {
        return logoIcon;
    }

    public void setLogoIcon(String logoIcon) {
        this.logoIcon = logoIcon;
    }

    /**
     * exposureTimes, realDeliveryDays and refundAmount have no access modifier, so code in this
     * package can read or write them directly without these accessors.
     */
    public int getExposureTimes() {
        return exposureTimes;
    }

    public void setExposureTimes(int exposureTimes) {
        this.exposureTimes = exposureTimes;
    }

    public int getRealDeliveryDays() {
        return realDeliveryDays;
    }

    public void setRealDeliveryDays(int realDeliveryDays) {
        this.realDeliveryDays = realDeliveryDays;
    }

    /**
     * Returns null unless setRefundAmount was called or the field was assigned directly from
     * within the package.
     */
    public Double getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(Double refundAmount) {
        this.refundAmount = refundAmount;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation, so a null string prints as null inside its quotes,
        // e.g. ptOrderSn='null'. Fields appear in a different order from their declarations, with
        // status second.
        return "OrderDetailReturn{" +
                "id=" + id +
                ", status=" + status +
                ", startDate='" + startDate + '\'' +
                ", usedAmount=" + usedAmount +
                ", orderSubmitTime=" + orderSubmitTime +
                ", advTitle='" + advTitle + '\'' +
                ", pointNum=" + pointNum +
                ", endDate='" + endDate + '\'' +
                ", deliveryAmount=" + deliveryAmount +
                ", ptOrderSn='" + ptOrderSn + '\'' +
                ", checkDesc='" + checkDesc + '\'' +
                ", advId='" + advId + '\'' +
                ", logoIcon='" + logoIcon + '\'' +
                ", exposureTimes=" + exposureTimes +
                ", realDeliveryDays=" + realDeliveryDays +
                ", refundAmount=" + refundAmount +
                '}';
    }
}
