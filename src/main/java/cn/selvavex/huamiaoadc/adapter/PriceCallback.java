package cn.selvavex.huamiaoadc.adapter;

import cn.selvavex.huamiaoadc.model.back.ChannelItem;

import java.util.ArrayList;

/**
 * Reports channel selection changes and price range updates.
 */
public interface PriceCallback {
    void onSelectAll(boolean isSelectedAll);
    void onChannelSelectChange(ArrayList<ChannelItem> channelItemList);

    /**
     * Passes the numbers of selected channels and points, their comma-joined ids and the total price.
     */
    void onPriceChange(int totalAgentCount, int totalPointCount, String agentIds, String pointIds, float currentTotalPrice);
}
