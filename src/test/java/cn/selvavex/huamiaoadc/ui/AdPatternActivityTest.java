/*
 * Checks the custom pattern tab of AdPatternActivity. The screen opens on ChoseAdPatterFrag, the
 * custom button swaps in CustomAdPatterFrag, and tapping its picture opens the camera and gallery
 * bottom sheet. Either source must end in a UCropActivity intent whose InputUri is the picked
 * content uri or the camera's EXTRA_OUTPUT uri.
 */
package cn.selvavex.huamiaoadc.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.ui.fragments.ChoseAdPatterFrag;
import cn.selvavex.huamiaoadc.ui.fragments.CustomAdPatterFrag;

import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdPatternActivityTest extends ShopTest {

    @Test
    public void patternTabsSwitchAndTheCustomOneCropsAPictureFromTheGallery() throws Exception {
        AdPatternActivity pattern = start(AdPatternActivity.class, new Intent());
        assertTrue(pattern.getSupportFragmentManager().findFragmentById(R.id.frag_container) instanceof ChoseAdPatterFrag);

        pattern.findViewById(R.id.custom_pattern_btn).performClick();
        // A fragment transaction commits asynchronously, so the main looper is drained before the
        // container is queried.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment custom = pattern.getSupportFragmentManager().findFragmentById(R.id.frag_container);
        assertTrue(custom instanceof CustomAdPatterFrag);

        tap(custom.getView().findViewById(R.id.custom_pattern_iv));
        ShadowDialog.getLatestDialog().findViewById(R.id.picture_album_choose_btn).performClick();
        Intent chooser = shadowOf(pattern).getNextStartedActivityForResult().intent;
        // The gallery choice is wrapped in a chooser, and the inner intent asks for any image
        // type.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // The test only compares this uri with the crop input, so no file needs to exist behind
        // it.
        Uri picture = Uri.parse("content://media/external/images/media/1");
        shadowOf(pattern).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
        Intent crop = shadowOf(pattern).getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(picture, crop.getParcelableExtra("com.yalantis.ucrop.InputUri"));
    }

    @Test
    public void customPatternCropsTheCameraPhoto() throws Exception {
        // Reuses the camera app registration from AdContentActivityTest so the capture intent
        // resolves.
        AdContentActivityTest.cameraApp();
        AdPatternActivity pattern = start(AdPatternActivity.class, new Intent());
        pattern.findViewById(R.id.custom_pattern_btn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tap(pattern.getSupportFragmentManager().findFragmentById(R.id.frag_container).getView().findViewById(R.id.custom_pattern_iv));
        ShadowDialog.getLatestDialog().findViewById(R.id.picture_camera_take_btn).performClick();
        Intent camera = shadowOf(pattern).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera answers with no data intent, as it does when EXTRA_OUTPUT was supplied, so
        // the fragment must crop the file at the uri it gave.
        shadowOf(pattern).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(pattern).getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getParcelableExtra("com.yalantis.ucrop.InputUri"));
    }
}
