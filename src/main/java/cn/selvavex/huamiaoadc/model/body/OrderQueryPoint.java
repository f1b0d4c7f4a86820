/*
 * Paging request body for the points of one order, which ptOrderSn identifies.
 */
package cn.selvavex.huamiaoadc.model.body;

import cn.selvavex.huamiaoadc.model.HuaMiaoModel;

/**
 * 按订单号分页查询订单点位的上行数据
 */
public class OrderQueryPoint extends HuaMiaoModel {
    private String pageNo;
    private String pageSize;
    private String memberId;
    private String ptOrderSn;

    public OrderQueryPoint() {
    }

    /**
     * The argument order is pageNo, pageSize, memberId, ptOrderSn, unlike MoneyDetail where
     * memberId comes first. All four are strings, so a swap compiles silently.
     */
    public OrderQueryPoint(String pageNo, String pageSize, String memberId, String ptOrderSn) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.memberId = memberId;
        this.ptOrderSn = ptOrderSn;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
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
}
