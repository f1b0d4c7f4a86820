/*
 * Supplies shared behaviour for the app's activities: a loading dialog, login checks based on the
 * tlkey from UsefulInfoGetter, comma-joined id strings built from FlowItem lists, and an app
 * update flow. On create it starts Downloadservice. checkUpdate requests update info through
 * AppClient on an IO thread and parses the reply on the main thread. If a newer Android build is
 * reported, it shows an UpdateDialog. Confirming the dialog calls updateApp, which hands the URL
 * and file name to the DownloadBinder held through mConnection and then polls that binder for
 * progress. The update request and the progress polling both register in updateDownloadComposite,
 * which onDestroy disposes.
 */
package cn.selvavex.huamiaoadc.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.http.AppClient;
import cn.selvavex.huamiaoadc.model.AppUpdateRequest;
import cn.selvavex.huamiaoadc.model.IStatic;
import cn.selvavex.huamiaoadc.model.back.AppUpdateReturn;
import cn.selvavex.huamiaoadc.model.back.FlowItem;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.ReturnData;
import cn.selvavex.huamiaoadc.module.UsefulInfoGetter;
import cn.selvavex.huamiaoadc.ui.widget.UpdateDialog;
import cn.selvavex.huamiaoadc.ui.widget.WeiboLoadingDialog;
import cn.selvavex.huamiaoadc.utils.CommonUtil;
import cn.selvavex.huamiaoadc.utils.update.Downloadservice;

