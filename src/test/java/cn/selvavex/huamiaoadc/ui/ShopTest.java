package cn.selvavex.huamiaoadc.ui;

import android.content.Intent;

import cn.selvavex.huamiaoadc.MiaoTest;
import cn.selvavex.huamiaoadc.http.AppClient;
import cn.selvavex.huamiaoadc.model.AddShoppingCarRequest;
import cn.selvavex.huamiaoadc.model.BalanceRequest;
import cn.selvavex.huamiaoadc.model.UpdateOrderRequest;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.ReturnData;
import cn.selvavex.huamiaoadc.model.back.UpdateOrderReturn;
import cn.selvavex.huamiaoadc.model.body.AddShoppingCar;
import cn.selvavex.huamiaoadc.model.body.AdContent;
import cn.selvavex.huamiaoadc.model.body.CartJsonItem;
import cn.selvavex.huamiaoadc.model.body.PictureItem;
import cn.selvavex.huamiaoadc.model.request.UpdateAdContentRequest;
import cn.selvavex.huamiaoadc.module.UsefulInfoGetter;
import cn.selvavex.huamiaoadc.secret.apache_codec.binary.Base64;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/** Base of the cart, ad, order, pay and balance tests: members, carts, ads and orders made by the app's own requests. */
public abstract class ShopTest extends MiaoTest {
    /** Puts points in the cart, as the map's dialogs do: each pair is a channel id and its comma-separated point ids. */
    protected static void addCart(String... channelAndPoints) throws Exception {
        List<CartJsonItem> items = new ArrayList<>();
        for (int i = 0; i < channelAndPoints.length; i += 2) items.add(new CartJsonItem(channelAndPoints[i], channelAndPoints[i + 1]));
        AddShoppingCarRequest request = new AddShoppingCarRequest(new AddShoppingCar(UsefulInfoGetter.getInstance().getmemeberId(), items)) {
            @Override
            protected void handleReturCodeIner(MiaoResponse miaoResponse) {
            }

            @Override
            protected void handleReturnCodeOut(ReturnData returnData) {
            }
        };
        request.parseResponse(AppClient.getClient().addShoppingCar(request.getSecretModel()).blockingFirst());
    }

    /** An ad of the member with a small picture, sent as AdContentActivity sends it; returns its advId. */
    protected static String newAd(String title) throws Exception {
        AdContent ad = new AdContent().setMemberId(UsefulInfoGetter.getInstance().getmemeberId())
                .setAdvInfoTitle(Base64.encodeBase64String(title.getBytes("UTF-8")))
                .setDetail_content(Collections.singletonList(new PictureItem("${img1}", "ffd8ffd9", "", "jpg")));
        UpdateAdContentRequest request = new UpdateAdContentRequest(ad) {
            @Override
            protected void handleReturCodeIner(MiaoResponse miaoResponse) {
            }

            @Override
            protected void handleReturnCodeOut(ReturnData returnData) {
            }
        };
        return String.valueOf(request.parseResponse(AppClient.getClient().updateOrder(request.getSecretModel()).blockingFirst()).getAdvId());
    }

    /** The extras UpdateOrderActivity gets from AdContentActivity (as the cart passes them) for the ad and these points. */
    protected static Intent orderExtras(String advId, String agentIds, String pointIds, int points, int pricePerDay) {
        return new Intent().putExtra("bundle_key_adTitle", "新店开业").putExtra("bundle_key_advId", advId)
                .putExtra("budle_key_agentIds", agentIds).putExtra("bundle_key_pointIds", pointIds)
                .putExtra("bundle_key_pointCountTotal", String.valueOf(points)).putExtra("bundle_key_priceTotalPerDay", String.valueOf(pricePerDay));
    }

    /** Places an order of the points for the days from tomorrow, as UpdateOrderActivity sends it; returns PayActivity's extras. */
    protected static Intent placeOrder(String pointIds, int days, int pricePerDay) throws Exception {
        Calendar start = Calendar.getInstance(), end = Calendar.getInstance();
        start.add(Calendar.DATE, 1);
        end.add(Calendar.DATE, days);
        UpdateOrderRequest request = new UpdateOrderRequest(newAd("新店开业"), "", pointIds, date(start), date(end), String.valueOf(days * pricePerDay)) {
            @Override
            protected void handleReturCodeIner(MiaoResponse miaoResponse) {
            }

            @Override
            protected void handleReturnCodeOut(ReturnData returnData) {
            }
        };
        UpdateOrderReturn placed = request.parseResponse(AppClient.getClient().updateOrder(request.getSecretModel()).blockingFirst());
        return new Intent().putExtra("bundle_key_ptOrderSn", placed.getPtOrderSn()).putExtra("bundle_key_preAmount", placed.getPreAmount())
                .putExtra("bundle_key_orderSubmitTime", placed.getOrderSubmitTime());
    }

    private static String date(Calendar day) {
        return day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DAY_OF_MONTH);
    }

    /** The member's enabled balance on the server, by the app's balance request. */
    protected static long balance() throws Exception {
        BalanceRequest request = new BalanceRequest() {
            @Override
            protected void handleReturCodeIner(MiaoResponse miaoResponse) {
            }

            @Override
            protected void handleReturnCodeOut(ReturnData returnData) {
            }
        };
        return request.parseResponse(AppClient.getClient().balance(request.getSecretModel()).blockingFirst()).getMemberAccount().getEnabledBalance();
    }
}
