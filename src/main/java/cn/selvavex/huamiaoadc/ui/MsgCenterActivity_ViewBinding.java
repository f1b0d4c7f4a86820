/*
 * Connects MsgCenterActivity's refresh layout, recycler view and empty placeholder to their views
 * after the base class binds its own. unbind clears the three fields again before handing over to
 * the base class. No click listeners are set, so there is nothing else to remove.
 */
package cn.selvavex.huamiaoadc.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import cn.selvavex.huamiaoadc.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MsgCenterActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private MsgCenterActivity target;

  @UiThread
  public MsgCenterActivity_ViewBinding(MsgCenterActivity target) {
    // With no root view given, the activity's decor view is searched for the three IDs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgCenterActivity_ViewBinding(MsgCenterActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.msgCenterRCv = Utils.findRequiredViewAsType(source, R.id.msg_center_recycler_view, "field 'msgCenterRCv'", RecyclerView.class);
    target.msgCenterEmptyRl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'msgCenterEmptyRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MsgCenterActivity target = this.target;
    // Calling unbind twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.msgCenterRCv = null;
    target.msgCenterEmptyRl = null;

    super.unbind();
  }
}
