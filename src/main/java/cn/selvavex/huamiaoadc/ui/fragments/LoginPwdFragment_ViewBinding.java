/*
 * The constructor takes the fragment and the root view to search, and fills phoneNumEt, pwdEt and
 * loginBtn. It sends debounced clicks on the login button to login(), and clicks on forget_pwd to
 * forgetPwd along with the clicked view. Only the two clicked views are held here, because unbind
 * needs them to remove their listeners after it nulls the fragment's fields. There is no
 * one-argument constructor, so the caller must supply the inflated view.
 */
package cn.selvavex.huamiaoadc.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selvavex.huamiaoadc.R;

/**
 * Binds LoginPwdFragment's phone and password edit texts and login button; each is required and
 * type-checked. The login button and the forget_pwd view also get click listeners.
 */
public class LoginPwdFragment_ViewBinding implements Unbinder {
  private LoginPwdFragment target;

  private View loginBtnView;

  private View forgetPwdView;

  @UiThread
  public LoginPwdFragment_ViewBinding(final LoginPwdFragment target, View source) {
    this.target = target;

    View view;
    target.phoneNumEt = Utils.findRequiredViewAsType(source, R.id.phone_num_et, "field 'phoneNumEt'", EditText.class);
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwdEt'", EditText.class);
    // One lookup serves both the loginBtn field and its click handler; the description names both
    // for the error when the id is missing.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'login'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // login takes no argument, so the clicked view p0 is dropped here.
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_pwd, "method 'forgetPwd'");
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPwd(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginPwdFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumEt = null;
    target.pwdEt = null;
    target.loginBtn = null;

    // Each listener captures the fragment, so both are detached here before the references are
    // nulled.
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
  }
}
