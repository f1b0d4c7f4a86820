/*
 * Pairs a channel item with the Baidu map Marker that shows it, so code holding one of these
 * objects can reach both. Both fields are mutable and stay null after the no-argument constructor.
 */
package cn.selvavex.huamiaoadc.model;

import cn.selvavex.huamiaoadc.model.back.ChannelItem;

import com.baidu.mapapi.map.Marker;

public class MarkerChennel {
    private ChannelItem channelItem;
    private Marker marker;

    public MarkerChennel() {
    }

    public MarkerChennel(ChannelItem channelItem, Marker marker) {
        this.channelItem = channelItem;
        this.marker = marker;
    }

    public ChannelItem getChannelItem() {
        return channelItem;
    }

    public void setChannelItem(ChannelItem channelItem) {
        this.channelItem = channelItem;
    }

    public Marker getMarker() {
        return marker;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }
}
