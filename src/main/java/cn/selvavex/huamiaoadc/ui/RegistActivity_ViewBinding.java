/*
 * Binds RegistActivity's four view fields and its two click handlers from a source view tree, and
 * releases them in unbind. The get-code text view and the next button are each found once and used
 * both as a field and as a click source. Their debounced listeners forward to getVerifyCode and
 * nextStep. unbind can run only once; it nulls the fields, detaches both listeners and then
 * unbinds the superclass.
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

public class RegistActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private RegistActivity target;

  private View getVerifyCodeTvView;

  private View nextBtnView;

  @UiThread
  public RegistActivity_ViewBinding(RegistActivity target) {
    // The decor view is searched, so setContentView must come before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistActivity_ViewBinding(final RegistActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description names both the field and the method, so a missing id reports both in the
    // thrown error.
    view = Utils.findRequiredView(source, R.id.get_verify_code_tv, "field 'getVerifyCodeTv' and method 'getVerifyCode'");
    target.getVerifyCodeTv = Utils.castView(view, R.id.get_verify_code_tv, "field 'getVerifyCodeTv'", TextView.class);
    getVerifyCodeTvView = view;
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
    nextBtnView = view;
    // Debouncing keeps a double tap on next from sending two check requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextStep(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegistActivity target = this.target;
    // A second call finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.getVerifyCodeTv = null;
    target.phoneNumEt = null;
    target.verifyCodeEt = null;
    target.nextBtn = null;

    // Listeners are removed from the kept views, because the target's fields were nulled just
    // above.
    getVerifyCodeTvView.setOnClickListener(null);
    getVerifyCodeTvView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;

    super.unbind();
  }
}
