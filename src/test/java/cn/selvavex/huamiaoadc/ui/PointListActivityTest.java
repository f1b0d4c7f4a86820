/*
 * Tests the point list reached from the home map's list button. Channels arrive grouped with their
 * points, ten to a page, and can be filtered by district. Checked channels produce a point count,
 * a daily price and the extras for AdContentActivity. Expected totals are computed from the
 * ChannelItem objects the adapter holds, so the checks follow the server's data rather than fixed
 * prices.
 */
package cn.selvavex.huamiaoadc.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.model.back.ChannelItem;
import cn.selvavex.huamiaoadc.ui.widget.SelectDlgFragment;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;

public class PointListActivityTest extends MapTest {

    @Test
    public void listShowsTheNearbyChannelsGroupedAndSendsTheChosenPointsOn() throws Exception {
        newMember();
        HomeActivity home = launch();
        tap(home.findViewById(R.id.list_tv));
        PointListActivity list = start(PointListActivity.class, nextStarted());
        ExpandableListView groups = list.findViewById(R.id.point_list_expandlist);
        await(() -> groups.getExpandableListAdapter().getGroupCount() > 0);
        ExpandableListAdapter channels = groups.getExpandableListAdapter();
        // The first page holds ten channels; the nearest, 文鼎苑, has two points.
        assertEquals(10, channels.getGroupCount()); // the first page, nearest first
        assertEquals("文鼎苑", ((ChannelItem) channels.getGroup(0)).getCooAgentName());
        assertEquals(2, channels.getChildrenCount(0));
        ((SmartRefreshLayout) list.findViewById(R.id.smart_refresh_layout)).autoLoadmore();
        // Load-more adds the remaining two channels: 10 + 2 = 12.
        await(() -> channels.getGroupCount() == 12);

        tap(list.findViewById(R.id.next_btn)); // nothing chosen yet
        assertEquals("您未选中任何点位", ShadowToast.getTextOfLatestToast());

        // Check boxes are taken from the list's child views, so at least two group rows must be
        // laid out first.
        await(() -> groups.getChildCount() > 1);
        // Checking a channel row selects all of its points, which is why the sums below run over
        // every point of both channels.
        tap(groups.getChildAt(0).findViewById(R.id.item_check_b));
        tap(groups.getChildAt(1).findViewById(R.id.item_check_b));
        ChannelItem first = (ChannelItem) channels.getGroup(0), second = (ChannelItem) channels.getGroup(1);
        int points = first.getAdcPoints().size() + second.getAdcPoints().size();
        float perDay = 0;
        StringBuilder ids = new StringBuilder();
        for (ChannelItem channel : new ChannelItem[]{first, second}) {
            for (ChannelItem.AdcPoint point : channel.getAdcPoints()) {
                // The daily price is the sum of each point's limit price. Ids are joined with
                // commas in channel order, then point order, as the extra must match.
                perDay += point.getLimitPrice();
                ids.append(ids.length() == 0 ? "" : ",").append(point.getId());
            }
        }
        // points is the sum of both channels' point counts, e.g. 2 + 2 = 4 gives 社区\t2个/点位\t4个.
        assertEquals("社区\t2个/点位\t" + points + "个", ((TextView) list.findViewById(R.id.point_machine_tv)).getText().toString());
        // The price is shown as an int, so e.g. 45.5 a day reads ¥45/天.
        assertEquals("¥" + (int) perDay + "/天", ((TextView) list.findViewById(R.id.price_per_day_tv)).getText().toString());

        tap(list.findViewById(R.id.next_btn));
        Intent adContent = nextStarted();
        assertEquals(AdContentActivity.class.getName(), adContent.getComponent().getClassName());
        assertEquals(ids.toString(), adContent.getStringExtra("bundle_key_pointIds"));
        // The two channel ids go under budle_key_agentIds, in the order they were checked.
        assertEquals(first.getId() + "," + second.getId(), adContent.getStringExtra("budle_key_agentIds"));
    }

    @Test
    public void aFilteredListLoadsMoreOfTheFilteredChannelsOnly() throws Exception {
        HomeActivity home = launch();
        tap(home.findViewById(R.id.list_tv));
        PointListActivity list = start(PointListActivity.class, nextStarted());
        ExpandableListView groups = list.findViewById(R.id.point_list_expandlist);
        await(() -> groups.getExpandableListAdapter().getGroupCount() == 10);
        tap(list.findViewById(R.id.filter_ll));
        // The filter is the SelectDlgFragment found by its tag, and its area list holds the
        // districts as check boxes.
        View filter = ((SelectDlgFragment) list.getSupportFragmentManager().findFragmentByTag("SelectDlgFragment")).getView();
        RecyclerView areas = filter.findViewById(R.id.recyclerview_area);
        for (int i = 0; i < areas.getChildCount(); i++) {
            // Taps the area whose text is 拱墅区.
            if (((CheckBox) areas.getChildAt(i)).getText().toString().equals("拱墅区")) tap(areas.getChildAt(i));
        }
        tap(filter.findViewById(R.id.confirm_btn));
        // Filtering by that district leaves three channels.
        await(() -> groups.getExpandableListAdapter().getGroupCount() == 3); // 德加公寓, 和睦新村, 大关苑
        SmartRefreshLayout refresh = list.findViewById(R.id.smart_refresh_layout);
        refresh.autoLoadmore();
        // Load-more on a filtered list must not bring in other channels, so the count stays at
        // three.
        await(() -> !refresh.isLoading());
        assertEquals(3, groups.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void aPointWithoutALimitPriceIsChosenAtNoCost() throws Exception {
        HomeActivity home = launch();
        tap(home.findViewById(R.id.list_tv));
        PointListActivity list = start(PointListActivity.class, nextStarted());
        ExpandableListView groups = list.findViewById(R.id.point_list_expandlist);
        await(() -> groups.getChildCount() > 0);
        ChannelItem first = (ChannelItem) groups.getExpandableListAdapter().getGroup(0);
        List<ChannelItem.AdcPoint> points = first.getAdcPoints();
        // A null limit price on the first point must count as nothing, so the expected total sums
        // the other points only.
        points.get(0).setLimitPrice(null);
        float perDay = 0;
        for (ChannelItem.AdcPoint point : points.subList(1, points.size())) perDay += point.getLimitPrice();
        tap(groups.getChildAt(0).findViewById(R.id.item_check_b));
        assertEquals("¥" + (int) perDay + "/天",
                ((TextView) list.findViewById(R.id.price_per_day_tv)).getText().toString());
    }
}
