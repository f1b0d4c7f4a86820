/*
 * Connects MiaoLoginActivity's tab layout and view pager fields to their views, and sends clicks
 * on the action text to toRegist. The base class binds its own views first. unbind clears the
 * fields and the click listener, then lets the base class clear its part.
 */
package cn.selvavex.huamiaoadc.ui;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selvavex.huamiaoadc.R;

public class MiaoLoginActivity_ViewBinding extends BaseTitleActionActivity_ViewBinding {
  private MiaoLoginActivity target;

  private View toRegistView;

  @UiThread
  public MiaoLoginActivity_ViewBinding(MiaoLoginActivity target) {
    // With no root view given, the activity's decor view is searched, so the bound IDs must be in
    // its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MiaoLoginActivity_ViewBinding(final MiaoLoginActivity target, View source) {
    super(target, source);

    this.target = target;

    target.loginWayTab = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'loginWayTab'", TabLayout.class);
    target.loginVP = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'loginVP'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.action_tv, "method 'toRegist'");
    toRegistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRegist(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MiaoLoginActivity target = this.target;
    // A second unbind throws, since the target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginWayTab = null;
    target.loginVP = null;

    toRegistView.setOnClickListener(null);
    toRegistView = null;

    super.unbind();
  }
}
