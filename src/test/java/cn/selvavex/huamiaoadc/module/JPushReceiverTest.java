/*
 * Sends push broadcasts to the app and follows the screens the receiver starts, read back through
 * nextStarted. With the app running, a received notification starts nothing and an opened one
 * starts home and the message centre. With no running process, an opened notification starts
 * splash, whose route to home carries a bundle flag, and home then opens the message centre.
 */
package cn.selvavex.huamiaoadc.module;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.selvavex.huamiaoadc.MiaoTest;
import cn.selvavex.huamiaoadc.ui.HomeActivity;
import cn.selvavex.huamiaoadc.ui.MsgCenterActivity;
import cn.selvavex.huamiaoadc.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class JPushReceiverTest extends MiaoTest {

    @Test
    public void openedNotificationWhileTheAppRunsOpensTheMessageCentreAboveHome() throws Exception {
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        push("cn.jpush.android.intent.NOTIFICATION_OPENED");
        // the last one started is on top: the message centre, with home below it
        assertEquals(MsgCenterActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void openedNotificationColdStartsThroughSplashThenHomeThenTheMessageCentre() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Reporting no running processes makes the app look not running, which is the cold-start
        // case.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
        push("cn.jpush.android.intent.NOTIFICATION_OPENED");
        Intent launch = nextStarted();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        // Grants splash's permissions up front so it goes on to home, with no permission request
        // expected in between.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // The receiver's intent is handed to splash so its extras reach home.
        start(SplashActivity.class, launch);
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The opened-notification flag travels to home inside this bundle.
        assertTrue(home.getBundleExtra("intent_bundle_key_notifaction_route").getBoolean("bundle_key_notifaction_open"));
        start(HomeActivity.class, home);
        assertEquals(MsgCenterActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** A push for this app, as the push service broadcasts it. */
    private static void push(String action) {
        Application app = RuntimeEnvironment.getApplication();
        // Addresses the broadcast to the app's package, with the package as category and the
        // notification title, alert text and JSON extras filled in.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "审核通过")
                .putExtra("cn.jpush.android.ALERT", "您的订单已通过审核")
                .putExtra("cn.jpush.android.EXTRA", "{\"myKey\":\"TYPE_THIS\"}"));
        // The receiver runs on the main looper, so the activities it starts show up only after
        // idling.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
