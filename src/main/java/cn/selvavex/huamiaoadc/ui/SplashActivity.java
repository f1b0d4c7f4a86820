/*
 * Splash screen that holds start-up until six runtime permissions are granted, then loads the data
 * the app needs before opening HomeActivity. Each resume asks for the permissions; once all are
 * granted it checks for a public key from UsefulInfoGetter, fetching one from the server and
 * saving it in SP when it is absent, and then moves on to getSelectKeyWord. That method starts the
 * auto-login and web URL requests without waiting for them, then runs the select-word request
 * whose success stores filters in SearchHistoryManager and starts HomeActivity a second later. The
 * basicDataRequested flag and compositeDisposable are state shared by these callbacks, all of
 * which run on the main thread.
 */
package cn.selvavex.huamiaoadc.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.http.AppClient;
import cn.selvavex.huamiaoadc.model.AutoLoginRequest;
import cn.selvavex.huamiaoadc.model.HuaMiaoModel;
import cn.selvavex.huamiaoadc.model.back.Account;
import cn.selvavex.huamiaoadc.model.back.CustomInfo;
import cn.selvavex.huamiaoadc.model.back.HttpCode;
import cn.selvavex.huamiaoadc.model.back.LoginReturn;
import cn.selvavex.huamiaoadc.model.back.Member;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.PublickKey;
import cn.selvavex.huamiaoadc.model.back.ReturnData;
import cn.selvavex.huamiaoadc.model.back.SelectWordReturn;
import cn.selvavex.huamiaoadc.model.back.WebUrlReturn;
import cn.selvavex.huamiaoadc.model.request.WebUrlRequest;
import cn.selvavex.huamiaoadc.module.PermissionCallback;
import cn.selvavex.huamiaoadc.module.SearchHistoryManager;
import cn.selvavex.huamiaoadc.module.SelectWordRequest;
import cn.selvavex.huamiaoadc.module.UsefulInfoGetter;
import cn.selvavex.huamiaoadc.utils.SP;

import com.orhanobut.logger.Logger;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import es.dmoral.toasty.Toasty;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * App_Client is not declared here and is used unqualified, so it comes from the superclass; only
 * getSelectKeyWord goes through AppClient.getClient() instead.
 */
public class SplashActivity extends BaseMiaoActivity {

    /**
     * Created while the activity is constructed on the main thread, so posted work runs on the
     * main looper; performGuide posts the delayed hand-off here and onDestroy clears it.
     */
    private Handler mHandler = new Handler();

    /**
     * Set while the start-up requests run or HomeActivity is about to open, so a resume in that
     * time (the permission dialog pauses this screen) does not request again; a failure clears it.
     */
    private boolean basicDataRequested;

