package cn.selvavex.huamiaoadc.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;

import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.ui.fragments.ChoseAdPatterFrag;
import cn.selvavex.huamiaoadc.ui.fragments.CustomAdPatterFrag;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdPatternActivityTest extends ShopTest {

    @Test
    public void patternTabsSwitchAndTheCustomOneAsksTheGalleryForAPicture() throws Exception {
        AdPatternActivity pattern = start(AdPatternActivity.class, new Intent());
        assertTrue(pattern.getSupportFragmentManager().findFragmentById(R.id.frag_container) instanceof ChoseAdPatterFrag);

        pattern.findViewById(R.id.custom_pattern_btn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment custom = pattern.getSupportFragmentManager().findFragmentById(R.id.frag_container);
        assertTrue(custom instanceof CustomAdPatterFrag);

        tap(custom.getView().findViewById(R.id.custom_pattern_iv));
        ShadowDialog.getLatestDialog().findViewById(R.id.picture_album_choose_btn).performClick();
        Intent chooser = shadowOf(pattern).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }
}
