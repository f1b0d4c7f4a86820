/*
 * Checks server rules through the app's own request classes and AppClient, blocking on each reply.
 * A sent verify code passes once and a wrong one is refused. A radius search returns the same
 * channels as a local distance filter. Paying by balance is refused when the balance is short.
 * Requests that need encryption store the server key first, as channels does.
 */
package cn.selvavex.huamiaoadc.model;

import android.location.Location;

import cn.selvavex.huamiaoadc.MiaoTest;
import cn.selvavex.huamiaoadc.http.AppClient;
import cn.selvavex.huamiaoadc.model.back.AdvId;
import cn.selvavex.huamiaoadc.model.back.ChannelItem;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.ReturnData;
import cn.selvavex.huamiaoadc.model.back.UpdateOrderReturn;
import cn.selvavex.huamiaoadc.model.body.AdContent;
import cn.selvavex.huamiaoadc.model.body.CorChannel;
import cn.selvavex.huamiaoadc.model.body.PictureItem;
import cn.selvavex.huamiaoadc.model.request.UpdateAdContentRequest;
import cn.selvavex.huamiaoadc.module.NearbyCorChannelRequest;
import cn.selvavex.huamiaoadc.module.UsefulInfoGetter;

import org.junit.Test;

import java.time.LocalDate;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import static cn.selvavex.huamiaoadc.model.IStatic.hhkj_latitude;
import static cn.selvavex.huamiaoadc.model.IStatic.hhkj_longitude;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The stand-in server's rules that the jobs rest on, reached through the app's own request classes. */
public class ServerRulesTest extends MiaoTest {

    @Test
    public void wrongVerifyCodeIsRefusedAndTheSentOneIsUsedOnce() {
        String phone = freshMobile();
        // 1000 is the success code, and the request makes the server record a code for this phone,
        // which server.verifyCode reads back.
        assertEquals("1000", AppClient.getClient().getVerifyCode(new VerifyRequest(phone).getModel()).blockingFirst().getReturnCode());
        String sent = server.verifyCode(phone);
        // Whatever code was sent, the wrong one always differs from it.
        String wrong = sent.equals("000000") ? "111111" : "000000";
        // The order matters: the wrong try is refused with 1001 without using up the code, the
        // sent code then passes, and using it again is refused.
        assertEquals("1001", check(wrong, phone).getReturnCode());
        assertEquals("1000", check(sent, phone).getReturnCode());
        assertEquals("1001", check(sent, phone).getReturnCode());
    }

    @Test
    public void radiusSearchReturnsExactlyTheChannelsWithinTheRadius() throws Exception {
        Set<Long> within = new TreeSet<>(), found = new TreeSet<>();
        float[] metres = new float[1];
        // With no distance, this is the list the local 2000 m filter is computed from.
        List<ChannelItem> all = channels(null);
        for (ChannelItem c : all) {
            Location.distanceBetween(hhkj_latitude, hhkj_longitude, c.getLatitude(), c.getLongitude(), metres);
            // The filter is inclusive at exactly 2000 m, matching the 2 km the server is asked for
            // below.
            if (metres[0] <= 2000) within.add(c.getId());
        }
        for (ChannelItem c : channels("2")) found.add(c.getId()); // km, as HomeActivity.searchByRadius sends it
        // Both guards keep the equality meaningful: an empty result, or a reply that ignores the
        // radius, would fail one of them.
        assertFalse(within.isEmpty());
        assertTrue(within.size() < all.size());
        assertEquals(within, found);
    }

    @Test
    public void balancePayIsRefusedWhenTheBalanceIsShort() throws Exception {
        // The login leaves the new member's id where UsefulInfoGetter reads it, and with nothing
        // in the account the order's price cannot be covered.
        newMember(); // balance 0
        String memberId = UsefulInfoGetter.getInstance().getmemeberId();
        UpdateAdContentRequest ad = new UpdateAdContentRequest(new AdContent(memberId,
                Collections.singletonList(new PictureItem("${img1}", "ffd8ffd9", "", "jpg")), "5bm/5ZGK", null)) {
            @Override protected void handleReturnCodeOut(ReturnData returnData) {}
            @Override protected void handleReturCodeIner(MiaoResponse miaoResponse) {}
        };
        AdvId advId = ad.parseResponse(AppClient.getClient().updateOrder(ad.getSecretModel()).blockingFirst());
        ChannelItem channel = channels(null).get(0);
        // Tomorrow is used as both start and end date, in LocalDate's yyyy-MM-dd form.
        String day = LocalDate.now().plusDays(1).toString();
        UpdateOrderRequest order = new UpdateOrderRequest(String.valueOf(advId.getAdvId()), String.valueOf(channel.getId()),
                String.valueOf(channel.getAdcPoints().get(0).getId()), day, day, "0") {
            @Override protected void handleReturnCodeOut(ReturnData returnData) {}
            @Override protected void handleReturCodeIner(MiaoResponse miaoResponse) {}
        };
        UpdateOrderReturn placed = order.parseResponse(AppClient.getClient().updateOrder(order.getSecretModel()).blockingFirst());
        // Pays exactly the amount the server quoted for the placed order.
        PayRequest pay = new PayRequest(placed.getPtOrderSn(), String.valueOf(placed.getPreAmount())) {
            @Override protected void handleReturnCodeOut(ReturnData returnData) {}
            @Override protected void handleReturCodeIner(MiaoResponse miaoResponse) {}
        };
        // parseMiaoResponse keeps the refusal's inner code and message, where parseResponse would
        // give null for an inner code other than 1000.
        MiaoResponse refused = pay.parseMiaoResponse(AppClient.getClient().pay(pay.getSecretModel()).blockingFirst());
        assertNotEquals("1000", refused.getReturnCode());
        assertEquals("余额不足", refused.getMsg());
    }

    private static MiaoResponse check(String code, String phone) {
        return AppClient.getClient().checkVerifyCode(new CheckVerifyRequest(code, phone).getModel()).blockingFirst();
    }

    /** The channels around IStatic's point (within km when given), as the home map asks for them. */
    private static List<ChannelItem> channels(String km) throws Exception {
        // The key must be stored before getSecretModel, which encrypts with it.
        storePublicKey();
        NearbyCorChannelRequest request = new NearbyCorChannelRequest(new CorChannel().setLatitude(String.valueOf(hhkj_latitude))
                .setLongitude(String.valueOf(hhkj_longitude)).setDistance(km)) {
            @Override protected void handleReturnCodeOut(ReturnData returnData) {}
            @Override protected void handleReturCodeIner(MiaoResponse miaoResponse) {}
        };
        return request.parseResponse(AppClient.getClient().nearbyCorChannel(request.getSecretModel()).blockingFirst()).getList();
    }
}
