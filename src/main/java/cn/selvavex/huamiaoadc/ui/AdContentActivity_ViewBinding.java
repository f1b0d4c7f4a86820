/*
 * Wires the views of AdContentActivity's layout into its fields and routes three clicks to its
 * handlers, after the base binding has done the same for the shared title views. Construction runs
 * on the UI thread and looks up each view under the given root. unbind reverses this: it nulls the
 * activity fields, detaches the click listeners it kept, and then lets the base class clear its
 * own part. A binding can be unbound only once.
 */
package cn.selvavex.huamiaoadc.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selvavex.huamiaoadc.R;

public class AdContentActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Held only until unbind; a null value here marks the binding as already cleared, so a second
   * unbind throws.
   */
  private AdContentActivity target;

  private View adContentClickView;

  private View customPatternView;

  private View nextBtnView;

  @UiThread
  public AdContentActivity_ViewBinding(AdContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdContentActivity_ViewBinding(final AdContentActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.adTitleEt = Utils.findRequiredViewAsType(source, R.id.ad_title_et, "field 'adTitleEt'", EditText.class);
    // This id is both a field and a click target, so the view is found once, then cast for the
    // field and kept untyped so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.ad_content_click_iv, "field 'adContentClickIv' and method 'onAdContentIvClick'");
    target.adContentClickIv = Utils.castView(view, R.id.ad_content_click_iv, "field 'adContentClickIv'", ImageView.class);
    adContentClickView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls onAdContentIvClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdContentIvClick(p0);
      }
    });
    target.adContentIv = Utils.findRequiredViewAsType(source, R.id.ad_content_iv, "field 'adContentIv'", ImageView.class);
    target.adContentRl = Utils.findRequiredViewAsType(source, R.id.ad_content_rl, "field 'adContentRl'", RelativeLayout.class);
    // No field is bound for this id; the view is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.custom_pattern_iv, "method 'customAdPattern'");
    customPatternView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.customAdPattern(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'onNextClick'");
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AdContentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adTitleEt = null;
    target.adContentClickIv = null;
    target.adContentIv = null;
    target.adContentRl = null;

    adContentClickView.setOnClickListener(null);
    adContentClickView = null;
    customPatternView.setOnClickListener(null);
    customPatternView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;

    // The base unbind runs last, after this class has cleared everything it set, so the base class
    // clears only the title views it bound.
    super.unbind();
  }
}
