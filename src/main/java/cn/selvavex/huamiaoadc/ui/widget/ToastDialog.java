/*
 * Shows a modal dialog with no title, one message and a single confirm button, and passes clicks
 * on that button to a listener the caller supplies. The nested Builder copies its message and
 * button label into the dialog before init() inflates the layout. The other constructors leave
 * both null, so the default prompt and label appear. The caller attaches the listener afterwards
 * with setPostiveListener, then shows the dialog.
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
import android.widget.TextView;

import cn.selvavex.huamiaoadc.R;

/**
 * 只有一个确认按钮的提示Dialog
 */

public class ToastDialog extends Dialog {

    private static final String TAG = "HM_" + ToastDialog.class.getSimpleName();
    /**
     * Called with this dialog and the confirm button's view id. It stays null until
     * setPostiveListener is called, and until then a click does nothing.
     */
    private DialogInterface.OnClickListener postiveListener;

    private TextView confirmBtn;

    private TextView contentTv; // 内容
    private String positibeButtonMsg;
    private String message;

    protected ToastDialog(@NonNull Context context) {
        this(context, R.style.area_push_dialog);
    }

    protected ToastDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }

    /**
     * The fields are copied before init() runs because init() reads them once to set the texts.
     * Changing them after construction would not update the views.
     */
    public ToastDialog(Builder builder) {
        super(builder.context, R.style.area_push_dialog);
        this.message = builder.message;
        this.positibeButtonMsg = builder.positibeButtonMsg;
        init();
    }


    /**
     * This uses the framework's default dialog theme rather than area_push_dialog. init() then
     * sets cancelable to false, overriding the cancelable argument.
     */
    protected ToastDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This runs on the first show(), after the content is set. WRAP_CONTENT sizes the window
        // to the inflated layout, and dimAmount sets how strongly the screen behind is darkened,
        // on a 0 to 1 scale.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.3F;
        window.setAttributes(lp);
    }

    private void init() {
        // This must come before setContentView, because the framework rejects window feature
        // requests once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View content = LayoutInflater.from(getContext()).inflate(R.layout.dlog_toast, null, false);

        setContentView(content);
        // The back key and outside taps cannot close the dialog, so it stays up until code
        // dismisses it.
        setCancelable(false);

        contentTv = (TextView) content.findViewById(R.id.dlog_content_tv);
        contentTv.setText(message == null ? "确认这么做吗?" : message);

        confirmBtn = (TextView) content.findViewById(R.id.dlog_confirm_btn);
        confirmBtn.setText(positibeButtonMsg == null ? "确认" : positibeButtonMsg);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only forwards to the listener and never dismisses the dialog itself.
                // The listener receives the dialog as its first argument and can dismiss it.
                if (postiveListener != null) {
                    postiveListener.onClick(ToastDialog.this, confirmBtn.getId());
                }
            }
        });

    }

    public ToastDialog setPostiveListener(DialogInterface.OnClickListener postiveListener) {
        this.postiveListener = postiveListener;
        return this;
    }

    /**
     * Collects the optional texts. build() passes the builder itself to the ToastDialog
     * constructor, so setter calls made after build() do not affect a dialog already built.
     */
    public static class Builder {
        private String message; // no required
        private String positibeButtonMsg; // no required
        private Context context; // required


        public Builder(Context context) {
            this.context = context;
        }

        public ToastDialog build() {
            return create();
        }

        private ToastDialog create() {
            return new ToastDialog(this);
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }


        public Builder setPositibeButtonMsg(String positibeButtonMsg) {
            this.positibeButtonMsg = positibeButtonMsg;
            return this;
        }

    }

}
