/*
 * Keeps one global list of map markers so they can all be removed or redrawn at once. Callers
 * register each marker with add; removeAll takes every registered marker off the map and empties
 * the list. unSelectedAll redraws every registered marker's icon from a single shared view, using
 * the ChannelItem stored in the marker's extra info.
 */
package cn.selvavex.huamiaoadc.module;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.model.back.ChannelItem;
import cn.selvavex.huamiaoadc.utils.MapOverlayHelper;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class MarkerCleaner {

    /**
     * Only markers passed to add are reached by removeAll and unSelectedAll.
     */
    static public List<Marker> markersHolder = new ArrayList<>();

    public static void add(Marker marker) {
        markersHolder.add(marker);
    }


    public static void removeAll() {
        Logger.d("MarkkerClearner - removeAll");
        if (markersHolder.isEmpty()) {
            Logger.d("MarkkerClearner - removeAll but list is empty");
        } else {
            for (Marker marker : markersHolder) {
                marker.remove();
            }

            // The list is emptied after the loop, not inside it, since removing from a list during
            // a for-each over it would throw.
            clearHolder();
        }
    }

    private static void clearHolder() {
        Logger.d("MarkkerClearner - clearHolder");
        markersHolder.clear();
    }

    /**
     * One view is reused for all markers: its text is set from each marker's ChannelItem, and
     * fromView renders it at that moment, so each marker still gets its own bitmap. Each marker
     * must carry a ChannelItem under "marker_info" in its extras.
     */
    public static void unSelectedAll(View markerView) {
        Logger.d("MarkkerClearner - unSelectedAll");
        if (!markersHolder.isEmpty()) {
            for (Marker marker : markersHolder) {
                // Looked up again on each pass, but it is the same TextView every time because
                // markerView does not change.
                TextView mTv = (TextView) markerView.findViewById(R.id.marker_tv);
                Bundle b = marker.getExtraInfo();
                ChannelItem channelItem = (ChannelItem) b.getSerializable("marker_info");
                mTv.setText(MapOverlayHelper.get().getMarkDesc(channelItem));
                BitmapDescriptor mMarkerDesc = BitmapDescriptorFactory.fromView(markerView);
                marker.setIcon(mMarkerDesc);
            }
        }
    }
}
