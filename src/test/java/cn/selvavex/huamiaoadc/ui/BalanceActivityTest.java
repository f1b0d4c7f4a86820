/*
 * Covers BalanceActivity, which shows the member's balance and a paged list of money records
 * inside a SmartRefreshLayout. The first test makes ten ¥20 balance payments through the pay API.
 * It then checks the first page, pulls up until the end-of-data toast appears, and refreshes back
 * to a single page. The second test opens the screen after the session has ended, so the load
 * fails and the empty view shows; it then logs in again and refreshes.
 */
package cn.selvavex.huamiaoadc.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.http.AppClient;
import cn.selvavex.huamiaoadc.model.PayRequest;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.ReturnData;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.DecimalFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stubserver.MiaoStubServer.SEED_MOBILE_1;
import static stubserver.MiaoStubServer.SEED_MOBILE_2;
import static stubserver.MiaoStubServer.SEED_PASSWORD;

public class BalanceActivityTest extends ShopTest {

    @Test
    public void balanceAndMoneyDetailPagesRefreshAndLoadMore() throws Exception {
        login(SEED_MOBILE_1, SEED_PASSWORD);
        for (int i = 0; i < 10; i++) { // ten balance payments of ¥20: more records than one page holds
            Intent order = placeOrder("1001", 1, 20);
            // Both reply handlers are left empty: the test only needs each payment recorded, and
            // parseResponse is called directly on the blocking reply.
            PayRequest pay = new PayRequest(order.getStringExtra("bundle_key_ptOrderSn"), "20") {
                @Override
                protected void handleReturCodeIner(MiaoResponse miaoResponse) {
                }

                @Override
                protected void handleReturnCodeOut(ReturnData returnData) {
                }
            };
            pay.parseResponse(AppClient.getClient().pay(pay.getSecretModel()).blockingFirst());
        }
        // Read after the payments, so it matches what the screen loads.
        long balance = balance();

        BalanceActivity screen = start(BalanceActivity.class, new Intent());
        RecyclerView rows = screen.findViewById(R.id.balance_detail_recycler_view);
        SmartRefreshLayout refresh = screen.findViewById(R.id.smart_refresh_layout);
        TextView balanceTv = screen.findViewById(R.id.balance_tv);
        // the balance and the detail pages are two requests that may answer in either order
        await(() -> rows.getAdapter().getItemCount() == 10 && !refresh.isRefreshing() && rows.getChildCount() > 0
                && balanceTv.getText().toString().startsWith("¥"));
        // The header formats the whole amount with grouping commas, so a balance of 12345 shows as
        // ¥12,345.
        assertEquals("¥" + new DecimalFormat("#,###").format(balance), balanceTv.getText().toString());
        assertEquals("余额支付", ((TextView) rows.getChildAt(0).findViewById(R.id.balance_type_tv)).getText().toString());
        assertEquals("-20", ((TextView) rows.getChildAt(0).findViewById(R.id.balance_count_tv)).getText().toString());

        int shown = 10;
        // The loop ends only when a toast appears, and each pass must either add rows or bring
        // that toast. A load that returns nothing new therefore fails the assertion instead of
        // looping forever.
        while (ShadowToast.getTextOfLatestToast() == null) { // pull up until every page is in
            refresh.autoLoadmore();
            await(() -> !refresh.isLoading());
            assertTrue(rows.getAdapter().getItemCount() > shown || ShadowToast.getTextOfLatestToast() != null);
            shown = rows.getAdapter().getItemCount();
        }
        assertEquals("已经是所有数据了", ShadowToast.getTextOfLatestToast());
        assertTrue(shown >= 12); // the two seeded top-ups and the ten payments at least

        refresh.autoRefresh();
        // A refresh drops the loaded pages and shows only the first page of ten again.
        await(() -> rows.getAdapter().getItemCount() == 10 && !refresh.isRefreshing());
    }

    @Test
    public void aRefreshWithRowsAfterAFailedOneHidesTheEmptyView() throws Exception {
        login(SEED_MOBILE_2, SEED_PASSWORD);
        endSession(); // the session ends elsewhere
        BalanceActivity screen = start(BalanceActivity.class, new Intent());
        SmartRefreshLayout refresh = screen.findViewById(R.id.smart_refresh_layout);
        View empty = screen.findViewById(R.id.empty_rl);
        // With the session gone, the first load fails and leaves the empty view visible once
        // refreshing stops.
        await(() -> empty.getVisibility() == View.VISIBLE && !refresh.isRefreshing());

        login(SEED_MOBILE_2, SEED_PASSWORD); // signed in again, the member pulls to refresh
        refresh.autoRefresh();
        RecyclerView rows = screen.findViewById(R.id.balance_detail_recycler_view);
        await(() -> rows.getAdapter().getItemCount() > 0 && !refresh.isRefreshing());
        assertEquals(View.GONE, empty.getVisibility());
    }
}
