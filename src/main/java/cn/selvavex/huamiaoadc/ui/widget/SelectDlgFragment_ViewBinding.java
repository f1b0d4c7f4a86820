/*
 * Connects a SelectDlgFragment to its views. The constructor looks up each required view in
 * source, stores it in the fragment's fields, and attaches click handlers that forward to the
 * fragment's back, clear and confirm methods. The three clickable views are also kept here so that
 * unbind can detach their handlers. unbind clears the fragment's fields and can succeed only once
 * per binding.
 */
package cn.selvavex.huamiaoadc.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selvavex.huamiaoadc.R;

public class SelectDlgFragment_ViewBinding implements Unbinder {
  private SelectDlgFragment target;

  private View backIvView;
  private View clearBtnView;
  private View confirmBtnView;

  @UiThread
  public SelectDlgFragment_ViewBinding(final SelectDlgFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.areaTv = Utils.findRequiredViewAsType(source, R.id.area_tv, "field 'areaTv'", TextView.class);
    target.areaRCv = Utils.findRequiredViewAsType(source, R.id.recyclerview_area, "field 'areaRCv'", RecyclerView.class);
    target.communityTv = Utils.findRequiredViewAsType(source, R.id.community_tv, "field 'communityTv'", TextView.class);
    target.communityRCv = Utils.findRequiredViewAsType(source, R.id.recyclerview_community, "field 'communityRCv'", RecyclerView.class);
    target.keyWordRCv = Utils.findRequiredViewAsType(source, R.id.recyclerveiw_keyword, "field 'keyWordRCv'", RecyclerView.class);
    target.areaLl = Utils.findRequiredViewAsType(source, R.id.select_dlg_area_ll, "field 'areaLl'", LinearLayout.class);
    target.commuLl = Utils.findRequiredViewAsType(source, R.id.select_dlg_community_ll, "field 'commuLl'", LinearLayout.class);
    target.keyWordLl = Utils.findRequiredViewAsType(source, R.id.select_dlg_keyword_ll, "field 'keyWordLl'", LinearLayout.class);
    // The quoted text names the fragment method that the view's click is bound to, for the error
    // raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onBackArrowClick'");
    backIvView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and drops clicks
    // until a posted reset runs, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackArrowClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_btn, "method 'onClearClick'");
    clearBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onConfirm'");
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDlgFragment target = this.target;
    // A second call finds target null and throws, which limits each binding to a single unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.areaTv = null;
    target.areaRCv = null;
    target.communityTv = null;
    target.communityRCv = null;
    target.keyWordRCv = null;
    target.areaLl = null;
    target.commuLl = null;
    target.keyWordLl = null;

    // Removing the listeners stops these views from holding the handlers, which reference the
    // fragment.
    backIvView.setOnClickListener(null);
    backIvView = null;
    clearBtnView.setOnClickListener(null);
    clearBtnView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
