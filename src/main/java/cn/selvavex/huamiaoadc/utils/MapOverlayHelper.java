package cn.selvavex.huamiaoadc.utils;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.selvavex.huamiaoadc.App;
import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.model.MarkerBgTypeEnum;
import cn.selvavex.huamiaoadc.model.back.ChannelItem;
import cn.selvavex.huamiaoadc.module.MarkerCleaner;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Puts the channels on the home map as markers and redraws them. Each marker holds its ChannelItem
 * under "marker_info" and is kept in MarkerCleaner, so all of them can be removed or reset at once.
 */
public class MapOverlayHelper {

    private static final MapOverlayHelper instance = new MapOverlayHelper();

    private MapOverlayHelper() {
    }

    public static MapOverlayHelper get() {
        return instance;
    }

    /**
     * The text on a channel's marker, the same that the marker dialog writes.
     */
    public String getMarkDesc(ChannelItem channelItem) {
        return DisplayUtil.getMarkDesc(App.getApp(), channelItem);
    }

    /**
     * Replaces the markers on the map with one RED marker for each channel that has coordinates.
     */
    public void showChannels(Context context, BaiduMap baiduMap, List<ChannelItem> channelItems) {
        MarkerCleaner.removeAll();
        for (ChannelItem channelItem : channelItems) {
            if (channelItem.getLatitude() == null || channelItem.getLongitude() == null) {
                continue;
            }
            Bundle markerInfo = new Bundle();
            markerInfo.putSerializable("marker_info", channelItem);
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(new LatLng(channelItem.getLatitude(), channelItem.getLongitude()))
                    .icon(markerIcon(context, channelItem, MarkerBgTypeEnum.RED))
                    .extraInfo(markerInfo);
            MarkerCleaner.add((Marker) baiduMap.addOverlay(markerOptions));
        }
    }

    /**
     * Redraws one channel marker on the given background (GREEN while it is picked).
     */
    public void setMarkerBg(Context context, Marker marker, MarkerBgTypeEnum bgType) {
        ChannelItem channelItem = (ChannelItem) marker.getExtraInfo().getSerializable("marker_info");
        marker.setIcon(markerIcon(context, channelItem, bgType));
    }

    private BitmapDescriptor markerIcon(Context context, ChannelItem channelItem, MarkerBgTypeEnum bgType) {
        View markerView = DisplayUtil.createMarkerView(context, bgType);
        TextView markerTv = markerView.findViewById(R.id.marker_tv);
        markerTv.setText(getMarkDesc(channelItem));
        return BitmapDescriptorFactory.fromView(markerView);
    }
}
