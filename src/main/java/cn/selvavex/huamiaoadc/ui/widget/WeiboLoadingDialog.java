/*
 * Shows a waiting dialog with no title, holding a progress bar and a text view from the loading
 * layout, styled with its own loading theme. init() inflates the layout and binds the views at
 * construction. onCreate runs when the dialog is first shown. It sizes the window to its content,
 * dims the screen behind, sets the enter and exit animations, and fixes the cancel rules.
 */
package cn.selvavex.huamiaoadc.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.selvavex.huamiaoadc.R;

/**
 * 网络请求,数据加载, 比较费时的时候展示的等待Dialog
 */

public class WeiboLoadingDialog extends Dialog {

    private TextView loadignMsgTv;
    private ProgressBar loadignPb;

    public WeiboLoadingDialog(@NonNull Context context) {
        this(context, R.style.weibo_loadign_dialog_style);
    }

    /**
     * Every public path ends here or in the protected constructor, and both call init() right
     * after the superclass constructor, so the views exist before any show().
     */
    public WeiboLoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    protected WeiboLoadingDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.3F;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.weibo_loading_dlog_anim_style); //修改动画样式
        // These are set in onCreate, which runs on the first show, so they replace any
        // setCancelable call made on the dialog before then. The back key cancels the dialog,
        // while taps outside it do not.
        setCancelable(true);
        setCanceledOnTouchOutside(false); //点击外围不消失
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        View content = LayoutInflater.from(getContext()).inflate(R.layout.weibo_loading_dlog, null, false);
        setContentView(content);

        loadignMsgTv = (TextView) content.findViewById(R.id.weibo_loading_msg_tv);
        loadignPb = (ProgressBar) content.findViewById(R.id.weibo_loading_pb);
    }
}
