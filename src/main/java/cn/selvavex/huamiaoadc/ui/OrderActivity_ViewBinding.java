/*
 * Connects OrderActivity's three view fields and its back button to the views under a given root,
 * and undoes that in unbind. The one-argument constructor uses the window's decor view as the
 * root, and the superclass binds BaseTitleActivity's own views first. Each lookup uses a
 * Utils.findRequired method, which rejects a missing or wrongly typed view with the quoted
 * description.
 */
package cn.selvavex.huamiaoadc.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selvavex.huamiaoadc.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Set from construction until unbind. Nulling it there makes a second unbind throw.
   */
  private OrderActivity target;

  private View backToMapBtn;
  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderActivity_ViewBinding(final OrderActivity target, View source) {
    super(target, source);

    this.target = target;

    target.orderRecyclerView = Utils.findRequiredViewAsType(source, R.id.order_recycler_view, "field 'orderRecyclerView'", RecyclerView.class);
    target.orderEmptyRl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'orderEmptyRl'", RelativeLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back_to_map_btn, "method 'backToMap'");
    backToMapBtn = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so rapid taps do not call backToMap repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.backToMap(clickedView);
      }
    });

  }

  @Override
  public void unbind() {
    OrderActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.orderRecyclerView = null;
    target.orderEmptyRl = null;
    target.mRefreshLayout = null;

    // Removing the listener drops the button's reference to the anonymous listener and through it
    // to target.
    backToMapBtn.setOnClickListener(null);
    backToMapBtn = null;

    super.unbind();
  }
}
