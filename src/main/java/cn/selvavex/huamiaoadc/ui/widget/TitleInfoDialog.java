/*
 * A confirmation dialog with a title, a message and two text buttons, built through Builder or the
 * protected constructors. Construction inflates the layout and fills each text from its matching
 * field, falling back to a default when the field is null. The click handlers look up the positive
 * and negative listeners at click time, so those listeners can be set after the dialog is made.
 * The buttons only call their listener and leave closing the dialog to it. onCreate runs at first
 * show, sizes the window to its content and dims the background.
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

public class TitleInfoDialog extends Dialog {
    private final static String TAG = "TitleInfoDialog";

    private String positibeButtonMsg;
    private String negativeButtonMsg;
    private String title;
    private String message;

    private TextView titleTv;
    private TextView contentTv;
    private TextView cancelBtn;
    private TextView confirmBtn;

    /**
     * This is the DialogInterface click listener type that Dialog inherits, so it receives the
     * dialog and an int.
     */
    private OnClickListener postiveListener;
    private OnClickListener negativeListener;

    protected TitleInfoDialog(@NonNull Context context) {
        this(context, R.style.area_push_dialog);
    }

    protected TitleInfoDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }

    /**
     * The fields are copied before init because init reads them to set the texts; the other
     * constructors run init with every field null, so all four defaults appear.
     */
    public TitleInfoDialog(Builder builder) {
        super(builder.context, R.style.area_push_dialog);
        this.title = builder.title;
        this.message = builder.message;
        this.negativeButtonMsg = builder.negativeButtonMsg;
        this.positibeButtonMsg = builder.positibeButtonMsg;
        init();
    }

    protected TitleInfoDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置大小
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.3f;
        window.setAttributes(lp);
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View content =
                LayoutInflater.from(getContext()).inflate(R.layout.dlog_title_info, null, false);
        setContentView(content);

        // Back presses and outside touches cannot close this dialog, so a button listener has to
        // dismiss it.
        setCancelable(false);

        titleTv = content.findViewById(R.id.dlog_title_tv);
        titleTv.setText(title == null? "温馨提示" : title);

        contentTv = content.findViewById(R.id.dlog_content_tv);
        contentTv.setText(message == null? "确认这么做吗?" : message);

        cancelBtn = content.findViewById(R.id.dlog_cancel_btn);
        cancelBtn.setText(negativeButtonMsg == null? "取消" : negativeButtonMsg);

        confirmBtn = content.findViewById(R.id.dlog_confirm_btn);
        confirmBtn.setText(positibeButtonMsg == null? "确认" : positibeButtonMsg);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeListener != null) {
                    // The int passed is the button's view id, not one of DialogInterface's BUTTON
                    // constants; with a null listener the button does nothing.
                    negativeListener.onClick(TitleInfoDialog.this, cancelBtn.getId());
                }
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (postiveListener != null) {
                    postiveListener.onClick(TitleInfoDialog.this, confirmBtn.getId());
                }
            }
        });
    }

    /**
     * Returns this so the setters can be chained after build().
     */
    public TitleInfoDialog setPostiveListener(OnClickListener postiveListener) {
        this.postiveListener = postiveListener;
        return this;
    }

    public TitleInfoDialog setNegativeListener(OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
        return this;
    }


    /**
     * Collects the context and the four texts; any text left unset stays null and gets its default
     * in init.
     */
    public static class Builder {
        private String positibeButtonMsg;
        private String negativeButtonMsg;
        private String message;
        private String title;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }


        /**
         * Each call constructs a separate dialog from the builder's current values.
         */
        public TitleInfoDialog build() {
            return create();
        }

        private TitleInfoDialog create() {
            return new TitleInfoDialog(this);
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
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
    }

}
