/*
 * Binds ChoseAdPatterFrag's tab layout and view pager fields from its root view and nulls them on
 * unbind; no listeners are attached, so unbind has no listeners to remove.
 */
package cn.selvavex.huamiaoadc.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selvavex.huamiaoadc.R;

public class ChoseAdPatterFrag_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then throws IllegalStateException.
   */
  private ChoseAdPatterFrag target;

  @UiThread
  public ChoseAdPatterFrag_ViewBinding(ChoseAdPatterFrag target, View source) {
    this.target = target;

    target.patternTab = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'patternTab'", TabLayout.class);
    target.patternVP = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'patternVP'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoseAdPatterFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.patternTab = null;
    target.patternVP = null;
  }
}
