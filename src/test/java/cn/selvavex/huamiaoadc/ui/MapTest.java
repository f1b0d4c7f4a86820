package cn.selvavex.huamiaoadc.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.selvavex.huamiaoadc.MiaoTest;
import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.http.AppClient;
import cn.selvavex.huamiaoadc.model.LoginOfficialRequest;
import cn.selvavex.huamiaoadc.model.VerifyRequest;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.ReturnData;
import cn.selvavex.huamiaoadc.ui.widget.LoadingBubble;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Base of the map tests: the app started from its launcher screen, and a fresh member when one is needed. */
public abstract class MapTest extends MiaoTest {
    private static int phones;

    /** Signs a new phone up by SMS code as LoginCodeFragment does (the server registers an unknown phone). */
    protected static void newMember() throws Exception {
        storePublicKey();
        String mobile = String.format("1390%03d%04d", System.nanoTime() % 1000, ++phones);
        AppClient.getClient().getVerifyCode(new VerifyRequest(mobile).getModel()).blockingFirst();
        LoginOfficialRequest login = new LoginOfficialRequest(mobile, null, server.verifyCode(mobile)) {
            @Override
            protected void handleReturCodeIner(MiaoResponse miaoResponse) {
            }

            @Override
            protected void handleReturnCodeOut(ReturnData returnData) {
            }
        };
        login.doWhenLogin(login.parseResponse(AppClient.getClient().loginOfficial(login.getSecretModel()).blockingFirst()));
    }

    /** The user allows the permissions; Splash opens the home map, which is returned once it shows the nearby channels. */
    protected static HomeActivity launch() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        start(SplashActivity.class, new Intent());
        HomeActivity home = start(HomeActivity.class, nextStarted());
        settle(home);
        return home;
    }

    /** Waits until the map's last channel query has answered. */
    protected static void settle(HomeActivity home) throws Exception {
        LoadingBubble bubble = home.findViewById(R.id.center_bubble);
        await(() -> !bubble.isLoading());
    }

    protected static BaiduMap map(HomeActivity home) {
        return ((MapView) home.findViewById(R.id.map_view)).getMap();
    }

    /** A tap; then the main looper runs, as ButterKnife lets the next tap through only after that. */
    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last shown dialog of the type. */
    protected static <T extends Dialog> T dialog(Class<T> type) {
        T found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d)) found = type.cast(d);
        return found;
    }
}
