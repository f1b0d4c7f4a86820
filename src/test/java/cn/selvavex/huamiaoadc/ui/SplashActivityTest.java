package cn.selvavex.huamiaoadc.ui;

import android.Manifest;
import android.content.Intent;

import cn.selvavex.huamiaoadc.MiaoTest;
import cn.selvavex.huamiaoadc.module.MarkerCleaner;
import cn.selvavex.huamiaoadc.utils.SP;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends MiaoTest {

    @Test
    public void startFetchesKeyAndKeywordsThenHomeShowsChannels() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        start(SplashActivity.class, new Intent());
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(server.publicKey(), SP.getInstance().getString("server_publickey", ""));

        start(HomeActivity.class, home);
        await(() -> !MarkerCleaner.markersHolder.isEmpty());
        assertFalse(MarkerCleaner.markersHolder.isEmpty());
    }
}
