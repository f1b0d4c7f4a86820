/*
 * Request body for the keyword search of business locations, where addr holds the keyword.
 */
package cn.selvavex.huamiaoadc.model.body;

import cn.selvavex.huamiaoadc.model.HuaMiaoModel;

/**
 * 经营场所关键字搜索的上行数据
 */
public class Search extends HuaMiaoModel {
    private String addr;

    public Search() {
    }

    public Search(String addr) {
        this.addr = addr;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }
}
