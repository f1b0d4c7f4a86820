/*
 * Adds a title bar with a title text, a right-hand action text and a back button to
 * BaseMiaoActivity; the setters do nothing until the view fields have been bound.
 */
package cn.selvavex.huamiaoadc.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvavex.huamiaoadc.R;

import com.orhanobut.logger.Logger;

public class BaseTitleActionActivity extends BaseMiaoActivity
{
    @BindView(R.id.title_tv)
    TextView titleTv;

    @BindView(R.id.action_tv)
    TextView actionTv;

    /**
     * 设置标题栏
     */
    @Override
    public void setTitle(CharSequence title)
    {
        // titleTv stays null until binding, so earlier calls are silently ignored.
        if (titleTv != null)
        {
            titleTv.setText(title);
        }
    }

    /**
     * 设置右边提示键的显示值
     */
    public void setActionText(CharSequence actionText)
    {
        if (actionTv != null)
        {
            actionTv.setText(actionText);
        }
    }

    /**
     * 后退按钮的点击事件
     */
    @OnClick(R.id.back_iv)
    public void onBackArrowClick(View view)
    {
        Logger.d("%s,点击了标题栏的按钮,finish()", this.getClass().getSimpleName());
        // The back button only finishes this activity.
        finish();
    }
}
