/*
 * Checks that GeoUtil's shared instance keeps two overlapping reverse look-ups apart. Both
 * requests start before the main looper runs, and idling it delivers both answers, each of which
 * must land in its own caller's slot.
 */
package cn.selvavex.huamiaoadc.utils;

import android.os.Looper;

import cn.selvavex.huamiaoadc.MiaoTest;
import cn.selvavex.huamiaoadc.model.back.ChannelItem;
import cn.selvavex.huamiaoadc.ui.widget.AreaPushDialog;

import com.baidu.mapapi.model.LatLng;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class GeoUtilTest extends MiaoTest {

    @Test
    public void twoLookUpsAtOnceEachAnswerTheirOwnCaller() {
        String[] addrs = new String[2];
        GeoUtil.getInstance().latlngToAddress(new LatLng(30.3, 120.1), addressInto(addrs, 0));
        GeoUtil.getInstance().latlngToAddress(new LatLng(30.25, 120.17), addressInto(addrs, 1));
        shadowOf(Looper.getMainLooper()).idle();
        // Each slot must hold the text for its own point, so a swapped or doubled answer fails
        // here.
        assertEquals("30.300000,120.100000", addrs[0]); // the stand-in geocoder answers with the point
        assertEquals("30.250000,120.170000", addrs[1]);
    }

    /**
     * Builds a callback that ignores both query-complete methods and writes only the address, into
     * addrs[i].
     */
    private static AreaPushDialog.RadiusSearchlCallback addressInto(final String[] addrs, final int i) {
        return new AreaPushDialog.RadiusSearchlCallback() {
            @Override
            public void onQueryChannelComplete(int adcPointsCount) {
            }

            @Override
            public void onQueryChannelComplete(List<ChannelItem> channelItems) {
            }

            @Override
            public void onLatLng2Addr(String addr) {
                addrs[i] = addr;
            }
        };
    }
}
