/*
 * Connects BaseTitleActionActivity's title_tv and action_tv views to its fields and sends clicks
 * on back_iv to onBackArrowClick. The one-argument constructor searches the window's decor view,
 * and unbind clears the fields and the click listener.
 */
package cn.selvavex.huamiaoadc.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selvavex.huamiaoadc.R;

public class BaseTitleActionActivity_ViewBinding implements Unbinder
{
  private BaseTitleActionActivity target;

  private View view2131230776;

  @UiThread
  public BaseTitleActionActivity_ViewBinding(BaseTitleActionActivity target)
  {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseTitleActionActivity_ViewBinding(final BaseTitleActionActivity target, View source)
  {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the view is missing or has a different type.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.actionTv = Utils.findRequiredViewAsType(source, R.id.action_tv, "field 'actionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onBackArrowClick'");
    view2131230776 = view;
    // DebouncingOnClickListener ignores further clicks that follow too quickly after one already
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onBackArrowClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind()
  {
    BaseTitleActionActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.actionTv = null;

    view2131230776.setOnClickListener(null);
    view2131230776 = null;
  }
}
