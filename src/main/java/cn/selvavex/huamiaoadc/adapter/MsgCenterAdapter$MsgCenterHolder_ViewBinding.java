/*
 * Binds the six views of a message-list row into the holder's fields, then clears them again.
 * ButterKnife.bind in the holder constructs this class. unbind may run once; after that the holder
 * no longer references the row's views.
 */
package cn.selvavex.huamiaoadc.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selvavex.huamiaoadc.R;

public class MsgCenterAdapter$MsgCenterHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It becomes null once unbind has run, which is how a second unbind is
   * detected and made to throw.
   */
  private MsgCenterAdapter.MsgCenterHolder target;

  @UiThread
  public MsgCenterAdapter$MsgCenterHolder_ViewBinding(MsgCenterAdapter.MsgCenterHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is of another class; the
    // quoted field name appears in that error.
    target.msgReadStatusIv = Utils.findRequiredViewAsType(source, R.id.msg_item_status_iv, "field 'msgReadStatusIv'", ImageView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.msg_item_avatar_iv, "field 'avatarIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.msg_item_title_tv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.msg_item_content_tv, "field 'contentTv'", TextView.class);
    target.createDateTv = Utils.findRequiredViewAsType(source, R.id.msg_item_create_date_tv, "field 'createDateTv'", TextView.class);
    target.detailTv = Utils.findRequiredViewAsType(source, R.id.msg_item_detail_tv, "field 'detailTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgCenterAdapter.MsgCenterHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the holder from keeping the row's views reachable after unbinding.
    target.msgReadStatusIv = null;
    target.avatarIv = null;
    target.titleTv = null;
    target.contentTv = null;
    target.createDateTv = null;
    target.detailTv = null;
  }
}
