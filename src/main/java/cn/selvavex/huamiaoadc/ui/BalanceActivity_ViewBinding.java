/*
 * Binds BalanceActivity's four own views on top of the title bar that the superclass binds, and
 * clears them again on unbind; the lookups need the activity's layout to be set already.
 */
package cn.selvavex.huamiaoadc.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.selvavex.huamiaoadc.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds BalanceActivity's balance text, money-detail list, its refresh layout and the empty view.
 * No click handlers, so unbind only clears the fields.
 */
public class BalanceActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private BalanceActivity target;

  @UiThread
  public BalanceActivity_ViewBinding(BalanceActivity target) {
    // With no explicit root, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BalanceActivity_ViewBinding(BalanceActivity target, View source) {
    // The title bar is bound first, so a layout without title_tv or back_iv fails before these
    // lookups run.
    super(target, source);

    this.target = target;

    // A missing id or a view of another type throws here, with the field name in the message.
    target.balanceTv = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'balanceTv'", TextView.class);
    target.balanceRecyclerView = Utils.findRequiredViewAsType(source, R.id.balance_detail_recycler_view, "field 'balanceRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.balanceEmptyRl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'balanceEmptyRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BalanceActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.balanceTv = null;
    target.balanceRecyclerView = null;
    target.mRefreshLayout = null;
    target.balanceEmptyRl = null;

    // Runs last, after this class's fields are cleared, and then removes the back button listener.
    super.unbind();
  }
}
