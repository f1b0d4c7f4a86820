/*
 * Tests the screen that edits an ad's title and picture. Each test sets up an order through
 * MemberTest's requests, then checks the result on the server and on the order-detail screen. In
 * the main test the screen is reached from a rejected order. A picture chosen from the album goes
 * through a real UCrop run before the title and picture are sent back for review. Other tests
 * cover an empty title, a change the server refuses, and a camera photo whose result arrives after
 * the screen is recreated.
 */
package cn.selvavex.huamiaoadc.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.model.back.OrderDetailReturn;

import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import stubserver.MiaoStubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ModifyAdContentActivityTest extends MemberTest {

    @Test
    public void rejectedOrderGetsANewTitleAndPictureAndGoesBackForReview() throws Exception {
        // The seeded member places an order and pays it. The stub server then rejects it with a
        // reason, so the detail screen shows 审核不通过 and offers the modify button.
        login(MiaoStubServer.SEED_MOBILE_1, MiaoStubServer.SEED_PASSWORD);
        String sn = placeOrder("旧标题", "1", "1001");
        pay(sn);
        server.reviewOrder(sn, false, "标题不符");
        OrderDetailActivity detail = OrderDetailActivityTest.open(sn, "审核不通过");
        detail.findViewById(R.id.modify_order_btn).performClick();
        // The intent-for-result is kept so the edit screen's result can later be handed back to
        // the detail screen.
        ShadowActivity.IntentForResult toModify = shadowOf(detail).getNextStartedActivityForResult();

        ModifyAdContentActivity screen = start(ModifyAdContentActivity.class, toModify.intent);
        EditText title = screen.findViewById(R.id.ad_title_et);
        assertEquals("旧标题", title.getText().toString());
        title.setText("新标题");
        tap(screen.findViewById(R.id.ad_content_re_upload_fl));
        ShadowDialog.getLatestDialog().findViewById(R.id.picture_album_choose_btn).performClick();
        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        // Returns the gallery file as the album's answer. The screen then starts a crop for it.
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picture(screen)));
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        // UCrop really runs on the chosen file. Its result code and intent are passed back as the
        // crop's result.
        UCropActivity cropScreen = start(UCropActivity.class, crop.intent);
        shadowOf(screen).receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        // Once a picture is set, the upload frame is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.ad_content_re_upload_fl).getVisibility());

        tap(screen.findViewById(R.id.next_btn));
        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        OrderDetailReturn changed = detail(sn);
        // Status 2 is what the server reports once the change is accepted; the last test expects
        // that same 2 for a paid order waiting for review.
        assertEquals(2, changed.getStatus());
        assertEquals("新标题", changed.getAdvTitle());
        // The logo the server now serves must match, byte for byte, the cropped file UCrop wrote
        // to the cache.
        try (InputStream served = new URL(changed.getLogoIcon()).openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(screen.getCacheDir(), "huamiao_ucrop.jpg").toPath()),
                    readAll(served));
        }
        // Handing the result back makes the detail screen reload and show 待审核.
        shadowOf(detail).receiveResult(toModify.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        await(() -> "待审核".equals(OrderDetailActivityTest.text(detail, R.id.order_detail_status_tv)));
    }

    @Test
    public void emptyTitleIsRefusedBeforeAnyRequest() {
        // An intent with no extras leaves the title empty, so the check fires before anything is
        // sent.
        ModifyAdContentActivity screen = start(ModifyAdContentActivity.class, new Intent());
        tap(screen.findViewById(R.id.next_btn));
        assertEquals("请先输入广告标题", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void titleChangeTheServerRefusesKeepsTheScreenOpen() throws Exception {
        login(MiaoStubServer.SEED_MOBILE_1, MiaoStubServer.SEED_PASSWORD);
        String sn = placeOrder("旧标题", "1", "1001");
        pay(sn); // waits for review, so the server takes no title change
        OrderDetailReturn order = detail(sn);
        // The extras bundle is built by hand from the order's current ad id, image, title and id,
        // instead of going through the detail screen.
        Bundle old = new Bundle();
        old.putString("bundle_key_advId", order.getAdvId());
        old.putString("bundle_key_advImg", order.getLogoIcon());
        old.putString("bundle_key_adTitle", order.getAdvTitle());
        old.putString("bundle_key_orderId", order.getId().toString());
        ModifyAdContentActivity screen = start(ModifyAdContentActivity.class,
                new Intent().putExtra("intent_bundle_key_modify_ad_content", old));
        ((EditText) screen.findViewById(R.id.ad_title_et)).setText("新标题");
        tap(screen.findViewById(R.id.next_btn));
        // When the loading dialog closes, the refusal has been handled; the screen stays open and
        // the order keeps status 2.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());
        assertEquals(2, detail(sn).getStatus());
    }

    @Test
    public void photoTakenWhileTheScreenIsRecreatedIsCropped() throws Exception {
        AdContentActivityTest.cameraApp();
        ActivityController<ModifyAdContentActivity> controller =
                Robolectric.buildActivity(ModifyAdContentActivity.class, new Intent()).setup();
        tap(controller.get().findViewById(R.id.ad_content_re_upload_fl));
        ShadowDialog.getLatestDialog().findViewById(R.id.picture_camera_take_btn).performClick();
        // This is the output uri the screen handed to the camera.
        Uri photo = shadowOf(controller.get()).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ModifyAdContentActivity screen = controller.recreate().get();
        // The camera's result reaches the recreated screen with request code 2 and no data, so the
        // photo uri has to come from the screen's own state.
        screen.onActivityResult(2, Activity.RESULT_OK, null);
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(photo, crop.getParcelableExtra("com.yalantis.ucrop.InputUri"));
    }

    /** A picture in the gallery: a 320x480 JPEG file. */
    private static Uri picture(Activity screen) throws Exception {
        File file = new File(screen.getCacheDir(), "gallery.jpg");
        // ImageIO.write returns false when no writer handles the format, so the assertion makes
        // sure the file was written.
        assertTrue(ImageIO.write(new BufferedImage(320, 480, BufferedImage.TYPE_INT_RGB), "jpg", file));
        return Uri.fromFile(file);
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // The loop ends when read returns 0 or -1 (end of stream).
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
