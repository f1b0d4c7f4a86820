/*
 * Binds the eight views of an order row, including the play-times container, into the holder's
 * fields and later clears them. ButterKnife.bind in the holder constructor creates this class.
 * unbind may run once, after which the holder references none of the row's views.
 */
package cn.selvavex.huamiaoadc.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selvavex.huamiaoadc.R;

public class OrderAdapter$OrderHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which makes a second unbind throw instead of silently nulling fields
   * again.
   */
  private OrderAdapter.OrderHolder target;

  @UiThread
  public OrderAdapter$OrderHolder_ViewBinding(OrderAdapter.OrderHolder target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the found view is not of the requested class.
    // The quoted field name is used in that error message.
    target.orderTitleTv = Utils.findRequiredViewAsType(source, R.id.order_item_title_tv, "field 'orderTitleTv'", TextView.class);
    target.orderStatusTv = Utils.findRequiredViewAsType(source, R.id.order_item_status_tv, "field 'orderStatusTv'", TextView.class);
    target.startDateTv = Utils.findRequiredViewAsType(source, R.id.order_item_start_date_tv, "field 'startDateTv'", TextView.class);
    target.endDateTv = Utils.findRequiredViewAsType(source, R.id.order_item_end_date_tv, "field 'endDateTv'", TextView.class);
    target.pointNumTv = Utils.findRequiredViewAsType(source, R.id.order_item_point_num_tv, "field 'pointNumTv'", TextView.class);
    target.deliveryAmountTv = Utils.findRequiredViewAsType(source, R.id.order_item_delivery_amount_tv, "field 'deliveryAmountTv'", TextView.class);
    target.playTimesRl = Utils.findRequiredViewAsType(source, R.id.order_item_play_times_rl, "field 'playTimesRl'", RelativeLayout.class);
    target.playTimesTv = Utils.findRequiredViewAsType(source, R.id.order_item_play_times_tv, "field 'playTimesTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAdapter.OrderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field keeps the holder from holding the row's views after unbinding.
    target.orderTitleTv = null;
    target.orderStatusTv = null;
    target.startDateTv = null;
    target.endDateTv = null;
    target.pointNumTv = null;
    target.deliveryAmountTv = null;
    target.playTimesRl = null;
    target.playTimesTv = null;
  }
}
