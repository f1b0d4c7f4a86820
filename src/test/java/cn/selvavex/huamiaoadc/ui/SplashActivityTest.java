package cn.selvavex.huamiaoadc.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import cn.selvavex.huamiaoadc.module.MarkerCleaner;
import cn.selvavex.huamiaoadc.module.SearchHistoryManager;
import cn.selvavex.huamiaoadc.module.UsefulInfoGetter;
import cn.selvavex.huamiaoadc.utils.SP;

import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends MapTest {

    @Test
    public void startFetchesKeyAndKeywordsThenHomeShowsChannels() throws Exception {
        launch();
        assertEquals(server.publicKey(), SP.getInstance().getString("server_publickey", ""));
        assertEquals("区域", SearchHistoryManager.getInstance().getFilterData().getObjects().get(0).getTitle());
        assertEquals(12, MarkerCleaner.markersHolder.size());
    }

    @Test
    public void aStoredSessionLogsInAgainAtStart() throws Exception {
        newMember();
        SP.getInstance().putInt("cartTotalNum", 7); // left from an earlier run
        launch();
        await(() -> UsefulInfoGetter.getInstance().getCartTotalNum() == 0); // the server's count
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedPermissionsCloseTheApp() throws Exception {
        Activity splash = start(SplashActivity.class, new Intent());
        PermissionActivity permissionScreen = null;
        ShadowActivity.PermissionsRequest request = null;
        while (request == null) { // the first screen only asks whether to show a rationale
            permissionScreen = Robolectric.buildActivity(PermissionActivity.class, nextStarted()).setup().get();
            request = shadowOf(permissionScreen).getLastRequestedPermission();
        }
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        permissionScreen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        await(splash::isFinishing);
        Intent next; // only the system's permission request, no screen of the app
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) assertNull(next.getComponent());
    }
}
