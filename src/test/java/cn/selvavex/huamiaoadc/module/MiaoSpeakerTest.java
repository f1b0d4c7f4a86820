/*
 * Takes MiaoSpeaker through its whole life. init with the application creates a MiaoTTS folder in
 * the external cache, and getInstanse then hands back one shared object that speaks, including an
 * empty string, and is released.
 */
package cn.selvavex.huamiaoadc.module;

import android.app.Application;
import android.os.Looper;

import cn.selvavex.huamiaoadc.MiaoTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MiaoSpeakerTest extends MiaoTest {

    @Test
    public void initPreparesTheModelDirectoryThenOneSpeakerSpeaksAndIsReleased() {
        Application app = RuntimeEnvironment.getApplication();
        MiaoSpeaker.init(app);
        assertTrue(new File(app.getExternalCacheDir(), "MiaoTTS").isDirectory());
        MiaoSpeaker speaker = MiaoSpeaker.getInstanse();
        assertSame(speaker, MiaoSpeaker.getInstanse());
        speaker.speak("您有一条新订单");
        speaker.speak("");
        // Drains the main looper so queued work runs before release; the last speak call then goes
        // to the released speaker.
        shadowOf(Looper.getMainLooper()).idle();
        speaker.release();
        speaker.speak("已释放");
    }
}
