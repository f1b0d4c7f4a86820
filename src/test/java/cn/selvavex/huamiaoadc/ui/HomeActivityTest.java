/*
 * Tests HomeActivity's Baidu map screen through MapTest helpers, reading
 * MarkerCleaner.markersHolder as the markers on the map. The tests cover the first-run guide, the
 * zoom buttons and their disabled look at maximum zoom, and centring on IStatic's coordinates.
 * They also cover picking markers into the selection dialog and on to the ad form or the cart, the
 * area and property filter with its reset, the radius push, and empty picks. The private helpers
 * read the ChannelItem each marker carries, find filter options by their text, and check radius
 * results with the haversine distance.
 */
package cn.selvavex.huamiaoadc.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.model.IStatic;
import cn.selvavex.huamiaoadc.model.back.ChannelItem;
import cn.selvavex.huamiaoadc.model.back.SelectWordReturn;
import cn.selvavex.huamiaoadc.module.MarkerCleaner;
import cn.selvavex.huamiaoadc.module.SearchHistoryManager;
import cn.selvavex.huamiaoadc.ui.widget.AreaPushDialog;
import cn.selvavex.huamiaoadc.ui.widget.GuideDialog;
import cn.selvavex.huamiaoadc.ui.widget.MarkerDialog;
import cn.selvavex.huamiaoadc.ui.widget.SelectDlgFragment;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.xw.repo.BubbleSeekBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class HomeActivityTest extends MapTest {

    @Test
    public void mapShowsNearbyChannelsZoomsCentresAndPicksMarkersIntoCart() throws Exception {
        newMember();
        HomeActivity home = launch();
        GuideDialog guide = dialog(GuideDialog.class); // first run: two pages, a tap each
        tap(guide.findViewById(R.id.guide_iv));
        tap(guide.findViewById(R.id.guide_iv));
        assertFalse(guide.isShowing());
        BaiduMap map = map(home);
        // Twelve markers is the count every unfiltered view in these tests expects.
        assertEquals(12, MarkerCleaner.markersHolder.size());

        tap(home.findViewById(R.id.zoom_control_big_btn));
        // One zoom-in lands on 16 and two zoom-outs bring the level to 14, so each tap moves one
        // level from a starting level of 15.
        assertEquals(16f, map.getMapStatus().zoom, 0f);
        tap(home.findViewById(R.id.zoom_control_small_btn));
        tap(home.findViewById(R.id.zoom_control_small_btn));
        assertEquals(14f, map.getMapStatus().zoom, 0f);
        ImageView zoomIn = home.findViewById(R.id.zoom_control_big_btn);
        // getCurrent picks the drawable for the button's present state; once the button is
        // disabled at maximum zoom, its colour must differ from the enabled one.
        int enabledColour = ((ColorDrawable) zoomIn.getDrawable().getCurrent()).getColor();
        map.setMapStatus(MapStatusUpdateFactory.zoomTo(map.getMaxZoomLevel()));
        assertFalse(zoomIn.isEnabled());
        assertNotEquals(enabledColour, ((ColorDrawable) zoomIn.getDrawable().getCurrent()).getColor());
        map.setMapStatus(MapStatusUpdateFactory.zoomTo(14f));

        // After the map is dragged away, the centre button must move the target back to IStatic's
        // coordinates to within 1e-9 degrees.
        map.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(30.25, 120.17))); // dragged away
        settle(home);
        tap(home.findViewById(R.id.center_to_me_btn));
        assertEquals(IStatic.hhkj_latitude, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(IStatic.hhkj_longitude, map.getMapStatus().target.longitude, 1e-9);
        settle(home);

        float perDay = 0;
        // The first two markers are clicked, and the per-day total expected on the ad form is
        // summed from every point of their channels.
        for (Marker marker : new ArrayList<>(MarkerCleaner.markersHolder.subList(0, 2))) {
            map.performMarkerClick(marker);
            for (ChannelItem.AdcPoint point : channel(marker).getAdcPoints()) perDay += point.getLimitPrice();
        }
        MarkerDialog picked = dialog(MarkerDialog.class);
        ExpandableListView list = picked.findViewById(R.id.dlog_expandablelist);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        tap(picked.findViewById(R.id.dlog_push_btn));
        Intent adContent = nextStarted();
        assertEquals(AdContentActivity.class.getName(), adContent.getComponent().getClassName());
        // The expected text is String.valueOf of the float sum, so points at 10.0 and 15.5 give
        // "25.5".
        assertEquals(String.valueOf(perDay), adContent.getStringExtra("bundle_key_priceTotalPerDay"));

        tap(picked.findViewById(R.id.dlog_add2list_btn));
        assertEquals(ShopCarActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The cart badge shows the two picked channels.
        assertEquals("2", ((TextView) home.findViewById(R.id.shipping_car_badger_tv)).getText().toString());
    }

    @Test
    public void aPointWithoutALimitPriceIsPickedAtNoCost() throws Exception {
        newMember();
        HomeActivity home = launch();
        Marker marker = MarkerCleaner.markersHolder.get(0);
        List<ChannelItem.AdcPoint> points = channel(marker).getAdcPoints();
        // A null limit price must count as zero, so the expected total sums only the other points;
        // prices of null, 20 and 30 give "50.0".
        points.get(0).setLimitPrice(null);
        float perDay = 0;
        for (ChannelItem.AdcPoint point : points.subList(1, points.size())) perDay += point.getLimitPrice();
        map(home).performMarkerClick(marker);
        tap(dialog(MarkerDialog.class).findViewById(R.id.dlog_push_btn));
        assertEquals(String.valueOf(perDay), nextStarted().getStringExtra("bundle_key_priceTotalPerDay"));
    }

    @Test
    public void filterShowsOnlyTheChosenAreaAndPropertiesAndResetShowsAll() throws Exception {
        HomeActivity home = launch();
        View filter = openFilter(home);
        // option matches checkbox text after trimming. Choosing one area and two property
        // companies must leave exactly the two named communities.
        tap(option(filter, R.id.recyclerview_area, "拱墅区"));
        tap(option(filter, R.id.recyclerview_community, "绿城物业"));
        tap(option(filter, R.id.recyclerview_community, "万科物业"));
        tap(filter.findViewById(R.id.confirm_btn));
        settle(home);
        assertEquals(Arrays.asList("德加公寓", "大关苑"), markerNames());

        // the reset leaves an empty selection: no condition, every channel again
        tap(openFilter(home).findViewById(R.id.clear_btn));
        settle(home);
        assertEquals(12, MarkerCleaner.markersHolder.size());
    }

    @Test
    public void resetWithoutBothFilterGroupsStoredShowsAll() throws Exception {
        HomeActivity home = launch();
        // Filter data is stored with an empty list, and a reset must still show every channel.
        SearchHistoryManager.getInstance().addFilterData(new SelectWordReturn(new ArrayList<>()));
        View filter = openFilter(home);
        tap(filter.findViewById(R.id.clear_btn));
        settle(home);
        assertEquals(12, MarkerCleaner.markersHolder.size());
    }

    @Test
    public void radiusPushCountsThePointsWithinTheRadiusAndAddsThemToCart() throws Exception {
        newMember();
        HomeActivity home = launch();
        tap(home.findViewById(R.id.area_push_btn));
        AreaPushDialog push = dialog(AreaPushDialog.class);
        TextView count = push.findViewById(R.id.dlog_point_num_tv);
        await(() -> count.length() > 0); // the initial radius, 3 km
        assertWithinRadius(home, 3, count);
        // The address line shows the centre as latitude,longitude, each with six decimals.
        assertEquals(String.format("%.6f,%.6f", IStatic.hhkj_latitude, IStatic.hhkj_longitude),
                ((TextView) push.findViewById(R.id.dlog_addr_tv)).getText().toString());

        String at3km = count.getText().toString();
        BubbleSeekBar radius = push.findViewById(R.id.radius_bubble_seek_bar);
        assertEquals(1, radius.getMin()); // the radii searched, 1..10 km
        assertEquals(10, radius.getMax());
        // Moving from 3 km to 2 km changes the count text, and the await uses that change as the
        // sign that the new search has answered.
        radius.setProgress(2f);
        await(() -> !at3km.contentEquals(count.getText()));
        int channels = assertWithinRadius(home, 2, count);

        tap(push.findViewById(R.id.dlog_push_btn));
        assertEquals(ShopCarActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The badge must equal the number of channels within 2 km, which assertWithinRadius
        // returned.
        assertEquals(String.valueOf(channels), ((TextView) home.findViewById(R.id.shipping_car_badger_tv)).getText().toString());
    }

    @Test
    public void anEmptyPickIsNotSentAndTheCartAsksALoggedOutUserToLogIn() throws Exception {
        HomeActivity home = launch();
        // A logged-out tap on the cart opens MiaoLoginActivity; after newMember, the selection
        // dialog opens with nothing picked.
        tap(home.findViewById(R.id.shopping_car_rl));
        assertEquals(MiaoLoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        newMember();
        tap(home.findViewById(R.id.selected_point_tv));
        MarkerDialog picked = dialog(MarkerDialog.class);
        tap(picked.findViewById(R.id.dlog_add2list_btn));
        assertEquals(home.getString(R.string.no_select_any_channels), ShadowToast.getTextOfLatestToast());
        // Clears the toast record, so the next assertion sees the push button's toast rather than
        // the earlier one.
        ShadowToast.reset();
        tap(picked.findViewById(R.id.dlog_push_btn));
        assertEquals(home.getString(R.string.no_select_any_channels), ShadowToast.getTextOfLatestToast());
        assertTrue(picked.isShowing());
    }

    private static ChannelItem channel(Marker marker) {
        // Each marker carries its ChannelItem as a Serializable in its extra-info bundle under
        // KEY_MARKER_INFO.
        return (ChannelItem) marker.getExtraInfo().getSerializable(IStatic.KEY_MARKER_INFO);
    }

    private static List<String> markerNames() {
        List<String> names = new ArrayList<>();
        for (Marker marker : MarkerCleaner.markersHolder) names.add(channel(marker).getCooAgentName());
        return names;
    }

    private static View openFilter(HomeActivity home) {
        tap(home.findViewById(R.id.filter_tv));
        // The filter is a dialog fragment found by its tag, and its view holds the option lists.
        return ((SelectDlgFragment) home.getSupportFragmentManager().findFragmentByTag("SelectDlgFragment")).getView();
    }

    private static View option(View filter, int list, String name) {
        RecyclerView options = filter.findViewById(list);
        // Only children laid out in the RecyclerView are searched, so an option scrolled out of
        // view is not found and the test fails.
        for (int i = 0; i < options.getChildCount(); i++) {
            CheckBox option = (CheckBox) options.getChildAt(i);
            if (option.getText().toString().trim().equals(name)) return option;
        }
        throw new AssertionError("no option " + name);
    }

    /** The map shows the radius result: at least two channels, each within km of the centre, whose points the count adds up. */
    private static int assertWithinRadius(HomeActivity home, int km, TextView count) {
        LatLng centre = map(home).getMapStatus().target;
        int points = 0;
        for (Marker marker : MarkerCleaner.markersHolder) {
            LatLng at = marker.getPosition();
            // h is the haversine term, and the distance is 2·6371·asin(√h) km with 6371 as the
            // Earth radius in km; a latitude gap of 0.01° with no longitude gap gives about 1.11
            // km.
            double h = Math.pow(Math.sin(Math.toRadians(at.latitude - centre.latitude) / 2), 2) + Math.cos(Math.toRadians(centre.latitude))
                    * Math.cos(Math.toRadians(at.latitude)) * Math.pow(Math.sin(Math.toRadians(at.longitude - centre.longitude) / 2), 2);
            assertTrue(2 * 6371 * Math.asin(Math.sqrt(h)) <= km);
            points += channel(marker).getAdcPoints().size();
        }
        assertTrue(MarkerCleaner.markersHolder.size() >= 2);
        assertEquals(String.valueOf(points), count.getText().toString());
        // Returns the channel count, which the cart badge must later show.
        return MarkerCleaner.markersHolder.size();
    }
}
