/*
 * Connects ForgetPwdActivity's annotated fields and click handlers to the views in a layout. The
 * constructor looks up each view by id, casts it to the field's type, and wires the two clickable
 * views to getVerifyCode and nextStep. unbind reverses all of it, and each view is kept in a field
 * so its listener can be removed there. The parent binding runs first on construction and last on
 * unbind.
 */
package cn.selvavex.huamiaoadc.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selvavex.huamiaoadc.R;

public class ForgetPwdActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * This is cleared by unbind; a null here marks the binding as already released.
   */
  private ForgetPwdActivity target;

  private View view2131230888;

  private View view2131230989;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // With no explicit source, the lookup runs over the window's decor view, so any view in the
    // activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    // The parent binds its own views before this class binds any of its own.
    super(target, source);

    this.target = target;

    View view;
    // The required lookup fails instead of returning null when the layout lacks this id, and the
    // description names the field and method in the error.
    view = Utils.findRequiredView(source, R.id.get_verify_code_tv, "field 'getVerifyCodeTv' and method 'getVerifyCode'");
    target.getVerifyCodeTv = Utils.castView(view, R.id.get_verify_code_tv, "field 'getVerifyCodeTv'", TextView.class);
    view2131230888 = view;
    // The debouncing listener drops a second tap that arrives before the first one's handling
    // completes, so one quick double tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerifyCode(p0);
      }
    });
    target.phoneNumEt = Utils.findRequiredViewAsType(source, R.id.phone_num_et, "field 'phoneNumEt'", EditText.class);
    target.verifyCodeEt = Utils.findRequiredViewAsType(source, R.id.verify_code_et, "field 'verifyCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'nextStep'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    view2131230989 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextStep(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // A second unbind is rejected instead of silently repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.getVerifyCodeTv = null;
    target.phoneNumEt = null;
    target.verifyCodeEt = null;
    target.nextBtn = null;

    view2131230888.setOnClickListener(null);
    view2131230888 = null;
    view2131230989.setOnClickListener(null);
    view2131230989 = null;

    // The parent is released only after this class clears its own fields and listeners, which
    // reverses the order used in the constructor.
    super.unbind();
  }
}
