/*
 * Runs the forgot-password step: the user enters a phone number, requests a verification code,
 * types the code, and once the server accepts it the screen opens ResetPwdActivity with the number
 * and closes. Two text watchers gate the buttons. The get-code button is clickable only while the
 * phone field passes CommonUtil.isMobileNum, and the next button is enabled only while the code
 * field is non-empty. A get-code tap sends the request and starts a 60-second countdown that holds
 * that button disabled, and a request error cancels the countdown early. Both network calls
 * subscribe on the io scheduler and deliver results on the main thread.
 */
package cn.selvavex.huamiaoadc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.model.CheckVerifyRequest;
import cn.selvavex.huamiaoadc.model.VerifyRequest;
import cn.selvavex.huamiaoadc.model.back.HttpCode;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.utils.CommonUtil;

import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ForgetPwdActivity extends BaseTitleActivity {

    @BindView(R.id.get_verify_code_tv)
    TextView getVerifyCodeTv;
    @BindView(R.id.phone_num_et)
    EditText phoneNumEt;
    @BindView(R.id.verify_code_et)
    EditText verifyCodeEt;
    @BindView(R.id.next_btn)
    Button nextBtn;
    /**
     * Stays null until the first countdown starts; cancelCountDown and onDestroy treat null as "no
     * countdown ever ran" and skip the button reset.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must come before the two
        // init calls, because both touch the bound views.
        setContentView(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);
        setTitle(getTitle());
        initOriginData();
        morniteVerifyCodeInput();
    }


    private void initOriginData() {
        // A non-empty extra is placed in the field with the cursor at its end. The get-code button
        // is then left in its layout state, because the watcher is attached after setText and so
        // never sees that text. With no extra, or an empty one, the button starts disabled.
        String phoneNum = getIntent().getStringExtra("phoneNum");
        if (!TextUtils.isEmpty(phoneNum)) {
            phoneNumEt.setText(phoneNum);
            phoneNumEt.setSelection(phoneNum.length());
        } else {
            controlVerifyCodeButton(false);
        }
        phoneNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The field is read again rather than using s; they hold the same text, so each
                // edit re-checks the whole number. For example, deleting one digit from a valid
                // number disables the button.
                if (CommonUtil.isMobileNum(phoneNumEt.getText().toString())) {
                    controlVerifyCodeButton(true);
                } else {
                    controlVerifyCodeButton(false);
                }
            }
        });
    }

    /**
     * Enabled state and background always change together, red when usable and gray when not, so
     * the look matches whether taps get through.
     */
    private void controlNextBtn(boolean isEnable) {
        if (isEnable) {
            nextBtn.setEnabled(true);
            nextBtn.setBackground(getResources().getDrawable(R.drawable.btn_red_solid_round_bg));
        } else {
            nextBtn.setEnabled(false);
            nextBtn.setBackground(getResources().getDrawable(R.drawable.btn_gray_solid_round_bg));
        }
    }

    /**
     * This works through clickability rather than setEnabled, and it also swaps background and
     * text color. The countdown and cancelCountDown change the same three properties directly.
     */
    private void controlVerifyCodeButton(boolean isEnable) {
        if (isEnable) {
            getVerifyCodeTv.setClickable(true);
            getVerifyCodeTv.setBackground(getResources().getDrawable(R.drawable.btn_red_react_bg));
            getVerifyCodeTv.setTextColor(getResources().getColor(R.color.holo_read_dark));
        } else {
            getVerifyCodeTv.setBackground(getResources().getDrawable(R.drawable.btn_gray_solid_bg));
            getVerifyCodeTv.setClickable(false);
            getVerifyCodeTv.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private void morniteVerifyCodeInput() {
        // The next button starts disabled on every screen open, even when a phone number was
        // prefilled, until at least one character of code is typed.
        controlNextBtn(false);
        verifyCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text enables next; no length or format check happens here.
                // checkVerifyCode repeats the emptiness test before sending.
                if (!TextUtils.isEmpty(s)) {
                    controlNextBtn(true);
                } else {
                    controlNextBtn(false);
                }
            }
        });
    }

    /**
     * One tap both issues the request and starts the countdown; a number that sends no request
     * starts none.
     */
    @OnClick(R.id.get_verify_code_tv)
    public void getVerifyCode(View view) {
        getVerifyCode();
        if (CommonUtil.isMobileNum(phoneNumEt.getText().toString())) startCoundDown();
    }

    private void startCoundDown() {
        if (countDownTimer != null) countDownTimer.cancel(); // a tap after a phone edit mid-countdown restarts it
        // The total is 60,000 ms with ticks every 1,000 ms, so the label counts down from about 60
        // to 1 before onFinish.
        countDownTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick re-applies the disabled style. If the phone watcher re-enables the
                // button mid-countdown, the next tick, at most a second later, disables it again.
                getVerifyCodeTv.setBackground(getResources().getDrawable(R.drawable.btn_gray_solid_bg));
                getVerifyCodeTv.setClickable(false);
                getVerifyCodeTv.setTextColor(getResources().getColor(R.color.white));
                // Integer division truncates. For example, 59,400 ms left gives 59.
                int leftTime = (int) (millisUntilFinished / 1000);
                getVerifyCodeTv.setText(String.format("已发送(%ds)", leftTime));
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the button becomes usable again and shows the "again"
                // label rather than the first-time label.
                getVerifyCodeTv.setClickable(true);
                getVerifyCodeTv.setBackground(getResources().getDrawable(R.drawable.btn_red_react_bg));
                getVerifyCodeTv.setTextColor(getResources().getColor(R.color.holo_read_dark));
                getVerifyCodeTv.setText(getString(R.string.get_verify_code_again));
            }
        };
        countDownTimer.start();
    }

    private void cancelCountDown() {
        // This does nothing when no countdown was ever started. Otherwise it stops the timer and
        // restores the button to its first-time label, so the next tap looks like a fresh request.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            getVerifyCodeTv.setClickable(true);
            getVerifyCodeTv.setBackground(getResources().getDrawable(R.drawable.btn_red_react_bg));
            getVerifyCodeTv.setTextColor(getResources().getColor(R.color.holo_read_dark));
            getVerifyCodeTv.setText(getString(R.string.get_verify_code));
        }
    }

    /**
     * 获取验证码
     */
    private void getVerifyCode() {
        String phoneNum = phoneNumEt.getText().toString();
        // An invalid number only shows a warning toast and sends nothing. The click handler makes
        // the same check, so no countdown starts either.
        if (!CommonUtil.isMobileNum(phoneNum)) {
            Toasty.warning(this, "错误的电话号码", Toast.LENGTH_SHORT, false).show();
            return;
        } else {
            final VerifyRequest verifyRequest = new VerifyRequest(phoneNum);
            // The request runs on the io scheduler and results arrive on the main thread. A
            // success only logs and hands the response to verifyRequest.handleResponse. An error
            // stops the countdown and says so.
            App_Client.getVerifyCode(verifyRequest.getModel()).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(@NonNull Disposable disposable) throws Exception {
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Consumer<MiaoResponse>() {
                                @Override
                                public void accept(@NonNull MiaoResponse response) throws Exception {
                                    Logger.d("获取验证码成功 -> %s,成功应该是{}", response.getReturnContent());
                                    verifyRequest.handleResponse(response);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(@NonNull Throwable throwable) throws Exception {
                                    Logger.d("获取验证吗失败 -> %s", throwable.getMessage());
                                    // Cancelling resets the button at once, so after a failed
                                    // request the user can retry without waiting out the 60
                                    // seconds.
                                    cancelCountDown();
                                    Toasty.error(ForgetPwdActivity.this, "暂时无法获取验证码", Toast.LENGTH_SHORT, false).show();
                                }
                            });
        }

    }


    /**
     * 检验验证码是否正确
     */
    private void checkVerifyCode() {
        // Both values are read once and captured. The phone number passed to ResetPwdActivity is
        // the one that was checked, even if the field changes while the request is in flight.
        final String phoneNum = phoneNumEt.getText().toString();
        final String verifyCode = verifyCodeEt.getText().toString();
        // Invalid input returns before the loading dialog is shown, so no path here leaves the
        // dialog open without a request behind it.
        if (!CommonUtil.isMobileNum(phoneNum)) {
            Toasty.warning(this, "错误的电话号码", Toast.LENGTH_SHORT, false).show();
            return;
        } else if (TextUtils.isEmpty(verifyCode)) {
            Toasty.warning(this, "验证码不能为空", Toast.LENGTH_SHORT, false).show();
            return;
        }
        // Both the success and the error callback hide this dialog, so it stays up for exactly one
        // round trip.
        showLoadingDialog();
        CheckVerifyRequest request = new CheckVerifyRequest(verifyCode, phoneNum);
        App_Client.checkVerifyCode(request.getModel())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<MiaoResponse>() {
                            @Override
                            public void accept(@NonNull MiaoResponse response) throws Exception {
                                Logger.d("校验验证码成功 -> %s,成功应该是{}", response.getReturnContent());
                                hideLoadingDialog();
                                // Only a return code equal to HttpCode.SUCCESS_1000 moves on. Any
                                // other code keeps the user here and shows the server's message as
                                // an error toast.
                                if (response.getReturnCode().equals(HttpCode.SUCCESS_1000)) {
                                    Toasty.success(ForgetPwdActivity.this, "验证码校验成功", Toast.LENGTH_SHORT, false).show();
                                    Intent intent = new Intent(ForgetPwdActivity.this, ResetPwdActivity.class);
                                    intent.putExtra("phoneNum", phoneNum);
                                    startActivity(intent);
                                    // finish removes this screen, so pressing back on the reset
                                    // screen does not return to the code entry.
                                    finish();
                                } else {
                                    String errorMsg = response.getMsg();
                                    Toasty.error(ForgetPwdActivity.this, errorMsg, Toast.LENGTH_SHORT, false).show();
                                }

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // A transport error only logs and hides the dialog. No toast
                                // appears, and the entered code stays in place for another tap.
                                throwable.printStackTrace();
                                Logger.d("获取验证吗失败 -> %s", throwable.getMessage());
                              hideLoadingDialog();
                            }
                        });
    }

    @OnClick(R.id.next_btn)
    public void nextStep(View view) {
        // The next button is enabled only with a non-empty code, but checkVerifyCode re-validates
        // both fields anyway.
        checkVerifyCode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops any running countdown from touching the button after the activity
        // is gone.
        cancelCountDown();
    }
}
