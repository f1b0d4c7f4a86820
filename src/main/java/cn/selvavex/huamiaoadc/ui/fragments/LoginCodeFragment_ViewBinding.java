/*
 * Wires LoginCodeFragment's annotated fields and click methods to views in its inflated layout,
 * and undoes that wiring on unbind. The constructor looks up every view by id and fails if one is
 * missing or has the wrong type. It keeps the two clickable views so that unbind can detach their
 * listeners.
 */
package cn.selvavex.huamiaoadc.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selvavex.huamiaoadc.R;

public class LoginCodeFragment_ViewBinding implements Unbinder {
  private LoginCodeFragment target;

  /**
   * Holds the request-code view so that unbind can clear its listener.
   */
  private View view2131230888;

  /**
   * Holds the login button view for the same reason.
   */
  private View view2131230943;

  @UiThread
  public LoginCodeFragment_ViewBinding(final LoginCodeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.get_verify_code_tv, "field 'getVerifyCodeTv' and method 'getVerifyCode'");
    target.getVerifyCodeTv = Utils.castView(view, R.id.get_verify_code_tv, "field 'getVerifyCodeTv'", TextView.class);
    view2131230888 = view;
    // The debouncing listener drops a second tap that arrives within the same frame, so
    // getVerifyCode is not run twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerifyCode(p0);
      }
    });
    target.phoneNumEt = Utils.findRequiredViewAsType(source, R.id.phone_num_et, "field 'phoneNumEt'", EditText.class);
    target.verifyCodeEt = Utils.findRequiredViewAsType(source, R.id.verify_code_et, "field 'verifyCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'login'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    view2131230943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginCodeFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views after onDestroyView. Any later use
    // of them by the fragment meets null.
    target.getVerifyCodeTv = null;
    target.phoneNumEt = null;
    target.verifyCodeEt = null;
    target.loginBtn = null;

    view2131230888.setOnClickListener(null);
    view2131230888 = null;
    view2131230943.setOnClickListener(null);
    view2131230943 = null;
  }
}
