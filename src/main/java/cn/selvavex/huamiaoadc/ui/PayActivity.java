/*
 * Drives the payment screen for one order. It reads the order number, amount and submit time from
 * the starting intent, shows a 30-minute payment countdown, and requests the allowed pay types and
 * the account balance without one waiting on the other. The three check boxes act as one choice,
 * kept exclusive by onAgreementCheck, which also turns balance payment away when the enabled
 * balance is below the amount. The pay button sends either a balance payment request or the Alipay
 * flow: a backend pre-pay call returns a signed order string, the Alipay SDK runs on a worker
 * thread, its result comes back to the main thread through mHandler, and a success is reported to
 * the backend with aliPayAfter. Network calls subscribe on the io scheduler and observe on the
 * main thread, so the callbacks can touch views directly.
 */
package cn.selvavex.huamiaoadc.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.model.AliPayAfterRequest;
import cn.selvavex.huamiaoadc.model.AliPayPreRequest;
import cn.selvavex.huamiaoadc.model.BalanceRequest;
import cn.selvavex.huamiaoadc.model.PayRequest;
import cn.selvavex.huamiaoadc.model.back.Account;
import cn.selvavex.huamiaoadc.model.back.AliPayPreReturn;
import cn.selvavex.huamiaoadc.model.back.BalancePayReturn;
import cn.selvavex.huamiaoadc.model.back.BalanceReturn;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.PayResult;
import cn.selvavex.huamiaoadc.model.back.PayTypeReturn;
import cn.selvavex.huamiaoadc.model.back.ReturnData;
import cn.selvavex.huamiaoadc.model.request.PayTypeRequest;
import cn.selvavex.huamiaoadc.module.UsefulInfoGetter;
import cn.selvavex.huamiaoadc.ui.widget.InfoDialog;
import cn.selvavex.huamiaoadc.utils.SP;

