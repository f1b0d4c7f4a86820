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
     * Passes the start and end prices with their display labels and discountNum.
     */
    void onPriceChange(int startPrice, int endPrice, String startLabel, String endLabel, float discountNum);
}
