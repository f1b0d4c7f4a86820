/*
 * Wraps a list of SearchResultItem entries. setList returns this for chaining, and toString prints
 * the list through its own toString, or as null when unset.
 */
package cn.selvavex.huamiaoadc.model.back;

import java.util.List;

public class SearchResultGroup {
    /** 搜索的结果列表 */
    private List<SearchResultItem> list;

    public List<SearchResultItem> getList() {
        return list;
    }

    public SearchResultGroup setList(List<SearchResultItem> list) {
        this.list = list;
        return this;
    }

    @Override
    public String toString() {
        return "SearchResultGroup{" +
                "list=" + list +
                '}';
    }
}
