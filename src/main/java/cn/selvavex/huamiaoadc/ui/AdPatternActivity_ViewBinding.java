/*
 * Binds AdPatternActivity's two mode buttons, its radio group and its back image, on top of the
 * base title bindings. Each mode button gets a checked-change listener that forwards to
 * onPatternModeChange. Utils.castParam converts the CompoundButton argument to the RadioButton
 * that the handler declares. unbind nulls the fields, removes both listeners through the kept view
 * references, then calls the base unbind; a second call throws.
 */
package cn.selvavex.huamiaoadc.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.internal.Utils;

import cn.selvavex.huamiaoadc.R;

public class AdPatternActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private AdPatternActivity target;

  private View chosePatternBtnView;

  private View customPatternBtnView;

  @UiThread
  public AdPatternActivity_ViewBinding(AdPatternActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdPatternActivity_ViewBinding(final AdPatternActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The view is found once because it serves both a Button field and a listener; the description
    // names both, so an error for a missing id reports what needed it.
    view = Utils.findRequiredView(source, R.id.choose_pattern_btn, "field 'chosePatternBtn' and method 'onPatternModeChange'");
    target.chosePatternBtn = Utils.castView(view, R.id.choose_pattern_btn, "field 'chosePatternBtn'", Button.class);
    chosePatternBtnView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // p1 is the new checked state, passed through so the handler can ignore the unchecking
        // half of a switch.
        target.onPatternModeChange(Utils.castParam(p0, "onCheckedChanged", 0, "onPatternModeChange", 0), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_pattern_btn, "field 'customPatternBtn' and method 'onPatternModeChange'");
    target.customPatternBtn = Utils.castView(view, R.id.custom_pattern_btn, "field 'customPatternBtn'", Button.class);
    customPatternBtnView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onPatternModeChange(Utils.castParam(p0, "onCheckedChanged", 0, "onPatternModeChange", 0), p1);
      }
    });
    target.patternRadioGroup = Utils.findRequiredViewAsType(source, R.id.pattern_radio_group, "field 'patternRadioGroup'", RadioGroup.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    AdPatternActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chosePatternBtn = null;
    target.customPatternBtn = null;
    target.patternRadioGroup = null;
    target.backIv = null;

    ((CompoundButton) chosePatternBtnView).setOnCheckedChangeListener(null);
    chosePatternBtnView = null;
    ((CompoundButton) customPatternBtnView).setOnCheckedChangeListener(null);
    customPatternBtnView = null;

    super.unbind();
  }
}
