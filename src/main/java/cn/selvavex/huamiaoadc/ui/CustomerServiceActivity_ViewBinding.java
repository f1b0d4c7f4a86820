package cn.selvavex.huamiaoadc.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import cn.selvavex.huamiaoadc.R;

/**
 * View binding for CustomerServiceActivity_Native. It binds webContentFl, and the base class binds
 * the title bar views.
 */
public class CustomerServiceActivity_Native_ViewBinding extends BaseTitleActivity_ViewBinding {
  private CustomerServiceActivity_Native target;

  @UiThread
  public CustomerServiceActivity_Native_ViewBinding(CustomerServiceActivity_Native target) {
    // Looks up views from the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerServiceActivity_Native_ViewBinding(CustomerServiceActivity_Native target,
      View source) {
    super(target, source);

    this.target = target;

    target.webContentFl = Utils.findRequiredViewAsType(source, R.id.web_content_fl, "field 'webContentFl'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CustomerServiceActivity_Native target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Cleared before super.unbind releases the base bindings.
    target.webContentFl = null;

    super.unbind();
  }
}
