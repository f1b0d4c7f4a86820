package cn.selvavex.huamiaoadc;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.selvavex.huamiaoadc.http.AppClient;
import cn.selvavex.huamiaoadc.model.LoginOfficialRequest;
import cn.selvavex.huamiaoadc.model.LoginOutRequest;
import cn.selvavex.huamiaoadc.model.VerifyRequest;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.ReturnData;
import cn.selvavex.huamiaoadc.utils.SP;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.MiaoStubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the app under Robolectric talks to one stand-in server per sandbox, reached through the
 * base-URL setting that http.RetrofitManager reads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MiaoTest {
    protected static MiaoStubServer server;

    static {
        try {
            server = MiaoStubServer.start(0);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("huamiaoadc.server", server.baseUrl());
    }

    /**
     * ButterKnife's click debouncer turns taps off until a task posted to the main looper turns them on again; a
     * test that ends before the frame that runs it would leave taps off for the tests after it.
     */
    @Before
    public void enableTaps() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** The stored server key, as the start-up leaves it. */
    protected static void storePublicKey() {
        SP.getInstance().putString("server_publickey", server.publicKey());
    }

    /** Logs a member in by password through the app's own login request, as LoginPwdFragment does. */
    protected static void login(String mobile, String password) {
        login(mobile, password, null);
    }

    /** A phone number the server has not seen in this run. */
    protected static String freshMobile() {
        return "139" + String.format("%08d", System.nanoTime() / 1000 % 100000000);
    }

    /** Logs a member in by SMS code, as LoginCodeFragment does (the server signs an unknown phone up, without a password). */
    protected static void codeLogin(String mobile) {
        storePublicKey();
        AppClient.getClient().getVerifyCode(new VerifyRequest(mobile).getModel()).blockingFirst();
        login(mobile, null, server.verifyCode(mobile));
    }

    /** A member new to the server, logged in by SMS code; returns the phone. */
    protected static String newMember() {
        String mobile = freshMobile();
        codeLogin(mobile);
        return mobile;
    }

    private static void login(String mobile, String password, String code) {
        storePublicKey();
        LoginOfficialRequest request = new LoginOfficialRequest(mobile, password, code) {
            @Override
            protected void handleReturCodeIner(MiaoResponse miaoResponse) {
            }

            @Override
            protected void handleReturnCodeOut(ReturnData returnData) {
            }
        };
        try {
            request.doWhenLogin(request.parseResponse(
                    AppClient.getClient().loginOfficial(request.getSecretModel()).blockingFirst()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Ends the stored session on the server through the app's own logout request, as another device would. */
    protected static void endSession() throws Exception {
        LoginOutRequest out = new LoginOutRequest() {
            @Override
            protected void handleReturCodeIner(MiaoResponse miaoResponse) {
            }

            @Override
            protected void handleReturnCodeOut(ReturnData returnData) {
            }
        };
        out.parseResponse(AppClient.getClient().loginOut(out.getSecretModel()).blockingFirst());
    }

    /** Runs the main looper while the app's requests go on in their threads, until the condition holds. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** The next screen the app starts, waited for. */
    protected static Intent nextStarted() throws Exception {
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent() != null);
        return next[0];
    }

    /** A tap; then the main looper runs, as ButterKnife lets the next tap through only after that. */
    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
