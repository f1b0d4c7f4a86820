/*
 * Binds the search_item_tv TextView into a DelHistoryHolder's searchWordTv field when the holder
 * is created, and unbind clears that field again. unbind sets its own target to null before
 * clearing, so a second call finds null and throws IllegalStateException instead of running twice.
 */
package cn.selvavex.huamiaoadc.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selvavex.huamiaoadc.R;

public class SearchActivity$HistoryAdapter$DelHistoryHolder_ViewBinding implements Unbinder {
  private SearchActivity.HistoryAdapter.DelHistoryHolder target;

  @UiThread
  public SearchActivity$HistoryAdapter$DelHistoryHolder_ViewBinding(
      SearchActivity.HistoryAdapter.DelHistoryHolder target, View source) {
    this.target = target;

    target.searchWordTv = Utils.findRequiredViewAsType(source, R.id.search_item_tv, "field 'searchWordTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity.HistoryAdapter.DelHistoryHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchWordTv = null;
  }
}
