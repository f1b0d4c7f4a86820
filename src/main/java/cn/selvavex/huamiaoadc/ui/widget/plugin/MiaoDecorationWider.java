/*
 * Only passes a 10 dp thickness and its own color; MiaoDecoration does all measuring and drawing.
 */
package cn.selvavex.huamiaoadc.ui.widget.plugin;

import android.content.Context;
import android.graphics.Color;

/**
 * 较宽的分割线 (10dp, 背景灰), 把订单卡片隔开.
 */
public class MiaoDecorationWider extends MiaoDecoration {

    public MiaoDecorationWider(Context context, int orientation) {
        super(context, orientation, 10, Color.parseColor("#F2F2F2"));
    }
}
