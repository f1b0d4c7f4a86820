/*
 * Checks the per-day total that MarkerDlogAdapter_bak reports through PriceCallback when a channel
 * with one unpriced and one priced point is loaded selected: the unpriced point adds nothing.
 */
package cn.selvavex.huamiaoadc.adapter;

import cn.selvavex.huamiaoadc.MiaoTest;
import cn.selvavex.huamiaoadc.model.back.ChannelItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

public class MarkerDlogAdapter_bakTest extends MiaoTest {

    @Test
    public void aCheckedPointWithoutALimitPriceCountsAsNoCost() {
        ChannelItem.AdcPoint free = new ChannelItem.AdcPoint(), paid = new ChannelItem.AdcPoint();
        free.setId(11L);
        paid.setId(12L);
        paid.setLimitPrice(30f);
        ChannelItem channel = new ChannelItem();
        channel.setId(1L);
        channel.setAdcPoints(Arrays.asList(free, paid));
        // The value stays at -1 if onPriceChange never runs, so an adapter that reports nothing
        // fails the assert.
        final float[] perDay = {-1};
        MarkerDlogAdapter_bak adapter = new MarkerDlogAdapter_bak(RuntimeEnvironment.getApplication());
        adapter.setPriceCallback(new PriceCallback() {
            @Override
            public void onSelectAll(boolean isSelectedAll) {
            }

            @Override
            public void onChannelSelectChange(ArrayList<ChannelItem> channelItemList) {
            }

            @Override
            public void onPriceChange(int totalAgentCount, int totalPointCount, String agentIds, String pointIds, float currentTotalPrice) {
                perDay[0] = currentTotalPrice;
            }
        });
        // The callback is set before setRawData because loading with true is what reports the
        // price here.
        adapter.setRawData(new ArrayList<>(Collections.singletonList(channel)), true);
        // 0 for the unpriced point plus 30 for the priced one gives 30, and a delta of 0 asks for
        // exact equality.
        assertEquals(30f, perDay[0], 0f);
    }
}
