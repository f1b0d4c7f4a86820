/*
 * Drives the order list screen through a member's session. Each test places orders on the server,
 * starts the screen, and waits for the list adapter or the refresh layout to settle before
 * asserting. The tests cover paging by twenty, the last-page toast, a refresh that puts the newest
 * order on top, and opening the tapped row's detail. They also cover the empty view with its back
 * button, and a load-more after the session has ended. The row helper reads text from adapter
 * position 0 only.
 */
package cn.selvavex.huamiaoadc.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.selvavex.huamiaoadc.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OrderActivityTest extends MemberTest {

    @Test
    public void listsTwentyAPageLoadsMoreRefreshesAndOpensTheTappedOrder() throws Exception {
        newMember();
        // Twenty-one orders fill one page of twenty and leave one row for the second page.
        for (int i = 0; i < 21; i++) placeOrder("订单" + i, "1", "1001");
        OrderActivity screen = start(OrderActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.order_recycler_view);
        SmartRefreshLayout refresh = screen.findViewById(R.id.smart_refresh_layout);
        // Only twenty of the twenty-one orders are on the first page, and row 0 is the last one
        // placed (i = 20), still unpaid.
        await(() -> list.getAdapter().getItemCount() == 20);
        assertEquals("订单20", row(list, R.id.order_item_title_tv));
        assertEquals("待支付", row(list, R.id.order_item_status_tv));

        refresh.autoLoadmore();
        // The second page adds the one remaining order, so 20 + 1 = 21. Waiting for isLoading to
        // clear keeps the next load-more from overlapping this one.
        await(() -> list.getAdapter().getItemCount() == 21 && !refresh.isLoading());
        refresh.autoLoadmore();
        // A third page has nothing left, so only the last-page toast appears and the count stays
        // at 21.
        await(() -> "已经是最后一页了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(21, list.getAdapter().getItemCount());

        String newest = placeOrder("新订单", "1", "1002");
        // A refresh reloads from page one, so the list drops back to 20 rows with the new order at
        // position 0.
        refresh.autoRefresh();
        await(() -> "新订单".equals(row(list, R.id.order_item_title_tv)));
        assertEquals(20, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the order number that placeOrder returned, under the ptOrderSn_Id
        // extra.
        assertEquals(newest, detail.getStringExtra("ptOrderSn_Id"));
    }

    @Test
    public void memberWithoutOrdersSeesTheEmptyViewAndGoesBackToTheMap() throws Exception {
        newMember();
        OrderActivity screen = start(OrderActivity.class, new Intent());
        View empty = screen.findViewById(R.id.empty_rl);
        // A member with no orders gets the empty layout instead of rows.
        await(() -> empty.getVisibility() == View.VISIBLE);
        tap(screen.findViewById(R.id.back_to_map_btn));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void loadMoreThatTheServerRefusesStopsLoading() throws Exception {
        newMember();
        placeOrder("订单", "1", "1001");
        OrderActivity screen = start(OrderActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.order_recycler_view);
        SmartRefreshLayout refresh = screen.findViewById(R.id.smart_refresh_layout);
        // Waiting for the first refresh to end keeps the initial load apart from the load-more
        // below.
        await(() -> list.getAdapter().getItemCount() == 1 && !refresh.isRefreshing());
        endSession(); // the session ends elsewhere
        refresh.autoLoadmore();
        // The check here is only that loading stops once the server refuses the request.
        await(() -> !refresh.isLoading());
    }

    private static String row(RecyclerView list, int id) {
        // Gives null while position 0 has no bound holder, so a comparison with an expected title
        // is false rather than throwing.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}
