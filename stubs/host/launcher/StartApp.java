// Host stand-in: starts the app as a device's launcher would, under Robolectric (the app's host on this machine),
// against the stand-in API server; the user allows the permissions asked for. It prints each screen it reaches with
// the texts on it (for Home also the channels on its map) and writes a PNG of each screen to target/. Not a test: run
// it with `mvn -q test-compile exec:exec@start`.
package launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selvavex.huamiaoadc.model.back.ChannelItem;
import cn.selvavex.huamiaoadc.module.MarkerCleaner;

import com.baidu.mapapi.map.Marker;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubserver.MiaoStubServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        MiaoStubServer server;
        try { server = MiaoStubServer.start(0); } catch (java.io.IOException e) { throw new IllegalStateException(e); }
        System.setProperty("huamiaoadc.server", server.baseUrl());
        System.out.println("stand-in server at " + server.baseUrl());
        Result result = new JUnitCore().run(StartApp.class);
        for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        int screen = 0;
        Activity activity = null;
        while (intent != null && screen < 8) {
            Activity next = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            if (next.getClass().getName().equals("com.yanzhenjie.permission.PermissionActivity")) {
                allow(next);
            } else {
                activity = next;
                boolean home = activity.getClass().getSimpleName().equals("HomeActivity");
                if (home) awaitMarkers(20000);
                show(activity, ++screen);
                if (home) {
                    printMarkers();
                    break;
                }
            }
            intent = nextStarted(activity, 20000);
        }
    }

    /** The user taps "allow" for each permission the app's request names. */
    private static void allow(Activity permissionActivity) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request =
                shadowOf(permissionActivity).getLastRequestedPermission();
        if (request == null) return; // it only asked whether to show a rationale first
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        permissionActivity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, while the app's network calls go on in their threads, until a screen is started. */
    private static Intent nextStarted(Activity activity, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && started.getComponent() != null) return started; // not the system's permission screen
            Thread.sleep(50);
        }
        return null;
    }

    /** Runs the main looper until the home map holds the channels' markers. */
    private static void awaitMarkers(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (MarkerCleaner.markersHolder.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** The channels on the map: each marker's ChannelItem, kept under "marker_info". */
    private static void printMarkers() {
        StringBuilder names = new StringBuilder();
        for (Marker marker : MarkerCleaner.markersHolder) {
            Bundle info = marker.getExtraInfo();
            ChannelItem channel = info == null ? null : (ChannelItem) info.getSerializable("marker_info");
            if (channel != null) names.append(names.length() == 0 ? "" : ", ").append(channel.getCooAgentName());
        }
        System.out.println("  channels on the map: " + MarkerCleaner.markersHolder.size() + " markers: " + names);
    }

    private static void show(Activity activity, int screen) throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("screen " + screen + ": " + activity.getClass().getSimpleName() + texts);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = "target/screen-" + screen + "-" + activity.getClass().getSimpleName() + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  written " + file);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
