/*
 * Wires the payment screen's views into PayActivity and routes their events to its handlers. Three
 * checkboxes report state changes to onAgreementCheck. Three row layouts report clicks to
 * onPayRlClick, and the next button reports clicks to onPayClick. Each view that gets a listener
 * is also kept in a field here, so unbind can detach the listener later, including for the next
 * button, which has no field on the activity. unbind runs once: it clears the activity fields,
 * removes all seven listeners, and then lets the base class clear its part.
 */
package cn.selvavex.huamiaoadc.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selvavex.huamiaoadc.R;

public class PayActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private PayActivity target;

  /**
   * These hold the views that received a listener, so unbind can remove each one. nextBtnView is
   * the only one with no matching activity field.
   */
  private View balancePayCheckbView;
  private View aliPayCheckbView;
  private View wxPayCheckbView;
  private View balancePayRlView;
  private View aliPayRlView;
  private View wxPayRlView;
  private View nextBtnView;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    super(target, source);

    this.target = target;

    target.orderSnTv = Utils.findRequiredViewAsType(source, R.id.order_sn_tv, "field 'orderSnTv'", TextView.class);
    target.moneyToPayTv = Utils.findRequiredViewAsType(source, R.id.money_to_pay_tv, "field 'moneyToPayTv'", TextView.class);
    target.payTimeLeftTv = Utils.findRequiredViewAsType(source, R.id.pay_time_left_tv, "field 'payTimeLeftTv'", TextView.class);
    View view;
    // The view is fetched once and used both to fill the field and to attach the listener. The
    // description names both the field and the method, so a missing id shows which binding failed.
    view = Utils.findRequiredView(source, R.id.balance_pay_checkb, "field 'balancePayCheckb' and method 'onAgreementCheck'");
    target.balancePayCheckb = Utils.castView(view, R.id.balance_pay_checkb, "field 'balancePayCheckb'", AppCompatCheckBox.class);
    balancePayCheckbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onAgreementCheck(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.ali_pay_checkb, "field 'aliPayCheckb' and method 'onAgreementCheck'");
    target.aliPayCheckb = Utils.castView(view, R.id.ali_pay_checkb, "field 'aliPayCheckb'", AppCompatCheckBox.class);
    aliPayCheckbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onAgreementCheck(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_pay_checkb, "field 'wxPayCheckb' and method 'onAgreementCheck'");
    target.wxPayCheckb = Utils.castView(view, R.id.wx_pay_checkb, "field 'wxPayCheckb'", AppCompatCheckBox.class);
    wxPayCheckbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onAgreementCheck(p0, p1);
      }
    });
    target.balanceTv = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'balanceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.balance_pay_rl, "field 'balancePayRl' and method 'onPayRlClick'");
    target.balancePayRl = Utils.castView(view, R.id.balance_pay_rl, "field 'balancePayRl'", RelativeLayout.class);
    balancePayRlView = view;
    // Row clicks go through the debouncing listener, which ignores further clicks until the main
    // thread has handled the current one. A quick double tap on a row therefore calls onPayRlClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayRlClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ali_pay_rl, "field 'aliPayRl' and method 'onPayRlClick'");
    target.aliPayRl = Utils.castView(view, R.id.ali_pay_rl, "field 'aliPayRl'", RelativeLayout.class);
    aliPayRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayRlClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_pay_rl, "field 'wxPayRl' and method 'onPayRlClick'");
    target.wxPayRl = Utils.castView(view, R.id.wx_pay_rl, "field 'wxPayRl'", RelativeLayout.class);
    wxPayRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayRlClick(p0);
      }
    });
    // The next button is wired only for clicks; its description names just the method because
    // there is no activity field to fill.
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'onPayClick'");
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderSnTv = null;
    target.moneyToPayTv = null;
    target.payTimeLeftTv = null;
    target.balancePayCheckb = null;
    target.aliPayCheckb = null;
    target.wxPayCheckb = null;
    target.balanceTv = null;
    target.balancePayRl = null;
    target.aliPayRl = null;
    target.wxPayRl = null;

    ((CompoundButton) balancePayCheckbView).setOnCheckedChangeListener(null);
    balancePayCheckbView = null;
    ((CompoundButton) aliPayCheckbView).setOnCheckedChangeListener(null);
    aliPayCheckbView = null;
    ((CompoundButton) wxPayCheckbView).setOnCheckedChangeListener(null);
    wxPayCheckbView = null;
    balancePayRlView.setOnClickListener(null);
    balancePayRlView = null;
    aliPayRlView.setOnClickListener(null);
    aliPayRlView = null;
    wxPayRlView.setOnClickListener(null);
    wxPayRlView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;

    // The base class fields are cleared last, after this class's own fields and listeners.
    super.unbind();
  }
}
