/*
 * Callback taking a long-clicked group's position and its item of type T.
 */
package cn.selvavex.huamiaoadc.adapter;

public interface OnGroupLongClickListener<T> {
    void onGroupLongClick(int groupPosition, T groupItem);
}
