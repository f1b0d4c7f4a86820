/*
 * Drives MainActivity under Robolectric. The screen must show the push registration id and the
 * text of the last pushed custom message. Its call button must first ask for the phone permission,
 * then dial a fixed number once the permission is held, either on a second tap or straight from
 * the permission result.
 */
package cn.selvavex.huamiaoadc;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends MiaoTest {

    @Test
    public void showsTheRegistrationIdAndTheLastPushedMessage() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity screen = start(MainActivity.class, new Intent());
        String regId = JPushInterface.getRegistrationID(app);
        // An empty id would let the label check below pass on the prefix alone.
        assertFalse(regId.isEmpty());
        assertEquals("您的JPush_RegId: " + regId, ((TextView) screen.findViewById(R.id.regId_tv)).getText().toString());

        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.MESSAGE", "订单已通过审核"));
        // The broadcast is delivered on the main looper, so until the looper is idled the receiver
        // has not run and msg_tv still shows its old text.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("订单已通过审核", ((TextView) screen.findViewById(R.id.msg_tv)).getText().toString());
    }

    @Test
    public void callButtonAsksForThePhonePermissionThenCalls() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity screen = start(MainActivity.class, new Intent());
        // The call button is found by position, as the third child of msg_tv's parent, so
        // reordering that layout breaks these tests.
        ViewGroup root = (ViewGroup) screen.findViewById(R.id.msg_tv).getParent();
        root.getChildAt(2).performClick();
        // Without the permission the tap only requests it, and Robolectric also records the system
        // permission screen as a started activity.
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE},
                shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).getNextStartedActivity().getAction());

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        root.getChildAt(2).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000000", call.getDataString());
    }

    @Test
    public void grantingThePhonePermissionCallsAtOnce() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity screen = start(MainActivity.class, new Intent());
        ((ViewGroup) screen.findViewById(R.id.msg_tv).getParent()).getChildAt(2).performClick();
        // Popping it here leaves the call intent as the next started activity.
        shadowOf(app).getNextStartedActivity(); // the permission request
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // Calls the system callback by hand with the call request code and a granted result, and
        // the activity then places the call with no second tap.
        screen.onRequestPermissionsResult(MainActivity.PERMISSION_REQUEST_CODE_CALL,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE},
                shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000000", call.getDataString());
    }
}
