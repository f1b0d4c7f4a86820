/*
 * Lets the user update an ad order by choosing start and end dates. The ad title, ids, point count
 * and daily price arrive in the launching intent's extras. The start and end date fields are
 * filled through setStartDate and setEndDate and read by checkStartAndEndDate, which shows an
 * error toast or writes the amount owed into preAmount. The next button is enabled only while the
 * agreement box is ticked. Tapping it repeats the date check and, if it passes, sends an
 * UpdateOrderRequest through App_Client on an IO thread, then opens PayActivity with the server's
 * reply. The date check must pass before the request is built, because the request reads
 * preAmount.
 */
package cn.selvavex.huamiaoadc.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.model.IStatic;
import cn.selvavex.huamiaoadc.model.UpdateOrderRequest;
import cn.selvavex.huamiaoadc.model.back.ChannelItem;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.ReturnData;
import cn.selvavex.huamiaoadc.model.back.UpdateOrderReturn;
import cn.selvavex.huamiaoadc.ui.widget.InfoDialog;
import cn.selvavex.huamiaoadc.ui.widget.MaterialCalendarDialog;
import cn.selvavex.huamiaoadc.utils.CommonUtil;

import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;

public class UpdateOrderActivity extends BaseTitleActivity{
    private String advId;

    @BindView(R.id.ad_title_tv) TextView adTitleTv;

    /**
     * Both totals are kept as the text received in the extras; totalMoneyPerDay is later parsed
     * with Float.parseFloat, so it must hold a decimal number or the date check throws.
     */
    private String totalPointCount;
    private String totalMoneyPerDay;

    private String agentIds;
    private String pointIds;

    /**
     * Taken once when the activity is created, so start dates are compared against that day, even
     * if the screen stays open past midnight.
     */
    private Calendar todayCalendar = Calendar.getInstance();

    @BindView(R.id.selected_point_rl) RelativeLayout selectedRl;
    @BindView(R.id.selected_point_tv) TextView selectedPointTv;
    private ArrayList<ChannelItem> selectedChannels = null;

    @BindView(R.id.start_date_rl) RelativeLayout startDateRl;
    @BindView(R.id.start_date_tv) TextView startDateTv;
    /**
     * IStatic.SP_Int_def marks a part that has not been set yet; the month is stored 1-based, as
     * people read it.
     */
    private int startYear = IStatic.SP_Int_def;
    private int startMonth = IStatic.SP_Int_def;
    private int startDayOfMonth = IStatic.SP_Int_def;
    /**
     * Holds the "%d-%d-%d" form without zero padding (for example "Y-3-5"), which is the form
     * passed to CommonUtil and to the request.
     */
    private String startDate = null;

    @BindView(R.id.end_date_rl) RelativeLayout endDateRl;
    @BindView(R.id.end_date_tv) TextView endDateTv;
    private int endYear = IStatic.SP_Int_def;
    private int endMonth = IStatic.SP_Int_def;
    private int endDayOfMonth = IStatic.SP_Int_def;
    private String endDate = null;

    @BindView(R.id.money_to_pay_tv) TextView moneyToPayTv;

    @BindView(R.id.miao_agreement_checkb) AppCompatCheckBox agreeCheckb;
    @BindView(R.id.next_btn) Button nextStepBtn;

