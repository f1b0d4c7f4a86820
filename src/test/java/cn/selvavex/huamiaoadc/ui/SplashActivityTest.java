/*
 * Tests SplashActivity's start sequence: permissions asked through the permission library's
 * PermissionActivity, the server key and filter keywords fetched, a stored session logged in
 * again, and Home opened after a delay. grantAll pre-grants every runtime permission so the start
 * skips the request; refuse walks the started permission screens and answers with denials. The
 * last two tests check that a pause and resume, or a back press during the delay, do not open Home
 * twice or at all.
 */
package cn.selvavex.huamiaoadc.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import cn.selvavex.huamiaoadc.module.MarkerCleaner;
import cn.selvavex.huamiaoadc.module.SearchHistoryManager;
import cn.selvavex.huamiaoadc.module.UsefulInfoGetter;
import cn.selvavex.huamiaoadc.utils.SP;

import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends MapTest {

    @Test
    public void startFetchesKeyAndKeywordsThenHomeShowsChannels() throws Exception {
        launch();
        // The server's public key is stored under "server_publickey".
        assertEquals(server.publicKey(), SP.getInstance().getString("server_publickey", ""));
        // The first filter group fetched at start is the area group.
        assertEquals("区域", SearchHistoryManager.getInstance().getFilterData().getObjects().get(0).getTitle());
        assertEquals(12, MarkerCleaner.markersHolder.size());
    }

    @Test
    public void aStoredSessionLogsInAgainAtStart() throws Exception {
        newMember();
        SP.getInstance().putInt("cartTotalNum", 7); // left from an earlier run
        launch();
        await(() -> UsefulInfoGetter.getInstance().getCartTotalNum() == 0); // the server's count
        // The re-login shows the success toast.
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    static void grantAll() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** The user refuses the permissions the start asks for; for good (never ask again) or for now. */
    static void refuse(boolean forGood) throws Exception {
        PermissionActivity permissionScreen = null;
        ShadowActivity.PermissionsRequest request = null;
        while (request == null) { // the first screen only asks whether to show a rationale
            // Each pass consumes the next started intent and builds the permission screen it
            // names.
            permissionScreen = Robolectric.buildActivity(PermissionActivity.class, nextStarted()).setup().get();
            request = shadowOf(permissionScreen).getLastRequestedPermission();
        }
        for (String p : request.requestedPermissions) {
            // Setting "show rationale" to false is what marks a refusal as for good; it must be
            // set before the answer is delivered.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(p, !forGood);
        }
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Every requested permission is answered as denied.
        permissionScreen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
    }

    @Test
    public void refusedPermissionsCloseTheApp() throws Exception {
        Activity splash = start(SplashActivity.class, new Intent());
        refuse(false);
        // A temporary refusal finishes the splash screen.
        await(splash::isFinishing);
        Intent next; // only the system's permission request, no screen of the app
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) assertNull(next.getComponent());
    }

    @Test
    public void permissionsRefusedForGoodSendTheUserToTheSettings() throws Exception {
        Activity splash = start(SplashActivity.class, new Intent());
        refuse(true);
        await(() -> ShadowDialog.getLatestDialog() != null);
        // A refusal for good keeps the splash open and shows a dialog instead.
        assertFalse(splash.isFinishing());
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Its positive button opens the app's details page in the system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    /** The permission dialog pauses the start for a moment; Home still opens once. */
    @Test
    public void aResumeDuringTheStartOpensHomeOnce() throws Exception {
        grantAll();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, new Intent()).setup();
        splash.pause().resume();
        // After the pause and resume, Home is started exactly once.
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        long until = System.currentTimeMillis() + 3000;
        // Polls until three seconds of wall time pass, giving any second, delayed start time to
        // happen.
        await(() -> System.currentTimeMillis() > until);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void backWhileHomeIsAboutToOpenOpensNoHome() throws Exception {
        grantAll();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, new Intent()).setup();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Waits until the main looper holds a task scheduled more than 900 ms ahead.
        await(() -> main.getLastScheduledTaskTime().toMillis() - SystemClock.uptimeMillis() > 900); // the 1 s delay
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // The splash is destroyed after the back press; running the looper two seconds on shows
        // the delayed task starts nothing.
        main.idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
