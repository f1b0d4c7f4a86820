/*
 * Binds CustomAdPatterFrag's screen-mode radio group field, routes all three radio buttons'
 * checked changes to onPatternModeChange, and routes clicks on the pattern image to pictureSource.
 * The views that get listeners are kept in private fields so that unbind can detach the listeners,
 * null the fragment's field, and mark the binding as cleared.
 */
package cn.selvavex.huamiaoadc.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selvavex.huamiaoadc.R;

public class CustomAdPatterFrag_ViewBinding implements Unbinder {
  private CustomAdPatterFrag target;

  /**
   * This field and the three below are kept only so unbind can remove their listeners; none of
   * them is a field on the fragment.
   */
  private View scr1RadioBtnView;

  private View scr2RadioBtnView;

  private View scr3RadioBtnView;

  private View customPatternIvView;

  @UiThread
  public CustomAdPatterFrag_ViewBinding(final CustomAdPatterFrag target, View source) {
    this.target = target;

    View view;
    target.scrModeRadioGroup = Utils.findRequiredViewAsType(source, R.id.screen_mode_radio_group, "field 'scrModeRadioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.scr_1_radio_btn, "method 'onPatternModeChange'");
    scr1RadioBtnView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // castParam casts the CompoundButton to the RadioButton that onPatternModeChange expects;
        // if the type does not match, the error names both methods and the parameter positions.
        target.onPatternModeChange(Utils.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onPatternModeChange", 0), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.scr_2_radio_btn, "method 'onPatternModeChange'");
    scr2RadioBtnView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Same handler as the first button; onPatternModeChange tells the buttons apart by id.
        target.onPatternModeChange(Utils.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onPatternModeChange", 0), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.scr_3_radio_btn, "method 'onPatternModeChange'");
    scr3RadioBtnView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onPatternModeChange(Utils.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onPatternModeChange", 0), p1);
      }
    });
    // The image has no field on the fragment, only the click handler that opens the picture-source
    // sheet.
    view = Utils.findRequiredView(source, R.id.custom_pattern_iv, "method 'pictureSource'");
    customPatternIvView = view;
    // The debouncing listener ignores a rapid second tap, so a double tap does not open two bottom
    // sheets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pictureSource(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomAdPatterFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind throws at the guard above.
    this.target = null;

    target.scrModeRadioGroup = null;

    ((CompoundButton) scr1RadioBtnView).setOnCheckedChangeListener(null);
    scr1RadioBtnView = null;
    ((CompoundButton) scr2RadioBtnView).setOnCheckedChangeListener(null);
    scr2RadioBtnView = null;
    ((CompoundButton) scr3RadioBtnView).setOnCheckedChangeListener(null);
    scr3RadioBtnView = null;
    customPatternIvView.setOnClickListener(null);
    customPatternIvView = null;
  }
}
