/*
 * Keeps one process-wide, static list of chosen channels, matched by id rather than by object
 * identity. AddChannel inserts a channel or replaces the stored one with the same id, and
 * removeChannel drops it if present. Both the add and the remove path scan the list once to test
 * membership and again to act.
 */
package cn.selvavex.huamiaoadc.adapter;

import cn.selvavex.huamiaoadc.model.back.ChannelItem;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class ShopCartBiz {

    /**
     * Static, so every caller shares one list for the life of the process. It is not synchronized.
     */
    private static List<ChannelItem> channelItemList = new ArrayList<>();

    /**
     * 列表中是否含有 相同频道
     *
     * @param channelItem 频道
     */
    public static boolean containChannel(ChannelItem channelItem) {
        for (ChannelItem item : channelItemList) {
            // Matches on id alone, so two different objects with equal ids count as the same
            // channel.
            long itemId = item.getId();
            long channelItemId = channelItem.getId();
            if (itemId == channelItemId) {
                return true;
            }
        }
        return false;
    }

    /**
     * 已选渠道集合中,添加一个渠道
     *
     * @param channelItem 频道
     */
    public static void AddChannel(ChannelItem channelItem) {
        // A known id replaces the stored item, so the newest object wins and moves to the end of
        // the list.
        if (containChannel(channelItem)) {
            Logger.d("购物车,已选渠道集合 已经含有此 渠道 - do 更新");
            doUpdateChannel(channelItem);
        } else {
            Logger.d("购物车,已选渠道集合 不含有此 渠道 - do 添加");
            channelItemList.add(channelItem);
        }
    }

    /**
     * 更新 渠道
     *
     * @param channelItem 频道
     */
    public static void doUpdateChannel(ChannelItem channelItem) {
        for (ChannelItem item : channelItemList) {
            long itemId = item.getId();
            long channelItemId = channelItem.getId();
            if (itemId == channelItemId) {
                // 第一步 移除原有的
                boolean delRresult = channelItemList.remove(item);
                Logger.d("购物车,已选渠道集合 更新 ChannelItem 第一步 移除 %s %s",item.toString(),delRresult);
                // 第二步 添加 更新的
                boolean addResult = channelItemList.add(channelItem);
                Logger.d("购物车,已选渠道集合 更新 ChannelItem 第二步 添加 %s %s",channelItem.toString(),addResult);
                // Stopping right after removing and adding is needed, because advancing the
                // for-each iterator after the list has changed would throw
                // ConcurrentModificationException.
                break;
            }
        }
    }

    /**
     * 渠道 如果存在 则从集合中删除点击的渠道
     *
     * @param channelItem 频道
     */
    public static void removeChannel(ChannelItem channelItem) {
        // Removing an absent channel only logs.
        if (containChannel(channelItem)){
            Logger.d("购物车,已选渠道集合 已经含有此 渠道 - do 移除");
            doRemoveChannel(channelItem);
        }else {
            Logger.d("购物车,已选渠道集合 不含有此 渠道 - 无需 移除");
        }

    }

    /**
     * 移除渠道
     */
    public static void doRemoveChannel(ChannelItem channelItem) {
        for (ChannelItem item : channelItemList) {
            long itemId = item.getId();
            long channelItemId = channelItem.getId();
            if (itemId == channelItemId) {
                // 移除原有的
                boolean delResult = channelItemList.remove(item);
                Logger.d("购物车,已选渠道集合 移除 %s %s",item.toString(),delResult);
                // Leaving the loop right after the removal avoids the iterator failing on the
                // changed list, and only the first id match is removed.
                break;
            }
        }
    }



}
