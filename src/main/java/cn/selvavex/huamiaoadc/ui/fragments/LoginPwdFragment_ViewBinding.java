package cn.selvavex.huamiaoadc.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selvavex.huamiaoadc.R;

/**
 * Binds LoginFragment's two input layouts and their edit texts; each is required and type-checked.
 * There are no click listeners, so unbind only nulls fields.
 */
public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  @UiThread
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    target.numTinLayout = Utils.findRequiredViewAsType(source, R.id.textinput_layout_num, "field 'numTinLayout'", TextInputLayout.class);
    target.phoneNumEt = Utils.findRequiredViewAsType(source, R.id.textinput_et_num, "field 'phoneNumEt'", TextInputEditText.class);
    target.pwdTinLayout = Utils.findRequiredViewAsType(source, R.id.textinput_layout_pwd, "field 'pwdTinLayout'", TextInputLayout.class);
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.textinput_et_pwd, "field 'pwdEt'", TextInputEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numTinLayout = null;
    target.phoneNumEt = null;
    target.pwdTinLayout = null;
    target.pwdEt = null;
  }
}
