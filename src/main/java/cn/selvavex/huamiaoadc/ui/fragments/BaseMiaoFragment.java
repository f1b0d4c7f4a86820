/*
 * Base fragment that gives subclasses a shared AppClient, lazily created loading dialogs, and a
 * Retrofit request helper. The helper can show a mask before the call and dismisses the dialogs
 * once the call finishes. updateRegId reads the push registration id, sends it through the RxJava
 * API on the io scheduler, and only logs the outcome on the main thread. compositeDisposable is
 * disposed in onDestroy, so subscriptions that subclasses add to it stop delivering after the
 * fragment is destroyed.
 */
package cn.selvavex.huamiaoadc.ui.fragments;

import android.support.v4.app.Fragment;

import cn.selvavex.huamiaoadc.http.AppClient;
import cn.selvavex.huamiaoadc.http.ResponseListener;
import cn.selvavex.huamiaoadc.model.IStatic;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.ReturnData;
import cn.selvavex.huamiaoadc.model.back.UpdateRegIdReturn;
import cn.selvavex.huamiaoadc.model.request.UpdateRegIdRequest;
import cn.selvavex.huamiaoadc.module.UsefulInfoGetter;
import cn.selvavex.huamiaoadc.ui.widget.DotsLoadingDialog;
import cn.selvavex.huamiaoadc.ui.widget.LoadingDialog;
import cn.selvavex.huamiaoadc.ui.widget.WeiboLoadingDialog;

import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseMiaoFragment extends Fragment implements IStatic {

    /**
     * Each fragment instance takes its client from AppClient.getClient() when the fragment is
     * constructed.
     */
    protected AppClient App_Client = AppClient.getClient();
    /**
     * mLoadingDialog is the mask used by request, while showLoadingDialog and hideLoadingDialog
     * work on weiboLoadingDialog.
     */
    protected LoadingDialog mLoadingDialog;
    protected DotsLoadingDialog dotsLoadingDialog;
    protected WeiboLoadingDialog weiboLoadingDialog;

    /**
     * Subscriptions whose callbacks touch the fragment; onDestroy disposes them.
     */
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void onDestroy() {
        // The composite is disposed before super.onDestroy; anything added to it afterwards is
        // disposed immediately.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    /**
     * 创建对话弹窗
     */
    public LoadingDialog createLoadingDialog() {
        // The dialog is built on first use and then reused, so getContext() must be non-null,
        // which means the fragment must be attached.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getContext());
        }
        return mLoadingDialog;
    }

    private DotsLoadingDialog createDotsLoadingDialog() {
        if (dotsLoadingDialog == null) {
            dotsLoadingDialog = new DotsLoadingDialog(getContext());
        }
        return dotsLoadingDialog;
    }

    private WeiboLoadingDialog createWeiboLoadingDialog() {
        if (weiboLoadingDialog == null) {
            weiboLoadingDialog = new WeiboLoadingDialog(getContext());
        }
        return weiboLoadingDialog;
    }

    public void showLoadingDialog() {
        createWeiboLoadingDialog().show();
    }

    public void hideLoadingDialog() {
        // The null and isShowing checks make hiding a no-op when the dialog was never created or
        // is already hidden.
        if (weiboLoadingDialog != null && weiboLoadingDialog.isShowing()) {
            weiboLoadingDialog.dismiss();
        }
    }

    /**
     * 联网结束后要关闭对话框
     */
    public <T> void request(final int tag, Call<T> call, final ResponseListener<T> responseListener,
                            final boolean showMask) {
        if (showMask) {
            createLoadingDialog().show();
        }

        // Retrofit's Android default delivers these callbacks on the main thread, which is why the
        // dialogs can be dismissed here directly.
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // The listener runs before the dialogs are dismissed, so if it throws, the mask
                // stays visible.
                responseListener.onSucceed(tag, call, response);

                // Both dialogs are dismissed whatever the value of showMask, so a request without
                // a mask also closes a mask that another request showed.
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                responseListener.onFailed(tag, call, t);

                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                hideLoadingDialog();
            }
        });
    }

    public void updateRegId() {
        // 获取极光regid
        final String regId = UsefulInfoGetter.getInstance().getRegId();
        // The anonymous subclass supplies the two return-code hooks that parseResponse may call;
        // here both only log the code and message.
        UpdateRegIdRequest updateRegIdRequest = new UpdateRegIdRequest(regId) {
            @Override
            protected void handleReturnCodeOut(ReturnData returnData) {
                Logger.d("上传RegId returnCodeOut -> %s msg -> %s", returnData.getReturnCode(), returnData.getMsg());
            }

            @Override
            protected void handleReturCodeIner(MiaoResponse miaoResponse) {
                Logger.d("上传RegId returnCodeIner-> %s msg -> %s", miaoResponse.getReturnCode(), miaoResponse.getMsg());
            }
        };

        // A final copy is needed because the anonymous Consumer below captures it to parse the
        // response.
        final UpdateRegIdRequest finalUpdateRegIdRequest = updateRegIdRequest;
        // The encrypted model built from regId is sent on an io thread, and the result is observed
        // on the main thread.
        App_Client.updateRegId(updateRegIdRequest.getSecretModel())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ReturnData>() {
                    @Override
                    public void accept(ReturnData upd) throws Exception {
                        UpdateRegIdReturn updateRegIdReturn = finalUpdateRegIdRequest.parseResponse(upd);
                        // Result code 1000 is logged as a successful upload; any other code is
                        // logged as a failure, with no retry.
                        if (updateRegIdReturn.getResultCode() == 1000) {
                            Logger.d("JPushRegId 上传成功");
                        } else {
                            Logger.d("JPushRegId 上传失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parsing errors are only logged and printed.
                        Logger.d("上传RegId errore -> %s", throwable.getMessage());
                        throwable.printStackTrace();
                    }
                });
    }
}
