/*
 * Tests CustomerServiceActivity, a BridgeWebView page whose JavaScript calls the activity answers.
 * The main test signs in and runs SplashActivity until the web page url is known. It then checks
 * the loaded url, that the page title from the server becomes the screen title, and the
 * getUserInfo, viewMessage, dial and back bridge calls. Smaller tests cover getUserInfo with
 * nobody logged in, a dial with the call permission already granted, and a cancelled file chooser
 * that must answer the page with null.
 */
package cn.selvavex.huamiaoadc.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import cn.selvavex.huamiaoadc.MiaoTest;
import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.module.UsefulInfoGetter;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import stubserver.MiaoStubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CustomerServiceActivityTest extends MiaoTest {

    @Test
    public void loadsTheServersPageAndAnswersItsBridgeCalls() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        login(MiaoStubServer.SEED_MOBILE_2, MiaoStubServer.SEED_PASSWORD);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        start(SplashActivity.class, new Intent());
        nextStarted();
        // The splash run fills UsefulInfoGetter's web view url asynchronously, so the test waits
        // until it is non-empty before opening the page.
        await(() -> !UsefulInfoGetter.getInstance().getWebViewUrl().isEmpty());

        CustomerServiceActivity screen = start(CustomerServiceActivity.class, new Intent());
        BridgeWebView web = screen.findViewById(R.id.bridge_webview);
        ShadowWebView shadowWeb = shadowOf(web);
        String url = server.baseUrl() + "web/leaveword.html";
        assertEquals(url, shadowWeb.getLastLoadedUrl());
        // Using \A as the delimiter makes the Scanner return the whole stream as one token.
        String page = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        String title = page.substring(page.indexOf("<title>") + 7, page.indexOf("</title>"));
        // Robolectric's WebView loads nothing, so the test fires the page-finished and title
        // callbacks itself, passing the title taken from the real page.
        shadowWeb.getWebViewClient().onPageFinished(web, url);
        shadowWeb.getWebChromeClient().onReceivedTitle(web, title);
        assertEquals(title, ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());
        View action = screen.findViewById(R.id.action_tv);
        assertEquals(View.VISIBLE, action.getVisibility());

        web.call("getUserInfo", "", "js_1");
        idle();
        // The reply comes back as an _answer script evaluated in the web view, tagged with the
        // same callback id, and it must carry the member's mobile number and tlkey.
        String answer = shadowWeb.getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("WebViewJavascriptBridge._answer(\"js_1\"")
                && answer.contains(MiaoStubServer.SEED_MOBILE_2) && answer.contains(UsefulInfoGetter.getInstance().getTlkey()));

        // The action text triggers the page's viewMessage handler through the bridge.
        action.performClick();
        idle();
        assertTrue(shadowWeb.getLastEvaluatedJavascript().startsWith("WebViewJavascriptBridge._handle(\"viewMessage\""));

        web.call("dial", "0571-86000000", "js_2");
        idle();
        // A dial without CALL_PHONE first requests exactly that permission.
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE},
                shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // The grant is delivered by hand with the activity's own request code; only then does the
        // confirm dialog appear, and its confirm button starts ACTION_CALL with the given number.
        screen.onRequestPermissionsResult(CustomerServiceActivity.PERMISSION_REQUEST_CODE_CALL,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowDialog.getLatestDialog().findViewById(R.id.dlog_confirm_btn).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0571-86000000", call.getDataString());

        web.call("back", "", "js_3");
        idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pageAskingForTheUserWhenNoneIsLoggedInOpensTheLogin() throws Exception {
        storePublicKey();
        CustomerServiceActivity screen = start(CustomerServiceActivity.class, new Intent());
        ((BridgeWebView) screen.findViewById(R.id.bridge_webview)).call("getUserInfo", "", "js_1");
        idle();
        // With no member signed in, getUserInfo opens MiaoLoginActivity.
        assertEquals(MiaoLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void confirmedDialCallsTheNumberThePageGave() {
        Application app = RuntimeEnvironment.getApplication();
        storePublicKey();
        // The permission is granted beforehand, so no request comes between the dial call and the
        // confirm dialog.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        CustomerServiceActivity screen = start(CustomerServiceActivity.class, new Intent());
        ((BridgeWebView) screen.findViewById(R.id.bridge_webview)).call("dial", "0571-86000001", "js_1");
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlog_confirm_btn).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0571-86000001", call.getDataString());
    }

    @Test
    public void cancelledPictureChoiceAnswersThePageWithNothing() {
        storePublicKey();
        CustomerServiceActivity screen = start(CustomerServiceActivity.class, new Intent());
        WebView web = screen.findViewById(R.id.bridge_webview);
        List<Uri[]> answers = new ArrayList<>();
        // The chooser is driven directly through the chrome client, and answers::add collects
        // every value the callback receives.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            // createIntent returns null, so the gallery intent that follows, an
            // ACTION_GET_CONTENT, is the activity's own.
            public Intent createIntent() { return null; }
        });
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, answers.size());
        // A cancelled pick gives exactly one answer, and that answer is null rather than an empty
        // array.
        assertNull(answers.get(0));
    }

    /**
     * Runs everything queued on the main looper, where bridge replies and dialogs are posted; each
     * bridge call is followed by this before any check.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
