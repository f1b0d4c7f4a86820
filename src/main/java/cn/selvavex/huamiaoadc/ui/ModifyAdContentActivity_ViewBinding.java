/*
 * Connects ModifyAdContentActivity's title field, upload frame, content image and content layout
 * to their views. Clicks on the upload frame, the custom pattern icon and the next button are
 * routed to the activity's handlers, after the base class has bound its own views. unbind clears
 * fields and listeners before the base class clears its part, and throws if called twice.
 */
package cn.selvavex.huamiaoadc.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selvavex.huamiaoadc.R;

public class ModifyAdContentActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private ModifyAdContentActivity target;

  private View adReUploadFlView;

  private View customPatternIvView;

  private View nextBtnView;

  @UiThread
  public ModifyAdContentActivity_ViewBinding(ModifyAdContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyAdContentActivity_ViewBinding(final ModifyAdContentActivity target, View source) {
    super(target, source);

    this.target = target;

    target.adTitleEt = Utils.findRequiredViewAsType(source, R.id.ad_title_et, "field 'adTitleEt'", EditText.class);
    View view;
    // The upload frame is both a field and a click target. It is found once as a plain View, cast
    // to FrameLayout for the field, and kept so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.ad_content_re_upload_fl, "field 'adReUploadFl' and method 'onAdContentIvClick'");
    target.adReUploadFl = Utils.castView(view, R.id.ad_content_re_upload_fl, "field 'adReUploadFl'", FrameLayout.class);
    adReUploadFlView = view;
    // DebouncingOnClickListener ignores further clicks until a reset it posts to the main thread
    // has run, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdContentIvClick(p0);
      }
    });
    target.adContentIv = Utils.findRequiredViewAsType(source, R.id.ad_content_iv, "field 'adContentIv'", ImageView.class);
    target.adContentRl = Utils.findRequiredViewAsType(source, R.id.ad_content_rl, "field 'adContentRl'", RelativeLayout.class);
    // The pattern icon and the next button have no field, only a listener, so just the View is
    // kept.
    view = Utils.findRequiredView(source, R.id.custom_pattern_iv, "method 'customAdPattern'");
    customPatternIvView = view;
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
    ModifyAdContentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adTitleEt = null;
    target.adReUploadFl = null;
    target.adContentIv = null;
    target.adContentRl = null;

    // The listeners reference the target, so they are removed to let the activity be released.
    adReUploadFlView.setOnClickListener(null);
    adReUploadFlView = null;
    customPatternIvView.setOnClickListener(null);
    customPatternIvView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;

    super.unbind();
  }
}
