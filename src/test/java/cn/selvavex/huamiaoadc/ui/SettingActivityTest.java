/*
 * Exercises the settings screen against the test server: setting then changing the password,
 * logout and what a stale session key does afterwards, a message switch the server stores, and the
 * update check that offers a version and downloads it through a bound Downloadservice. State is
 * shared through the UsefulInfoGetter singleton and the SP preferences, which hold the session key
 * ("tlkey"), mobile, password flag and switch value. The last test checks the same update dialog
 * when Home starts, over its twelve map markers.
 */
package cn.selvavex.huamiaoadc.ui;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import cn.selvavex.huamiaoadc.MiaoTest;
import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.module.MarkerCleaner;
import cn.selvavex.huamiaoadc.module.UsefulInfoGetter;
import cn.selvavex.huamiaoadc.ui.widget.UpdateDialog;
import cn.selvavex.huamiaoadc.utils.SP;
import cn.selvavex.huamiaoadc.utils.update.Downloadservice;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.MiaoStubServer;

import static cn.selvavex.huamiaoadc.ui.MiaoLoginActivityTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: set/change password, logout, message switch, app update. */
public class SettingActivityTest extends MiaoTest {

    /**
     * Class name of the next activity the app started, used to see which screen a step leads to.
     */
    static String startedScreen() throws Exception {
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void passwordIsSetThenChangedFromSettings() throws Exception {
        String mobile = newMember();
        SettingActivity setting = start(SettingActivity.class, new Intent());
        // With no password yet the row reads "set"; once one exists it reads "change".
        assertEquals("设置", ((TextView) setting.findViewById(R.id.reset_pwd_tv)).getText().toString());
        tap(setting.findViewById(R.id.reset_pwd_rl));
        SetPwdActivity setPwd = start(SetPwdActivity.class, nextStarted());
        // Typing both fields and confirming sends the member to Home and sets the password flag.
        RegistActivityTest.typePasswordsAndConfirm(setPwd.getWindow().getDecorView(), "first-1", "first-1");
        assertEquals(HomeActivity.class.getName(), startedScreen());
        assertTrue(UsefulInfoGetter.getInstance().getPasswordSetFlag());

        setting = start(SettingActivity.class, new Intent());
        assertEquals("修改", ((TextView) setting.findViewById(R.id.reset_pwd_tv)).getText().toString());
        tap(setting.findViewById(R.id.reset_pwd_rl));
        View change = start(ChangePwdActivity.class, nextStarted()).getWindow().getDecorView();
        type(change, R.id.pwd_old_et, "first-1");
        type(change, R.id.input_pwd_new_et, "second-2");
        type(change, R.id.input_pwd_again_et, "second-2");
        tap(change.findViewById(R.id.confirm_btn));
        assertEquals(MiaoLoginActivity.class.getName(), startedScreen());
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // The key is kept so a different one after logging in with the new password proves a new
        // session was issued.
        String session = UsefulInfoGetter.getInstance().getTlkey();
        login(mobile, "second-2");
        assertNotEquals(session, UsefulInfoGetter.getInstance().getTlkey());
    }

    @Test
    public void logoutEndsSessionAndLaterCallLeadsToLogin() throws Exception {
        login(MiaoStubServer.SEED_MOBILE_1, MiaoStubServer.SEED_PASSWORD);
        String session = UsefulInfoGetter.getInstance().getTlkey();
        SettingActivity setting = start(SettingActivity.class, new Intent());
        tap(setting.findViewById(R.id.login_out_btn));
        assertEquals(MiaoLoginActivity.class.getName(), startedScreen());
        assertTrue(setting.isFinishing());
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        // Logout clears the session key but keeps the mobile number.
        assertTrue(UsefulInfoGetter.getInstance().getTlkey().isEmpty());
        assertEquals(MiaoStubServer.SEED_MOBILE_1, UsefulInfoGetter.getInstance().getMobile());

        // a stale copy of the ended session: the server answers 1002 and ErrorCodeHandler opens login
        SP.getInstance().putString("tlkey", session);
        // The switch change is a server call carrying the stale key, which sends the user to login
        // and clears the key again.
        tap(start(SettingActivity.class, new Intent()).findViewById(R.id.msg_switch));
        assertEquals(MiaoLoginActivity.class.getName(), startedScreen());
        assertTrue(UsefulInfoGetter.getInstance().getTlkey().isEmpty());
    }

    @Test
    public void messageSwitchIsKeptByServer() throws Exception {
        String mobile = newMember();
        Switch msgSwitch = start(SettingActivity.class, new Intent()).findViewById(R.id.msg_switch);
        // A new member starts with messages on; one tap turns them off.
        assertTrue(msgSwitch.isChecked());
        tap(msgSwitch);
        await(() -> "已关闭消息推送".equals(ShadowToast.getTextOfLatestToast()));
        // Logging in again reloads member data from the server, so the 0 and the unchecked switch
        // show the server kept the change.
        codeLogin(mobile);
        assertEquals(0, UsefulInfoGetter.getInstance().getReceiveMessageSwitch());
        assertFalse(((Switch) start(SettingActivity.class, new Intent()).findViewById(R.id.msg_switch)).isChecked());
    }

    @Test
    public void updateCheckOffersNewVersionAndDownloadsIt() throws Exception {
        storePublicKey();
        Application app = RuntimeEnvironment.getApplication();
        Downloadservice.DownloadBinder binder = (Downloadservice.DownloadBinder)
                Robolectric.setupService(Downloadservice.class).onBind(null);
        // Any bindService call for Downloadservice receives this binder, so the test can read its
        // download progress.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, Downloadservice.class), binder);
        SettingActivity setting = start(SettingActivity.class, new Intent());
        tap(setting.findViewById(R.id.check_update_rl));
        await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The release notes are shown on separate lines: the second note follows a line break.
        assertTrue(((TextView) dialog.findViewById(R.id.update_info_tv)).getText().toString().contains("\n2. 修复已知问题"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.update_cancel_iv).getVisibility());
        // When the check ends the loading icon hides and the version code shows.
        await(() -> setting.findViewById(R.id.update_loading_iv).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, setting.findViewById(R.id.version_code_tv).getVisibility());

        tap(dialog.findViewById(R.id.update_confirm_btn));
        assertFalse(dialog.isShowing());
        // The download runs in the bound service; the test waits for its progress to reach 100.
        await(() -> binder.getProgress(1) == 100);
        File apk = new File(setting.getExternalFilesDir(null), "HuamiaoAdc_2.0.0.apk");
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "download/app.apk").build())
                .execute().body().bytes();
        // The saved apk must match, byte for byte, what the server serves at download/app.apk.
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void updateIsOfferedAtStartAndClosesOverTheMarkers() throws Exception {
        HomeActivity home = MapTest.launch();
        await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof UpdateDialog && d.isShowing()));
        UpdateDialog dialog = MapTest.dialog(UpdateDialog.class);
        View confirm = dialog.findViewById(R.id.update_confirm_btn);
        assertTrue(confirm.getWidth() > confirm.getHeight() * 4); // the dialog keeps its width
        // Twelve markers are held before the dialog closes.
        assertEquals(12, MarkerCleaner.markersHolder.size());
        tap(dialog.findViewById(R.id.update_cancel_iv)); // its dismissal restyles every marker
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
    }
}
