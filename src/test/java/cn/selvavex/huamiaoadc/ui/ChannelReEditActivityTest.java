/*
 * Checks that the re-edit screen lists only the points still checked. The test places an order,
 * fetches that order's channels and points from the server, and checks only point 1002. It hands
 * these to UpdateOrderActivity in a bundle, then opens the screen that the selected-points row
 * starts and expects one channel holding one point.
 */
package cn.selvavex.huamiaoadc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.http.AppClient;
import cn.selvavex.huamiaoadc.model.OrderQueryPointRequest;
import cn.selvavex.huamiaoadc.model.back.ChannelItem;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.ReturnData;
import cn.selvavex.huamiaoadc.model.body.OrderQueryPoint;
import cn.selvavex.huamiaoadc.module.UsefulInfoGetter;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChannelReEditActivityTest extends MemberTest {

    @Test
    public void showsOnlyTheChosenPointsUnderTheirChannels() throws Exception {
        newMember();
        String sn = placeOrder("选点", "1,2", "1001,1002,1003");
        // The returned list is copied into an ArrayList because Bundle.putParcelableArrayList
        // takes only that type.
        ArrayList<ChannelItem> channels = new ArrayList<>(send(new OrderQueryPointRequest(
                new OrderQueryPoint("0", "100", UsefulInfoGetter.getInstance().getmemeberId(), sn)) {
            @Override
            protected void handleReturCodeIner(MiaoResponse miaoResponse) {
            }

            @Override
            protected void handleReturnCodeOut(ReturnData returnData) {
            }
        }, AppClient.getClient()::orderQueryPoint).getList());
        for (ChannelItem channel : channels) {
            // Every other point is unchecked, so any channel left with no checked point must drop
            // out of the list.
            for (ChannelItem.AdcPoint point : channel.getAdcPoints()) point.setCheck(point.getId() == 1002L);
        }
        Bundle chosen = new Bundle();
        chosen.putString("bundle_key_adTitle", "选点");
        chosen.putString("bundle_key_pointCountTotal", "1");
        chosen.putString("bundle_key_priceTotalPerDay", "25");
        chosen.putParcelableArrayList("bundle_key_selected_channels", channels);
        UpdateOrderActivity order = start(UpdateOrderActivity.class, new Intent().putExtras(chosen));
        tap(order.findViewById(R.id.selected_point_rl));

        // The intent the tap produced is started for real, so the screen reads the same extras.
        ChannelReEditActivity edit = start(ChannelReEditActivity.class, nextStarted());
        assertEquals("已选点位", ((TextView) edit.findViewById(R.id.title_tv)).getText().toString());
        ExpandableListView list = edit.findViewById(R.id.channel_reedit_expandlist);
        ExpandableListAdapter shown = list.getExpandableListAdapter();
        assertEquals(1, shown.getGroupCount());
        assertEquals(1, shown.getChildrenCount(0));
        View child = shown.getChildView(0, 0, true, null, list);
        // The address text is compared verbatim, trailing space included.
        assertEquals("文鼎苑2幢大堂 ", ((TextView) child.findViewById(R.id.item_child_addr_tv)).getText().toString());
        tap(edit.findViewById(R.id.back_iv));
        assertTrue(edit.isFinishing());
    }
}
