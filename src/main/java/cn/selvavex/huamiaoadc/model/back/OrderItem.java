/*
 * Holds one row of an order list as a plain bean, with the order's id, number, dates, status,
 * title, point count, delivery amount and play times. Setters store their argument unchanged. Only
 * setPlayTimes returns the item itself, so it alone can be chained, while the rest return void.
 * Unlike the detail bean, deliveryAmount here is a primitive int, so it reads 0 rather than null
 * when unset and holds whole units only.
 */
package cn.selvavex.huamiaoadc.model.back;

public class OrderItem {
    /** 订单id*/
    private Long id;
    /** 投放开始时间*/
    private String startDate;
    /** 订单状态*/
    private int status;
    /** 广告标题*/
    private String advTitle;
    /** 点位数量*/
    private int pointNum;
    /** 投放结束时间*/
    private String endDate;
    /** 投放费用*/
    private int deliveryAmount;
    /** 订单号 **/
    private String orderSn;

    /**
     * Kept as a string, not a number, and set through the chaining setter below.
     */
    private String playTimes;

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

    public int getDeliveryAmount() {
        return deliveryAmount;
    }

    public void setDeliveryAmount(int deliveryAmount) {
        this.deliveryAmount = deliveryAmount;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getPlayTimes() {
        return playTimes;
    }

    /**
     * Returns this so a call can be chained, e.g. new OrderItem().setPlayTimes(value), though a
     * chain cannot continue into the other setters because they return void.
     */
    public OrderItem setPlayTimes(String playTimes) {
        this.playTimes = playTimes;
        return this;
    }

    @Override
    public String toString() {
        return "OrderItem{" + "id=" + id +
                ", startDate='" + startDate + '\'' +
                ", status=" + status +
                ", advTitle='" + advTitle + '\'' +
                ", pointNum=" + pointNum +
                ", endDate='" + endDate + '\'' +
                ", deliveryAmount=" + deliveryAmount +
                ", orderSn='" + orderSn + '\'' +
                '}';
    }
}
