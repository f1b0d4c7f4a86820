/*
 * Binds the views of the order detail screen into fields of an OrderDetailActivity and clears them
 * again. The constructor lets the base class bind its own views first, then looks up each view by
 * resource id under a source view and stores it in the matching activity field. unbind nulls those
 * fields and then lets the base class release its part. The stored target also works as a flag: it
 * is non-null only while the bindings are live, so a binding can be unbound only once.
 */
package cn.selvavex.huamiaoadc.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.selvavex.huamiaoadc.R;

public class OrderDetailActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Activity whose fields were filled. unbind sets this to null, so null means the bindings are
   * already cleared.
   */
  private OrderDetailActivity target;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Searches from the window's decor view, so any view in the activity's whole hierarchy can be
    // found, not just views inside the content frame.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    // The base binding runs first, so the title-bar fields of the parent class are filled before
    // this class's own fields.
    super(target, source);

    this.target = target;

    // Each lookup finds the id under source and casts the view to the given type. The quoted text
    // names the field in the exception thrown when the view is absent or of another type. A layout
    // that lacks any of these ids therefore fails here at bind time, not later through a null
    // field.
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.order_detail_status_tv, "field 'statusTv'", TextView.class);
    target.orderNumTv = Utils.findRequiredViewAsType(source, R.id.order_detail_order_num_tv, "field 'orderNumTv'", TextView.class);
    target.adTitleTv = Utils.findRequiredViewAsType(source, R.id.order_detail_ad_title_tv, "field 'adTitleTv'", TextView.class);
    target.startDateTv = Utils.findRequiredViewAsType(source, R.id.order_detail_start_date_tv, "field 'startDateTv'", TextView.class);
    target.endDateTv = Utils.findRequiredViewAsType(source, R.id.order_detail_end_date_tv, "field 'endDateTv'", TextView.class);
    target.pointNumTv = Utils.findRequiredViewAsType(source, R.id.order_detail_point_num_tv, "field 'pointNumTv'", TextView.class);
    target.pointCheckTv = Utils.findRequiredViewAsType(source, R.id.order_detail_point_check_tv, "field 'pointCheckTv'", TextView.class);
    target.moneyPaidTv = Utils.findRequiredViewAsType(source, R.id.order_detail_money_paid_tv, "field 'moneyPaidTv'", TextView.class);
    target.moneyCoastTv = Utils.findRequiredViewAsType(source, R.id.order_item_money_coast_tv, "field 'moneyCoastTv'", TextView.class);
    target.playTimesTv = Utils.findRequiredViewAsType(source, R.id.order_detail_play_times_tv, "field 'playTimesTv'", TextView.class);
    target.daysTv = Utils.findRequiredViewAsType(source, R.id.order_detail_settlement_days_tv, "field 'daysTv'", TextView.class);
    target.finalPlayTimesTv = Utils.findRequiredViewAsType(source, R.id.order_detail_settlement_play_times_tv, "field 'finalPlayTimesTv'", TextView.class);
    target.finalMoneyCoastTv = Utils.findRequiredViewAsType(source, R.id.order_detail_settlement_money_coast_tv, "field 'finalMoneyCoastTv'", TextView.class);
    target.finalMoneyBackTv = Utils.findRequiredViewAsType(source, R.id.order_detail_settlement_money_back_tv, "field 'finalMoneyBackTv'", TextView.class);
    // The container layouts and buttons are required as well. Only their fields are set; this
    // binding attaches no listeners to them.
    target.settlementLl = Utils.findRequiredViewAsType(source, R.id.order_detail_settlement_ll, "field 'settlementLl'", LinearLayout.class);
    target.goPayLl = Utils.findRequiredViewAsType(source, R.id.go_to_pay_ll, "field 'goPayLl'", LinearLayout.class);
    target.goPayBtn = Utils.findRequiredViewAsType(source, R.id.go_to_pay_btn, "field 'goPayBtn'", Button.class);
    target.modifyOrderLl = Utils.findRequiredViewAsType(source, R.id.modify_order_ll, "field 'modifyOrderLl'", LinearLayout.class);
    target.cancleOrderBtn = Utils.findRequiredViewAsType(source, R.id.cancel_order_btn, "field 'cancleOrderBtn'", Button.class);
    target.modifyOrderBtn = Utils.findRequiredViewAsType(source, R.id.modify_order_btn, "field 'modifyOrderBtn'", Button.class);
    target.orderRejectInfoLl = Utils.findRequiredViewAsType(source, R.id.order_detail_reject_info_ll, "field 'orderRejectInfoLl'", LinearLayout.class);
    target.orderRejectReasonTv = Utils.findRequiredViewAsType(source, R.id.order_detail_reject_reason_tv, "field 'orderRejectReasonTv'", TextView.class);
    target.orderRejectInfoCloseIv = Utils.findRequiredViewAsType(source, R.id.order_detail_reject_info_close_iv, "field 'orderRejectInfoCloseIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second unbind call throws instead of quietly doing nothing, because the first call already
    // left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping this reference means the binding object no longer keeps the activity reachable.
    this.target = null;

    // Nulling every view field means the activity no longer keeps its old view hierarchy reachable
    // after unbind.
    target.statusTv = null;
    target.orderNumTv = null;
    target.adTitleTv = null;
    target.startDateTv = null;
    target.endDateTv = null;
    target.pointNumTv = null;
    target.pointCheckTv = null;
    target.moneyPaidTv = null;
    target.moneyCoastTv = null;
    target.playTimesTv = null;
    target.daysTv = null;
    target.finalPlayTimesTv = null;
    target.finalMoneyCoastTv = null;
    target.finalMoneyBackTv = null;
    target.settlementLl = null;
    target.goPayLl = null;
    target.goPayBtn = null;
    target.modifyOrderLl = null;
    target.cancleOrderBtn = null;
    target.modifyOrderBtn = null;
    target.orderRejectInfoLl = null;
    target.orderRejectReasonTv = null;
    target.orderRejectInfoCloseIv = null;

    // The base class fields are cleared last, which reverses the order used in the constructor.
    super.unbind();
  }
}
