package cn.selvavex.huamiaoadc.model;

/**
 * 当前用途:首页地图的几个模式
 * Normal_Drag 常规模式
 * Radius_Choose 半径计算
 * Single_Choose 点位选择
 * Search 搜索中
 * Selected 选定
 */

public enum MiaoMapMode {
    /**
     * Keep the javadoc list above in step when adding or renaming modes.
     */
    Normal_Drag, Radius_Choose, Single_Choose, Search, Selected
}
