/*
 * Shows one advertising order's details, looked up by the order number passed in the launching
 * intent, and lets the user act on it according to its status. requestOrderDetail fetches the
 * order on an IO thread and hands the parsed result to handleOrderDetailData on the main thread.
 * That method fills the shared fields, then picks one of the handleStatus_ methods (or the inline
 * branch for status 8) to show or hide the pay, rejection, modify and settlement panels and attach
 * their click handlers. Cancelling goes through a confirm dialog and cancelOrder. A successful ad
 * edit comes back through onActivityResult, which fetches the order again and redraws the screen.
 */
package cn.selvavex.huamiaoadc.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.model.OrderDetailRequest;
import cn.selvavex.huamiaoadc.model.back.HttpCode;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.OrderDetailReturn;
import cn.selvavex.huamiaoadc.model.back.ReturnData;
import cn.selvavex.huamiaoadc.model.request.CancelOrderRequest;
import cn.selvavex.huamiaoadc.module.UsefulInfoGetter;
import cn.selvavex.huamiaoadc.ui.widget.InfoDialog;
import cn.selvavex.huamiaoadc.ui.widget.ToastDialog;

import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The bound panels below are shown or hidden per status. Their click listeners are set again on
 * every load, so each one captures the order data from the latest response.
 */
public class OrderDetailActivity extends BaseTitleActivity {

    @BindView(R.id.order_detail_status_tv)
    TextView statusTv;
    @BindView(R.id.order_detail_order_num_tv)
    TextView orderNumTv;
    @BindView(R.id.order_detail_ad_title_tv)
    TextView adTitleTv;
    @BindView(R.id.order_detail_start_date_tv)
    TextView startDateTv;
    @BindView(R.id.order_detail_end_date_tv)
    TextView endDateTv;
    @BindView(R.id.order_detail_point_num_tv)
    TextView pointNumTv;
    @BindView(R.id.order_detail_point_check_tv)
    TextView pointCheckTv;
    @BindView(R.id.order_detail_money_paid_tv)
    TextView moneyPaidTv;
    @BindView(R.id.order_item_money_coast_tv)
    TextView moneyCoastTv;
    @BindView(R.id.order_detail_play_times_tv)
    TextView playTimesTv;

    @BindView(R.id.order_detail_reject_info_ll)
    LinearLayout orderRejectInfoLl;
    @BindView(R.id.order_detail_reject_reason_tv)
    TextView orderRejectReasonTv;
    @BindView(R.id.order_detail_reject_info_close_iv)
    ImageView orderRejectInfoCloseIv;

    @BindView(R.id.order_detail_settlement_ll)
    LinearLayout settlementLl;
    @BindView(R.id.order_detail_settlement_days_tv)
    TextView daysTv;
    @BindView(R.id.order_detail_settlement_play_times_tv)
    TextView finalPlayTimesTv;
    @BindView(R.id.order_detail_settlement_money_coast_tv)
    TextView finalMoneyCoastTv;
    @BindView(R.id.order_detail_settlement_money_back_tv)
    TextView finalMoneyBackTv;

    @BindView(R.id.modify_order_ll)
    LinearLayout modifyOrderLl;
    @BindView(R.id.modify_order_btn)
    Button modifyOrderBtn;
    @BindView(R.id.cancel_order_btn)
    Button cancleOrderBtn;

    @BindView(R.id.go_to_pay_ll)
    LinearLayout goPayLl;
    @BindView(R.id.go_to_pay_btn)
    Button goPayBtn;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        setTitle(getTitle());
        // The same extra key is read again in onActivityResult and is also used to pass the order
        // number to OrderQueryPointActivity.
        String orderSnId = getIntent().getStringExtra("ptOrderSn_Id");
        Logger.d("从OrderActivity 传过来的 ptOrderSn_aka_orderId -> %s", orderSnId);
        requestOrderDetail(orderSnId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code must match the one passed to startActivityForResult in handleStatus_4.
        // The refresh reuses the order number from the launching intent, not anything in data.
        if (requestCode==REQUEST_CODE_TO_MODIFY_AD_CONTENT &&
                resultCode==RESULT_OK){
            //修改成功了 需要刷新状态 重新请求
            String orderSnId = getIntent().getStringExtra("ptOrderSn_Id");
            Logger.d("从ModifyAdContentActivity 传回来的 ptOrderSn_aka_orderId -> %s", orderSnId);
            requestOrderDetail(orderSnId);
        }
    }

