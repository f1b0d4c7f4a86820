/*
 * Paging request body for fund details and my orders: member id, page number and page size.
 */
package cn.selvavex.huamiaoadc.model.body;

import cn.selvavex.huamiaoadc.model.HuaMiaoModel;

/**
 * 分页查询的上行数据(资金明细, 我的订单)
 */
public class MoneyDetail extends HuaMiaoModel {
    private String memberId;
    /**
     * pageNo and pageSize are strings, so callers convert the numbers themselves, for example
     * String.valueOf(2) with String.valueOf(20).
     */
    private String pageNo;
    private String pageSize;

    public MoneyDetail() {
    }

    /**
     * The argument order is memberId, pageNo, pageSize. All three are strings, so swapped
     * arguments still compile.
     */
    public MoneyDetail(String memberId, String pageNo, String pageSize) {
        this.memberId = memberId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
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
}