import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class BaseMiaoActivity extends AppCompatActivity implements IStatic
{
    /**
     * One AppClient is obtained per activity instance; checkUpdate sends its request through it.
     */
    protected AppClient App_Client = AppClient.getClient();
    /**
     * Holds only the most recently created loading dialog, which is the one hideLoadingDialog can
     * dismiss.
     */
    protected WeiboLoadingDialog weiboLoadingDialog;

    /**
     * Last update-check subscription; it is also added to updateDownloadComposite so that it ends
     * with the activity.
     */
    protected Disposable mAppUpdateDisposable;

    /**
     * Collects the update-check and download-progress subscriptions until onDestroy disposes it;
     * RxJava disposes anything added after that at once.
     */
    protected CompositeDisposable updateDownloadComposite = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // 启动下载服务
        Intent intent = new Intent(this, Downloadservice.class);
        // Runs on every activity creation; starting a service that is already running creates no
        // second instance and only delivers the intent again.
        startService(intent);
    }

    /**
     * 创建加载对话框
     */
    private WeiboLoadingDialog createWeiboLoadingDialog()
    {
        // Each call builds a fresh dialog and overwrites the field, so a dialog from an earlier
        // call is no longer reachable through weiboLoadingDialog.
        weiboLoadingDialog = new WeiboLoadingDialog(this);
        return weiboLoadingDialog;
    }

    /**
     * 显示加载对话框
     */
    public void showLoadingDialog()
    {
        Logger.d("showLoadingDlog className -> %s", getClass().getSimpleName());
        createWeiboLoadingDialog().show();
    }

    /**
     * 隐藏加载对话框
     */
    public void hideLoadingDialog()
    {
        // Does nothing if no dialog has been created yet or the latest one is already hidden.
        if (weiboLoadingDialog != null && weiboLoadingDialog.isShowing())
        {
            weiboLoadingDialog.dismiss();
        }
    }

    /**
     * 验证用户是否已经登录
     */
    protected boolean checkLogin()
    {
        boolean res = true;
        String tlkey = UsefulInfoGetter.getInstance().getTlkey();
        // A null or empty tlkey counts as logged out; the login screen is then opened as a side
        // effect before false is returned.
        if (TextUtils.isEmpty(tlkey))
        {
            res = false;
            performGuide2Login();
        }
        return res;
    }

    /**
     * Same test as checkLogin, but it only returns the answer and opens no screen.
     */
    protected boolean checkTlkey()
    {
        String tlkey = UsefulInfoGetter.getInstance().getTlkey();
        return !TextUtils.isEmpty(tlkey);
    }

    /**
     * 跳转到登录页面
     */
    protected void performGuide2Login()
    {
        // Starts MiaoLoginActivity on top of this one; the current activity is not finished.
        startActivity(new Intent(this, MiaoLoginActivity.class));
    }

    /**
     * 获取查询条件
     */
    protected String[] generateSelectionCondition(List<FlowItem> areaCollection, List<FlowItem> communityCollection)
    {
        // Both lists are dereferenced here for logging, so neither may be null, even though the
        // generate methods themselves accept null.
        Logger.d("generateSelectionCondition - areaCollection -> %s communityCollection -> %s",
                areaCollection.toString(), communityCollection.toString());
        String areaCode = generateAreaCode(areaCollection);
        String propertyId = generatePropertyId(communityCollection);

        // Index 0 holds the area ids and index 1 the property ids; either is an empty string when
        // its list is null or empty.
        return new String[]{areaCode, propertyId};
    }

    /**
     * 生成区code
     */
    public String generateAreaCode(List<FlowItem> areaCollection)
    {
        String areaCode = "";
        // A null list and an empty list both give an empty string plus an error log.
        if (areaCollection != null && !areaCollection.isEmpty())
        {
            //拼接区的id
            StringBuilder areaSB = new StringBuilder();
            for (FlowItem flowItem : areaCollection)
            {
                // Every id is followed by a comma, e.g. ids 3 and 7 build "3,7,", and the built
                // string is then passed to CommonUtil.delLastComma.
                areaSB.append(flowItem.getId()).append(",");
                Logger.d("append 区 -> %s", flowItem.toString());
            }
            Logger.d("areaSB -> %s", areaSB.toString());
            areaCode = CommonUtil.delLastComma(areaSB.toString());
            Logger.d("什么区的id -> %s", areaCode);
        }
        else
        {
            Logger.e("generateAreaCode - areaCollection为空");
        }
        return areaCode;
    }

    /**
     * 生成物业id
     */
    public String generatePropertyId(List<FlowItem> communityCollection)
    {
        String propertyId = "";
        // Same handling of null and empty input as generateAreaCode: both return an empty string.
        if (communityCollection != null && !communityCollection.isEmpty())
        {
            //拼接物业的id
            StringBuilder comuSB = new StringBuilder();
            for (FlowItem flowItem : communityCollection)
            {
                // Same joining as for areas, applied to the community ids, e.g. 12 and 40 build
                // "12,40,".
                comuSB.append(flowItem.getId()).append(",");
                Logger.d("append 物业 -> %s", flowItem.toString());
            }
            Logger.d("comuSB -> %s", comuSB.toString());
            propertyId = CommonUtil.delLastComma(comuSB.toString());
            Logger.d("什么物业的id -> %s", propertyId);
        }
        else
        {
            Logger.e("generatePropertyId - communityCollection为空");
        }
        return propertyId;
    }

    /**
     * 检查App更新
     */
    protected void checkUpdate(boolean ignoreForceFlag)
    {
        // Element 0 of the array from getAPPLocalVersion is cast to String as the version name;
        // when it is null, no request is sent.
        String localVersinName = (String) CommonUtil.getAPPLocalVersion(this)[0];
        Logger.d("%s -检查app更新 - getLocalVersionName -> %s", getClass().getSimpleName(), localVersinName);
        if (localVersinName == null)
        {
            Logger.e("获取本地app版本号失败");
        }
        else
        {
            // The two overrides only log failing return codes, one from the outer ReturnData and
            // one from the inner MiaoResponse.
            final AppUpdateRequest appUpdateRequest = new AppUpdateRequest(localVersinName)
            {
                @Override
                protected void handleReturnCodeOut(ReturnData returnData)
                {
                    Logger.d("检查app更新,外层错误信息 returnCode -> %s msg -> %s", returnData.getReturnCode(),
                            returnData.getMsg());
                }

                @Override
                protected void handleReturCodeIner(MiaoResponse miaoResponse)
                {
                    Logger.d("检查app更新,内层错误信息 returnCode -> %s msg -> %s", miaoResponse.getReturnCode(),
                            miaoResponse.getMsg());
                }
            };

            // The request runs on the IO scheduler and the reply is handled on the main thread,
            // because handling it may show a dialog and sends a broadcast.
            mAppUpdateDisposable = App_Client.appUpdate(appUpdateRequest.getSecretModel())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ReturnData>()
                    {
                        @Override
                        public void accept(@NonNull ReturnData returnData) throws Exception
                        {
                            AppUpdateReturn appUpdateReturn = appUpdateRequest.parseResponse(returnData);
                            // A null parse result is only logged; no dialog is shown.
                            if (appUpdateReturn!=null)
                            {
                                Logger.d("检查app更新 - AppUpdateReturn -> %s", appUpdateReturn.toString());

                                // 判断App类型
                                boolean appTypeFlag = appUpdateReturn.getAppType() == app_type_android ? true : false;
                                // 是否强制更新
                                boolean foceUpdateFlag = appUpdateReturn.getForceTag() == app_force_update_true ? true : false;
                                // 有无新的版本
                                int isNewAppVersion = appUpdateReturn.getIsNewAppVersion();/* 1为有新的版本*/

                                // 有新版本时提示更新
                                if (isNewAppVersion == found_new_app_version && appTypeFlag)
                                {
                                    String apkUrl = appUpdateReturn.getOssObject();
                                    String apkVersion = appUpdateReturn.getAppVersion();
                                    String updateContent = appUpdateReturn.getUpdateContent();
                                    // When ignoreForceFlag is true the dialog is never forced;
                                    // otherwise the server's force tag decides.
                                    showUpdateDialog(apkUrl,apkVersion,updateContent,ignoreForceFlag ? false : foceUpdateFlag);
                                }
                            }else {
                                Logger.e("检查app更新 返回为 null");
                            }
                            // Sent after every reply that reaches this consumer, whether or not a
                            // dialog was shown; the error consumer does not send it.
                            sendBroadcast(new Intent("cn.selvavex.huamiaoadc.cancel_update_anim"));
                        }
                    }, new Consumer<Throwable>()
                    {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception
                        {
                            // A failed request is only printed and logged; no dialog or broadcast
                            // follows.
                            throwable.printStackTrace();
                            Logger.d("检查app更新,异常 -> %s", throwable.getMessage());
                        }
                    });
            // Registering the subscription lets onDestroy cancel a request that is still running.
            updateDownloadComposite.add(mAppUpdateDisposable);
        }
    }

    /**
     * 显示更新提示对话框
     *
     * @param apkUrl           下载App的地址
     * @param apkVersion       App的版本号
     * @param updateContent    更新内容
     * @param forceUpdateFlag  是否强制更新
     */
    private void showUpdateDialog(final String apkUrl,final String apkVersion,String updateContent,boolean forceUpdateFlag)
    {
        // 转换后台数据的换行符
        if (updateContent != null && updateContent.contains("\r\n"))
        {
            // CRLF pairs in the server text become single newlines, e.g. "a\r\nb" becomes "a\nb".
            updateContent = updateContent.replace("\r\n", "\n");
            Logger.d("UpdateDialog - 换行后的 updateContent -> %s", updateContent);
        }
        // A null or empty update text falls back to the R.string.update_info resource.
        final UpdateDialog updateDialog = new UpdateDialog.Builder(this)
                .setMessage(TextUtils.isEmpty(updateContent) ? getString(R.string.update_info) : updateContent)
                .setForceUpdateFlag(forceUpdateFlag)
                .build();

        // Confirming starts the download before the dialog closes; the dismissal by either button
        // then triggers the dismiss listener below.
        updateDialog.setPostiveListener((dialog, which) -> {
            Logger.d("UpdateDialog - postive - click");
            updateApp(apkUrl, apkVersion);
            updateDialog.dismiss();
        });
        updateDialog.setNegativeListener((dialog, which) -> {
            Logger.d("UpdateDialog - negative - click");
            updateDialog.dismiss();
        });
        updateDialog.setOnDismissListener(dialog -> {
            Logger.d("UpdateDialog - onDismissListener");
            // Sent however the dialog closes, by either button or by any other dismissal.
            sendBroadcast(new Intent("cn.selvavex.huamiaoadc.cancel_bubble_anim"));
        });

        updateDialog.show();
    }

    /**
     * 根据提供的apkUrl和apkVersion下载更新app
     */
    protected void updateApp(String apkUrl, String apkVersion)
    {
        // E.g. version "1.2.0" gives the file name "HuamiaoAdc_1.2.0.apk"; the download is started
        // with install mode false.
        String apkName = String.format("HuamiaoAdc_%s.apk",apkVersion);
        dowloadNewVersionApp(false, apkUrl, apkName);
    }

    /**
     * Set when the download service connects and cleared when it disconnects; downloading and
     * progress polling need it to be non-null.
     */
    protected Downloadservice.DownloadBinder mDownloadBinder;

    // ServiceConnection用于连接服务
    protected ServiceConnection mConnection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            // The IBinder is cast directly, so the connected service must return a
            // Downloadservice.DownloadBinder or this throws ClassCastException.
            mDownloadBinder = (Downloadservice.DownloadBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            mDownloadBinder = null;
        }
    };

    /**
     * 下载App更新新版本
     *
     * @param installMode 是否自动安装
     * @param apkUrl      通过接口获取的地址
     * @param apkName     app的名字
     */
    protected void dowloadNewVersionApp(boolean installMode, String apkUrl, String apkName)
    {
        // An empty URL or name, or a null binder, only logs an error: nothing is downloaded and no
        // polling starts.
        if (!TextUtils.isEmpty(apkUrl) && !TextUtils.isEmpty(apkName))
        {
            if (mDownloadBinder != null)
            {
                mDownloadBinder.setInstallMode(installMode);
                // The returned id identifies this download in the later getProgress calls.
                long downloadid = mDownloadBinder.startDownload(apkUrl, apkName);
                startCheckProgress(downloadid);
            }
            else
            {
                Logger.e("mdownloadBinder 为空,请检查DownloadService是否已经启动");
            }
        }
        else
        {
            Logger.e("downloadNewVersionApp - 传入数据为空,不执行任何操作");
        }
    }

    /**
     * 开始检查下载进度
     */
    protected void startCheckProgress(final long downloadid)
    {
        // Polls on the IO scheduler, first after 100 ms and then every 200 ms; ticks that arrive
        // while the binder is null are dropped.
        Observable.interval(100, 200, TimeUnit.MILLISECONDS, Schedulers.io())
                .filter(new Predicate<Long>()
                {
                    @Override
                    public boolean test(@NonNull Long aLong) throws Exception
                    {
                        return mDownloadBinder != null;
                    }
                })
                .map(new Function<Long, Integer>()
                {
                    @Override
                    public Integer apply(@NonNull Long aLong) throws Exception
                    {
                        return mDownloadBinder.getProgress(downloadid);
                    }
                })
                .takeUntil(new Predicate<Integer>()
                {
                    @Override
                    public boolean test(@NonNull Integer progress) throws Exception
                    {
                        // The first value of 100 or more is still delivered and then completes the
                        // stream, which ends the polling.
                        return progress >= 100;
                    }
                })
                .distinct()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver());
    }

    /**
     * Subscription of the latest progress poll, stored by ProgressObserver when it subscribes.
     */
    protected Disposable mDownloadDisposable;

    /**
     * 监听下载进度
     */
    public class ProgressObserver implements Observer<Integer>
    {
        @Override
        public void onSubscribe(@NonNull Disposable d)
        {
            // Each new poll is registered in the composite, so onDestroy also stops polling that
            // is still running.
            mDownloadDisposable = d;
            updateDownloadComposite.add(mDownloadDisposable);
        }

        @Override
        public void onNext(@NonNull Integer integer)
        {
            // TODO: 更新app的时候通知栏显示进度
            Logger.d("app更新 下载进度 -> %d", integer);
        }

        @Override
        public void onError(@NonNull Throwable e)
        {
            e.printStackTrace();
            // Any exception in the polling chain, for example from getProgress, ends it here with
            // an error toast.
            Toasty.error(BaseMiaoActivity.this, "app更新下载失败", Toast.LENGTH_SHORT, true).show();
        }

        @Override
        public void onComplete()
        {
            Logger.d("app更新 下载成功");
        }
    }

    @Override
    protected void onDestroy()
    {
        // Disposing before super stops any pending update request and progress polling, so their
        // callbacks no longer run for this activity.
        updateDownloadComposite.dispose();
        super.onDestroy();
    }

}
