/*
 * The screen helpers read the display metrics or a system dimension of the context passed in.
 * createMarkerView builds a marker in code: a TextView with id marker_tv on a circular colored
 * background. MapOverlayHelper finds that TextView by id, fills it with getMarkDesc's text and
 * turns the view into a map icon. getMarkDesc reads only the channel's agent name.
 */
package cn.selvavex.huamiaoadc.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.model.MarkerBgTypeEnum;
import cn.selvavex.huamiaoadc.model.back.ChannelItem;

/**
 * 屏幕尺寸和地图 marker 的视图
 */
public class DisplayUtil {
    private static final int MARKER_RED = Color.parseColor("#E53935");
    private static final int MARKER_GREEN = Color.parseColor("#43A047");
    private static final int MARKER_SIZE_DP = 36;

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 0 when the system does not define status_bar_height.
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when no such resource exists, hence the > 0 check.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * 地图上渠道的圆点: RED 是未选中, GREEN 是已选中. The text goes into the TextView R.id.marker_tv.
     */
    public static View createMarkerView(Context context, MarkerBgTypeEnum bgType) {
        // 36 dp in pixels; at density 3 that is 108 px.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MARKER_SIZE_DP,
                context.getResources().getDisplayMetrics());
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(bgType == MarkerBgTypeEnum.GREEN ? MARKER_GREEN : MARKER_RED);
        // The white ring grows with the marker: 108 / 18 + 1 = 7 px, and the +1 keeps it at least
        // 1 px on small sizes.
        dot.setStroke(size / 18 + 1, Color.WHITE);

        TextView markerTv = new TextView(context);
        markerTv.setId(R.id.marker_tv);
        markerTv.setBackground(dot);
        markerTv.setGravity(Gravity.CENTER);
        markerTv.setTextColor(Color.WHITE);
        markerTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        markerTv.setSingleLine(true);
        // Fixed width and height keep the oval a circle whatever the text length.
        markerTv.setWidth(size);
        markerTv.setHeight(size);
        // a view without a parent needs its own LayoutParams, or setting its text again fails
        markerTv.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        return markerTv;
    }

    /**
     * marker 上的字: 渠道名的最后 2 个字符, 名字只有一个字符时就是它, 没有名字时是 "".
     */
    public static String getMarkDesc(Context context, ChannelItem channelItem) {
        String name = channelItem == null ? null : channelItem.getCooAgentName();
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // For a four-character name, substring starts at 4 - 2 = 2 and keeps the last two
        // characters.
        return name.length() <= 2 ? name : name.substring(name.length() - 2);
    }
}
