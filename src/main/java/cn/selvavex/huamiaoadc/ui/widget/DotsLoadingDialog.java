/*
 * Shows a small, untitled loading dialog whose animated dots run only while the dialog is visible.
 * Each constructor builds the content view at once and starts the dots. onCreate, which runs on
 * first show, then sizes the window to its content with a light dim. onStart and onStop restart
 * and halt the animation as the dialog is shown and hidden.
 */
package cn.selvavex.huamiaoadc.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.selvavex.huamiaoadc.R;

import pl.tajchert.waitingdots.DotsTextView;

public class DotsLoadingDialog extends Dialog {
    private static final String TAG = "DotsLoadingDialog";

    /*views*/
    private TextView loadTv;
    private DotsTextView dotsTv;


    public DotsLoadingDialog(@NonNull Context context) {
        this(context, R.style.area_push_dialog);
    }

    public DotsLoadingDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }

    protected DotsLoadingDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // A dim of 0.3 darkens what lies behind the dialog only slightly, while width and height
        // follow the inflated layout.
        lp.dimAmount = 0.3f;
        window.setAttributes(lp);
    }

    private void init() {
        // The no-title feature has to be requested before setContentView adds content, which is
        // why it comes first here; requesting a window feature after content is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dots_loading_dlog, null, false);
        setContentView(contentView);
        this.loadTv = (TextView) contentView.findViewById(R.id.loading_tv);
        this.dotsTv = (DotsTextView) contentView.findViewById(R.id.loading_dots);
        // Starting here means the dots already run before the first show, and onStart checks
        // isPlaying so it does not start them a second time.
        dotsTv.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, String.format("%s - lifeCycle -> onStart", TAG));
        if (this.dotsTv != null && !dotsTv.isPlaying()) {
            this.dotsTv.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, String.format("%s - lifeCycle -> onStop", TAG));
        // Stopping in onStop halts the animation while the dialog is hidden; a later show runs
        // onStart again and restarts it.
        if (this.dotsTv != null && dotsTv.isPlaying()) {
            this.dotsTv.stop();
        }
    }
}
