/*
 * Checks the order detail screen for each status an order can reach on the server: unpaid,
 * rejected, passed and ended. It also checks an unknown order's point list and a detail whose
 * amount is null. Each test places and moves an order on the server, then opens the detail through
 * open, which waits for the expected status text and checks the order number. assertPanels
 * compares the four status panels with the ones that status should show. Displayed figures are
 * checked against the OrderDetailReturn that detail(sn) gives, not against fixed numbers.
 */
package cn.selvavex.huamiaoadc.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.model.back.OrderDetailReturn;
import cn.selvavex.huamiaoadc.ui.widget.ToastDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.MiaoStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderDetailActivityTest extends MemberTest {

    /**
     * These are the four panels whose visibility depends on the status. assertPanels checks every
     * one, so a new status panel needs adding here to be covered.
     */
    private static final int[] PANELS = {R.id.order_detail_reject_info_ll, R.id.order_detail_settlement_ll,
            R.id.modify_order_ll, R.id.go_to_pay_ll};

    @Test
    public void waitingOrderShowsOnlyThePayPanelAndIsPaidFromTheBalance() throws Exception {
        login(MiaoStubServer.SEED_MOBILE_1, MiaoStubServer.SEED_PASSWORD);
        String sn = placeOrder("待付广告", "1", "1001");
        // A fresh order is unpaid, so only the pay panel is visible.
        OrderDetailActivity screen = open(sn, "待支付");
        assertPanels(screen, R.id.go_to_pay_ll);
        screen.findViewById(R.id.go_to_pay_btn).performClick();

        // The pay button starts PayActivity, which is then started from the recorded intent so the
        // test can drive it.
        PayActivity pay = start(PayActivity.class, nextStarted());
        tap(pay.findViewById(R.id.balance_pay_rl));
        tap(pay.findViewById(R.id.next_btn));
        await(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // Paying moves the order to status 2, which the reopened detail shows with none of the
        // four panels.
        assertEquals(2, detail(sn).getStatus());
        assertPanels(open(sn, "待审核"));
    }

    @Test
    public void rejectedOrderShowsTheReasonAndIsCancelledWithARefund() throws Exception {
        login(MiaoStubServer.SEED_MOBILE_1, MiaoStubServer.SEED_PASSWORD);
        String sn = placeOrder("驳回广告", "1", "1001");
        pay(sn);
        // A refusal with a reason makes the screen show the reason panel together with the modify
        // panel.
        server.reviewOrder(sn, false, "图片不清晰");
        OrderDetailActivity screen = open(sn, "审核不通过");
        assertPanels(screen, R.id.order_detail_reject_info_ll, R.id.modify_order_ll);
        assertEquals("图片不清晰", text(screen, R.id.order_detail_reject_reason_tv));

        screen.findViewById(R.id.cancel_order_btn).performClick();
        // Two dialogs follow each other. The first confirm asks to cancel; after the server
        // answers, a ToastDialog appears, and its confirm closes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.dlog_confirm_btn).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof ToastDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.dlog_confirm_btn).performClick();
        assertTrue(screen.isFinishing());
        OrderDetailReturn cancelled = detail(sn);
        // Cancelling sets status 5 and refunds the whole delivery amount.
        assertEquals(5, cancelled.getStatus());
        assertEquals(cancelled.getDeliveryAmount(), cancelled.getRefundAmount());
    }

    @Test
    public void passedOrderHidesEveryPanelListsItsPointsAndShowsTheSettlementOnceEnded() throws Exception {
        login(MiaoStubServer.SEED_MOBILE_1, MiaoStubServer.SEED_PASSWORD);
        // The order spans two entries in each list, and the point screen below expects two groups.
        String sn = placeOrder("两个小区", "1,2", "1001,1003");
        pay(sn);
        server.reviewOrder(sn, true, null);
        OrderDetailActivity screen = open(sn, "已审核");
        // A passed order that is still running shows none of the four panels.
        assertPanels(screen);
        screen.findViewById(R.id.order_detail_point_check_tv).performClick();

        OrderQueryPointActivity points = start(OrderQueryPointActivity.class, nextStarted());
        ExpandableListView list = points.findViewById(R.id.order_query_point_expandlist);
        await(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        // Group and child views are built straight from the adapter, so their text is checked
        // without the list being laid out.
        View group = list.getExpandableListAdapter().getGroupView(1, false, null, list);
        assertEquals("嘉绿苑", ((TextView) group.findViewById(R.id.item_title_tv)).getText().toString());
        View child = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        assertEquals("文鼎苑1幢电梯口 ", ((TextView) child.findViewById(R.id.item_child_addr_tv)).getText().toString());
        // Expanding group 1 after group 0 must collapse group 0, so at most one group is open.
        list.expandGroup(0);
        list.expandGroup(1);
        assertFalse(list.isGroupExpanded(0));

        // Ending the order brings the settlement panel, whose days and refund are compared with
        // the server's record.
        server.endOrder(sn);
        OrderDetailActivity ended = open(sn, "已结束");
        assertPanels(ended, R.id.order_detail_settlement_ll);
        OrderDetailReturn settled = detail(sn);
        // Days show as the number followed by 天, e.g. 7 becomes 7天.
        assertEquals(settled.getRealDeliveryDays() + "天", text(ended, R.id.order_detail_settlement_days_tv));
        assertEquals(String.valueOf(settled.getRefundAmount()), text(ended, R.id.order_detail_settlement_money_back_tv));
    }

    @Test
    public void pointsOfAnOrderTheServerDoesNotKnowShowItsMessageAndTheEmptyView() throws Exception {
        login(MiaoStubServer.SEED_MOBILE_2, MiaoStubServer.SEED_PASSWORD);
        // This order number is unknown to the server, so the point screen shows the server's
        // message and its empty view.
        OrderQueryPointActivity points = start(OrderQueryPointActivity.class,
                new Intent().putExtra("ptOrderSn_Id", "20000101999999"));
        await(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, points.findViewById(R.id.empty_rl).getVisibility());
    }

    @Test
    public void payButtonOfAnOrderWhoseAmountCameBackNullOpensThePayment() throws Exception {
        newMember();
        String sn = placeOrder("无金额", "1", "1001");
        OrderDetailActivity screen = open(sn, "待支付");
        OrderDetailReturn noAmount = detail(sn);
        // With deliveryAmount null and passed straight to handleOrderDetailData, the pay button
        // must still open PayActivity.
        noAmount.setDeliveryAmount(null);
        screen.handleOrderDetailData(noAmount); // the detail as it comes back without deliveryAmount
        screen.findViewById(R.id.go_to_pay_btn).performClick();
        assertEquals(PayActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    static OrderDetailActivity open(String sn, String status) throws Exception {
        OrderDetailActivity screen = start(OrderDetailActivity.class, new Intent().putExtra("ptOrderSn_Id", sn));
        // The detail arrives after start, so the status text is awaited first and the order number
        // is checked only once it is shown.
        await(() -> status.equals(text(screen, R.id.order_detail_status_tv)));
        assertEquals(sn, text(screen, R.id.order_detail_order_num_tv));
        return screen;
    }

    /** Only the given panels show. */
    static void assertPanels(Activity screen, int... shown) {
        for (int panel : PANELS) {
            boolean expected = false;
            // A panel is expected visible when any given id equals it. With no ids passed, every
            // panel must be hidden.
            for (int id : shown) expected |= id == panel;
            // The resource entry name labels a failed assertion with the panel that is wrong.
            assertEquals(screen.getResources().getResourceEntryName(panel), expected,
                    screen.findViewById(panel).getVisibility() == View.VISIBLE);
        }
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
