/*
 * Binds the six views of AnimLoginActivity's layout into its fields, with no click or check
 * listeners. It implements Unbinder directly instead of extending a base binding, so unbind clears
 * only its own fields. @CallSuper requires any subclass that overrides unbind to call it.
 */
package cn.selvavex.huamiaoadc.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selvavex.huamiaoadc.R;

public class AnimLoginActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; a null here means the bindings were already cleared, and a second unbind
   * throws.
   */
  private AnimLoginActivity target;

  @UiThread
  public AnimLoginActivity_ViewBinding(AnimLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnimLoginActivity_ViewBinding(AnimLoginActivity target, View source) {
    this.target = target;

    // Each lookup fails, with the quoted field name in its message, if the id is missing from the
    // layout or the view has another type.
    target.lLogoIv = Utils.findRequiredViewAsType(source, R.id.leftlogo_iv, "field 'lLogoIv'", ImageView.class);
    target.rLogoIv = Utils.findRequiredViewAsType(source, R.id.rightlogo_iv, "field 'rLogoIv'", ImageView.class);
    target.mLettersLayout = Utils.findRequiredViewAsType(source, R.id.title_ll, "field 'mLettersLayout'", LinearLayout.class);
    target.subTitleTv = Utils.findRequiredViewAsType(source, R.id.subTitle_tv, "field 'subTitleTv'", TextView.class);
    target.sinInTv = Utils.findRequiredViewAsType(source, R.id.sinIn_tv, "field 'sinInTv'", TextView.class);
    target.singUpBtn = Utils.findRequiredViewAsType(source, R.id.singnUp_btn, "field 'singUpBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnimLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lLogoIv = null;
    target.rLogoIv = null;
    target.mLettersLayout = null;
    target.subTitleTv = null;
    target.sinInTv = null;
    target.singUpBtn = null;
  }
}
