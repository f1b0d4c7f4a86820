/*
 * Looks up search_item_tv in a search result row and stores it as SearchItemHolder.searchWordTv,
 * which onBindViewHolder later fills with the highlighted address. unbind clears both the field
 * and its own reference to the holder, and calling it a second time throws IllegalStateException.
 */
package cn.selvavex.huamiaoadc.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selvavex.huamiaoadc.R;

public class SearchActivity$SearchAdapter$SearchItemHolder_ViewBinding implements Unbinder {
  private SearchActivity.SearchAdapter.SearchItemHolder target;

  @UiThread
  public SearchActivity$SearchAdapter$SearchItemHolder_ViewBinding(
      SearchActivity.SearchAdapter.SearchItemHolder target, View source) {
    this.target = target;

    target.searchWordTv = Utils.findRequiredViewAsType(source, R.id.search_item_tv, "field 'searchWordTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity.SearchAdapter.SearchItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchWordTv = null;
  }
}