    /**
     * 订单详情
     * @param ptOrderSn  订单号码 从订单页面过来的参数
     */
    public void requestOrderDetail(String ptOrderSn) {
        // An empty order number returns here, before the loading dialog is shown, so no request is
        // sent and the screen keeps its layout defaults.
        if (ptOrderSn.isEmpty()) return;
        // The anonymous subclass only overrides the two error hooks, one per error layer, and they
        // only log. The loading dialog is hidden by the subscriber below, not by these hooks.
        final OrderDetailRequest orderDetailRequest = new OrderDetailRequest(ptOrderSn) {
            @Override
            protected void handleReturnCodeOut(ReturnData returnData) {
                Logger.d("订单详情 returnCodeOut -> %s msg -> %s", returnData.getReturnCode(), returnData.getMsg());
            }

            @Override
            protected void handleReturCodeIner(MiaoResponse miaoResponse) {
                Logger.d("订单详情 returnCodeIner-> %s msg -> %s", miaoResponse.getReturnCode(), miaoResponse.getMsg());
            }
        };

        // The dialog is shown before the call is made and is hidden on both the success path and
        // the error path, so a request always ends with it dismissed.
        showLoadingDialog();
        App_Client.orderDetail(orderDetailRequest.getSecretModel())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ReturnData>() {
                    @Override
                    public void accept(@NonNull ReturnData returnData) throws Exception {
                        // The dialog is hidden before parsing, so it is already gone even if
                        // parseResponse or the view updates throw afterward.
                        hideLoadingDialog();
                        Logger.d("订单详情接口,返回密文 -> %s", returnData.toString());
                        // parseResponse turns the raw ReturnData (logged above as ciphertext) into
                        // the typed order detail that drives the whole screen.
                        OrderDetailReturn orderDetailReturn = orderDetailRequest.parseResponse(returnData);
                        Logger.d("订单详情 -> %s", orderDetailReturn.toString());
                        handleOrderDetailData(orderDetailReturn);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Logger.d("订单详情,请求异常 -> %s", throwable.getMessage());
                        // On a failed request nothing is shown to the user. The views keep their
                        // previous contents and only the log records the message.
                        hideLoadingDialog();
                    }
                });
    }

    /**
     * 返回不同的状态颜色
     */
    public int getStatusColor(int status) {
        // Maps the server status code to a text color. Pending payment and rejected share one
        // color, the review and in-progress states share another, and cancelled and finished share
        // a third. Status 6, or any other code not listed, falls to default: it is logged as an
        // error and gets the same color as status 2.
        int color = 0;
        switch (status) {
            case 1://待支付
                color = Color.parseColor("#f95656");
                break;
            case 2://待审核
                color = Color.parseColor("#70c796");
                break;
            case 3://已审核
                color = Color.parseColor("#70c796");
                break;
            case 4:// 审核不通过
                color = Color.parseColor("#f95656");
                break;
            case 5://已取消
                color = Color.parseColor("#9a9a9a");
                break;
            case 7://投放中
                color = Color.parseColor("#70c796");
                break;
            case 8://已结束
                color = Color.parseColor("#9a9a9a");
                break;
            default:
                Logger.e("错误的status -> %d", status);
                color = Color.parseColor("#70c796");
                break;
        }
        return color;
    }

    public void handleOrderDetailData(final OrderDetailReturn orderDetailReturn) {
        // The same status picks both the label and its color, so getStatusString and
        // getStatusColor have to list the same codes.
        int status = orderDetailReturn.getStatus();
        statusTv.setText(getStatusString(status));
        statusTv.setTextColor(getStatusColor(status));
        String ptOrderSn = orderDetailReturn.getPtOrderSn();
        orderNumTv.setText(ptOrderSn);
        String advTitle = orderDetailReturn.getAdvTitle();
        adTitleTv.setText(advTitle);
        String startDate = orderDetailReturn.getStartDate();
        startDateTv.setText(startDate);
        String endDate = orderDetailReturn.getEndDate();
        endDateTv.setText(endDate);
        int pointNum = orderDetailReturn.getPointNum();
        // The numbers are shown with String.valueOf. A null Double amount therefore appears as the
        // text "null", not as 0.
        pointNumTv.setText(String.valueOf(pointNum));
        Double deleveryAmout = orderDetailReturn.getDeliveryAmount();
        moneyPaidTv.setText(String.valueOf(deleveryAmout));
        Double usedAmount = orderDetailReturn.getUsedAmount();
        moneyCoastTv.setText(String.valueOf(usedAmount));
        int exposureTimes = orderDetailReturn.getExposureTimes();
        playTimesTv.setText(String.valueOf(exposureTimes));
        // These are separate if checks, not else-if, but each status matches at most one of them.
        // Status 7 and unknown codes match none, so the panels keep whatever visibility they had
        // from the layout or from the previous load.
        if (status == 1) {
            handleStatus_1(orderDetailReturn);
        }
        if (status == 2 || status == 3) {
            handleStatus_2_3();
        }
        if (status == 4) {
            handleStatus_4(orderDetailReturn);
        }
        if (status == 5) {
            handleStatus_5(orderDetailReturn);
        }
        // Status 8 (finished) is handled inline. It shows the settlement panel, reusing
        // exposureTimes and usedAmount from above for the final figures, and hides the other three
        // panels.
        if (status == 8) {
            // The settlement figures are written only when the panel is going from GONE to
            // VISIBLE. If a refresh finds it already visible, the old values stay.
            if (settlementLl.getVisibility() == View.GONE) {
                settlementLl.setVisibility(View.VISIBLE);
                int realDeliveryDays = orderDetailReturn.getRealDeliveryDays();
                // The real delivery days get a 天 suffix. For example, 7 is shown as 7天.
                daysTv.setText(String.valueOf(realDeliveryDays).concat("天"));
                finalPlayTimesTv.setText(String.valueOf(exposureTimes));
                finalMoneyCoastTv.setText(String.valueOf(usedAmount));
                Double refundAmount = orderDetailReturn.getRefundAmount();
                finalMoneyBackTv.setText(String.valueOf(refundAmount));
            }
            if (orderRejectInfoLl.getVisibility() == View.VISIBLE) {
                orderRejectInfoLl.setVisibility(View.GONE);
            }
            if (modifyOrderLl.getVisibility() == View.VISIBLE) {
                modifyOrderLl.setVisibility(View.GONE);
            }
            if (goPayLl.getVisibility() == View.VISIBLE) {
                goPayLl.setVisibility(View.GONE);
            }
        }
        // Set on every load so the point query screen receives the order number from the newest
        // response, under the same extra key this activity reads in onCreate.
        pointCheckTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d("到订单 查看 点位 Act");
                String ptOrderSn = orderDetailReturn.getPtOrderSn();
                Intent toOrderQueryPointAct = new Intent(OrderDetailActivity.this, OrderQueryPointActivity.class);
                toOrderQueryPointAct.putExtra("ptOrderSn_Id", ptOrderSn);
                startActivity(toOrderQueryPointAct);
            }
        });
    }

    /**
     * Statuses 2 and 3 (awaiting review and reviewed) offer no action, so all four optional panels
     * are hidden.
     */
    private void handleStatus_2_3() {
        // Each panel is changed only when it is in the opposite state. The resulting visibility is
        // the same as setting it outright.
        if (orderRejectInfoLl.getVisibility() == View.VISIBLE) {
            orderRejectInfoLl.setVisibility(View.GONE);
        }
        if (settlementLl.getVisibility() == View.VISIBLE) {
            settlementLl.setVisibility(View.GONE);
        }
        if (modifyOrderLl.getVisibility() == View.VISIBLE) {
            modifyOrderLl.setVisibility(View.GONE);
        }
        if (goPayLl.getVisibility() == View.VISIBLE) {
            goPayLl.setVisibility(View.GONE);
        }
    }

    /**
     * Pending payment: only the pay panel is visible, and its button opens PayActivity.
     */
    private void handleStatus_1(final OrderDetailReturn orderDetailReturn) {
        if (goPayLl.getVisibility() == View.GONE) {
            goPayLl.setVisibility(View.VISIBLE);
        }
        if (orderRejectInfoLl.getVisibility() == View.VISIBLE) {
            orderRejectInfoLl.setVisibility(View.GONE);
        }
        if (settlementLl.getVisibility() == View.VISIBLE) {
            settlementLl.setVisibility(View.GONE);
        }
        if (modifyOrderLl.getVisibility() == View.VISIBLE) {
            modifyOrderLl.setVisibility(View.GONE);
        }
        goPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d("到支付页 PayAct");
                Intent toPayAct = new Intent(OrderDetailActivity.this, PayActivity.class);
                Bundle dataPack = new Bundle();
                String ptOrderSn = orderDetailReturn.getPtOrderSn();
                dataPack.putString("bundle_key_ptOrderSn", ptOrderSn);
                // A missing delivery amount is sent as 0 so that putDouble never unboxes a null.
                // For example, a null amount arrives in PayActivity as 0.0.
                dataPack.putDouble("bundle_key_preAmount", orderDetailReturn.getDeliveryAmount() == null ? 0 : orderDetailReturn.getDeliveryAmount());
                dataPack.putLong("bundle_key_orderSubmitTime", orderDetailReturn.getOrderSubmitTime());
                toPayAct.putExtras(dataPack);
                startActivity(toPayAct);
            }
        });
    }

    /**
     * Rejected orders show the rejection panel and the modify panel. The modify panel lets the
     * user edit the ad content or cancel the order.
     */
    private void handleStatus_4(final OrderDetailReturn orderDetailReturn) {
        if (orderRejectInfoLl.getVisibility() == View.GONE) {
            orderRejectInfoLl.setVisibility(View.VISIBLE);
        }
        String checkDesc = orderDetailReturn.getCheckDesc();
        // An empty or null review note is replaced by the default reason string, so the panel
        // never shows blank text.
        orderRejectReasonTv.setText(TextUtils.isEmpty(checkDesc) ? getString(R.string.order_reject_info_default_reason) : checkDesc);
        if (settlementLl.getVisibility() == View.VISIBLE) {
            settlementLl.setVisibility(View.GONE);
        }
        if (modifyOrderLl.getVisibility() == View.GONE) {
            modifyOrderLl.setVisibility(View.VISIBLE);
        }
        if (goPayLl.getVisibility() == View.VISIBLE) {
            goPayLl.setVisibility(View.GONE);
        }
        // The bundle carries the current ad id, logo, title and order id. It is nested under a
        // single extra key instead of being passed as separate extras.
        modifyOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String advId = orderDetailReturn.getAdvId();
                String advImgUrl = orderDetailReturn.getLogoIcon();
                String advTitle = orderDetailReturn.getAdvTitle();
                // The numeric order id, not the order number, identifies the order both here and
                // for cancellation.
                String orderId = orderDetailReturn.getId().toString();
                Bundle oldDataPack = new Bundle();
                oldDataPack.putString("bundle_key_advId", advId);
                oldDataPack.putString("bundle_key_advImg", advImgUrl);
                oldDataPack.putString("bundle_key_adTitle", advTitle);
                oldDataPack.putString("bundle_key_orderId", orderId);
                Intent toModifyAdContent = new Intent(OrderDetailActivity.this, ModifyAdContentActivity.class);
                toModifyAdContent.putExtra("intent_bundle_key_modify_ad_content", oldDataPack);
                // The request code ties the result back to onActivityResult, which reloads the
                // order after a successful edit.
                startActivityForResult(toModifyAdContent, REQUEST_CODE_TO_MODIFY_AD_CONTENT);
            }
        });
        cancleOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order id is read when the button is clicked and captured as final so the
                // dialog's positive listener can pass it to cancelOrder.
                final String orderId = orderDetailReturn.getId().toString();
                InfoDialog canceOrderDialog = new InfoDialog.Builder(OrderDetailActivity.this)
                        .setMessage(getString(R.string.cancel_order_toast_info))
                        .setNegativeButtonMsg("再想想")
                        .setPositibeButtonMsg("取消订单")
                        .build();
                canceOrderDialog.setNegativeListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();//再想想 那就不取消了
                    }
                });
                // Cancellation starts only from this positive button. The dialog is dismissed
                // first, then the network call runs with its own loading dialog.
                canceOrderDialog.setPostiveListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();//执行取消了
                        cancelOrder(orderId);
                    }
                });
                canceOrderDialog.show();
            }
        });
        // The close icon hides only the rejection notice. The modify panel and its buttons stay
        // available.
        orderRejectInfoCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderRejectInfoLl.getVisibility() == View.VISIBLE) {
                    orderRejectInfoLl.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Sends the cancel request for the given order id. On success it shows a confirmation whose
     * button leaves this screen. A failure reply is only logged.
     */
    private void cancelOrder(String orderId) {
        showLoadingDialog();
        // Member id and mobile come from the UsefulInfoGetter singleton, so the request carries
        // whatever user data it holds at the time of the click.
        final CancelOrderRequest cancelOrderRequest = new CancelOrderRequest(
                UsefulInfoGetter.getInstance().getmemeberId(),
                UsefulInfoGetter.getInstance().getMobile(),
                orderId) {
            @Override
            protected void handleReturnCodeOut(ReturnData returnData) {
                Logger.e("取消订单,外层错误信息 returnCode -> %s msg -> %s",
                        returnData.getReturnCode(),
                        returnData.getMsg());
                hideLoadingDialog();
            }

            @Override
            protected void handleReturCodeIner(MiaoResponse miaoResponse) {
                Logger.e("取消订单,内层错误信息 returnCode -> %s msg -> %s",
                        miaoResponse.getReturnCode(),
                        miaoResponse.getMsg());
                hideLoadingDialog();
            }
        };
        App_Client.cancelOrder(cancelOrderRequest.getSecretModel())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<ReturnData>() {
                    @Override
                    public void accept(ReturnData returnData) throws Exception {
                        Logger.d("doOnNext onserveOn main thread -> %s", Thread.currentThread().getName());// main
                    }
                })
                .subscribe(new Consumer<ReturnData>() {
                    @Override
                    public void accept(ReturnData returnData) throws Exception {
                        hideLoadingDialog();
                        // parseMiaoResponse returns the inner response, and only its return code
                        // decides whether the cancel worked.
                        MiaoResponse miaoResponse = cancelOrderRequest.parseMiaoResponse(returnData);
                        String returnCode_success = miaoResponse.getReturnCode();
                        String msg_success = miaoResponse.getMsg();
                        // Only an exact match with HttpCode.SUCCESS_1000 counts as success. Any
                        // other code goes to the else branch.
                        if (returnCode_success.equals(HttpCode.SUCCESS_1000)) {
                            Logger.d("取消订单,成功");
                            ToastDialog cancelSuccessDialog = new ToastDialog.Builder(OrderDetailActivity.this)
                                    .setMessage(getString(R.string.cancel_order_success_toast_info))
                                    .setPositibeButtonMsg("知道了")
                                    .build();
                            cancelSuccessDialog.setPostiveListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // After the user acknowledges, onBackPressed leaves this
                                    // screen, so the cancelled order is not reloaded here.
                                    onBackPressed();
                                }
                            });
                            cancelSuccessDialog.show();
                        } else {
                            // A rejected cancel is only logged. The user gets no message and the
                            // screen stays as it was.
                            Logger.d("取消订单,失败 msg -> %s", msg_success);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parsing failures print the stack trace, log the message, and
                        // hide the loading dialog. No dialog is shown.
                        throwable.printStackTrace();
                        Logger.e("取消订单, onError e -> %s", throwable.getMessage());
                        hideLoadingDialog();
                    }
                });
    }

    /**
     * Cancelled orders reuse the rejection panel to show the review note, or the default reason if
     * the note is empty. The modify and pay panels are hidden, and this status sets no modify or
     * cancel listeners.
     */
    private void handleStatus_5(final OrderDetailReturn orderDetailReturn) {
        if (orderRejectInfoLl.getVisibility() == View.GONE) {
            orderRejectInfoLl.setVisibility(View.VISIBLE);
        }
        String checkDesc = orderDetailReturn.getCheckDesc();
        orderRejectReasonTv.setText(TextUtils.isEmpty(checkDesc) ? getString(R.string.order_reject_info_default_reason) : checkDesc);
        if (settlementLl.getVisibility() == View.VISIBLE) {
            settlementLl.setVisibility(View.GONE);
        }
        if (modifyOrderLl.getVisibility() == View.VISIBLE) {
            modifyOrderLl.setVisibility(View.GONE);
        }
        if (goPayLl.getVisibility() == View.VISIBLE) {
            goPayLl.setVisibility(View.GONE);
        }
        // The close icon listener is set here too, because a cancelled order may be the first
        // status loaded and handleStatus_4 might never have run.
        orderRejectInfoCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderRejectInfoLl.getVisibility() == View.VISIBLE) {
                    orderRejectInfoLl.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Produces the label for the status text. Unknown codes, including 6, are logged and return an
     * empty string, which leaves the status view blank. getStatusColor, by contrast, gives those
     * codes its default color.
     */
    public String getStatusString(int status){
        String statusString = "";
        switch (status) {
            case 1://待支付
                statusString = "待支付";
                break;
            case 2://待审核
                statusString = "待审核";
                break;
            case 3://已审核
                statusString = "已审核";
                break;
            case 4:// 审核不通过
                statusString = "审核不通过";
                break;
            case 5://已取消
                statusString = "已取消";
                break;
            case 7://投放中
                statusString = "投放中";
                break;
            case 8://已结束
                statusString = "已结束";
                break;
            default:
                Logger.e("错误的status -> %d", status);
                break;
        }
        return statusString;
    }
}
