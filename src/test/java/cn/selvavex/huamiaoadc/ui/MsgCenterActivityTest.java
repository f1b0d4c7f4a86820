/*
 * Tests the message centre against the stub server with a new member. Messages come from placed
 * orders or from notices the server sends. Tests check the list rows and unread marks, the screen
 * each message opens, and the read flag stored on the server, which messages() reads back through
 * MemberTest.send. row idles the main looper before it looks up a view holder, because the list
 * lays out rows asynchronously. One test feeds the adapter a message built locally instead of one
 * from the server.
 */
package cn.selvavex.huamiaoadc.ui;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.adapter.MsgCenterAdapter;
import cn.selvavex.huamiaoadc.http.AppClient;
import cn.selvavex.huamiaoadc.model.back.Message;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.ReturnData;
import cn.selvavex.huamiaoadc.model.request.MsgCenterListRequest;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MsgCenterActivityTest extends MemberTest {

    @Test
    public void tappedMessageIsReadOnTheServerAndOpensTheScreenItsActionNames() throws Exception {
        String mobile = newMember();
        // Placing the order makes the server add an 订单已提交 message; the notice is sent afterwards.
        String sn = placeOrder("消息订单", "1", "1001");
        String link = server.baseUrl() + "web/notice.html";
        server.sendNotice(mobile, "平台公告", link);
        RecyclerView list = start(MsgCenterActivity.class, new Intent()).findViewById(R.id.msg_center_recycler_view);
        // Two messages, newest first: the notice at 0, the order message at 1.
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("订单已提交", text(list, 1, R.id.msg_item_title_tv));
        // The unread mark shows before the tap and is expected to be gone afterwards.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.msg_item_status_iv).getVisibility());

        row(list, 1).performClick();
        Intent detail = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(sn, detail.getStringExtra("ptOrderSn_Id"));
        // Only the tapped message turns read on the server; the notice stays at 0 until it is
        // tapped.
        await(() -> messages().get(1).getReadFlag() == 1);
        assertEquals(0, messages().get(0).getReadFlag());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.msg_item_status_iv).getVisibility());

        row(list, 0).performClick();
        SpecialMsgActivity special = start(SpecialMsgActivity.class, nextStarted());
        assertEquals("平台公告", ((TextView) special.findViewById(R.id.title_tv)).getText().toString());
        // The notice opens in a web view that loads the link it was sent with.
        assertEquals(link, shadowOf((WebView) special.findViewById(R.id.special_msg_webview)).getLastLoadedUrl());
        await(() -> messages().get(0).getReadFlag() == 1);
    }

    @Test
    public void emptyListThenARefreshShowsTheNewMessage() throws Exception {
        newMember();
        MsgCenterActivity screen = start(MsgCenterActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.msg_center_recycler_view);
        View empty = screen.findViewById(R.id.empty_rl);
        // An empty first load shows the empty view. The order placed next only shows up after the
        // refresh.
        await(() -> empty.getVisibility() == View.VISIBLE);
        placeOrder("新消息", "1", "1001");
        ((SmartRefreshLayout) screen.findViewById(R.id.smart_refresh_layout)).autoRefresh();
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void homeUnreadMarkFollowsTheServerFlag() throws Exception {
        newMember();
        placeOrder("未读", "1", "1001");
        // Built through a controller so the home screen can be paused and later resumed around the
        // message centre.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
        View mark = home.get().findViewById(R.id.searchbar_msg_status_iv);
        await(() -> mark.getVisibility() == View.VISIBLE);

        home.pause().stop();
        RecyclerView list = start(MsgCenterActivity.class, new Intent()).findViewById(R.id.msg_center_recycler_view);
        await(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        await(() -> messages().get(0).getReadFlag() == 1);
        // Resuming the home screen has to pick up the server's flag: both the search bar mark and
        // the navigation mark end hidden.
        home.restart().start().resume();
        await(() -> mark.getVisibility() == View.GONE);
        assertEquals(View.GONE, home.get().findViewById(R.id.nav_msg_status_iv).getVisibility());
    }

    @Test
    public void customerServiceMessageWithoutAnInternalIdOpensCustomerService() throws Exception {
        newMember();
        MsgCenterActivity screen = start(MsgCenterActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.msg_center_recycler_view);
        await(() -> screen.findViewById(R.id.empty_rl).getVisibility() == View.VISIBLE);
        // Built locally and put into the adapter directly, without the server. A tap on it is
        // expected to open CustomerServiceActivity.
        Message reply = new Message(1L, "客服回复", null, 11, "您好", 0, 0L, null, 0, null, null, 0, 1, 0, 0L);
        ((MsgCenterAdapter) list.getAdapter()).setRawData(Collections.singletonList(reply));
        row(list, 0).performClick();
        assertEquals(CustomerServiceActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** The member's messages as the server now holds them, newest first. */
    private static List<Message> messages() throws Exception {
        // Each call is a fresh request, so await conditions on read flags see the server's latest
        // state.
        return send(new MsgCenterListRequest() {
            @Override
            protected void handleReturCodeIner(MiaoResponse miaoResponse) {
            }

            @Override
            protected void handleReturnCodeOut(ReturnData returnData) {
            }
        }, AppClient.getClient()::msgCenterList).getList();
    }

    /** The row as shown once the list has been laid out again. */
    private static View row(RecyclerView list, int position) {
        // Lets pending layout run for 100 ms first. findViewHolderForAdapterPosition returns null
        // for a row that is not laid out, and reading itemView would then throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }
}
