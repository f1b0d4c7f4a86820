package cn.selvavex.huamiaoadc.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 网络请求时的加载框: 一个转圈的 ProgressBar. The back key cancels it (HttpResponseListener then
 * cancels the call); taps outside do not.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        FrameLayout content = new FrameLayout(context);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context));
        setContentView(content);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }
}
