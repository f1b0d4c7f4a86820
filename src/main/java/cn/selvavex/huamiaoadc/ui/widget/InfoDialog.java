/*
 * Shows a confirm dialog that cannot be cancelled, with a message and two text buttons, and hands
 * each button tap to an optional DialogInterface listener. The Builder collects the message and
 * button texts and passes itself to the public constructor. That constructor copies them before
 * init inflates the layout, applies the texts with fallback defaults and wires the buttons.
 * Listeners are set afterwards on the dialog itself and are read only at click time. onCreate runs
 * on first show and sizes the window to its content with a light dim.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.selvavex.huamiaoadc.R;

public class InfoDialog extends Dialog {
    private static final String TAG = "HM_AreaPushDialog";

    private TextView contentTv;
    private TextView cancelBtn;
    private TextView confirmBtn;

    private String message;

    private String positibeButtonMsg;

    private String negativeButtonMsg;

    private DialogInterface.OnClickListener postiveListener;

    private DialogInterface.OnClickListener negativeListener;


    protected InfoDialog(@NonNull Context context) {
        this(context, R.style.area_push_dialog);
    }

    protected InfoDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }

    /**
     * Copies the Builder's texts before init, since init reads them only once; assigning new texts
     * on the Builder later does not change this dialog.
     */
    public InfoDialog(Builder builder) {
        super(builder.context, R.style.area_push_dialog);
        this.message = builder.message;
        this.negativeButtonMsg = builder.negativeButtonMsg;
        this.positibeButtonMsg = builder.positibeButtonMsg;
        init();
    }

    protected InfoDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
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
        lp.dimAmount = 0.3f;
        window.setAttributes(lp);
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dlog_info_v21, null, false);
        setContentView(contentView);
        // Back presses and touches outside the dialog do not close it, so it stays open until a
        // listener or other code calls dismiss.
        setCancelable(false);

        this.contentTv = (TextView) contentView.findViewById(R.id.dlog_content_tv);
        // A null message, as with the constructors that take no Builder, shows the built-in
        // default prompt; the two buttons below fall back to their own defaults the same way.
        this.contentTv.setText(this.message == null ? "确认这么做吗?" : this.message);

        this.cancelBtn = (TextView) contentView.findViewById(R.id.dlog_cancel_btn);
        this.cancelBtn.setText(negativeButtonMsg == null ? "取消" : negativeButtonMsg);

        this.confirmBtn = (TextView) contentView.findViewById(R.id.dlog_confirm_btn);
        this.confirmBtn.setText(positibeButtonMsg == null ? "确认" : positibeButtonMsg);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at the moment of the tap, so a listener set after
                // construction still applies. With no listener the tap does nothing, and the
                // button never dismisses the dialog by itself. The which argument passed on is the
                // button's view id.
                if (negativeListener != null) {
                    negativeListener.onClick(InfoDialog.this, cancelBtn.getId());
                }
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (postiveListener != null) {
                    postiveListener.onClick(InfoDialog.this, confirmBtn.getId());
                }
            }
        });


    }

    /**
     * Returns this so it can be chained after build(), e.g. new
     * Builder(ctx).setMessage(m).build().setPostiveListener(l).
     */
    public InfoDialog setPostiveListener(DialogInterface.OnClickListener postiveListener) {
        this.postiveListener = postiveListener;
        return this;
    }

    public InfoDialog setNegativeListener(DialogInterface.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
        return this;
    }

    public static class Builder {

        private Context context;

        private String message;

        private String positibeButtonMsg;

        private String negativeButtonMsg;

        public Builder(Context context) {
            this.context = context;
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

        public InfoDialog build() {
            return create();
        }

        private InfoDialog create() {
            return new InfoDialog(this);
        }


    }

}
