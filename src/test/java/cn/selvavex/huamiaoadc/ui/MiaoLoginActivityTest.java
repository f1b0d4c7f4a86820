/*
 * Drives the login screen's password and code tabs against the stub server and checks what each
 * outcome leaves behind: the toast, the stored key and mobile, whether the screen finished and
 * which screen starts next. page finds a tab's view by fragment class, and type fills its fields.
 * assertLoggedIn waits for the screen to finish before it checks the stored member. Most tests
 * call storePublicKey first, because the last login test shows that a login without a stored key
 * ends in a message.
 */
package cn.selvavex.huamiaoadc.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.selvavex.huamiaoadc.MiaoTest;
import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.http.AppClient;
import cn.selvavex.huamiaoadc.http.ResponseListener;
import cn.selvavex.huamiaoadc.model.VerifyRequest;
import cn.selvavex.huamiaoadc.module.LoginRequest;
import cn.selvavex.huamiaoadc.module.UsefulInfoGetter;
import cn.selvavex.huamiaoadc.ui.fragments.LoginCodeFragment;
import cn.selvavex.huamiaoadc.ui.fragments.LoginPwdFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import java.util.Arrays;

import stubserver.MiaoStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Extends MiaoTest directly, since every member here is made by logging in through the screen.
 */
public class MiaoLoginActivityTest extends MiaoTest {

