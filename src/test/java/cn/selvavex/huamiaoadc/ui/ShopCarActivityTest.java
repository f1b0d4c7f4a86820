/*
 * Tests the cart screen, whose ExpandableListView has one group row per channel and one child row
 * per point, with a select-all box and a totals bar. openCart creates a member, adds channels
 * through the app's own request, starts the screen and waits until one collapsed row per channel
 * is laid out; totals and box read that screen, so they need openCart first. box idles the main
 * looper before reading a row, since checking one box restyles others. The last test drives
 * ShopCarAdapter directly to check a point sent without a price.
 */
package cn.selvavex.huamiaoadc.ui;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.adapter.PriceCallback;
import cn.selvavex.huamiaoadc.adapter.ShopCarAdapter;
import cn.selvavex.huamiaoadc.model.back.ChannelItem;
import cn.selvavex.huamiaoadc.utils.SP;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopCarActivityTest extends ShopTest {

    private ShopCarActivity cart;
    private ExpandableListView list;

    /**
     * Joins the points text and the daily-price text, separated by a space.
     */
    private String totals() {
        return ((TextView) cart.findViewById(R.id.point_machine_tv)).getText() + " "
                + ((TextView) cart.findViewById(R.id.price_per_day_tv)).getText();
    }

    /**
     * Group rows hold item_check_b and child rows item_child_check_b, so the helper tries the
     * group box first and falls back to the child box.
     */
    private CheckBox box(int row) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        CheckBox group = list.getChildAt(row).findViewById(R.id.item_check_b);
        return group != null ? group : list.getChildAt(row).findViewById(R.id.item_child_check_b);
    }

    private void openCart(String... channelAndPoints) throws Exception {
        newMember();
        addCart(channelAndPoints);
        cart = start(ShopCarActivity.class, new Intent());
        list = cart.findViewById(R.id.shopcar_expandlist);
        // Every group starts collapsed, so the visible row count equals the channel count: the
        // pairs divided by two.
        await(() -> list.getExpandableListAdapter() != null && list.getChildCount() == channelAndPoints.length / 2);
    }

    @Test
    public void cartListsChannelsSelectsAndDeletes() throws Exception {
        openCart("1", "1001,1002", "2", "1003,1004");
        assertEquals("社区\t2个/点位\t4个 ¥110/天", totals()); // all points start selected: 20+25+30+35
        // The stored cart count is the number of channels.
        assertEquals(2, SP.getInstance().getInt("cartTotalNum", -1));

        list.getChildAt(1).performClick(); // opens the second channel: its points are rows 2 and 3
        box(2).performClick(); // point 1003 (¥30) unselected
        // Dropping ¥30 leaves 110 - 30 = 80 over three points.
        assertEquals("社区\t2个/点位\t3个 ¥80/天", totals());
        // With one point off, select all turns off.
        assertFalse(((CheckBox) cart.findViewById(R.id.select_all_checkb)).isChecked());

        list.getChildAt(0).performLongClick(); // delete the first channel
        ShadowDialog.getLatestDialog().findViewById(R.id.dlog_confirm_btn).performClick();
        // The count drops to 1 once the server confirms the delete.
        await(() -> SP.getInstance().getInt("cartTotalNum", -1) == 1);
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        // Only the second channel remains, and with 1003 still unselected just 1004 at ¥35 counts.
        assertEquals("社区\t1个/点位\t1个 ¥35/天", totals());

        ShopCarActivity again = start(ShopCarActivity.class, new Intent()); // the server no longer holds it
        await(() -> ((ExpandableListView) again.findViewById(R.id.shopcar_expandlist)).getChildCount() == 1);
        // A fresh load selects every point again, so both points count.
        assertEquals("社区\t1个/点位\t2个", ((TextView) again.findViewById(R.id.point_machine_tv)).getText().toString());
    }

    @Test
    public void groupAndSelectAllBoxesFollowThePoints() throws Exception {
        openCart("1", "1001,1002", "3", "1006,1007");
        CheckBox all = cart.findViewById(R.id.select_all_checkb);
        all.performClick(); // nothing selected
        assertEquals("社区\t0个/点位\t0个 ¥0/天", totals());
        // Row 0, the first channel's group box, is off too.
        assertFalse(box(0).isChecked());

        box(1).performClick(); // the second channel's group box selects all its points: 40+45
        // One channel, two points, 40 + 45 = 85.
        assertEquals("社区\t1个/点位\t2个 ¥85/天", totals());
        assertFalse(all.isChecked());

        list.getChildAt(0).performClick(); // open the first channel and select its points one by one
        box(1).performClick();
        assertFalse(box(0).isChecked()); // one of two points: the group box stays off
        box(2).performClick();
        // The second point completes the channel, so its group box turns on.
        assertTrue(box(0).isChecked());
        assertTrue(all.isChecked()); // every point selected
        // 20 + 25 + 40 + 45 = 130 over four points.
        assertEquals("社区\t2个/点位\t4个 ¥130/天", totals());

        tap(cart.findViewById(R.id.next_btn));
        Intent next = nextStarted();
        assertEquals(AdContentActivity.class.getName(), next.getComponent().getClassName());
        // Point ids go in channel order, joined by commas.
        assertEquals("1001,1002,1006,1007", next.getStringExtra("bundle_key_pointIds"));
        // The daily total is passed as a string with no fraction.
        assertEquals("130", next.getStringExtra("bundle_key_priceTotalPerDay"));
    }

    @Test
    public void aCartPointWithoutAPriceAddsNothing() {
        ChannelItem.AdcPoint priced = new ChannelItem.AdcPoint(), unpriced = new ChannelItem.AdcPoint();
        priced.setId(1001L);
        priced.setLimitPrice(20f);
        unpriced.setId(1002L); // the server sent no limitPrice
        ChannelItem channel = new ChannelItem();
        channel.setId(1L);
        channel.setAdcPoints(new ArrayList<>(Arrays.asList(priced, unpriced)));
        // A one-element array lets the anonymous callback hand its last values back to the test.
        final String[] totals = new String[1];
        new ShopCarAdapter(RuntimeEnvironment.getApplication()).setPriceCallback(new PriceCallback() {
            @Override
            public void onPriceChange(int agents, int points, String agentIds, String pointIds, float price) {
                totals[0] = points + " " + pointIds + " " + price;
            }

            @Override
            public void onChannelSelectChange(ArrayList<ChannelItem> selected) {
            }

            @Override
            public void onSelectAll(boolean all) {
            }
        }).setRawData(Collections.singletonList(channel), true); // as the cart loads it: every point selected
        // The unpriced point still counts and keeps its id but adds nothing, leaving 20.0.
        assertEquals("2 1001,1002 20.0", totals[0]);
    }
}
