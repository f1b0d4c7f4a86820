/*
 * Callback taking a clicked group's position and its item of type T.
 */
package cn.selvavex.huamiaoadc.adapter;

public interface OnGroupClickListener<T> {
    void onGroupClick(int groupPosition, T groupItem);
}
