/*
 * Binds the expandable point list and the empty-state panel into OrderQueryPointActivity by
 * resource id, and nulls both fields again on unbind. A second unbind throws, because the first
 * one clears the stored target.
 */
package cn.selvavex.huamiaoadc.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import cn.selvavex.huamiaoadc.R;

public class OrderQueryPointActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private OrderQueryPointActivity target;

  @UiThread
  public OrderQueryPointActivity_ViewBinding(OrderQueryPointActivity target) {
    // Uses the decor view as the search root, so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderQueryPointActivity_ViewBinding(OrderQueryPointActivity target, View source) {
    super(target, source);

    this.target = target;

    // The lookup fails at bind time if either id is missing from the layout or has another view
    // type.
    target.pointExpandList = Utils.findRequiredViewAsType(source, R.id.order_query_point_expandlist, "field 'pointExpandList'", ExpandableListView.class);
    target.pointListEmptyRl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'pointListEmptyRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OrderQueryPointActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pointExpandList = null;
    target.pointListEmptyRl = null;

    super.unbind();
  }
}
