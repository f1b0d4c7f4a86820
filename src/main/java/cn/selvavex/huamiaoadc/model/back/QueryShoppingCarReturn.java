/*
 * Holds a list of ChannelItem entries for the cart plus the total page count. Both setters return
 * this, so a result can be built in one expression, e.g. new
 * QueryShoppingCarReturn().setList(items).setTotalPage(3).
 */
package cn.selvavex.huamiaoadc.model.back;

import java.util.List;

public class QueryShoppingCarReturn {
    /** 购物车点位的渠道*/
    private List<ChannelItem> list;
    /** 有多少点位的总页数*/
    private int totalPage;

    public List<ChannelItem> getList() {
        return list;
    }

    public QueryShoppingCarReturn setList(List<ChannelItem> list) {
        this.list = list;
        return this;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public QueryShoppingCarReturn setTotalPage(int totalPage) {
        this.totalPage = totalPage;
        return this;
    }
}
