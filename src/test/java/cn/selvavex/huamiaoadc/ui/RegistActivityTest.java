/*
 * Walks the registration and password reset flows against the server, reading the verification
 * code the server issued for a number and typing it back in. passCode and typePasswordsAndConfirm
 * carry the two shared steps, code then password. They take a root view, so they serve every
 * screen of both flows. Tests check which screen comes next, the toast text, and what
 * UsefulInfoGetter holds: mobile, password flag and session key. Every test except the mismatch
 * check calls storePublicKey before the flow.
 */
package cn.selvavex.huamiaoadc.ui;

import android.content.Intent;
import android.view.View;

import cn.selvavex.huamiaoadc.MiaoTest;
import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.module.UsefulInfoGetter;
import cn.selvavex.huamiaoadc.ui.fragments.LoginPwdFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.MiaoStubServer;

import static cn.selvavex.huamiaoadc.ui.MiaoLoginActivityTest.page;
import static cn.selvavex.huamiaoadc.ui.MiaoLoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register (RegistActivity -> SetPwdActivity) and forgotten password (ForgetPwdActivity -> ResetPwdActivity). */
public class RegistActivityTest extends MiaoTest {

    /** Gets a code for the phone on the screen and types it in, then taps next; returns the next screen. */
    static Intent passCode(View screen, String mobile) throws Exception {
        tap(screen.findViewById(R.id.get_verify_code_tv));
        // The code appears on the server only after the request, so this waits until one exists
        // for this number before reading it.
        await(() -> server.verifyCode(mobile) != null);
        type(screen, R.id.verify_code_et, server.verifyCode(mobile));
        tap(screen.findViewById(R.id.next_btn));
        // Callers check which screen this intent opens and what extras it carries.
        return nextStarted();
    }

    /**
     * Fills both password fields and confirms; passing two different values exercises the mismatch
     * check.
     */
    static void typePasswordsAndConfirm(View screen, String pwd, String again) throws Exception {
        type(screen, R.id.pwd_et, pwd);
        type(screen, R.id.input_pwd_again_et, again);
        tap(screen.findViewById(R.id.confirm_btn));
    }

    @Test
    public void registerWithCodeThenPasswordLogsNewMemberIn() throws Exception {
        storePublicKey();
        // This number is not yet registered, so the server accepts the registration.
        String mobile = freshMobile();
        MiaoLoginActivity login = start(MiaoLoginActivity.class, new Intent());
        tap(login.findViewById(R.id.action_tv));
        RegistActivity regist = start(RegistActivity.class, nextStarted());
        type(regist.getWindow().getDecorView(), R.id.phone_num_et, mobile);
        Intent toSetPwd = passCode(regist.getWindow().getDecorView(), mobile);
        assertEquals(SetPwdActivity.class.getName(), toSetPwd.getComponent().getClassName());
        // The code screen closes itself when it hands on to SetPwdActivity.
        assertTrue(regist.isFinishing());

        SetPwdActivity setPwd = start(SetPwdActivity.class, toSetPwd);
        typePasswordsAndConfirm(setPwd.getWindow().getDecorView(), "abc123", "abc123");
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(mobile, UsefulInfoGetter.getInstance().getMobile());
        assertTrue(UsefulInfoGetter.getInstance().getPasswordSetFlag());
        // A successful registration stores the mobile, sets the password flag and keeps a
        // non-empty session key.
        assertFalse(UsefulInfoGetter.getInstance().getTlkey().isEmpty());
    }

    @Test
    public void closingRegistrationWhileTheCodeIsCheckedGoesNowhere() throws Exception {
        storePublicKey();
        String mobile = freshMobile();
        ActivityController<RegistActivity> controller = Robolectric.buildActivity(RegistActivity.class, new Intent()).setup();
        View screen = controller.get().getWindow().getDecorView();
        type(screen, R.id.phone_num_et, mobile);
        tap(screen.findViewById(R.id.get_verify_code_tv));
        await(() -> server.verifyCode(mobile) != null);
        type(screen, R.id.verify_code_et, server.verifyCode(mobile));
        // The click is not waited on; the screen is destroyed while the code check is still in
        // flight.
        screen.findViewById(R.id.next_btn).performClick();
        controller.pause().stop().destroy();
        // This gives a late answer two seconds of wall time to start a screen, and none may be
        // started.
        long until = System.currentTimeMillis() + 2000;
        await(() -> System.currentTimeMillis() > until);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void refusedRegistrationStaysOnTheScreen() throws Exception {
        storePublicKey();
        // SEED_MOBILE_1 is already registered, so the server refuses it.
        Intent intent = new Intent().putExtra("phoneNum", MiaoStubServer.SEED_MOBILE_1);
        SetPwdActivity setPwd = start(SetPwdActivity.class, intent);
        typePasswordsAndConfirm(setPwd.getWindow().getDecorView(), "abc123", "abc123");
        await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // A refused registration leaves no session key.
        assertTrue(UsefulInfoGetter.getInstance().getTlkey().isEmpty());
    }

    @Test
    public void forgottenPasswordIsResetByCodeAndNewOneLogsIn() throws Exception {
        storePublicKey();
        String mobile = newMember();
        MiaoLoginActivity login = start(MiaoLoginActivity.class, new Intent());
        View page = page(login, LoginPwdFragment.class);
        type(page, R.id.phone_num_et, mobile);
        tap(page.findViewById(R.id.forget_pwd));
        ForgetPwdActivity forget = start(ForgetPwdActivity.class, nextStarted());
        Intent toReset = passCode(forget.getWindow().getDecorView(), mobile);
        // The reset screen gets the number through the phoneNum extra.
        assertEquals(mobile, toReset.getStringExtra("phoneNum"));

        ResetPwdActivity reset = start(ResetPwdActivity.class, toReset);
        typePasswordsAndConfirm(reset.getWindow().getDecorView(), "new-pwd-1", "new-pwd-1");
        // The reset screen finishes only after the server answers, so the test waits for it.
        await(reset::isFinishing);
        assertEquals("密码已重置需要您重新登录一发儿", ShadowToast.getTextOfLatestToast());
        String codeSession = UsefulInfoGetter.getInstance().getTlkey();
        login(mobile, "new-pwd-1");
        // Logging in with the new password must give a session key that differs from the one held
        // right after the reset.
        assertNotEquals(codeSession, UsefulInfoGetter.getInstance().getTlkey());
    }

    @Test
    public void newPasswordsMustMatch() throws Exception {
        Intent intent = new Intent().putExtra("phoneNum", freshMobile());
        ResetPwdActivity reset = start(ResetPwdActivity.class, intent);
        // With abc123 against abc124, the screen shows the mismatch toast, stays open and starts
        // nothing.
        typePasswordsAndConfirm(reset.getWindow().getDecorView(), "abc123", "abc124");
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
