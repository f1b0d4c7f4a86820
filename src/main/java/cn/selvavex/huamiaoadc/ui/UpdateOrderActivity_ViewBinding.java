/*
 * Binds the views of UpdateOrderActivity's order form to the activity's fields and connects them
 * to its handler methods. The constructor looks up each required view by id in the source view,
 * casts it where the activity keeps a field for it, and attaches a listener that forwards clicks
 * or checked changes to the activity. Each view that gets a listener is also kept in a private
 * field of this class so that unbind can detach it later. unbind may run only once: it nulls the
 * activity's fields, removes every listener, and then lets the base title binding release its own
 * views.
 */
package cn.selvavex.huamiaoadc.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selvavex.huamiaoadc.R;

public class UpdateOrderActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind; null here marks the bindings as cleared, so a second
   * unbind throws.
   */
  private UpdateOrderActivity target;

  /**
   * This and the next five View fields exist only so unbind can remove the listener attached in
   * the constructor; the matching fields on the activity are nulled separately.
   */
  private View selectedPointRlView;

  private View startDateRlView;

  private View endDateRlView;

  private View miaoAgreementCheckbView;

  private View nextBtnView;

  private View miaoAgreementTvView;

  @UiThread
  public UpdateOrderActivity_ViewBinding(UpdateOrderActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set,
    // or the required-view lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateOrderActivity_ViewBinding(final UpdateOrderActivity target, View source) {
    // The base title binding is created first, so the title views are bound before this form's
    // views.
    super(target, source);

    this.target = target;

    View view;
    target.adTitleTv = Utils.findRequiredViewAsType(source, R.id.ad_title_tv, "field 'adTitleTv'", TextView.class);
    // The view is fetched once and then cast separately, because the same view serves as both the
    // selectedRl field and the click source for checkSelectedPoints; the description string
    // appears in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.selected_point_rl, "field 'selectedRl' and method 'checkSelectedPoints'");
    target.selectedRl = Utils.castView(view, R.id.selected_point_rl, "field 'selectedRl'", RelativeLayout.class);
    selectedPointRlView = view;
    // The debouncing listener suppresses a rapid repeat click, so a double tap does not run
    // checkSelectedPoints twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkSelectedPoints(p0);
      }
    });
    target.selectedPointTv = Utils.findRequiredViewAsType(source, R.id.selected_point_tv, "field 'selectedPointTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.start_date_rl, "field 'startDateRl' and method 'chooseStartDate'");
    target.startDateRl = Utils.castView(view, R.id.start_date_rl, "field 'startDateRl'", RelativeLayout.class);
    startDateRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseStartDate(p0);
      }
    });
    target.startDateTv = Utils.findRequiredViewAsType(source, R.id.start_date_tv, "field 'startDateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.end_date_rl, "field 'endDateRl' and method 'chooseEndDate'");
    target.endDateRl = Utils.castView(view, R.id.end_date_rl, "field 'endDateRl'", RelativeLayout.class);
    endDateRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseEndDate(p0);
      }
    });
    target.endDateTv = Utils.findRequiredViewAsType(source, R.id.end_date_tv, "field 'endDateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.miao_agreement_checkb, "field 'agreeCheckb' and method 'onAgreementCheck'");
    target.agreeCheckb = Utils.castView(view, R.id.miao_agreement_checkb, "field 'agreeCheckb'", AppCompatCheckBox.class);
    miaoAgreementCheckbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onAgreementCheck(p0, p1);
      }
    });
    target.moneyToPayTv = Utils.findRequiredViewAsType(source, R.id.money_to_pay_tv, "field 'moneyToPayTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextStepBtn' and method 'onNextClick'");
    target.nextStepBtn = Utils.castView(view, R.id.next_btn, "field 'nextStepBtn'", Button.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick(p0);
      }
    });
    // The agreement text has no field on the activity, only a click handler, so unbind clears its
    // listener but nulls no activity field for it.
    view = Utils.findRequiredView(source, R.id.miao_agreement_tv, "method 'readMiaoAgreement'");
    miaoAgreementTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.readMiaoAgreement(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are released, so any later unbind call hits the
    // guard above.
    this.target = null;

    target.adTitleTv = null;
    target.selectedRl = null;
    target.selectedPointTv = null;
    target.startDateRl = null;
    target.startDateTv = null;
    target.endDateRl = null;
    target.endDateTv = null;
    target.agreeCheckb = null;
    target.moneyToPayTv = null;
    target.nextStepBtn = null;

    // Removing the listeners drops the views' references to the anonymous listeners, and through
    // them to the activity.
    selectedPointRlView.setOnClickListener(null);
    selectedPointRlView = null;
    startDateRlView.setOnClickListener(null);
    startDateRlView = null;
    endDateRlView.setOnClickListener(null);
    endDateRlView = null;
    ((CompoundButton) miaoAgreementCheckbView).setOnCheckedChangeListener(null);
    miaoAgreementCheckbView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    miaoAgreementTvView.setOnClickListener(null);
    miaoAgreementTvView = null;

    // The base binding is released last, the reverse of the order used in the constructor.
    super.unbind();
  }
}
