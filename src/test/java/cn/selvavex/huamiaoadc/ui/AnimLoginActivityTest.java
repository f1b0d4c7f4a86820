/*
 * Starts AnimLoginActivity and checks its entry animation. The left logo begins 400 pixels low and
 * transparent. After fifteen seconds of main-looper time, every title letter, both logos, the
 * subtitle and the sign-up button sit at zero translation, with the logos and subtitle fully
 * opaque.
 */
package cn.selvavex.huamiaoadc.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import cn.selvavex.huamiaoadc.MiaoTest;
import cn.selvavex.huamiaoadc.R;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AnimLoginActivityTest extends MiaoTest {

    @Test
    public void lettersAndLogosSpringIntoPlace() {
        AnimLoginActivity screen = start(AnimLoginActivity.class, new Intent());
        ViewGroup letters = screen.findViewById(R.id.title_ll);
        View logo = screen.findViewById(R.id.leftlogo_iv);
        assertEquals(400f, logo.getTranslationY(), 0f);
        assertEquals(0f, logo.getAlpha(), 0f);
        // idleFor advances the paused main looper's clock by that span, running every animation
        // frame due in between.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        for (int i = 0; i < letters.getChildCount(); i++) {
            assertEquals(0f, letters.getChildAt(i).getTranslationY(), 0f);
        }
        for (int id : new int[]{R.id.leftlogo_iv, R.id.rightlogo_iv, R.id.subTitle_tv}) {
            assertEquals(0f, screen.findViewById(id).getTranslationY(), 0f);
            assertEquals(1f, screen.findViewById(id).getAlpha(), 0f);
        }
        assertEquals(0f, screen.findViewById(R.id.singnUp_btn).getTranslationY(), 0f);
    }
}