import com.alipay.sdk.app.PayTask;
import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class PayActivity extends BaseTitleActivity {

    /**
     * Value of Message.what for an Alipay SDK result posted to mHandler; the handler ignores any
     * other value.
     */
    private static final int SDK_PAY_FLAG = 1;
    @BindView(R.id.money_to_pay_tv)
    TextView moneyToPayTv;
    @BindView(R.id.balance_pay_rl)
    RelativeLayout balancePayRl;
    @BindView(R.id.ali_pay_rl)
    RelativeLayout aliPayRl;
    @BindView(R.id.wx_pay_rl)
    RelativeLayout wxPayRl;
    @BindView(R.id.order_sn_tv)
    TextView orderSnTv;
    @BindView(R.id.balance_tv)
    TextView balanceTv;
    @BindView(R.id.balance_pay_checkb)
    AppCompatCheckBox balancePayCheckb;

    @BindView(R.id.pay_time_left_tv)
    TextView payTimeLeftTv;
    @BindView(R.id.wx_pay_checkb)
    AppCompatCheckBox wxPayCheckb;
    @BindView(R.id.ali_pay_checkb)
    AppCompatCheckBox aliPayCheckb;
    /**
     * Order number from the starting intent; it is shown, sent with both payment requests and with
     * the Alipay result report, and passed to the order detail page.
     */
    private String ptOrderSn;
    /**
     * Amount to pay, read with getDouble, so a missing extra gives 0.0; the payment requests send
     * it through String.valueOf, e.g. 12.9 becomes "12.9" and 100.0 becomes "100.0".
     */
    private Double preAmount;
    /**
     * Timer from the latest startCoundDown call that found time left; null until then, which
     * cancelCountDown allows for.
     */
    private CountDownTimer countDownTimer;
    /**
     * Submit time in epoch milliseconds, compared with System.currentTimeMillis; the payment
     * deadline is this value plus 30 minutes.
     */
    private Long orderSummitTime;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by PayTask.payV2 in aliPay.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    String memo = payResult.getMemo();
                    Logger.d("支付宝支付 resultInfo -> %s\nresultStatus -> %s\nmemo -> %s", resultInfo, resultStatus, memo);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toasty.info(PayActivity.this, "支付成功", Toast.LENGTH_SHORT, false).show();
                        //支付宝支付完成后通知后台
                        aliPayAfter(ptOrderSn, resultInfo);
                    } else {
                        // On any status other than 9000 only the SDK memo is shown; the backend is
                        // not told and the page stays open for another try.
                        Toasty.info(PayActivity.this, memo, Toast.LENGTH_SHORT, false).show();
                    }
                    break;
                }
            }
        }
    };

    private void startCoundDown() {
        // 30 * 60 * 1000 is 1,800,000 ms. E.g. an order submitted at T and opened at T+25 min
        // leaves a 5-minute timer; an orderSummitTime of 0 from a missing extra puts the deadline
        // long past.
        long finalTime = orderSummitTime + 30 * 60 * 1000;
        long now = System.currentTimeMillis();
        // Already expired: a toast and the home screen, and no timer is created, so countDownTimer
        // keeps whatever it held before.
        if (finalTime < now) {
            Toasty.info(PayActivity.this, "订单支付时间已过", Toast.LENGTH_SHORT, false).show();
            startActivity(new Intent(PayActivity.this, HomeActivity.class));
        } else {
            long tickTime = finalTime - now;
            // Ticks once a second for exactly the time left until the deadline.
            countDownTimer = new CountDownTimer(tickTime, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division drops partial seconds: 125,400 ms left gives 125 s, which
                    // splits into 2 minutes and 5 seconds.
                    int seconds = (int) (millisUntilFinished / 1000);
                    int leftTime_sec = seconds % 60;
                    int leftTime_min = seconds / 60;
                    String timeStr = String.format("请在%d分%d秒内完成支付,否则价格不做保护!", leftTime_min, leftTime_sec);
                    SpannableString leftTime = new SpannableString(timeStr);
                    ForegroundColorSpan timeSpan = new ForegroundColorSpan(ContextCompat.getColor(PayActivity.this, R.color.colorPrimary));
                    // The span starts at index 2, after the two leading characters, and ends just
                    // before 内, so only the minutes-and-seconds part takes colorPrimary; this
                    // depends on the format string keeping that shape.
                    leftTime.setSpan(timeSpan, 2, timeStr.indexOf("内"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    payTimeLeftTv.setText(leftTime);

                }

                @Override
                public void onFinish() {
                    // At zero the hint text changes and the home screen is opened.
                    payTimeLeftTv.setText("订单支付时间已过,请重新下单");
                    startActivity(new Intent(PayActivity.this, HomeActivity.class));
                }
            };
            // The timer is cancelled in onStop and started again from onRestart, for the time
            // then left.
            countDownTimer.start();
        }
    }

    /**
     * Does nothing when no timer was ever made, e.g. when the order was already expired in
     * onCreate.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // Binding has to come before initUIData and the requests below, which all write to the
        // bound views.
        ButterKnife.bind(this);
        setTitle(getTitle());
        // Must run before startCoundDown, which needs orderSummitTime from the intent.
        initUIData();
        //开启支付倒计时
        startCoundDown();
        //请求支付方式
        requestPayType();
        //请求账户余额
        requestBalance();
    }

    @Override
    public void onBackArrowClick(View view) {
        // Sends the toolbar arrow to the same confirm dialog as the system back key.
        onBackPressed();
    }

    private void requestBalance() {
        // The anonymous subclass supplies the two error hooks the request type uses, one for the
        // outer ReturnData code and one for the inner MiaoResponse code; only the inner one shows
        // a toast.
        final BalanceRequest balanceRequest = new BalanceRequest() {
            @Override
            protected void handleReturnCodeOut(ReturnData returnData) {
                Logger.e("请求账户余额,外层错误信息 returnCode -> %s msg -> %s", returnData.getReturnCode(), returnData.getMsg());
            }

            @Override
            protected void handleReturCodeIner(MiaoResponse miaoResponse) {
                String returnCode = miaoResponse.getReturnCode();
                String msg = miaoResponse.getMsg();
                Logger.e("请求账户余额,内层错误信息 returnCode -> %s msg -> %s", returnCode, msg);
                Toasty.info(PayActivity.this, msg, Toast.LENGTH_SHORT, false).show();
            }
        };
        // subscribeOn io and observeOn main: the request runs off the UI thread and the parsing
        // and view updates below run on it.
        App_Client.balance(balanceRequest.getSecretModel()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ReturnData>() {
                    @Override
                    public void accept(@NonNull ReturnData returnData) throws Exception {
                        // A null parse result is only logged; a non-null result with a null code
                        // is the success case.
                        BalanceReturn balanceReturn = (BalanceReturn) balanceRequest.parseResponse(returnData);
                        if (balanceReturn == null) {
                            Logger.d("请求账户余额 返回null");
                        } else {
                            if (balanceReturn.getCode() == null) {
                                Account account = balanceReturn.getMemberAccount();
                                Logger.d("account -> %s", String.valueOf(account));
                                if (account != null) {
                                    Long lockedBalance = account.getLockedBalance();
                                    Long enableBalance = account.getEnabledBalance();
                                    // Both balances are stored in SP under these keys before the
                                    // label is refreshed from UsefulInfoGetter.
                                    SP.getInstance().putLong("lockedBalance", lockedBalance);
                                    SP.getInstance().putLong("enabledBalance", enableBalance);

                                    balanceTv.setText("¥".concat(UsefulInfoGetter.getInstance().getEnableBalanceFormate()));
                                    // The pay types may have come first and checked balance payment
                                    // against the balance stored before; it is checked again here.
                                    if (balancePayCheckb.isChecked()) onAgreementCheck(balancePayCheckb, true);
                                }
                            } else {
                                // A non-null code means the backend refused; its message is shown
                                // as a warning and no balance is stored.
                                String msg = balanceReturn.getMsg();
                                balanceReturn.getCode();
                                Toasty.warning(PayActivity.this, msg, Toast.LENGTH_SHORT, false).show();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // A network or parse failure is only logged; the balance label keeps its
                        // previous text.
                        Logger.d("请求账户余额,异常 -> %s", throwable.getMessage());
                        throwable.printStackTrace();
                    }
                });


    }

    private void requestPayType() {
        final PayTypeRequest payTypeRequest = new PayTypeRequest() {
            @Override
            protected void handleReturnCodeOut(ReturnData returnData) {
                Logger.e("请求支付方式,外层错误信息 returnCode -> %s msg -> %s", returnData.getReturnCode(), returnData.getMsg());
                hideLoadingDialog();
            }

            @Override
            protected void handleReturCodeIner(MiaoResponse miaoResponse) {
                Logger.e("请求支付方式,内层错误信息 returnCode -> %s msg -> %s", miaoResponse.getReturnCode(), miaoResponse.getMsg());
                hideLoadingDialog();
            }
        };

        // The dialog is hidden again in each of the four callbacks below, whichever way the
        // request ends.
        showLoadingDialog();
        App_Client.payType(payTypeRequest.getSecretModel()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ReturnData>() {
                    @Override
                    public void accept(ReturnData returnData) throws Exception {
                        PayTypeReturn payTypeReturn = (PayTypeReturn) payTypeRequest.parseResponse(returnData);
                        if (payTypeReturn == null) {
                            Logger.d("请求PayType 返回了 null 隐藏所有支付方式");
                        } else {
                            Logger.d("请求支付方式 返回 -> %s", payTypeReturn.toString());
                            List<PayTypeReturn.PayTypeItem> payTypes = payTypeReturn.getPayType();
                            // Each row's visibility is set from the returned list by hidePayType.
                            hidePayType(payTypes);
                        }
                        hideLoadingDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        Logger.e("请求PayType 异常 e -> %s", throwable.getMessage());
                        hideLoadingDialog();
                    }
                });
    }

    /**
     * 根据请求返回的结果
     * 隐藏/展示支付方式
     *
     * @param payTypes 请求返回的结果
     */
    private void hidePayType(List<PayTypeReturn.PayTypeItem> payTypes) {
        // A null or empty list hides all three rows, so no method can be picked by tapping a row.
        if (payTypes == null || payTypes.isEmpty()) {
            hideAllPayType();
        } else {
            boolean balancePayFlag = false;
            boolean aliPayFlag = false;
            boolean wxPayFlag = false;
            // Type codes: 1 is balance, 2 is Alipay, 3 is WeChat; other codes are ignored and
            // repeats change nothing. E.g. types [2, 1] show the balance and Alipay rows and hide
            // WeChat.
            for (PayTypeReturn.PayTypeItem payType : payTypes) {
                if (payType.getType() == 1) {
                    balancePayFlag = true;
                }
                if (payType.getType() == 2) {
                    aliPayFlag = true;
                }
                if (payType.getType() == 3) {
                    wxPayFlag = true;
                }
            }

            if (balancePayFlag) {
                showBalancePay();
            } else {
                hideBalancePay();
            }

            if (aliPayFlag) {
                showAliPay();
            } else {
                hideAliPay();
            }

            if (wxPayFlag) {
                showWxPay();
            } else {
                hideWxPay();
            }
        }

    }

    private void hideBalancePay() {
        // Only a VISIBLE row is changed, so a row that is INVISIBLE stays as it is.
        if (balancePayRl.getVisibility() == View.VISIBLE) {
            balancePayRl.setVisibility(View.GONE);
        }
    }

    private void hideAliPay() {
        if (aliPayRl.getVisibility() == View.VISIBLE) {
            aliPayRl.setVisibility(View.GONE);
        }
    }

    private void hideWxPay() {
        if (wxPayRl.getVisibility() == View.VISIBLE) {
            wxPayRl.setVisibility(View.GONE);
        }
    }

    private void showBalancePay() {
        // Only a GONE row is made visible; an INVISIBLE row is left alone.
        if (balancePayRl.getVisibility() == View.GONE) {
            balancePayRl.setVisibility(View.VISIBLE);
        }

        // Balance becomes the default choice; if the box was unchecked this fires
        // onAgreementCheck, which may switch to Alipay when the balance is short.
        balancePayCheckb.setChecked(true);
    }

    private void showAliPay() {
        if (aliPayRl.getVisibility() == View.GONE) {
            aliPayRl.setVisibility(View.VISIBLE);
        }
    }

    private void showWxPay() {
        if (wxPayRl.getVisibility() == View.GONE) {
            wxPayRl.setVisibility(View.VISIBLE);
        }
    }

    private void hideAllPayType() {
        hideBalancePay();
        hideAliPay();
        hideWxPay();
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; a dialog offers paying now or viewing the order.
        final InfoDialog infoDialog = new InfoDialog.Builder(PayActivity.this)
                .setMessage(getString(R.string.cancel_pay_info))
                .setNegativeButtonMsg("立即支付")
                .setPositibeButtonMsg("查看详情").build();
        // Positive button: open the order detail for this order, close the dialog, then let the
        // normal back handling leave this page.
        infoDialog.setPostiveListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent orderDetail = new Intent(PayActivity.this, OrderDetailActivity.class);
                orderDetail.putExtra("ptOrderSn_Id", ptOrderSn);
                startActivity(orderDetail);
                infoDialog.dismiss();
                PayActivity.super.onBackPressed();
            }
        })
                .setNegativeListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        infoDialog.dismiss();
                    }
                });
        infoDialog.show();

    }

    /**
     * 接收上个页面的信息
     */
    private void initUIData() {
        // The starting intent must carry extras; getDouble and getLong give 0 for missing amount
        // or time keys.
        Intent fromUpdateOrder = getIntent();
        Bundle dataPack = fromUpdateOrder.getExtras();
        ptOrderSn = dataPack.getString("bundle_key_ptOrderSn");
        preAmount = dataPack.getDouble("bundle_key_preAmount");
        orderSummitTime = dataPack.getLong("bundle_key_orderSubmitTime");
        orderSnTv.setText(ptOrderSn);
        // The amount the pay requests send is displayed with its fraction, without trailing zeros.
        // For example, 12.9 is shown as ¥12.9 and 100.0 as ¥100.
        moneyToPayTv.setText(String.format("¥%s", BigDecimal.valueOf(preAmount).stripTrailingZeros().toPlainString()));
    }

    @OnClick({R.id.wx_pay_rl, R.id.balance_pay_rl, R.id.ali_pay_rl})
    public void onPayRlClick(View view) {
        // Tapping a row only checks its box; exclusivity and the balance check happen in
        // onAgreementCheck through the checked-change listener.
        switch (view.getId()) {
            case R.id.wx_pay_rl:
                wxPayCheckb.setChecked(true);
                break;
            case R.id.balance_pay_rl:
                balancePayCheckb.setChecked(true);
                break;
            case R.id.ali_pay_rl:
                aliPayCheckb.setChecked(true);
                break;
        }
    }

    /**
     * Also called directly from requestBalance. It acts only when a box becomes checked;
     * unchecking does nothing, so all three boxes can end up clear, which onPayClick answers with
     * a toast.
     */
    @OnCheckedChanged({R.id.wx_pay_checkb, R.id.balance_pay_checkb, R.id.ali_pay_checkb})
    public void onAgreementCheck(CompoundButton buttonView, boolean isAgree) {
        int id = buttonView.getId();
        if (isAgree) {
            if (id == R.id.balance_pay_checkb) {
                // The enabled balance comes as text and is compared with the amount as doubles;
                // e.g. 50.00 against 12.9 keeps balance payment, 10.00 against 12.9 falls back to
                // Alipay.
                double enableBalance = Double.parseDouble(UsefulInfoGetter.getInstance().getEnableBalance());
                if (enableBalance < preAmount) {
                    Toasty.info(PayActivity.this, "余额不足，请重新选择支付方式", Toast.LENGTH_SHORT, false).show();
                    // Each setChecked here can call back into this method; unchecking returns at
                    // once, and checking Alipay clears the other two, which are already clear.
                    balancePayCheckb.setChecked(false);
                    aliPayCheckb.setChecked(true);
                    wxPayCheckb.setChecked(false);
                } else {
                    aliPayCheckb.setChecked(false);
                    wxPayCheckb.setChecked(false);
                }
            } else if (id == R.id.ali_pay_checkb) {
                balancePayCheckb.setChecked(false);
                wxPayCheckb.setChecked(false);
            } else if (id == R.id.wx_pay_checkb) {
                // WeChat cannot be chosen: its box is cleared and balance is checked instead,
                // which re-enters this method for the balance check and may move on to Alipay.
                Toasty.info(this, "暂不支持微信支付", Toast.LENGTH_SHORT, false).show();
                wxPayCheckb.setChecked(false);
                aliPayCheckb.setChecked(false);
                balancePayCheckb.setChecked(true);
            }
        }

    }

    @OnClick(R.id.pay_btn)
    public void onPayClick(View view) {
        // Balance takes priority over Alipay if both are checked; a checked WeChat box leads to no
        // action and no toast.
        if (balancePayCheckb.isChecked()) {
            balancePay();
        } else if (aliPayCheckb.isChecked()) {
            aliPay();
        } else if (!wxPayCheckb.isChecked()) {
            Toasty.info(this, "请选择支付方式", Toast.LENGTH_SHORT, false).show();
        }
    }

    public void balancePay() {
        // Sends the order number and the amount as text; the inner-code hook logs and shows the
        // backend message.
        final PayRequest payRequest = new PayRequest(ptOrderSn, String.valueOf(preAmount)) {
            @Override
            protected void handleReturnCodeOut(ReturnData returnData) {
                Logger.e("余额支付,外层错误信息 returnCode -> %s msg -> %s", returnData.getReturnCode(), returnData.getMsg());
            }

            @Override
            protected void handleReturCodeIner(MiaoResponse miaoResponse) {
                String returnCode = miaoResponse.getReturnCode();
                String msg = miaoResponse.getMsg();
                Logger.e("余额支付,内层错误信息 returnCode -> %s msg -> %s", returnCode, msg);
                Toasty.info(PayActivity.this, msg, Toast.LENGTH_SHORT, false).show();
            }
        };
        showLoadingDialog();
        App_Client.pay(payRequest.getSecretModel()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ReturnData>() {
                    @Override
                    public void accept(@NonNull ReturnData returnData) throws Exception {
                        hideLoadingDialog();
                        // Success needs return code 1000 and a non-null parsed body; any other
                        // code does nothing more here beyond the hidden dialog.
                        MiaoResponse payResponse = payRequest.parseMiaoResponse(returnData);
                        if (payResponse.getReturnCode().equals("1000")) {
                            BalancePayReturn balancePayReturn = (BalancePayReturn) payRequest.parseResponse(returnData);
                            if (balancePayReturn == null) {
                                Logger.d("余额支付 返回null");
                            } else {
                                Logger.d("余额支付,返回 -> %s", balancePayReturn.toString());
                                //支付成功
                                Toasty.info(PayActivity.this, "支付成功", Toast.LENGTH_SHORT, false).show();
                                // Paid: the home screen is opened.
                                startActivity(new Intent(PayActivity.this, HomeActivity.class));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        hideLoadingDialog();
                        throwable.printStackTrace();
                        Logger.d("余额支付,异常 -> %s", throwable.getMessage());
                        // A failed request also opens the home screen, without the success toast.
                        startActivity(new Intent(PayActivity.this, HomeActivity.class));
                    }
                });
    }

    public void aliPay() {
        // First Alipay step: the backend returns the signed order string that the SDK needs.
        final AliPayPreRequest aliPayPreRequest = new AliPayPreRequest(ptOrderSn, String.valueOf(preAmount)) {
            @Override
            protected void handleReturnCodeOut(ReturnData returnData) {
                Logger.e("支付宝支付,外层错误信息 returnCode -> %s msg -> %s", returnData.getReturnCode(), returnData.getMsg());
            }

            @Override
            protected void handleReturCodeIner(MiaoResponse miaoResponse) {
                String returnCode = miaoResponse.getReturnCode();
                String msg = miaoResponse.getMsg();
                Logger.e("支付宝支付,内层错误信息 returnCode -> %s msg -> %s", returnCode, msg);
                Toasty.info(PayActivity.this, msg, Toast.LENGTH_SHORT, false).show();
            }
        };
        App_Client.preAliPay(aliPayPreRequest.getSecretModel()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ReturnData>() {
                    @Override
                    public void accept(@NonNull ReturnData returnData) throws Exception {
                        hideLoadingDialog();
                        //调用花喵接口获取签名好的orderString
                        AliPayPreReturn aliPayPreReturn = (AliPayPreReturn) aliPayPreRequest.parseResponse(returnData);
                        final String orderString = aliPayPreReturn.getOrderString();

                        // payV2 waits until the Alipay flow ends, so it runs on a new thread; its
                        // result map is posted to mHandler as SDK_PAY_FLAG.
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask aliPay = new PayTask(PayActivity.this);
                                // true asks the SDK to show its own loading indicator while the
                                // payment starts.
                                Map<String, String> result = aliPay.payV2(orderString, true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };

                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        Logger.d("支付宝预支付,请求花喵后台orderString,异常 -> %s", throwable.getMessage());
                        hideLoadingDialog();
                    }
                });
    }

    @Deprecated
    public void aliPayRx() {
        final AliPayPreRequest aliPayPreRequest = new AliPayPreRequest(ptOrderSn, String.valueOf(preAmount)) {
            @Override
            protected void handleReturnCodeOut(ReturnData returnData) {
                Logger.e("支付宝支付,外层错误信息 returnCode -> %s msg -> %s", returnData.getReturnCode(), returnData.getMsg());
            }

            @Override
            protected void handleReturCodeIner(MiaoResponse miaoResponse) {
                String returnCode = miaoResponse.getReturnCode();
                String msg = miaoResponse.getMsg();
                Logger.e("支付宝支付,内层错误信息 returnCode -> %s msg -> %s", returnCode, msg);
                Toasty.info(PayActivity.this, msg, Toast.LENGTH_SHORT, false).show();
            }
        };
        showLoadingDialog();
        App_Client.preAliPay(aliPayPreRequest.getSecretModel()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<ReturnData, PayResult>() {
                    @Override
                    public PayResult apply(@NonNull ReturnData returnData) throws Exception {
                        AliPayPreReturn aliPayPreReturn = (AliPayPreReturn) aliPayPreRequest.parseResponse(returnData);
                        String orderString = aliPayPreReturn.getOrderString();
                        PayTask aliPay = new PayTask(PayActivity.this);
                        Map<String, String> result = aliPay.payV2(orderString, true);
                        PayResult payResult = new PayResult(result);
                        Logger.d("PayResult-> %s", payResult);
                        return payResult;
                    }
                })
                .subscribe(new Consumer<PayResult>() {
                    @Override
                    public void accept(@NonNull PayResult payResult) throws Exception {
                        String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                        String resultStatus = payResult.getResultStatus();
                        Logger.d("支付宝支付 resultInfo -> %s\nresultStatus -> %s", resultInfo, resultStatus);
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            Toasty.info(PayActivity.this, "支付成功", Toast.LENGTH_SHORT, false).show();
                            aliPayAfter("", resultInfo);
                        } else {
                            Toasty.info(PayActivity.this, "支付失败", Toast.LENGTH_SHORT, false).show();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        Logger.d("支付宝支付,异常 -> %s", throwable.getMessage());
                        hideLoadingDialog();
                    }
                });
    }

    private void aliPayAfter(String ptOrderSn, String aliPayResult) {
        // Reports the SDK result string and the order number to the backend for checking.
        final AliPayAfterRequest aliPayAfterRequest = new AliPayAfterRequest(ptOrderSn, aliPayResult) {
            @Override
            protected void handleReturnCodeOut(ReturnData returnData) {
                Logger.e("支付宝支付结果校验,外层错误信息 returnCode -> %s msg -> %s", returnData.getReturnCode(), returnData.getMsg());
            }

            @Override
            protected void handleReturCodeIner(MiaoResponse miaoResponse) {
                String returnCode = miaoResponse.getReturnCode();
                String msg = miaoResponse.getMsg();
                Logger.e("支付宝支付结果校验,内层错误信息 returnCode -> %s msg -> %s", returnCode, msg);
                Toasty.info(PayActivity.this, msg, Toast.LENGTH_SHORT, false).show();
            }
        };
        App_Client.aliPayAfter(aliPayAfterRequest.getSecretModel()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ReturnData>() {
                    @Override
                    public void accept(@NonNull ReturnData returnData) throws Exception {
                        // Whatever return code comes back, it is only logged and the home screen
                        // opens.
                        hideLoadingDialog();
                        MiaoResponse miaoResponse = aliPayAfterRequest.parseMiaoResponse(returnData);
                        String returnCode = miaoResponse.getReturnCode();
                        String msg = miaoResponse.getMsg();
                        Logger.d("支付宝支付结果校验 returnCode -> %s msg -> %s", returnCode, msg);
                        startActivity(new Intent(PayActivity.this, HomeActivity.class));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        Logger.d("支付宝支付结果校验,异常 -> %s", throwable.getMessage());
                        hideLoadingDialog();
                        // A failed report still ends on the home screen; this method is only
                        // reached after the SDK returned 9000.
                        startActivity(new Intent(PayActivity.this, HomeActivity.class));
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the ticks and the onFinish jump to the home screen while this page is not visible.
        cancelCountDown();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back on the page after onStop: the countdown goes on from the time left.
        startCoundDown();
    }
}
