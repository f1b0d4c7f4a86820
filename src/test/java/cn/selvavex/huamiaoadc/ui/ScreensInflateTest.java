/*
 * Starts each of the app's own manifest activities with one intent holding every extra their
 * callers pass. It brings up each fragment by opening the screens that host it, and shows each
 * dialog on a HomeActivity. For each one, assertBound reads the declared View fields of the app's
 * classes by reflection and requires them non-null, so a missing view id fails with the class and
 * field name. The count of 28 activities and the fixed set of five fragment classes fail the tests
 * when a screen or fragment is added without being covered here.
 */
package cn.selvavex.huamiaoadc.ui;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import cn.selvavex.huamiaoadc.MiaoTest;
import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.model.back.ChannelItem;
import cn.selvavex.huamiaoadc.ui.fragments.ChoseAdPatterFrag;
import cn.selvavex.huamiaoadc.ui.fragments.CustomAdPatterFrag;
import cn.selvavex.huamiaoadc.ui.fragments.LoginCodeFragment;
import cn.selvavex.huamiaoadc.ui.fragments.LoginPwdFragment;
import cn.selvavex.huamiaoadc.ui.widget.AreaPushDialog;
import cn.selvavex.huamiaoadc.ui.widget.DotsLoadingDialog;
import cn.selvavex.huamiaoadc.ui.widget.GuideDialog;
import cn.selvavex.huamiaoadc.ui.widget.InfoDialog;
import cn.selvavex.huamiaoadc.ui.widget.LoadingDialog;
import cn.selvavex.huamiaoadc.ui.widget.MarkerDialog;
import cn.selvavex.huamiaoadc.ui.widget.MaterialCalendarDialog;
import cn.selvavex.huamiaoadc.ui.widget.SelectDlgFragment;
import cn.selvavex.huamiaoadc.ui.widget.TitleInfoDialog;
import cn.selvavex.huamiaoadc.ui.widget.ToastDialog;
import cn.selvavex.huamiaoadc.ui.widget.UpdateDialog;
import cn.selvavex.huamiaoadc.ui.widget.WeiboLoadingDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import stubserver.MiaoStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Every screen of the manifest, every fragment and every dialog inflates with its views bound. */
public class ScreensInflateTest extends MiaoTest {

