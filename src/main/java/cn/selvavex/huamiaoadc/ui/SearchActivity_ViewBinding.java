/*
 * Connects SearchActivity's layout to its fields. The constructor looks up each required view by
 * id, casts it and stores it on the activity. It then wires a debounced click on the cancel text
 * to onCancleSearch. unbind nulls those fields and detaches the listener, and it works only once:
 * the first call clears target, so a second call hits the null check and throws.
 */
package cn.selvavex.huamiaoadc.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selvavex.huamiaoadc.R;

/**
 * Binds SearchActivity's input, result list and empty view, and the cancel click. unbind() undoes
 * every assignment made here.
 */
public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set to null by the first unbind, which is how a repeated unbind is caught.
   */
  private SearchActivity target;

  /**
   * Held only so unbind can remove the click listener from the cancel view.
   */
  private View searchCancelTvView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Searches the whole window from its decor view, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // string names the field in that error.
    target.searchInputEt = Utils.findRequiredViewAsType(source, R.id.search_input_et, "field 'searchInputEt'", EditText.class);
    target.searchRCv = Utils.findRequiredViewAsType(source, R.id.search_recyclerview, "field 'searchRCv'", RecyclerView.class);
    target.emptyIv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'emptyIv'", ImageView.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
    target.emptyRl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'emptyRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.search_cancel_tv, "method 'onCancleSearch'");
    searchCancelTvView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier one is still being
    // handled, so rapid taps cancel only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancleSearch(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind fails at the check above.
    this.target = null;

    target.searchInputEt = null;
    target.searchRCv = null;
    target.emptyIv = null;
    target.emptyTv = null;
    target.emptyRl = null;

    searchCancelTvView.setOnClickListener(null);
    searchCancelTvView = null;
  }
}
