/*
 * Shows a full-width, dimmed guide image that steps to a second guide picture on the first tap and
 * closes on the next. The Builder collects a context and an image resource and passes itself to
 * the public constructor. That constructor copies the image before init inflates the layout and
 * wires the tap handler. onCreate runs on first show and sizes the window to the screen height
 * less the status bar. The current step is kept only in the image view's tag.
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
import android.widget.ImageView;

import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.utils.DisplayUtil;

public class GuideDialog extends Dialog {
    private static final String TAG = "GuideDialog";

    private static final String guide_index_tag_1 = "guide_index_tag_1";
    private static final String guide_index_tag_2 = "guide_index_tag_2";


    /**
     * Stays 0 unless the instance comes from the Builder, because the other constructors call init
     * without setting it.
     */
    private int imgRes;


    protected GuideDialog(@NonNull Context context) {
        this(context, R.style.area_push_dialog);
    }

    protected GuideDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }

    public GuideDialog(Builder builder) {
        super(builder.context, R.style.area_push_dialog);
        // Has to be assigned before init runs, because init reads imgRes once to set the first
        // image.
        this.imgRes = builder.imgRes;
        init();
    }

    protected GuideDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        int screenHeight = DisplayUtil.getScreenHeight(getContext());
        int statusBarHeight = DisplayUtil.getStatusBarHeight(getContext());
        // For example, if DisplayUtil reports a screen height of 1920 and a status bar of 72, the
        // window gets a height of 1848, filling the area below the status bar.
        lp.height = screenHeight - statusBarHeight;
        lp.dimAmount = 0.7f;
        window.setAttributes(lp);
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dlog_guide, null, false);
        setContentView(contentView);

        ImageView contentIv = (ImageView) contentView.findViewById(R.id.guide_iv);
        contentIv.setImageResource(imgRes);

        // first tap shows the second guide page, second tap closes the dialog
        contentIv.setTag(guide_index_tag_1);
        contentIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is not reset when the dialog is dismissed, so showing the same instance
                // again closes it on the first tap.
                if(contentIv.getTag().equals(guide_index_tag_1)){
                    contentIv.setImageResource(R.mipmap.guide_2);
                    contentIv.setTag(guide_index_tag_2);
                }else if(contentIv.getTag().equals(guide_index_tag_2)){
                    dismiss();
                }



            }
        });


    }


    public static class Builder {

        private Context context;

        private int imgRes;

        public Builder(Context context) {
            this.context = context;
        }


        public Builder setImgRes(int imgRes) {
            this.imgRes = imgRes;
            return this;
        }

        public GuideDialog build() {
            return create();
        }

        private GuideDialog create() {
            return new GuideDialog(this);
        }


    }

}
