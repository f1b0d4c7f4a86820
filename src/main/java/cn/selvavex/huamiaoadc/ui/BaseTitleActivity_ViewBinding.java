package cn.selvavex.huamiaoadc.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selvavex.huamiaoadc.R;

/**
 * Binds BaseTitleActivity's title text and back button click. The bindings of its subclasses
 * extend this one, so every such layout must hold title_tv and back_iv.
 */
public class BaseTitleActivity_ViewBinding implements Unbinder
{
  private BaseTitleActivity target;

  private View backIvView;

  @UiThread
  public BaseTitleActivity_ViewBinding(BaseTitleActivity target)
  {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseTitleActivity_ViewBinding(final BaseTitleActivity target, View source)
  {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onBackArrowClick'");
    backIvView = view;
    // Subclasses that override onBackArrowClick get their own version through this call.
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
    BaseTitleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
