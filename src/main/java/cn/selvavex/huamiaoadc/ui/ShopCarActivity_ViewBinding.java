/*
 * Connects ShopCarActivity's annotated fields and handlers to the views in its layout. The
 * constructor looks up each view by id, assigns it to the matching field and attaches listeners
 * that forward check changes and clicks to the activity's methods. unbind reverses every
 * assignment and detaches those listeners, and it can run only once.
 */
package cn.selvavex.huamiaoadc.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selvavex.huamiaoadc.R;

public class ShopCarActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private ShopCarActivity target;

  private View selectAllCheckbView;

  private View nextBtnView;

  private View backToMapBtnView;

  @UiThread
  public ShopCarActivity_ViewBinding(ShopCarActivity target) {
    // With no explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopCarActivity_ViewBinding(final ShopCarActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The findRequired helpers throw when an id is missing or has the wrong type, so each of these
    // views must exist in the layout.
    target.pointExpandList = Utils.findRequiredViewAsType(source, R.id.shopcar_expandlist, "field 'pointExpandList'", ExpandableListView.class);
    target.pointCountTv = Utils.findRequiredViewAsType(source, R.id.point_machine_tv, "field 'pointCountTv'", TextView.class);
    target.totalMoneyTv = Utils.findRequiredViewAsType(source, R.id.price_per_day_tv, "field 'totalMoneyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_all_checkb, "field 'selectAllCheckb' and method 'onSelectAllCheck'");
    target.selectAllCheckb = Utils.castView(view, R.id.select_all_checkb, "field 'selectAllCheckb'", AppCompatCheckBox.class);
    selectAllCheckbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSelectAllCheck(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onNextBtnClick'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    nextBtnView = view;
    // The debouncing listener ignores rapid repeated clicks, so a fast double tap does not call
    // onNextBtnClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextBtnClick(p0);
      }
    });
    target.shopCarEmptyRl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'shopCarEmptyRl'", RelativeLayout.class);
    // back_to_map_btn has only a handler, so no field is assigned for it.
    view = Utils.findRequiredView(source, R.id.back_to_map_btn, "method 'backToMap'");
    backToMapBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToMap(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShopCarActivity target = this.target;
    // A second call fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pointExpandList = null;
    target.pointCountTv = null;
    target.totalMoneyTv = null;
    target.selectAllCheckb = null;
    target.nextBtn = null;
    target.shopCarEmptyRl = null;

    ((CompoundButton) selectAllCheckbView).setOnCheckedChangeListener(null);
    selectAllCheckbView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    backToMapBtnView.setOnClickListener(null);
    backToMapBtnView = null;

    super.unbind();
  }
}