    /**
     * Holds the disposables of the public-key request and the getSelectKeyWord request so that
     * onDestroy can cancel both in one call.
     */
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    private void disposableAdd(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    private void disposeAll() {
        // The guard keeps dispose from running twice; once disposed, a CompositeDisposable
        // disposes anything added to it afterwards at once.
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not just the first, so the permission check and data loading
        // can run again. That happens, for example, after the user comes back from the system
        // settings screen; data already on its way is not requested twice.
        requestPermission(new PermissionCallback() {
            @Override
            public void onAllPermissionGranted() {
                Logger.d("检查权限获取状况 -> 已得所有权限,即将请求基本数据");
                // The permission callbacks can fire again on later resumes; this check lets the
                // start-up chain run at most once while a run is pending or has succeeded.
                if (!basicDataRequested) {
                    basicDataRequested = true;
                    requestBasicData();
                }
            }

            @Override
            public void onNotAllPermissionGranted() {
                Logger.d("检查权限获取状况 -> 没有取得所有权限,即将退出");
                // Without every permission the screen ends and no data is requested.
                finish();
            }

        });
    }

    /**
     * Takes one of two paths: with a public key already present it goes straight to
     * getSelectKeyWord; otherwise it fetches the key first and continues only after saving it.
     * Each failure on the key path clears basicDataRequested so the next resume starts over.
     */
    private void requestBasicData() {
        if (checkPublickKey()) {
            getSelectKeyWord();
        } else {
            // retry(5) resubscribes on error, so the request is tried up to six times before
            // onError runs; the call runs on the io scheduler and results arrive on the main
            // thread for the toasts and the next step.
            App_Client.requestPublickKey(new HuaMiaoModel().setCode("11001")).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retry(5)
                    .subscribe(new Observer<MiaoResponse<PublickKey>>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            // Registering the disposable here lets onDestroy cancel the request,
                            // including a retry still in flight.
                            disposableAdd(d);
                        }


                        @Override
                        public void onNext(@NonNull MiaoResponse<PublickKey> publickKeyMiaoResponse) {

                            String returnCode = publickKeyMiaoResponse.getReturnCode();
                            String msg = publickKeyMiaoResponse.getMsg();

                            // A response that arrives can still carry a non-success return code;
                            // only the success code together with a non-empty key moves start-up
                            // on.
                            if (returnCode.equals(HttpCode.SUCCESS_1000)) {
                                String publickKey = publickKeyMiaoResponse.getReturnContent().getPublicKey();
                                if (TextUtils.isEmpty(publickKey)) {
                                    Logger.e("请求公钥,返回码是成功 1000,但是没有返回公钥");
                                    basicDataRequested = false;
                                } else {
                                    //写入SP
                                    Logger.d("公钥以写入SP");
                                    // The key is saved before getSelectKeyWord runs, so it is in
                                    // SP before the next requests start.
                                    SP.getInstance().putString("server_publickey", publickKey);

                                    getSelectKeyWord();
                                }
                            } else {
                                //公钥请求不成功
                                Logger.d("请求公钥交互成功,但是返回数据出现问题,接下来不会跳转\n" +
                                        "returnCode -> %s msg -> %s", returnCode, msg);
                                // No toast on this path, unlike onError; clearing the flag lets
                                // the next resume try again.
                                basicDataRequested = false;
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            e.printStackTrace();
                            Logger.d("请求公钥GG,不会跳转");
                            basicDataRequested = false;
                            // Reached only after all retries have failed; the flag is cleared
                            // first so a later resume starts the chain again.
                            Toasty.info(SplashActivity.this, "咦,木有网了呢～", Toast.LENGTH_SHORT, false).show();

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    private void requestPermission(final PermissionCallback callback) {
        // The same request code is passed to the settings dialog when a permission was permanently
        // denied; it opens the settings for a result, so it must fit in 16 bits.
        AndPermission.with(this).requestCode(20001)
                .permission(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                )
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        // Shows AndPermission's own rationale dialog, built around the Rationale
                        // object that carries the rest of the request.
                        AndPermission.rationaleDialog(SplashActivity.this, rationale).show();
                    }
                })
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @android.support.annotation.NonNull List<String> grantPermissions) {
                        // Reached only when every listed permission has been granted.
                        callback.onAllPermissionGranted();
                    }

                    @Override
                    public void onFailed(int requestCode, @android.support.annotation.NonNull List<String> deniedPermissions) {
                        // This fires when any of the six permissions is denied, even if the others
                        // were granted. The splash then finishes without loading data; a permanent
                        // denial first offers the settings, from where a resume checks again.
                        // 用户勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
                        if (AndPermission.hasAlwaysDeniedPermission(SplashActivity.this, deniedPermissions)) {
                            AndPermission.defaultSettingDialog(SplashActivity.this, requestCode)
                                    .setNegativeButton(R.string.permission_cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Only the negative button ends the screen at this
                                            // point; the dialog's other choice leaves the splash
                                            // open.
                                            callback.onNotAllPermissionGranted();
                                        }
                                    }).show();
                        } else {
                            callback.onNotAllPermissionGranted();
                        }
                    }
                })
                .start();
    }

    /**
     * 自动登录的地方
     */
    private void autoLogin() {


        // An empty or null tlkey means no stored session, so no login request is made; nothing
        // else in start-up waits on this method.
        final String tlkey = UsefulInfoGetter.getInstance().getTlkey();
        if (TextUtils.isEmpty(tlkey)) {
            Logger.d("SplashActivity tlkey为null,不必自动登录");
        } else {

            Logger.d("SplashActivity tlkey存在,尝试自动登录");
            // The two overrides only log, the outer one from the ReturnData and the inner one from
            // the parsed MiaoResponse; anything further stays with AutoLoginRequest.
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
            // Not awaited: the splash moves on to HomeActivity whether or not this request has
            // finished, and its result only shows a toast and calls doWhenLogin.
            App_Client.autoLogin(autoLoginRequest.getSecretModel())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ReturnData>() {
                                   @Override
                                   public void accept(@NonNull ReturnData returnData) throws Exception {

                                       // The response is parsed twice: parseMiaoResponse gives the
                                       // return code and message, and parseResponse later gives
                                       // the login payload used on success.
                                       MiaoResponse autoLoginResult = autoLoginRequest.parseMiaoResponse(returnData);
                                       String returnCode_success = autoLoginResult.getReturnCode();
                                       String msg_success = autoLoginResult.getMsg();
                                       Logger.d("自动登录,returnCode -> %s msg -> %s", returnCode_success, msg_success);

                                       if (returnCode_success.equals(HttpCode.SUCCESS_1000)) {
                                           Toasty.success(SplashActivity.this, msg_success,
                                                   Toast.LENGTH_SHORT, false).show();
                                           // Unchecked cast; a payload of another type fails here
                                           // with a ClassCastException, which the error consumer
                                           // below receives.
                                           LoginReturn<Member, Account, CustomInfo> autoLoginReturn = (LoginReturn<Member, Account,
                                                   CustomInfo>) autoLoginRequest.parseResponse(returnData);

                                           autoLoginRequest.doWhenLogin(autoLoginReturn);
                                       } else {
                                           // The server's message is shown as an error toast, and
                                           // doWhenLogin is not called on this path.
                                           Toasty.error(SplashActivity.this, msg_success, Toast.LENGTH_SHORT, false).show();
                                       }
                                   }
                               },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(@NonNull Throwable throwable) throws Exception {
                                    // Errors are only logged; start-up carries on unaffected.
                                    throwable.printStackTrace();
                                    Logger.d("自动登录,异常 -> %s", throwable.getMessage());
                                }
                            }
                    );
        }
    }

    /**
     * The last step of a successful start-up, reached only from the select-word success path in
     * getSelectKeyWord.
     */
    private void performGuide() {
        // The one-second delay keeps the splash on screen; if the screen is destroyed first,
        // onDestroy removes the pending run.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent mainAct = new Intent(SplashActivity.this, HomeActivity.class);
                // A bundle under this key, as when launched from a notification on a cold start,
                // is passed on unchanged to HomeActivity; without one HomeActivity opens plainly.
                Bundle msgOpenBundle = getIntent().getBundleExtra("intent_bundle_key_notifaction_route");

                if (msgOpenBundle != null) {
                    Log.d("HM_", "Splash 被通知 冷启动 finish -> 到Home -> MsgCenter");

                    mainAct.putExtra("intent_bundle_key_notifaction_route", msgOpenBundle);
                }

                startActivity(mainAct);
                Log.d("HM_", "Splash finish -> 到Home");
                // Finishing right after startActivity takes the splash off the back stack, so
                // going back from HomeActivity does not return here.
                finish();
            }
        }, 1000);
    }

    /**
     *
     * @return true 公钥存在, false 公钥为空
     */
    private boolean checkPublickKey() {
        // Only emptiness is checked: null or an empty string counts as absent, and any other value
        // as present, whatever its form.
        String publick = UsefulInfoGetter.getInstance().getRSAPublicKey();
        boolean result = true;
        if (TextUtils.isEmpty(publick)) {
            Logger.d("SplashActivity,检查公钥时,公钥为空");
            result = false;
        } else {
            Logger.d("SplashActivity,检查公钥时,公钥存在,即将跳转至下一个页面");
        }
        return result;
    }

    private void getSelectKeyWord() {
        // The public key is stored by now, so a stored session can log in again.
        autoLogin();
        // stores the customer service page's address that CustomerServiceActivity loads
        getSelectWord_WebUrl();

        // Like the other request objects here, its overrides only log the outer and inner return
        // codes.
        SelectWordRequest selectWordRequest = new SelectWordRequest() {
            @Override
            protected void handleReturnCodeOut(ReturnData returnData) {
                Logger.d("需要处理密文时 returnCode 和 msg 的地方\nreturnCode -> %s msg -> %s", returnData.getReturnCode(),
                        returnData.getMsg());
            }

            @Override
            protected void handleReturCodeIner(MiaoResponse miaoResponse) {
                Logger.d("需要处理明文时 returnCode 和 msg 的地方\nreturnCode -> %s msg -> %s", miaoResponse.getReturnCode(),
                        miaoResponse.getMsg());
            }


        };
        // retry(5) sits upstream of subscribeOn and still resubscribes the whole request, up to
        // five more times, before the error consumer runs.
        Disposable keyWordDisp = AppClient.getClient().selectKeyWord(selectWordRequest.getSecretModel())
                .retry(5)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ReturnData>() {
                    @Override
                    public void accept(@NonNull ReturnData returnData) throws Exception {


                        // A null parse result stops start-up here: the splash stays up and the
                        // flag is cleared so that the next resume runs the chain again.
                        SelectWordReturn selectWordReturn = selectWordRequest.parseResponse(returnData);
                        if (selectWordReturn != null) {
                            SearchHistoryManager.getInstance().addFilterData(selectWordReturn);
                            // performGuide is reached only on this path, so HomeActivity opens
                            // only after the filter data has been stored.
                            performGuide();
                        } else {
                            Logger.d("%s,请求筛选条件时 ,返回SelectWordReturn,为null", getClass().getSimpleName());
                            basicDataRequested = false;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        Logger.d("请求筛选条件,异常 -> %s", throwable.getMessage());
                        // Same recovery as a failed public-key request: clear the flag, then show
                        // the no-network toast.
                        basicDataRequested = false;
                        Toasty.info(SplashActivity.this, "咦,木有网了呢～", Toast.LENGTH_SHORT, false).show();
                    }
                });

        // Added after subscribe returns, unlike the Observer in requestBasicData, which adds its
        // own disposable in onSubscribe.
        disposableAdd(keyWordDisp);
    }


    /**
     * Chains two requests: the select-word request again, whose filters go to
     * SearchHistoryManager, then the web URL request, whose leave-word URL is saved in SP. A null
     * filter result is thrown as an exception, which ends the chain, so the URL request is never
     * made. Nothing waits on this chain, and its failures are only logged.
     */
    private void getSelectWord_WebUrl() {
        /**
         *
         *请求筛选条件
         */
        final SelectWordRequest selectWordRequest = new SelectWordRequest() {
            @Override
            protected void handleReturnCodeOut(ReturnData returnData) {
                Logger.d("需要处理密文时 returnCode 和 msg 的地方\nreturnCode -> %s msg -> %s", returnData.getReturnCode(),
                        returnData.getMsg());
            }

            @Override
            protected void handleReturCodeIner(MiaoResponse miaoResponse) {
                Logger.d("需要处理明文时 returnCode 和 msg 的地方\nreturnCode -> %s msg -> %s", miaoResponse.getReturnCode(),
                        miaoResponse.getMsg());
            }


        };
        /**
         *
         * 请求web url
         */
        final WebUrlRequest webUrlRequest = new WebUrlRequest() {
            // As with the other request objects, these overrides only log the outer and inner
            // error codes.
            @Override
            protected void handleReturnCodeOut(ReturnData returnData) {
                Logger.e("请求webview url,外层错误信息 returnCode -> %s msg -> %s", returnData.getReturnCode(), returnData.getMsg());
            }

            @Override
            protected void handleReturCodeIner(MiaoResponse miaoResponse) {
                Logger.e("请求webview url,内层错误信息 returnCode -> %s msg -> %s", miaoResponse.getReturnCode(), miaoResponse.getMsg());
            }
        };

        App_Client.selectKeyWord(selectWordRequest.getSecretModel())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<ReturnData>() {
                    @Override
                    public void accept(ReturnData returnData) throws Exception {

                        SelectWordReturn selectWordReturn = selectWordRequest.parseResponse(returnData);

                        if (selectWordReturn != null) {
                            Logger.d("筛选关键词查询,返回null");
                            SearchHistoryManager.getInstance().addFilterData(selectWordReturn);
                        } else {
                            Logger.d("%s,请求筛选条件时 ,返回SelectWordReturn,为null", getClass().getSimpleName());
                            //抛异常,阻断
                            throw new Exception("请求筛选条件时 ,返回SelectWordReturn,为null");
                        }
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<ReturnData, ObservableSource<ReturnData>>() {
                    // The filter response is not used here; this step only puts the URL request
                    // after the filter step, and the observeOn(io) before it means the request
                    // starts on an io thread.
                    @Override
                    public ObservableSource<ReturnData> apply(ReturnData returnData) throws Exception {


                        // The observable from webUrl takes the chain's place, so the subscriber
                        // below receives the URL response, not the filter response.
                        return App_Client.webUrl(webUrlRequest.getSecretModel());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<ReturnData>() {
                            @Override
                            public void accept(ReturnData returnData) throws Exception {
                                // Whatever getLeaveWordUrl returns is stored under
                                // KEY_SP_web_view_url with no emptiness check, replacing the value
                                // saved before.
                                WebUrlReturn webUrlReturn = webUrlRequest.parseResponse(returnData);
                                String webViewUrl = webUrlReturn.getLeaveWordUrl();


                                SP.getInstance().putString("KEY_SP_web_view_url", webViewUrl);
                            }
                        }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Covers failures of both requests and the thrown null-filter
                                // exception; nothing is retried and start-up is not affected.
                                throwable.printStackTrace();
                                Logger.e("请求筛选关键词 - webview Url 操作序列 onError e -> %s", throwable.getMessage());
                            }
                        }

                );
    }

    @Override
    protected void onDestroy() {
        // Disposing before super stops pending network callbacks from showing toasts or starting
        // HomeActivity from a destroyed activity; the delayed start of HomeActivity is dropped too.
        disposeAll();
        // A null token clears every queued callback and message on this handler.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
