/*
 * Binds a PointListActivity's view fields and event handlers from a source view tree, and undoes
 * that binding in unbind. The constructor first lets the superclass bind its own part, then looks
 * up each required view by id and stores it in the target's package-visible fields. It wires one
 * checked-change listener and four debounced click listeners that forward to target methods. It
 * keeps the clickable views in its own fields so unbind can detach their listeners later. unbind
 * may run once per instance; it clears this class's state before the superclass's, the reverse of
 * construction.
 */
package cn.selvavex.huamiaoadc.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selvavex.huamiaoadc.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PointListActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private PointListActivity target;

  private View selectAllCheckbView;

  private View filterLlView;

  private View mapChoosePointLlView;

  private View nextBtnView;

  private View backToMapBtnView;

  @UiThread
  public PointListActivity_ViewBinding(PointListActivity target) {
    // The one-argument form searches the window's decor view, so the activity must already have
    // its content view set when it binds.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PointListActivity_ViewBinding(final PointListActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is not in the tree or the view has another type, and
    // the quoted text names the field in that error.
    target.filterIv = Utils.findRequiredViewAsType(source, R.id.filter_iv, "field 'filterIv'", ImageView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.pointExpandList = Utils.findRequiredViewAsType(source, R.id.point_list_expandlist, "field 'pointExpandList'", ExpandableListView.class);
    target.pointCountTv = Utils.findRequiredViewAsType(source, R.id.point_machine_tv, "field 'pointCountTv'", TextView.class);
    target.totalMoneyTv = Utils.findRequiredViewAsType(source, R.id.price_per_day_tv, "field 'totalMoneyTv'", TextView.class);
    View view;
    // One lookup serves both the field and the listener, so the view is found once and then cast
    // to the field's type.
    view = Utils.findRequiredView(source, R.id.select_all_checkb, "field 'selectAllCheckb' and method 'onSelectedAllChecked'");
    target.selectAllCheckb = Utils.castView(view, R.id.select_all_checkb, "field 'selectAllCheckb'", AppCompatCheckBox.class);
    // Kept only so unbind can remove the listener; the target field alone would be nulled first.
    selectAllCheckbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSelectedAllChecked(p0, p1);
      }
    });
    target.pointListEmptyRl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'pointListEmptyRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.filter_ll, "method 'onFilterClick'");
    filterLlView = view;
    // The debouncing listener collapses rapid repeated taps into one call, so the target's handler
    // does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.map_choose_point_ll, "method 'mapChoosePoint'");
    mapChoosePointLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mapChoosePoint(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'onNextBtnClick'");
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextBtnClick(p0);
      }
    });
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
    PointListActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit listeners and fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later unbind call fails at the check above.
    this.target = null;

    target.filterIv = null;
    target.mRefreshLayout = null;
    target.pointExpandList = null;
    target.pointCountTv = null;
    target.totalMoneyTv = null;
    target.selectAllCheckb = null;
    target.pointListEmptyRl = null;

    ((CompoundButton) selectAllCheckbView).setOnCheckedChangeListener(null);
    selectAllCheckbView = null;
    filterLlView.setOnClickListener(null);
    filterLlView = null;
    mapChoosePointLlView.setOnClickListener(null);
    mapChoosePointLlView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    backToMapBtnView.setOnClickListener(null);
    backToMapBtnView = null;

    // The superclass is unbound last, after this class's fields and listeners.
    super.unbind();
  }
}