    @Test
    public void everyActivityOfTheManifestStartsWithItsViewsBound() throws Exception {
        // Logs in with a seeded member so each screen starts with a session.
        login(MiaoStubServer.SEED_MOBILE_1, MiaoStubServer.SEED_PASSWORD);
        Application app = RuntimeEnvironment.getApplication();
        int started = 0;
        for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            if (!info.name.startsWith(app.getPackageName())) continue; // the library screens (permission, crop)
            // Every activity gets the same intent from extrasOfItsCallers, so a screen needing a
            // new extra must have it added there.
            Activity screen = start(Class.forName(info.name).asSubclass(Activity.class), extrasOfItsCallers());
            // Children under android.R.id.content show that a layout was set; the activity name
            // labels a failure.
            assertTrue(info.name, ((ViewGroup) screen.findViewById(android.R.id.content)).getChildCount() > 0);
            assertBound(screen);
            started++;
        }
        // Exactly 28 app activities must start, so adding or removing one changes this count.
        assertEquals(28, started);
    }

    @Test
    public void everyFragmentInflatesInItsScreenWithItsViewsBound() throws Exception {
        storePublicKey();
        Set<Class<?>> shown = new HashSet<>();
        // These three screens host the fragments: the login pages, the ad pattern choices and the
        // home filter.
        FragmentActivity login = start(MiaoLoginActivity.class, new Intent());
        FragmentActivity pattern = start(AdPatternActivity.class, new Intent());
        FragmentActivity home = start(HomeActivity.class, new Intent());
        shown.addAll(bound(login));
        shown.addAll(bound(pattern));
        // These two clicks bring in the fragments not shown at start, and idling the main looper
        // lets their transactions run before they are collected.
        pattern.findViewById(R.id.custom_pattern_btn).performClick();
        home.findViewById(R.id.filter_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shown.addAll(bound(pattern));
        shown.addAll(bound(home));
        // The union must equal exactly these five classes, so a new fragment shown on these
        // screens fails until it is listed.
        assertEquals(new HashSet<>(Arrays.asList(LoginPwdFragment.class, LoginCodeFragment.class, ChoseAdPatterFrag.class,
                CustomAdPatterFrag.class, SelectDlgFragment.class)), shown);
    }

    @Test
    public void everyDialogShowsWithItsViewsBound() throws Exception {
        storePublicKey();
        HomeActivity home = start(HomeActivity.class, new Intent());
        // One of each dialog class is built with the least its builder needs;
        // MaterialCalendarDialog gets null as its second argument.
        Dialog[] dialogs = {new AreaPushDialog(home), new MarkerDialog(home), new GuideDialog.Builder(home).setImgRes(R.mipmap.guide_1).build(),
                new InfoDialog.Builder(home).setMessage("m").build(), new TitleInfoDialog.Builder(home).setTitle("t").build(),
                new ToastDialog.Builder(home).setMessage("m").build(), new UpdateDialog.Builder(home).setMessage("m").build(),
                new MaterialCalendarDialog(home, null), new WeiboLoadingDialog(home), new DotsLoadingDialog(home), new LoadingDialog(home)};
        for (Dialog dialog : dialogs) {
            dialog.show();
            // Idling lets show finish before the content and fields are checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(dialog.getClass().getName(), dialog.isShowing()
                    && ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildCount() > 0);
            assertBound(dialog);
            // Each dialog is dismissed before the next, so every check sees only its own dialog.
            dialog.dismiss();
        }
    }

    /** The extras that the code passes to the screens it opens, all in one intent. */
    private static Intent extrasOfItsCallers() {
        // Both image and page URLs point at the local host.
        Bundle oldAd = new Bundle(); // OrderDetailActivity -> ModifyAdContentActivity
        oldAd.putString("bundle_key_advId", "1");
        oldAd.putString("bundle_key_adTitle", "广告");
        oldAd.putString("bundle_key_advImg", "http://127.0.0.1:9/none.jpg");
        oldAd.putString("bundle_key_orderId", "1");
        // A channel with no points is enough for the screens that read the selected channels list.
        ChannelItem channel = new ChannelItem(); // the lists -> AdContentActivity -> UpdateOrderActivity -> ChannelReEditActivity
        channel.setId(1L);
        channel.setCooAgentName("文鼎苑");
        channel.setAdcPoints(new ArrayList<>());
        // Keys shared by several screens appear once, e.g. ptOrderSn_Id serves both the order
        // detail and its point list.
        return new Intent().putExtra("phoneNum", MiaoStubServer.SEED_MOBILE_1) // password screens
                .putExtra("ptOrderSn_Id", "1") // order detail and its points
                .putExtra("special_msg_title", "公告").putExtra("link_href", "http://127.0.0.1:9/notice.html") // MsgCenterActivity
                .putExtra("bundle_key_ptOrderSn", "1").putExtra("bundle_key_preAmount", 20.0) // -> PayActivity
                .putExtra("bundle_key_orderSubmitTime", System.currentTimeMillis())
                .putExtra("intent_bundle_key_modify_ad_content", oldAd)
                .putExtra("budle_key_agentIds", "1").putExtra("bundle_key_pointIds", "1001")
                .putExtra("bundle_key_pointCountTotal", "1").putExtra("bundle_key_priceTotalPerDay", "20")
                .putExtra("bundle_key_advId", "1").putExtra("bundle_key_adTitle", "广告")
                .putParcelableArrayListExtra("bundle_key_selected_channels", new ArrayList<>(Arrays.asList(channel)));
    }

    /** Checks the screen's fragments that have a view, and gives their classes. */
    private static Set<Class<?>> bound(FragmentActivity screen) throws Exception {
        Set<Class<?>> shown = new HashSet<>();
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            // Fragments without a view are skipped and not counted as shown.
            if (fragment.getView() == null) continue;
            assertBound(fragment);
            shown.add(fragment.getClass());
        }
        return shown;
    }

    /** Each view field that the app's classes declare holds its view (but two that the calendar's code never sets). */
    private static void assertBound(Object holder) throws Exception {
        // Climbs the class chain only while the class is in the app's package, so framework bases
        // such as Activity are not scanned.
        for (Class<?> c = holder.getClass(); c.getName().startsWith("cn.selvavex.huamiaoadc."); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Non-View fields are skipped. The regex confirmTv|cancelTv skips those two names
                // on MaterialCalendarDialog alone, not on subclasses or other classes.
                if (!View.class.isAssignableFrom(field.getType()) || (c == MaterialCalendarDialog.class
                        && field.getName().matches("confirmTv|cancelTv"))) continue;
                // setAccessible lets fields that are not public be read.
                field.setAccessible(true);
                // The failure message names the field as SimpleName.fieldName.
                assertNotNull(c.getSimpleName() + "." + field.getName(), field.get(holder));
            }
        }
    }
}
