/*
 * Paging request body for the shopping cart.
 */
package cn.selvavex.huamiaoadc.model.body;

import cn.selvavex.huamiaoadc.model.HuaMiaoModel;

/**
 * 分页查询购物车的上行数据
 */
public class QueryShoppingCar extends HuaMiaoModel {
    /**
     * Strings, so callers convert numeric page values themselves.
     */
    private String pageNo;
    private String pageSize;
    private String memberId;

    public QueryShoppingCar() {
    }

    /**
     * The argument order is pageNo, pageSize, memberId, as in OrderQueryPoint but not MoneyDetail.
     * All are strings, so a swap still compiles.
     */
    public QueryShoppingCar(String pageNo, String pageSize, String memberId) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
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

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
