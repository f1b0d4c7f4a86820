/*
 * Exercises AdContentActivity, where an ad gets a title and a cropped picture before the order
 * screen opens. The helpers drive the picture flow end to end. A tap on the picture area opens a
 * bottom-sheet dialog, and its camera or gallery button starts a picker for result. The test
 * writes a JPEG where the picker would leave it and answers. The activity then starts
 * UCropActivity, which is built for real, and its result is fed back. The first test also fetches
 * the stored ad image from the test server and compares it byte for byte with the cropped file in
 * the cache.
 */
package cn.selvavex.huamiaoadc.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.selvavex.huamiaoadc.R;

import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class AdContentActivityTest extends ShopTest {

    /** A 900x1600 photo, as a camera or the gallery gives it. */
    static void writePhoto(OutputStream out) throws Exception {
        try (OutputStream o = out) {
            // A plain 900x1600 ARGB bitmap compressed as JPEG at quality 90 gives the crop screen
            // a real image to decode; try-with-resources closes the stream the content resolver
            // opened.
            Bitmap.createBitmap(900, 1600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
    }

    /** Picks a picture by the bottom sheet's button, answers the picker with the photo, and runs the crop stand-in. */
    static void pickPicture(AdContentActivity ad, int button, Uri gallery) throws Exception {
        tap(ad.findViewById(R.id.ad_content_click_iv));
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        ShadowActivity screen = shadowOf(ad);
        ShadowActivity.IntentForResult picker = screen.getNextStartedActivityForResult();
        // For the camera, the photo goes to the EXTRA_OUTPUT uri the activity put in the capture
        // intent, and the result carries no data. For the gallery, the test writes to the given
        // uri and returns it as the result's data.
        Uri photo = gallery != null ? gallery : (Uri) picker.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePhoto(ad.getContentResolver().openOutputStream(photo));
        screen.receiveResult(picker.intent, Activity.RESULT_OK, gallery == null ? null : new Intent().setData(gallery));
        ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // Creating the real UCropActivity with the crop intent lets it set its own result during
        // create, and that code and intent are then delivered back as the crop result.
        ShadowActivity cropper = shadowOf(Robolectric.buildActivity(UCropActivity.class, crop.intent).create().get());
        screen.receiveResult(crop.intent, cropper.getResultCode(), cropper.getResultIntent());
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ; // the picker and the crop
    }

    /** A camera app on the device; FileProvider forgets the roots it cached for an earlier test's files. */
    static void cameraApp() throws Exception {
        // The cache is a private static field, so it is reached by reflection with setAccessible,
        // and get(null) reads it as a static.
        java.lang.reflect.Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Shoot";
        // Registering this activity for ACTION_IMAGE_CAPTURE makes the package manager resolve the
        // capture intent to a camera app.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    @Test
    public void titleAndCameraPictureAreSentThenTheOrderOpens() throws Exception {
        newMember();
        cameraApp();
        // The point ids arrive as one comma-separated extra and must reach the order screen
        // unchanged.
        AdContentActivity ad = start(AdContentActivity.class, new Intent().putExtra("bundle_key_pointIds", "1001,1003"));
        ((EditText) ad.findViewById(R.id.ad_title_et)).setText("新店开业");
        pickPicture(ad, R.id.picture_camera_take_btn, null);
        assertEquals(View.GONE, ad.findViewById(R.id.ad_content_click_iv).getVisibility());

        tap(ad.findViewById(R.id.next_btn));
        Intent order = nextStarted();
        assertEquals(UpdateOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("新店开业", order.getStringExtra("bundle_key_adTitle"));
        assertEquals("1001,1003", order.getStringExtra("bundle_key_pointIds"));
        // the server keeps the cropped picture it got hex-encoded, byte for byte
        byte[] cropped = Files.readAllBytes(new File(ad.getCacheDir(), "huamiao_ucrop.jpg").toPath());
        // Reads the stored image one byte at a time from img/adv/<advId>.jpg on the test server,
        // using the ad id that the order intent carries.
        ByteArrayOutputStream held = new ByteArrayOutputStream();
        try (InputStream in = new URL(server.baseUrl() + "img/adv/" + order.getStringExtra("bundle_key_advId") + ".jpg").openStream()) {
            for (int b; (b = in.read()) != -1; ) held.write(b);
        }
        assertArrayEquals(cropped, held.toByteArray());
    }

    @Test
    public void adNeedsATitleAndAPicture() throws Exception {
        newMember();
        AdContentActivity ad = start(AdContentActivity.class, new Intent());
        View next = ad.findViewById(R.id.next_btn);
        tap(next);
        // The checks run in order: a missing title first, then the title format, then the picture,
        // each shown as the latest toast.
        assertEquals("请先输入广告标题", ShadowToast.getTextOfLatestToast());
        ((EditText) ad.findViewById(R.id.ad_title_et)).setText("!!!");
        tap(next);
        assertEquals("广告标题格式不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) ad.findViewById(R.id.ad_title_et)).setText("新店开业");
        tap(next);
        assertEquals("请先选择要上传的图片", ShadowToast.getTextOfLatestToast());

        File photo = new File(ad.getFilesDir(), "gallery.jpg");
        pickPicture(ad, R.id.picture_album_choose_btn, Uri.fromFile(photo)); // from the gallery, it shows once cropped
        assertEquals(View.GONE, ad.findViewById(R.id.ad_content_click_iv).getVisibility());
        assertNotNull(((ImageView) ad.findViewById(R.id.ad_content_iv)).getDrawable());
    }

    @Test
    public void photoTakenWhileTheScreenIsRecreatedIsCropped() throws Exception {
        cameraApp();
        // setup() runs the full lifecycle, so the screen is resumed and clickable without the
        // shared start helper.
        ActivityController<AdContentActivity> controller = Robolectric.buildActivity(AdContentActivity.class, new Intent()).setup();
        tap(controller.get().findViewById(R.id.ad_content_click_iv));
        ShadowDialog.getLatestDialog().findViewById(R.id.picture_camera_take_btn).performClick();
        Uri photo = shadowOf(controller.get()).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Recreation discards the activity that launched the camera, yet the new instance must
        // still crop the uri that was handed to the camera.
        AdContentActivity ad = controller.recreate().get();
        // Request code 2 is answered as the camera result: with RESULT_OK and no data, the crop
        // input must be the earlier EXTRA_OUTPUT uri.
        ad.onActivityResult(2, Activity.RESULT_OK, null);
        Intent crop = shadowOf(ad).getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(photo, crop.getParcelableExtra("com.yalantis.ucrop.InputUri"));
    }
}