    /** The view of the login page (tab) held by the given fragment. */
    static View page(MiaoLoginActivity login, Class<? extends Fragment> tab) {
        // Walks every fragment the activity holds. The first one that is an instance of the tab
        // class gives its view.
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView();
        }
        // An AssertionError stops the test at once instead of handing back null for a tab that is
        // not attached.
        throw new AssertionError("no page " + tab.getSimpleName());
    }

    /**
     * Writes straight into the field with setText and does not simulate keystrokes, so the id must
     * belong to an EditText.
     */
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Logged in, the screen goes where its after-login flag says: back to the caller by default. */
    static void assertLoggedIn(MiaoLoginActivity login, String mobile) throws Exception {
        // The login answer is handled asynchronously. The toast and stored values are only checked
        // once the screen is finishing.
        await(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // A non-empty tlkey is what the tests take as proof that the login stored the member.
        assertFalse(UsefulInfoGetter.getInstance().getTlkey().isEmpty());
        assertEquals(mobile, UsefulInfoGetter.getInstance().getMobile());
    }

    @Test
    public void passwordLoginStoresMemberAndGoesBackToTheCaller() throws Exception {
        storePublicKey();
        MiaoLoginActivity login = start(MiaoLoginActivity.class, new Intent());
        View page = page(login, LoginPwdFragment.class);
        type(page, R.id.phone_num_et, MiaoStubServer.SEED_MOBILE_1);
        type(page, R.id.pwd_et, MiaoStubServer.SEED_PASSWORD);
        tap(page.findViewById(R.id.login_btn));
        assertLoggedIn(login, MiaoStubServer.SEED_MOBILE_1);
        // Without an after-login flag the screen only finishes, so no activity is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void codeLoginSendsCodeCountsDownAndLogsIn() throws Exception {
        storePublicKey();
        String mobile = freshMobile();
        // With flag_after_login set to 0x20 the test expects HomeActivity to be started after
        // login instead of a plain return.
        MiaoLoginActivity login = start(MiaoLoginActivity.class, new Intent().putExtra("flag_after_login", 0x20));
        View page = page(login, LoginCodeFragment.class);
        type(page, R.id.phone_num_et, mobile);
        TextView getCode = page.findViewById(R.id.get_verify_code_tv);
        tap(getCode);
        // Waits until the stub server has recorded a code for this mobile, then until the success
        // toast shows.
        await(() -> server.verifyCode(mobile) != null);
        await(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // While the countdown runs, the button text starts with 已发送( and the button cannot be
        // tapped again.
        assertTrue(getCode.getText().toString().startsWith("已发送("));
        assertFalse(getCode.isClickable());
        // The code is read back from the stub server, just as the user would read it from the
        // message.
        type(page, R.id.verify_code_et, server.verifyCode(mobile));
        tap(page.findViewById(R.id.login_btn));
        assertLoggedIn(login, mobile);
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordOrCodeIsRefusedWithServerMessage() throws Exception {
        storePublicKey();
        MiaoLoginActivity login = start(MiaoLoginActivity.class, new Intent());
        View page = page(login, LoginPwdFragment.class);
        type(page, R.id.phone_num_et, MiaoStubServer.SEED_MOBILE_2);
        type(page, R.id.pwd_et, "wrong-password");
        tap(page.findViewById(R.id.login_btn));
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

        page = page(login, LoginCodeFragment.class);
        type(page, R.id.phone_num_et, MiaoStubServer.SEED_MOBILE_2);
        tap(page.findViewById(R.id.get_verify_code_tv));
        await(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // Picks a code that surely differs from the server's: 111111 if the server issued 000000,
        // otherwise 000000.
        type(page, R.id.verify_code_et, "000000".equals(server.verifyCode(MiaoStubServer.SEED_MOBILE_2)) ? "111111" : "000000");
        tap(page.findViewById(R.id.login_btn));
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // After both refusals the screen stays open, starts nothing and stores no key.
        assertFalse(login.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(UsefulInfoGetter.getInstance().getTlkey().isEmpty());
    }

    @Test
    public void afterRotationAPhoneTypedOnOneTabShowsOnTheOther() {
        // setup followed by recreate stands in for a rotation. The phone typed after recreation on
        // the password tab must show on the code tab.
        ActivityController<MiaoLoginActivity> controller = Robolectric.buildActivity(MiaoLoginActivity.class, new Intent()).setup();
        MiaoLoginActivity login = controller.recreate().get();
        String mobile = freshMobile();
        type(page(login, LoginPwdFragment.class), R.id.phone_num_et, mobile);
        assertEquals(mobile, ((EditText) page(login, LoginCodeFragment.class).findViewById(R.id.phone_num_et)).getText().toString());
    }

    @Test
    public void aMaskedRequestTakesItsMaskDownWhenAnswered() throws Exception {
        MiaoLoginActivity login = start(MiaoLoginActivity.class, new Intent());
        // Takes the first attached fragment and casts it, so the password tab must be first in the
        // manager's list.
        LoginPwdFragment tab = (LoginPwdFragment) login.getSupportFragmentManager().getFragments().get(0);
        // The final true asks for the loading mask; the listener does nothing, so only the mask's
        // own behaviour is observed.
        tab.request(0, AppClient.getClient().login(new LoginRequest(MiaoStubServer.SEED_MOBILE_1, MiaoStubServer.SEED_PASSWORD).getModel()),
                new ResponseListener<ResponseBody>() {
                    @Override
                    public void onSucceed(int responseCode, Call<ResponseBody> call, Response<ResponseBody> response) {
                    }

                    @Override
                    public void onFailed(int responseCode, Call<ResponseBody> call, Throwable t) {
                    }
                }, true);
        // createLoadingDialog is called twice. The test expects it to give the dialog this request
        // put up: shown right away, gone once the answer is in.
        assertTrue(tab.createLoadingDialog().isShowing());
        await(() -> !tab.createLoadingDialog().isShowing());
    }

    @Test
    public void loginTheServerCannotReadEndsWithAMessage() throws Exception {
        MiaoLoginActivity login = start(MiaoLoginActivity.class, new Intent()); // no server key stored yet
        View page = page(login, LoginPwdFragment.class);
        type(page, R.id.phone_num_et, MiaoStubServer.SEED_MOBILE_1);
        type(page, R.id.pwd_et, MiaoStubServer.SEED_PASSWORD);
        tap(page.findViewById(R.id.login_btn));
        await(() -> "暂时无法登录".equals(ShadowToast.getTextOfLatestToast()));
        // Even on failure, the loading dialog has to be dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());
    }

    /** The user leaves the screen while the login is on its way, on either tab. */
    @Test
    public void leavingWhileLoggingInEndsTheLogin() throws Exception {
        storePublicKey();
        String mobile = freshMobile();
        // Requests a code directly and blocks until it is sent, so the stub server holds one when
        // the code tab logs in.
        AppClient.getClient().getVerifyCode(new VerifyRequest(mobile).getModel()).blockingFirst();
        for (Class<? extends Fragment> tab : Arrays.asList(LoginPwdFragment.class, LoginCodeFragment.class)) {
            ActivityController<MiaoLoginActivity> controller = Robolectric.buildActivity(MiaoLoginActivity.class, new Intent()).setup();
            View page = page(controller.get(), tab);
            // The password tab uses the seeded account. The code tab uses the fresh mobile and the
            // code the server issued for it.
            type(page, R.id.phone_num_et, tab == LoginPwdFragment.class ? MiaoStubServer.SEED_MOBILE_1 : mobile);
            type(page, tab == LoginPwdFragment.class ? R.id.pwd_et : R.id.verify_code_et,
                    tab == LoginPwdFragment.class ? MiaoStubServer.SEED_PASSWORD : server.verifyCode(mobile));
            // The click is followed at once by tearing down the activity, before any answer can be
            // handled.
            page.findViewById(R.id.login_btn).performClick();
            controller.pause().stop().destroy();
            // Waits two seconds of wall-clock time so a late answer would have arrived; no key may
            // have been stored.
            long until = System.currentTimeMillis() + 2000;
            await(() -> System.currentTimeMillis() > until);
            assertTrue(UsefulInfoGetter.getInstance().getTlkey().isEmpty());
        }
    }

    @Test
    public void getCodeIsEnabledOnlyForValidMobile() {
        MiaoLoginActivity login = start(MiaoLoginActivity.class, new Intent());
        View page = page(login, LoginCodeFragment.class);
        TextView getCode = page.findViewById(R.id.get_verify_code_tv);
        assertFalse(getCode.isClickable());
        type(page, R.id.phone_num_et, "1380000000");
        assertFalse(getCode.isClickable());
        type(page, R.id.phone_num_et, "12800000000");
        assertFalse(getCode.isClickable());
        type(page, R.id.phone_num_et, "13800000000");
        assertTrue(getCode.isClickable());
    }
}
