/*
 * Extends the BaseTitleActivity binding: the superclass binds its own views first, then this class
 * adds the two password fields and the confirm button. The confirm button is looked up once and
 * serves two roles. It becomes the confirmBtn field, cast to Button, and it is the view whose
 * debounced click calls confirmPwd. unbind clears this class's fields and listener before it calls
 * super.unbind.
 */
package cn.selvavex.huamiaoadc.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selvavex.huamiaoadc.R;

/**
 * Binds SetPwdActivity's two password fields and its confirm button, which is both a field and
 * the confirmPwd click target.
 */
public class SetPwdActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Null after unbind; a second unbind throws here before it reaches super.unbind.
   */
  private SetPwdActivity target;

  private View confirmBtnView;

  @UiThread
  public SetPwdActivity_ViewBinding(SetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPwdActivity_ViewBinding(final SetPwdActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwdEt'", EditText.class);
    target.inputPwdAgainEt = Utils.findRequiredViewAsType(source, R.id.input_pwd_again_et, "field 'inputPwdAgainEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'confirmPwd'");
    // castView throws if the view under confirm_btn is not a Button, naming the field in the
    // message.
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", Button.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmPwd(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pwdEt = null;
    target.inputPwdAgainEt = null;
    target.confirmBtn = null;

    // The listener holds the activity, so it is detached before the view reference is dropped.
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;

    // The base bindings are released last, after this class's own references are gone.
    super.unbind();
  }
}
