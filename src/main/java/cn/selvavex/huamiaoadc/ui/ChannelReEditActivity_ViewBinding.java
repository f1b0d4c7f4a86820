/*
 * Binds ChannelReEditActivity's title text, empty-hint layout and expandable list, and sends
 * back-arrow clicks through a debouncing listener to onBackArrowClick; unbind reverses all of it.
 */
package cn.selvavex.huamiaoadc.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selvavex.huamiaoadc.R;

public class ChannelReEditActivity_ViewBinding implements Unbinder {
  private ChannelReEditActivity target;

  /**
   * Holds the back arrow, which has no matching field in the activity, so unbind can detach its
   * listener.
   */
  private View view2131230776;

  @UiThread
  public ChannelReEditActivity_ViewBinding(ChannelReEditActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChannelReEditActivity_ViewBinding(final ChannelReEditActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.pointListEmptyRl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'pointListEmptyRl'", RelativeLayout.class);
    target.expandListView = Utils.findRequiredViewAsType(source, R.id.channel_reedit_expandlist, "field 'expandListView'", ExpandableListView.class);
    // The back arrow is looked up only for its click handler, not stored on the target.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onBackArrowClick'");
    view2131230776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackArrowClick(p0);
      }
    });
  }

  /**
   * Implements Unbinder directly with no base binding, so nothing is delegated after clearing; a
   * second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChannelReEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.pointListEmptyRl = null;
    target.expandListView = null;

    view2131230776.setOnClickListener(null);
    view2131230776 = null;
  }
}
