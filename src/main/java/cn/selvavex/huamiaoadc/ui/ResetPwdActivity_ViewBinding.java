/*
 * Wires ResetPwdActivity to its layout. The constructor finds the two password EditText fields and
 * the confirm button, stores the fields on the activity, and routes button clicks through a
 * debouncing listener to confirmPwd. unbind undoes this and then hands on to the base title
 * binding, which is built first and torn down last.
 */
package cn.selvavex.huamiaoadc.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selvavex.huamiaoadc.R;

public class ResetPwdActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private ResetPwdActivity target;

  private View view7f080065;

  @UiThread
  public ResetPwdActivity_ViewBinding(ResetPwdActivity target) {
    // Looks up the views in the whole window's decor view, so the ids can sit anywhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPwdActivity_ViewBinding(final ResetPwdActivity target, View source) {
    super(target, source);

    this.target = target;

    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwdEt'", EditText.class);
    target.inputPwdAgainEt = Utils.findRequiredViewAsType(source, R.id.input_pwd_again_et, "field 'inputPwdAgainEt'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'confirmPwd'");
    view7f080065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmPwd(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPwdActivity target = this.target;
    // target is set to null before the fields are cleared, so a second unbind throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pwdEt = null;
    target.inputPwdAgainEt = null;

    view7f080065.setOnClickListener(null);
    view7f080065 = null;

    super.unbind();
  }
}
