/*
 * Helpers that set up server state by sending the app's own encrypted requests straight through
 * the shared client, without any screen. Each helper builds a request object and hands it to send
 * with the matching client method. send turns the request into its secret model, calls the
 * endpoint, blocks for the first answer and lets the request parse it. placeOrder chains two
 * calls: the ad id from the first call becomes part of the second. pay calls detail first so it
 * can pass the order's delivery amount.
 */
package cn.selvavex.huamiaoadc.ui;

import cn.selvavex.huamiaoadc.MiaoTest;
import cn.selvavex.huamiaoadc.http.AppClient;
import cn.selvavex.huamiaoadc.model.OrderDetailRequest;
import cn.selvavex.huamiaoadc.model.PayRequest;
import cn.selvavex.huamiaoadc.model.UpdateOrderRequest;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.OrderDetailReturn;
import cn.selvavex.huamiaoadc.model.back.ReturnData;
import cn.selvavex.huamiaoadc.model.body.AdContent;
import cn.selvavex.huamiaoadc.model.body.PictureItem;
import cn.selvavex.huamiaoadc.model.body.SecretModel;
import cn.selvavex.huamiaoadc.model.request.UpdateAdContentRequest;
import cn.selvavex.huamiaoadc.module.HuaMiaoBasicSecretRequest;
import cn.selvavex.huamiaoadc.module.UsefulInfoGetter;

import java.time.LocalDate;
import java.util.Base64;
import java.util.Collections;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Set-up through the app's own requests: a member new to the server (code login), orders placed and paid as
 * UpdateOrderActivity and PayActivity send them.
 */
public abstract class MemberTest extends MiaoTest {

    /** Places an unpaid order for tomorrow on the points of channel agentId; returns its ptOrderSn. */
    protected static String placeOrder(String title, String agentId, String pointIds) throws Exception {
        // The ad belongs to whichever member the app currently has stored, so a login or new
        // member must come before this call; the title is sent Base64-encoded from its UTF-8
        // bytes.
        AdContent ad = new AdContent(UsefulInfoGetter.getInstance().getmemeberId(),
                Collections.singletonList(new PictureItem("${img1}", "ffd8ffd9", "", "jpg")),
                Base64.getEncoder().encodeToString(title.getBytes("UTF-8")), "/adv/template/oneScreen/index.html");
        // The ad content goes to the updateOrder endpoint, and only the returned advId is kept to
        // build the order below.
        Long advId = send(new UpdateAdContentRequest(ad) {
            // Both return-code hooks are overridden with empty bodies here and in the other
            // helpers, so nothing runs in them.
            @Override
            protected void handleReturCodeIner(MiaoResponse miaoResponse) {
            }

            @Override
            protected void handleReturnCodeOut(ReturnData returnData) {
            }
        }, AppClient.getClient()::updateOrder).getAdvId();
        // Tomorrow's date, used below as both the start and the end of the order.
        LocalDate day = LocalDate.now().plusDays(1);
        // Month and day are not zero-padded: a month of 3 is written as 3, not 03.
        String date = day.getYear() + "-" + day.getMonthValue() + "-" + day.getDayOfMonth();
        // Ties the new ad to the channel's points; the order's ptOrderSn is read from the parsed
        // answer.
        return send(new UpdateOrderRequest(String.valueOf(advId), agentId, pointIds, date, date, "0") {
            @Override
            protected void handleReturCodeIner(MiaoResponse miaoResponse) {
            }

            @Override
            protected void handleReturnCodeOut(ReturnData returnData) {
            }
        }, AppClient.getClient()::updateOrder).getPtOrderSn();
    }

    /**
     * Reads an order back from the server, so tests can check status, title and logo after a
     * screen has acted.
     */
    protected static OrderDetailReturn detail(String ptOrderSn) throws Exception {
        return send(new OrderDetailRequest(ptOrderSn) {
            @Override
            protected void handleReturCodeIner(MiaoResponse miaoResponse) {
            }

            @Override
            protected void handleReturnCodeOut(ReturnData returnData) {
            }
        }, AppClient.getClient()::orderDetail);
    }

    /** Pays the order from the balance, as PayActivity does; the order then waits for review. */
    protected static void pay(String ptOrderSn) throws Exception {
        // Two round trips: the amount to pay is read from the order's detail first and sent as a
        // string.
        send(new PayRequest(ptOrderSn, String.valueOf(detail(ptOrderSn).getDeliveryAmount())) {
            @Override
            protected void handleReturCodeIner(MiaoResponse miaoResponse) {
            }

            @Override
            protected void handleReturnCodeOut(ReturnData returnData) {
            }
        }, AppClient.getClient()::pay);
    }

    /**
     * Generic over the parsed type T, which the request class fixes, so each helper gets a typed
     * answer back.
     */
    protected static <T> T send(HuaMiaoBasicSecretRequest<T> request, Function<SecretModel, Observable<ReturnData>> api)
            throws Exception {
        // blockingFirst waits on the calling thread until the endpoint answers, so the result is
        // there when send returns.
        return request.parseResponse(api.apply(request.getSecretModel()).blockingFirst());
    }
}
