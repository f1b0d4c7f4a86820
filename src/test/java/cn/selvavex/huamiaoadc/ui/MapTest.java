package cn.selvavex.huamiaoadc.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;

import cn.selvavex.huamiaoadc.MiaoTest;
import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.ui.widget.LoadingBubble;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Base of the map tests: the app started from its launcher screen, and a fresh member when one is needed. */
public abstract class MapTest extends MiaoTest {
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

    /** The last shown dialog of the type. */
    protected static <T extends Dialog> T dialog(Class<T> type) {
        T found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d)) found = type.cast(d);
        return found;
    }
}
