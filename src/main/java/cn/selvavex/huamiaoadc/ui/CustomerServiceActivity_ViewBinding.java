/*
 * Connects CustomerServiceActivity's action_tv view: the constructor finds it under the given
 * root, casts it into checkMsgTv and routes its clicks to h5CheckMsg; unbind undoes this, then
 * lets the base class release its views.
 */
package cn.selvavex.huamiaoadc.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selvavex.huamiaoadc.R;

/**
 * View binding for CustomerServiceActivity. It binds checkMsgTv and its click; the base class binds
 * the title bar views.
 */
public class CustomerServiceActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private CustomerServiceActivity target;

  private View actionTvView;

  @UiThread
  public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target) {
    // The single-argument form uses the activity's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerServiceActivity_ViewBinding(final CustomerServiceActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.action_tv, "field 'checkMsgTv' and method 'h5CheckMsg'");
    target.checkMsgTv = Utils.castView(view, R.id.action_tv, "field 'checkMsgTv'", TextView.class);
    actionTvView = view;
    // DebouncingOnClickListener drops clicks that arrive in rapid succession, so one tap calls
    // h5CheckMsg once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.h5CheckMsg(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CustomerServiceActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkMsgTv = null;
    actionTvView.setOnClickListener(null);
    actionTvView = null;

    super.unbind();
  }
}
