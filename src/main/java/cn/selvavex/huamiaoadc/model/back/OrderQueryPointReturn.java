/*
 * The points of an order grouped by channel. The list is null until set.
 */
package cn.selvavex.huamiaoadc.model.back;

import java.util.List;

/**
 * 订单里的点位, 按渠道分组
 */
public class OrderQueryPointReturn {
    private List<ChannelItem> list;

    public List<ChannelItem> getList() {
        return list;
    }

    public void setList(List<ChannelItem> list) {
        this.list = list;
    }
}
