/*
 * Reacts to global server return codes from a single shared instance. handleErrorCode acts only on
 * LOGIN_OUT_1002: it wipes stored user data through clearUserData, then opens the login screen
 * from the application context. clearUserData keeps a few values across the wipe by reading them
 * before shared preferences are cleared and writing them back afterwards. autoLogin retries login
 * with the stored tlkey, and the same AutoLoginRequest instance that built the request also
 * decrypts the reply.
 */
package cn.selvavex.huamiaoadc.module;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import cn.selvavex.huamiaoadc.App;
import cn.selvavex.huamiaoadc.http.AppClient;
import cn.selvavex.huamiaoadc.model.AutoLoginRequest;
import cn.selvavex.huamiaoadc.model.back.Account;
import cn.selvavex.huamiaoadc.model.back.CustomInfo;
import cn.selvavex.huamiaoadc.model.back.HttpCode;
import cn.selvavex.huamiaoadc.model.back.LoginReturn;
import cn.selvavex.huamiaoadc.model.back.Member;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.ReturnData;
import cn.selvavex.huamiaoadc.model.back.SelectWordReturn;
import cn.selvavex.huamiaoadc.ui.MiaoLoginActivity;
import cn.selvavex.huamiaoadc.utils.SP;

import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 处理全局错误码
 */
public class ErrorCodeHandler {

    private ErrorCodeHandler() {
    }

    /**
     * The holder class is loaded only when instance() is first called, and JVM class
     * initialization makes sure the single instance is created once, even across threads.
     */
    private static class ClassHolder {
        private static final ErrorCodeHandler instance = new ErrorCodeHandler();
    }

    public static ErrorCodeHandler instance() {
        return ClassHolder.instance;
    }


    /**
     * errorCode must not be null, since equals is called on it; every other code is ignored here.
     */
    public void handleErrorCode(String errorCode) {
        //1002  需要重新登录
        if (errorCode.equals(HttpCode.LOGIN_OUT_1002)) {
            Logger.d(getClass().getSimpleName().concat("autoLogin() 执行重新登录"));
            loginOutReLogin();
        }
    }


    /**
     * 退出登录,重新登录
     */
    private void loginOutReLogin() {
        // Stored session data is wiped first, keeping only the values that clearUserData writes
        // back.
        clearUserData();

        Intent toLogin = new Intent(App.getApp(), MiaoLoginActivity.class);
        //从非Activity的Context启动Activity需要FLAG_ACTIVITY_NEW_TASK
        toLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getApp().startActivity(toLogin);
    }


    /**
     * 清空用户登陆相关信息
     */
    public void clearUserData() {
        // These values are read before the wipe because clearAllData removes them too; they are
        // written back below only if clearing reports success.
        String publickKey = UsefulInfoGetter.getInstance().getRSAPublicKey();
        SelectWordReturn selectWordReturn = SearchHistoryManager.getInstance().getFilterData();
        String mobile = UsefulInfoGetter.getInstance().getMobile();
        boolean isClearAllData = SP.getInstance().clearAllData();
        if (isClearAllData) {
            Logger.d("退出登录后 -> 公钥 再次写入SP");
            SP.getInstance().putString("server_publickey", publickKey);
            Logger.d("退出登录后 -> 筛选条件再次写入SP");
            SearchHistoryManager.getInstance().addFilterData(selectWordReturn);
            Logger.d("退出登录后 -> mobile再次写入SP");
            SP.getInstance().putString("mobile", mobile);
            Logger.d("退出登录后 -> isFirstRun再次写入SP");
            // The first-run flag is forced to false, so after logout the app is treated as having
            // run before.
            SP.getInstance().putBoolean("key_sp_isFirstRun", false);

        } else {
            // On failure nothing is written back, and the values read above are discarded.
            Logger.e("退出登录,清空登录数据时异常,请检查原因");
        }

    }


    private void autoLogin() {
        // An empty or null tlkey means there is no earlier login to restore, so no request is
        // sent.
        String tlkey = UsefulInfoGetter.getInstance().getTlkey();
        if (TextUtils.isEmpty(tlkey)) {
            Logger.d("SplashActivity tlkey为null,不必自动登录");
        } else {
            Logger.d("SplashActivity tlkey存在,尝试自动登录");
            // This anonymous subclass only logs outer and inner error codes. The same instance
            // must decrypt the reply, because it holds the AES key used to encrypt the request.
            final AutoLoginRequest autoLoginRequest = new AutoLoginRequest() {
                @Override
                protected void handleReturnCodeOut(ReturnData returnData) {
                    Logger.e("自动登录,外层错误信息 returnCode -> %s msg -> %s", returnData.getReturnCode(), returnData.getMsg());
                }

                @Override
                protected void handleReturCodeIner(MiaoResponse miaoResponse) {
                    Logger.e("自动登录,内层错误信息 returnCode -> %s msg -> %s", miaoResponse.getReturnCode(), miaoResponse.getMsg());
                }
            };
            // The request runs on an IO thread, and the result is handled on the main thread,
            // where the toasts are shown.
            AppClient.getClient()
                    .autoLogin(autoLoginRequest.getSecretModel())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ReturnData>() {
                        @Override
                        public void accept(@NonNull ReturnData returnData) throws Exception {

                            //内层业务逻辑返回
                            MiaoResponse autoLoginResult = autoLoginRequest.parseMiaoResponse(returnData);
                            String returnCode_success = autoLoginResult.getReturnCode();
                            String msg_success = autoLoginResult.getMsg();
                            Logger.d("自动登录,returnCode -> %s msg -> %s", returnCode_success, msg_success);
                            // The toast shows the server message, as an error for any code but
                            // "1000". Only "1000" goes on to doWhenLogin.
                            if (returnCode_success.equals(HttpCode.SUCCESS_1000)) {
                                Toasty.success(App.getApp(), msg_success, Toast.LENGTH_SHORT, false).show();
                                // parseResponse decodes returnData again and yields the typed
                                // login result, which is then passed to doWhenLogin.
                                LoginReturn<Member, Account, CustomInfo> autoLoginReturn = (LoginReturn<Member, Account, CustomInfo>) autoLoginRequest.parseResponse(returnData);
                                autoLoginRequest.doWhenLogin(autoLoginReturn);
                            } else {
                                Toasty.error(App.getApp(), msg_success, Toast.LENGTH_SHORT, false).show();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            // Network or parsing failures are only printed and logged; no retry or
                            // user message follows.
                            throwable.printStackTrace();
                            Logger.d("自动登录,异常 -> %s", throwable.getMessage());
                        }
                    });
        }
    }

}
