/*
 * Adapts the OnResponseListener lifecycle onto a Retrofit Callback and ties an optional
 * LoadingDialog to one Call. onStart shows the dialog, onSucceed and onFailed forward to the
 * callback with the stored call, and onFinish hides it. The what argument is ignored throughout.
 */
package cn.selvavex.huamiaoadc.http;

import android.app.Activity;
import android.content.DialogInterface;

import cn.selvavex.huamiaoadc.ui.widget.LoadingDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Deprecated
public class HttpResponseListener<T> implements OnResponseListener<T>{
    private Activity mActivity;
    private LoadingDialog mLoadingDialog;
    private Call<T> mCall;
    private Callback<T> callBack;

    public HttpResponseListener (Activity activity, final Call<T> call, Callback<T> callBack, boolean isLoading) {
        this.mActivity = activity;
        // The dialog exists only when an activity is given and loading is requested, so mActivity
        // is non-null whenever mLoadingDialog is. Cancelling the dialog cancels the call.
        if (activity != null && isLoading) {
            mLoadingDialog = new LoadingDialog(activity);

            // 取消加载框时同时取消请求
            mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    call.cancel();
                }
            });
        }
        this.mCall = call;
        this.callBack = callBack;
    }

    /**
     * Skips showing on a finishing activity, where adding a dialog window can fail.
     */
    @Override
    public void onStart(int what) {
        // 这里弹出加载框
        if (mLoadingDialog != null && !mActivity.isFinishing() && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void onSucceed(int what, Response<T> response) {
        if (callBack != null) {
            callBack.onResponse(mCall, response);
        }
    }

    @Override
    public void onFailed(int what, Throwable t) {
        t.printStackTrace();
        if (callBack != null) {
            callBack.onFailure(mCall, t);
        }
    }

    @Override
    public void onFinish(int what) {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
