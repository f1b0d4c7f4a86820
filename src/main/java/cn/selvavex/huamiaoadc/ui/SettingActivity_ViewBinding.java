/*
 * Connects SettingActivity's annotated fields and click methods to its layout. The constructor
 * looks up five views by id and assigns them to the activity. It then attaches click listeners to
 * three more views, which forward to resetPwd, checkAppUpdate and exit. unbind reverses this once,
 * clearing the fields and listeners before the base binding does its own cleanup.
 */
package cn.selvavex.huamiaoadc.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selvavex.huamiaoadc.R;

public class SettingActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private SettingActivity target;

  /**
   * Each numbered field keeps one clicked view so that unbind can detach its listener.
   */
  private View view2131231069;

  private View view2131230812;

  private View view2131230944;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // With no explicit root the window's decor view is searched, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is absent or the view has a
    // different type.
    target.msgSwitch = Utils.findRequiredViewAsType(source, R.id.msg_switch, "field 'msgSwitch'", Switch.class);
    target.userMobileTv = Utils.findRequiredViewAsType(source, R.id.user_mobile_tv, "field 'userMobileTv'", TextView.class);
    target.resetPwdTv = Utils.findRequiredViewAsType(source, R.id.reset_pwd_tv, "field 'resetPwdTv'", TextView.class);
    target.versionCodeTv = Utils.findRequiredViewAsType(source, R.id.version_code_tv, "field 'versionCodeTv'", TextView.class);
    target.updateLoadingIv = Utils.findRequiredViewAsType(source, R.id.update_loading_iv, "field 'updateLoadingIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.reset_pwd_rl, "method 'resetPwd'");
    view2131231069 = view;
    // DebouncingOnClickListener lets a quick double tap through as a single call, so each action
    // starts once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetPwd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_update_rl, "method 'checkAppUpdate'");
    view2131230812 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkAppUpdate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_out_btn, "method 'exit'");
    view2131230944 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgSwitch = null;
    target.userMobileTv = null;
    target.resetPwdTv = null;
    target.versionCodeTv = null;
    target.updateLoadingIv = null;

    view2131231069.setOnClickListener(null);
    view2131231069 = null;
    view2131230812.setOnClickListener(null);
    view2131230812 = null;
    view2131230944.setOnClickListener(null);
    view2131230944 = null;

    super.unbind();
  }
}
