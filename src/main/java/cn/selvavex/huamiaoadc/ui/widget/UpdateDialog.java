/*
 * Shows a modal update prompt with no title, holding a message, a confirm button and an image that
 * acts as a cancel button. Each button's clicks go to their own listener supplied by the caller.
 * The Builder copies the message, confirm label and force flag into the dialog before init()
 * builds the views, so these values shape the layout only once. A forced update hides the cancel
 * image. Listeners are attached after construction through the chained setters, and neither button
 * closes the dialog on its own.
 */
package cn.selvavex.huamiaoadc.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvavex.huamiaoadc.R;

/**
 * 提示版本更新的Dialog
 */

public class UpdateDialog extends Dialog {

    private static final String TAG = "AreaPushDialog";

    private DialogInterface.OnClickListener negativeListener;
    /**
     * Both listeners receive this dialog and the id of the clicked view. Either one may stay null,
     * which makes its button do nothing.
     */
    private DialogInterface.OnClickListener postiveListener;
    private Button confirmBtn;

    private ImageView cancelBtn;
    private TextView contentTv; // 内容
    private String negativeButtonMsg;
    private String positibeButtonMsg;
    private String message;

    /**
     * 是否强制更新(强制更新时隐藏取消按钮)
     */
    private boolean forceUpdateFlag;

    protected UpdateDialog(@NonNull Context context) {
        this(context, R.style.area_push_dialog);
    }

    protected UpdateDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }

    /**
     * Every field that init() reads is assigned before init() is called. forceUpdateFlag is read
     * only at this point to set the cancel image's visibility.
     */
    public UpdateDialog(Builder builder) {
        super(builder.context, R.style.area_push_dialog);
        this.message = builder.message;
        this.negativeButtonMsg = builder.negativeButtonMsg;
        this.positibeButtonMsg = builder.positibeButtonMsg;
        this.forceUpdateFlag = builder.forceUpdateFlag;
        init();
    }


    /**
     * cancelable is passed to the superclass, but init() then sets it to false. forceUpdateFlag
     * stays false here, so the cancel image is shown.
     */
    protected UpdateDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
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
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View content = LayoutInflater.from(getContext()).inflate(R.layout.dlog_update, null, false);

        setContentView(content);
        // With cancel disabled, the back key and outside taps leave the dialog open. Closing it is
        // left to the button listeners or to code that calls dismiss().
        setCancelable(false);

        contentTv = (TextView) content.findViewById(R.id.update_info_tv);
        contentTv.setText(message == null ? "确认这么做吗?" : message);

        cancelBtn = (ImageView) content.findViewById(R.id.update_cancel_iv);

        // GONE is used rather than INVISIBLE, so the image also gives up its layout space when an
        // update is forced.
        if (forceUpdateFlag) {
            cancelBtn.setVisibility(View.GONE);
        } else {
            cancelBtn.setVisibility(View.VISIBLE);
        }

        confirmBtn = (Button) content.findViewById(R.id.update_confirm_btn);
        // A null label from the builder shows the default confirm text, just as a null message
        // shows the default prompt above.
        confirmBtn.setText(positibeButtonMsg == null ? "确认" : positibeButtonMsg);


        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This fires only if a negative listener was set. Clicking the image does not hide
                // or dismiss the dialog by itself.
                if (negativeListener != null) {
                    negativeListener.onClick(UpdateDialog.this, cancelBtn.getId());
                }
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (postiveListener != null) {
                    postiveListener.onClick(UpdateDialog.this, confirmBtn.getId());
                }
            }
        });
    }

    public UpdateDialog setPostiveListener(DialogInterface.OnClickListener postiveListener) {
        this.postiveListener = postiveListener;
        return this;
    }

    /**
     * Returns this, so the call can be chained with setPostiveListener before show().
     */
    public UpdateDialog setNegativeListener(DialogInterface.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
        return this;
    }

    /**
     * Holds the optional values, with context as the one required argument. forceUpdateFlag
     * defaults to false, which leaves the cancel image visible.
     */
    public static class Builder {
        private String message; // no required
        private String negativeButtonMsg; // no required
        private String positibeButtonMsg; // no required
        private Context context; // required
        private boolean forceUpdateFlag;


        public Builder(Context context) {
            this.context = context;
        }

        public UpdateDialog build() {
            return create();
        }

        private UpdateDialog create() {
            return new UpdateDialog(this);
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeButtonMsg(String negativeButtonMsg) {
            this.negativeButtonMsg = negativeButtonMsg;
            return this;
        }

        public Builder setPositibeButtonMsg(String positibeButtonMsg) {
            this.positibeButtonMsg = positibeButtonMsg;
            return this;
        }

        public Builder setForceUpdateFlag(boolean forceUpdateFlag) {
            this.forceUpdateFlag = forceUpdateFlag;
            return this;
        }
    }
}
