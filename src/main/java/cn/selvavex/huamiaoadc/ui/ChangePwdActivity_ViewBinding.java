/*
 * Connects ChangePwdActivity's three text fields and confirm button, with its click handler, to
 * the inflated layout, building on the title bindings of BaseTitleActivity_ViewBinding, and clears
 * them again on unbind.
 */
package cn.selvavex.huamiaoadc.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selvavex.huamiaoadc.R;

public class ChangePwdActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private ChangePwdActivity target;

  /**
   * Keeps the confirm button so unbind can remove its click listener after the target's fields are
   * cleared.
   */
  private View view2131230821;

  @UiThread
  public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    // The base binding runs first, for the inherited title views.
    super(target, source);

    this.target = target;

    View view;
    target.pwdOldEt = Utils.findRequiredViewAsType(source, R.id.pwd_old_et, "field 'pwdOldEt'", EditText.class);
    target.pwdNewEt = Utils.findRequiredViewAsType(source, R.id.input_pwd_new_et, "field 'pwdNewEt'", EditText.class);
    target.pwdAgainEt = Utils.findRequiredViewAsType(source, R.id.input_pwd_again_et, "field 'pwdAgainEt'", EditText.class);
    // One lookup serves both the confirmBtn field and the cofirmClick handler, so a missing view
    // fails with a message naming both.
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'cofirmClick'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", Button.class);
    view2131230821 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding to cofirmClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cofirmClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePwdActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pwdOldEt = null;
    target.pwdNewEt = null;
    target.pwdAgainEt = null;
    target.confirmBtn = null;

    view2131230821.setOnClickListener(null);
    view2131230821 = null;

    // The base bindings are released last, after this class's own.
    super.unbind();
  }
}