    /**
     * Written only when checkStartAndEndDate succeeds, and stays null until then.
     */
    private String preAmount;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_order);
        // Binding must come before manageNextState, which reads the bound checkbox.
        ButterKnife.bind(this);
        setTitle(getTitle());
        // Starts the next button in the state that matches the checkbox's current value.
        manageNextState();
        initUIDate();
    }

    /**
     * Reads everything the previous screen packed into the intent; getExtras must not be null, or
     * the first getString call throws.
     */
    private void initUIDate() {
        initDefaultStartDate();

        Intent fromAdContentAct = getIntent();
        Bundle dataPake = fromAdContentAct.getExtras();
        String adTitle = dataPake.getString("bundle_key_adTitle");
        adTitleTv.setText(adTitle);
        advId = dataPake.getString("bundle_key_advId");
        String agentIds = dataPake.getString("budle_key_agentIds");
        String pointIds = dataPake.getString("bundle_key_pointIds");
        String pointCountTotal = dataPake.getString("bundle_key_pointCountTotal");
        String priceTotalPerDay = dataPake.getString("bundle_key_priceTotalPerDay");
        selectedChannels = dataPake.getParcelableArrayList("bundle_key_selected_channels");
        Logger.d("传过来的 adTitle -> %s\n" +
                 "advId -> %s\n" +
                 "agentIds -> %s\n" +
                 "pointIds -> %s\n" +
                 "pointCountTotal -> %s\n" +
                 "priceTotal -> %s\n",adTitle,advId,agentIds,pointIds,pointCountTotal,priceTotalPerDay);
        this.agentIds = agentIds;
        this.pointIds = pointIds;

        totalPointCount = pointCountTotal;
        totalMoneyPerDay = priceTotalPerDay;
        // With 12 points at 30 per day this shows "12 (预计30元/天)".
        String price = String.format("%s (预计%s元/天)", totalPointCount,totalMoneyPerDay);
        SpannableString priceSstr = new SpannableString(price);
        ForegroundColorSpan priceRedSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary));
        // The colour starts at fixed index 2, so it lines up with the bracket only for a
        // two-character count; a one-character count also colours the space, and a three-character
        // count leaves its last digit inside the colour.
        priceSstr.setSpan(priceRedSpan,2,price.length(),Spannable
                .SPAN_INCLUSIVE_EXCLUSIVE);
        selectedPointTv.setText(priceSstr);
    }

    /**
     * Sets tomorrow as the default start, so the user can submit without opening the start picker.
     */
    private void initDefaultStartDate() {
        Calendar tomorrowCalendar = Calendar.getInstance();
        tomorrowCalendar.add(Calendar.DATE,1);
        int startYear = tomorrowCalendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to store and show the month as 1 to 12.
        int startMonth = tomorrowCalendar.get(Calendar.MONTH)+1;
        int startDayOfMonth = tomorrowCalendar.get(Calendar.DAY_OF_MONTH);
        String defStartDate = String.format("%d.%d.%d",startYear,startMonth,startDayOfMonth);

        String dateInfoSuffix = CommonUtil.getDateInfoSuffix(tomorrowCalendar.getTime());
        Logger.d("返回的 日期后缀 -> %s", dateInfoSuffix);

        if (!TextUtils.isEmpty(dateInfoSuffix)){
            defStartDate = TextUtils.concat(defStartDate,"\t",dateInfoSuffix).toString();
            Logger.d("拼接后 开始日期 -> %s", defStartDate);
            SpannableString startDateSstr = new SpannableString(defStartDate);
            ForegroundColorSpan startDateSpan = new ForegroundColorSpan(ContextCompat.getColor(this,R.color.text_color_gray_4));
            // The grey span starts at the first "(", so a non-empty suffix is expected to contain
            // one; without it, indexOf returns -1 for the span start.
            startDateSstr.setSpan(startDateSpan,defStartDate.indexOf("("),defStartDate.length(),Spannable
                    .SPAN_INCLUSIVE_EXCLUSIVE);

            startDateTv.setText(startDateSstr);
        }else{
            startDateTv.setText(defStartDate);
        }
        // Storing the start here lets checkStartAndEndDate pass the start check before the user
        // touches the start picker.
        setStartDate(startYear, startMonth, startDayOfMonth);
    }

    private void manageNextState() {
        boolean isAgree = agreeCheckb.isChecked();
        controlNextBtn(isAgree);
    }

    /**
     * The enabled state and the background are changed together, so a disabled button always shows
     * the grey drawable.
     */
    private void controlNextBtn(boolean isEnable) {
        if (isEnable){
            nextStepBtn.setEnabled(true);
            nextStepBtn.setBackground(getResources().getDrawable(R.drawable.btn_red_solid_bg));
        }else{
            nextStepBtn.setEnabled(false);
            nextStepBtn.setBackground(getResources().getDrawable(R.drawable.btn_gray_solid_bg));
        }
    }

    @OnClick(R.id.selected_point_rl)
    @Deprecated
    public void checkSelectedPoints(View view){
        // The screen is opened with startActivity rather than for a result, so edits made there
        // are not delivered back through onActivityResult.
        Intent toChannelReEdit = new Intent(this, ChannelReEditActivity.class);
        Bundle dataPack = new Bundle();
        dataPack.putParcelableArrayList("bundle_key_selected_channels",selectedChannels);
        toChannelReEdit.putExtras(dataPack);
        startActivity(toChannelReEdit);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.start_date_rl)
    public void chooseStartDate(View view){
        MaterialCalendarDialog materialCalendarDialog = new MaterialCalendarDialog(this, new
                MaterialCalendarDialog.OnMaterialDateSetListener() {
            @Override
            public void onDateSet(int year, int month, int dayOfMonth) {
                String startDateCompare = String.format("%d-%d-%d",year,month+1, dayOfMonth);
                String todayDate = String.format("%d-%d-%d",todayCalendar.get(Calendar.YEAR),todayCalendar.get(Calendar.MONTH)+1,todayCalendar.get(Calendar.DAY_OF_MONTH));
                boolean before = CommonUtil.isDateBefore(startDateCompare, todayDate);
                // A rejected date only shows a toast, so the previous start value and label stay
                // in place.
                if(before){
                    Toasty.info(UpdateOrderActivity.this,"订单开始日期不能早于当日",Toast.LENGTH_SHORT,false).show();
                } else {
                    // The new start must be stored before checkStartAndEndDate runs, because the
                    // check reads the fields, not the picker's arguments.
                    setStartDate(year, month+1,dayOfMonth);
                    // Checks only once an end exists, so picking a start first raises no "choose
                    // an end date" toast; when both exist the amount is recalculated at once.
                    if (getEndDate() != null) checkStartAndEndDate();
                    String startDate = String.format("%d.%d.%d", year, month+1, dayOfMonth);

                    // This call passes the dashed string, while initDefaultStartDate passes a Date
                    // to the same helper.
                    String dateInfoSuffix = CommonUtil.getDateInfoSuffix(startDateCompare);
                    Logger.d("返回的 日期后缀 -> %s", dateInfoSuffix);

                    if (!TextUtils.isEmpty(dateInfoSuffix)) {
                        startDate = TextUtils.concat(startDate, "\t", dateInfoSuffix).toString();
                        Logger.d("拼接后 开始日期 -> %s", startDate);
                        SpannableString startDateSstr = new SpannableString(startDate);
                        ForegroundColorSpan startDateSpan = new ForegroundColorSpan(ContextCompat.getColor(UpdateOrderActivity.this, R.color.text_color_gray_4));
                        startDateSstr.setSpan(startDateSpan, startDate.indexOf("("), startDate.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        startDateTv.setText(startDateSstr);
                    } else {
                        startDateTv.setText(startDate);
                    }
                }
            }
        });
        materialCalendarDialog.show();
    }
    @OnClick(R.id.end_date_rl)
    public void chooseEndDate(View view){
        MaterialCalendarDialog materialCalendarDialog = new MaterialCalendarDialog(this, new MaterialCalendarDialog.OnMaterialDateSetListener() {
            @Override
            public void onDateSet(int year, int month, int dayOfMonth) {
                // The end is stored before the check because the check reads the fields; the label
                // changes only when the check passes, so after a failed pick the label can still
                // show an earlier date than the stored one.
                setEndDate(year, month+1,dayOfMonth);
                boolean passed = checkStartAndEndDate();
                if(passed){
                    String endDate = String.format("%d.%d.%d", year, month+1, dayOfMonth);
                    Logger.d("选择的 年 -> %d 月 -> %d 日 -> %d",year,month+1, dayOfMonth);
                    endDateTv.setText(endDate);
                }
            }
        });
        materialCalendarDialog.show();
    }


    /**
     * Values equal to the sentinel are refused and only logged, so any earlier start stays in
     * effect.
     */
    private void setStartDate(int year,int month,int dayOfMonth){
        Logger.d("选择的startDate 年 -> %d 月 -> %d 日 -> %d",year, month, dayOfMonth);
        if (year!=IStatic.SP_Int_def && month!=IStatic.SP_Int_def && dayOfMonth!=IStatic.SP_Int_def) {
            startDate = String.format("%d-%d-%d", year, month, dayOfMonth);
            startYear = year;
            startMonth = month;
            startDayOfMonth = dayOfMonth;
        }else{
            Logger.e("设置startDate时,所选年月日 不正确");
        }
    }
    /**
     * Returns null, with an error log, when no start has been stored; doUpdateOrder passes this
     * value straight into the request.
     */
    private String getStartDate(){
        String startDate = null;
        if (this.startDate!=null){
            startDate = this.startDate;
        }else{
            Logger.e("取startDate时为空,请留心是否正常");
        }
        return startDate;
    }
    private void setEndDate(int year,int month,int dayOfMonth){
        Logger.d("选择的endDate 年 -> %d 月 -> %d 日 -> %d",year, month, dayOfMonth);
        if (year!=IStatic.SP_Int_def && month!=IStatic.SP_Int_def && dayOfMonth!=IStatic.SP_Int_def){
            endDate = String.format("%d-%d-%d",year,month,dayOfMonth);
            endYear = year;
            endMonth = month;
            endDayOfMonth = dayOfMonth;
        }else{
            Logger.e("设置endDate时,所选年月日 不正确");
        }
    }
    private String getEndDate(){
        String endDate = null;
        if (this.endDate!=null){
            endDate = this.endDate;
        }else{
            Logger.e("取endDate时为空,请留心是否正常");
        }
        return endDate;
    }

    /**@return true验证通过*/
    private boolean checkStartAndEndDate() {
        boolean result = false;
        if (startYear != IStatic.SP_Int_def && startMonth != IStatic.SP_Int_def && startDayOfMonth != IStatic.SP_Int_def) {
            if (endYear != IStatic.SP_Int_def && endMonth != IStatic.SP_Int_def && endDayOfMonth != IStatic.SP_Int_def) {
                boolean isStartNotAfterEnd = CommonUtil.isDateEqualOrBefore(startDate, endDate);
                if (isStartNotAfterEnd){
                    int dayBetween = CommonUtil.dayBetween(startDate,endDate) + 1; //+1是需要把第一天计算在内
                    // With the first day counted, a span of exactly 180 days passes and 181 days
                    // is rejected.
                    if (dayBetween>180){
                        Toasty.error(this,"您最多可以投放6个月",Toast.LENGTH_SHORT,false).show();
                    }else{
                        Float totalMoneyPerDayFloat = Float.parseFloat(totalMoneyPerDay);
                        // The daily price keeps its fraction, and the amount is rounded to the fen.
                        // For example, 12.5/day over 10 days gives 125, over 3 days 37.5.
                        BigDecimal totalMoneyPerDayExact = new BigDecimal(totalMoneyPerDayFloat.toString());
                        // stripTrailingZeros turns 125.00 into 125, and toPlainString keeps a
                        // value such as 120.00 as "120" instead of the scientific "1.2E+2" that
                        // stripping alone would print.
                        preAmount = totalMoneyPerDayExact.multiply(new BigDecimal(dayBetween)).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
                        moneyToPayTv.setText(String.format("¥%s",preAmount));
                        result = true;
                    }
                }else{
                    result = false;
                    Toasty.error(this,"订单开始时间不能大于结束时间",Toast.LENGTH_SHORT,false).show();
                }
            } else {
                result = false;
                Toasty.error(this,"请选择结束日期",Toast.LENGTH_SHORT,false).show();
            }
        } else {
            result = false;
            Toasty.error(this,"请选择开始日期",Toast.LENGTH_SHORT,false).show();
        }
        return result;
    }

    @OnCheckedChanged(R.id.miao_agreement_checkb)
    public void onAgreementCheck(CompoundButton buttonView, boolean isChecked){
        Logger.d("检查是不是 协议checkBox -> %s",buttonView.getId()==R.id.miao_agreement_checkb);
        // The button follows the box directly; the date check is left to onNextClick.
        controlNextBtn(isChecked);
    }
    @OnClick(R.id.view_miao_agreement_tv)
    public void readMiaoAgreement(View view){

    }

    @Override
    public void onBackArrowClick(View view) {
        final InfoDialog infoDialog = new InfoDialog.Builder(this)
                .setMessage("你要放弃订单吗?")
                .setNegativeButtonMsg("再想想")
                .setPositibeButtonMsg("放弃订单")
                .build();
        infoDialog.setPostiveListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The finally block closes the dialog even if startActivity throws.
                try {
                    startActivity(new Intent(UpdateOrderActivity.this, HomeActivity.class));
                } finally {
                    infoDialog.dismiss();
                }
            }
        }).setNegativeListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                infoDialog.dismiss();
            }
        });
        infoDialog.show();
    }

    @Override
    public void onBackPressed() {
        final InfoDialog infoDialog = new InfoDialog.Builder(this)
                .setMessage("你要放弃订单吗?")
                .setNegativeButtonMsg("再想想")
                .setPositibeButtonMsg("放弃订单")
                .build();
        infoDialog.setPostiveListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                infoDialog.dismiss();
                startActivity(new Intent(UpdateOrderActivity.this, HomeActivity.class));
            }
        }).setNegativeListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                infoDialog.dismiss();
            }
        });
        infoDialog.show();
    }

    @OnClick(R.id.next_btn)
    public void onNextClick(View view){
        boolean passed = checkStartAndEndDate();
        if (passed){
            doUpdateOrder();
        }
    }

    private void doUpdateOrder(){
        // Built after a passed check, so preAmount is set; the two overrides only log the outer
        // and inner error codes and messages of a failed reply.
        final UpdateOrderRequest updateOrderRequest = new UpdateOrderRequest(advId, agentIds, pointIds, getStartDate(), getEndDate(), String.valueOf(preAmount)) {
            @Override
            protected void handleReturnCodeOut(ReturnData returnData) {
                Logger.e("上传订单,外层错误信息 returnCode -> %s msg -> %s",returnData.getReturnCode(), returnData.getMsg());
            }

            @Override
            protected void handleReturCodeIner(MiaoResponse miaoResponse) {
                Logger.e("上传订单,内层错误信息 returnCode -> %s msg -> %s",miaoResponse.getReturnCode(), miaoResponse.getMsg());
            }
        };
        // The loading dialog is shown before subscribing, and both the success and the error
        // consumers hide it.
        showLoadingDialog();
        App_Client
                .updateOrder(updateOrderRequest.getSecretModel())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ReturnData>() {
                    @Override
                    public void accept(@NonNull ReturnData returnData) throws Exception {
                        UpdateOrderActivity.this.hideLoadingDialog();
                        UpdateOrderReturn updateOrderReturn = updateOrderRequest.parseResponse(returnData);
                        // A null parse result is only logged, so the user stays on this screen and
                        // can tap next again.
                        if(updateOrderReturn==null){
                            Logger.d("上传订单,返回null");
                        }else{
                            Logger.d("上传订单,返回 -> %s",updateOrderReturn.toString());
                            toPay(updateOrderReturn);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        UpdateOrderActivity.this.hideLoadingDialog();
                        throwable.printStackTrace();
                        Logger.d("上传订单,异常 -> %s",throwable.getMessage());
                    }
                });
    }

    /**
     * Passes the order number, amount and submit time from the server's reply rather than the
     * locally calculated preAmount.
     */
    private void toPay(UpdateOrderReturn updateOrderReturn) {
        Intent toPayAct = new Intent(this,PayActivity.class);
        Bundle datePack = new Bundle();
        datePack.putString("bundle_key_ptOrderSn",updateOrderReturn.getPtOrderSn());
        datePack.putDouble("bundle_key_preAmount", updateOrderReturn.getPreAmount());
        datePack.putLong("bundle_key_orderSubmitTime", updateOrderReturn.getOrderSubmitTime());
        toPayAct.putExtras(datePack);
        startActivity(toPayAct);
        // Finishing removes this screen, so leaving the payment screen does not return to the
        // order form.
        finish();
    }

}
