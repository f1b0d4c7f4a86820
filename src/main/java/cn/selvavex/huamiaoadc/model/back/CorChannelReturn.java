/*
 * Holds one page of channel search results: the SearchCondition used, the ChannelItem list and the
 * total page count. The fields are package-private, so classes in this package can read them
 * directly as well as through the getters.
 */
package cn.selvavex.huamiaoadc.model.back;

import java.util.List;

public class CorChannelReturn {

    SearchCondition searchCondition;

    List<ChannelItem> list;

    int totalPage;

    /**
     * Leaves list and searchCondition null and totalPage 0 until set.
     */
    public CorChannelReturn() {}

    public CorChannelReturn(SearchCondition searchCondition, List<ChannelItem> list, int totalPage) {
        this.searchCondition = searchCondition;
        this.list = list;
        this.totalPage = totalPage;
    }

    public SearchCondition getSearchCondition() {
        return searchCondition;
    }

    /**
     * Setters return this, so a result can be filled in one chained expression.
     */
    public CorChannelReturn setSearchCondition(SearchCondition searchCondition) {
        this.searchCondition = searchCondition;
        return this;
    }

    public List<ChannelItem> getList() {
        return list;
    }

    public CorChannelReturn setList(List<ChannelItem> list) {
        this.list = list;
        return this;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public CorChannelReturn setTotalPage(int totalPage) {
        this.totalPage = totalPage;
        return this;
    }

    @Override
    public String toString() {
        return "CorChannelReturn{" +
                "searchCondition=" + searchCondition +
                ", list=" + list +
                ", totalPage=" + totalPage +
                '}';
    }
}
