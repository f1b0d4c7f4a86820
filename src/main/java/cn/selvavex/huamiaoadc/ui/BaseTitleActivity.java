/*
 * Title-bar activity like BaseTitleActionActivity, but with only a title text and a back button;
 * setTitle is ignored until titleTv has been bound.
 */
package cn.selvavex.huamiaoadc.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvavex.huamiaoadc.R;

import com.orhanobut.logger.Logger;

public class BaseTitleActivity extends BaseMiaoActivity
{
    @BindView(R.id.title_tv)
    TextView titleTv;

    @Override
    public void setTitle(CharSequence title)
    {
        if (titleTv != null)
        {
            titleTv.setText(title);
        }
    }


    /**
     * 后退按钮的点击事件
     */
    @OnClick(R.id.back_iv)
    public void onBackArrowClick(View view)
    {
        Logger.d("%s,点击了标题栏的按钮,finish()", this.getClass().getSimpleName());
        // The back arrow only finishes this activity.
        finish();
    }

}
