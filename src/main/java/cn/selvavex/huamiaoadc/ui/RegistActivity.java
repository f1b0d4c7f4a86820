/*
 * Runs the first step of registration: the user enters a phone number, asks for an SMS code and
 * submits it for checking. Text watchers keep the get-code button and the next button in step with
 * the two fields. Tapping get-code sends a code request and starts a 60-second countdown on that
 * button. Tapping next checks the code with the server and, on success, opens SetPwdActivity with
 * the number and closes this screen. The countdown timer is shared by the start and cancel paths.
 * Every request subscription goes into one CompositeDisposable that is disposed in onDestroy.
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
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class RegistActivity extends BaseTitleActivity {

  @BindView(R.id.get_verify_code_tv)
  TextView getVerifyCodeTv;
  @BindView(R.id.phone_num_et)
  EditText phoneNumEt;
  @BindView(R.id.verify_code_et)
  EditText verifyCodeEt;
  @BindView(R.id.next_btn)
  Button nextBtn;

  /**
   * Null until the first get-code tap; only one timer is meant to run at a time.
   */
  private CountDownTimer countDownTimer;
  /**
   * Holds the code request and the check request so both can be disposed together when the screen
   * is destroyed.
   */
  private CompositeDisposable compositeDisposable = new CompositeDisposable();

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_regist);
    ButterKnife.bind(this);
    setTitle(getTitle());
    initOriginData();
    // Views must be bound before these two calls, because both set button states and attach
    // watchers to the bound fields.
    morniteVerifyCodeInput();

  }

  private void initOriginData() {
    String moblie = phoneNumEt.getText().toString();
    // Only the starting state is set here; from then on, every edit sets the button from
    // CommonUtil.isMobileNum.
    if (TextUtils.isEmpty(moblie)) {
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
        if (CommonUtil.isMobileNum(phoneNumEt.getText().toString())) {
          controlVerifyCodeButton(true);
        } else {
          controlVerifyCodeButton(false);
        }
      }
    });
  }


  /**
   * Enabled state and background change together, so a disabled button also looks gray.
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
   * This uses clickable rather than enabled, and also swaps the text colour between the red and
   * gray styles.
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
    // Next starts disabled and stays so until the code field has text.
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
        // Any non-empty text enables next; the code's length is not checked here, and an empty
        // field is rejected again in checkVerifyCode.
        if (!TextUtils.isEmpty(s)) {
          controlNextBtn(true);
        } else {
          controlNextBtn(false);
        }
      }
    });
  }

  @OnClick(R.id.get_verify_code_tv)
  public void getVerifyCode(View view) {
    // getVerifyCode returns as soon as it has warned or subscribed, so the countdown starts at
    // once without waiting for the reply; only the request's error consumer stops it early.
    getVerifyCode();
    startCoundDown();
  }

  private void startCoundDown() {
    if (countDownTimer != null) countDownTimer.cancel(); // a tap after a phone edit mid-countdown restarts it
    // The timer runs for 60,000 ms and ticks every 1,000 ms.
    countDownTimer = new CountDownTimer(1000 * 60, 1000) {

      @Override
      public void onTick(long millisUntilFinished) {
        // Each tick reapplies the disabled look, so a phone edit that re-enabled the button during
        // the countdown is undone within a second.
        getVerifyCodeTv.setBackground(getResources().getDrawable(R.drawable.btn_gray_solid_bg));
        getVerifyCodeTv.setClickable(false);
        getVerifyCodeTv.setTextColor(getResources().getColor(R.color.white));
        // Integer division truncates; for example, 45,700 ms left gives 45 in the label.
        int leftTime = (int) (millisUntilFinished / 1000);
        getVerifyCodeTv.setText(String.format("已发送(%ds)", leftTime));
      }

      @Override
      public void onFinish() {
        // When the timer ends the button is tappable again, with the retry text.
        getVerifyCodeTv.setClickable(true);
        getVerifyCodeTv.setBackground(getResources().getDrawable(R.drawable.btn_red_react_bg));
        getVerifyCodeTv.setTextColor(getResources().getColor(R.color.holo_read_dark));
        getVerifyCodeTv.setText(getString(R.string.get_verify_code_again));
      }
    };
    countDownTimer.start();
  }

  /**
   * Does nothing if no timer was ever created; otherwise it stops the timer and restores the
   * button with its first-time label instead of the retry label.
   */
  private void cancelCountDown() {
    if (countDownTimer != null) {
      countDownTimer.cancel();
      getVerifyCodeTv.setClickable(true);
      getVerifyCodeTv.setBackground(getResources().getDrawable(R.drawable.btn_red_react_bg));
      getVerifyCodeTv.setTextColor(getResources().getColor(R.color.holo_read_dark));
      getVerifyCodeTv.setText(getString(R.string.get_verify_code));
    }
  }

  /**
   * The warning branch sends nothing. This path is still reachable, because the countdown's
   * onFinish and cancelCountDown make the button clickable again whatever the phone field holds.
   */
  private void getVerifyCode() {
    String phoneNum = phoneNumEt.getText().toString();
    if (!CommonUtil.isMobileNum(phoneNum)) {
      Toasty.warning(this, "错误的电话号码", Toast.LENGTH_SHORT, false).show();
    } else {
      final VerifyRequest verifyRequest = new VerifyRequest(phoneNum);
      verifyRequest.setType(1);
      // Work is subscribed on the io scheduler and observed on the main thread, so both consumers
      // may touch views; the doOnSubscribe consumer does nothing.
      compositeDisposable.add(App_Client.getVerifyCode(verifyRequest.getModel()).doOnSubscribe(new Consumer<Disposable>() {
        @Override
        public void accept(@NonNull Disposable disposable) throws Exception {
        }
      })
                                         .subscribeOn(Schedulers.io())
                                         .observeOn(AndroidSchedulers.mainThread())
                                         .subscribe(new Consumer<MiaoResponse>() {
                                           @Override
                                           public void accept(@NonNull MiaoResponse miaoResponse) throws Exception {
                                             Logger.d("获取验证码成功 -> %s,成功应该是{}", miaoResponse.getReturnContent());
                                             // A successful response is handled by verifyRequest.
                                             // A failure below stops the countdown and says so.
                                             verifyRequest.handleResponse(miaoResponse);
                                           }
                                         }, new Consumer<Throwable>() {
                                           @Override
                                           public void accept(@NonNull Throwable throwable) throws Exception {
                                             Logger.d("获取验证吗失败 -> %s", throwable.getMessage());
                                             cancelCountDown();
                                             Toasty.error(RegistActivity.this, "暂时无法获取验证码", Toast.LENGTH_SHORT, false).show();
                                           }
                                         }));
    }

  }

  private void checkVerifyCode() {
    final String phoneNum = phoneNumEt.getText().toString();
    String verifyCode = verifyCodeEt.getText().toString();
    // These checks return before the loading dialog is shown, so neither early exit leaves a
    // dialog to hide.
    if (!CommonUtil.isMobileNum(phoneNum)) {
      Toasty.warning(this, "错误的电话号码", Toast.LENGTH_SHORT, false).show();
      return;
    } else if (TextUtils.isEmpty(verifyCode)) {
      Toasty.warning(this, "验证码不能为空", Toast.LENGTH_SHORT, false).show();
      return;
    }
    showLoadingDialog();
    CheckVerifyRequest checkVerifyRequest = new CheckVerifyRequest(verifyCode, phoneNum);
    compositeDisposable.add(App_Client.checkVerifyCode(checkVerifyRequest.getModel())
                                         .subscribeOn(Schedulers.io())
                                         .observeOn(AndroidSchedulers.mainThread())
                                         .subscribe(new Consumer<MiaoResponse>() {
                                           @Override
                                           public void accept(@NonNull MiaoResponse miaoResponse) throws Exception {
                                             hideLoadingDialog();
                                             Logger.d("校验验证码成功 -> %s,成功应该是{}", miaoResponse.getReturnContent());
                                             hideLoadingDialog();
                                             // Only SUCCESS_1000 moves on; any other code shows
                                             // the server's message and keeps the user here to
                                             // correct the code.
                                             if (miaoResponse.getReturnCode().equals(HttpCode.SUCCESS_1000)) {
                                               Toasty.success(RegistActivity.this, "验证码校验成功", Toast.LENGTH_SHORT, false).show();
                                               Intent intent = new Intent(RegistActivity.this, SetPwdActivity.class);
                                               // The number is passed under the key "phoneNum", so
                                               // the next screen does not ask for it again.
                                               intent.putExtra("phoneNum", phoneNum);
                                               startActivity(intent);
                                               finish();
                                             } else {
                                               String  msg_error = miaoResponse.getMsg();
                                               Toasty.error(RegistActivity.this,msg_error,Toast.LENGTH_SHORT,false).show();
                                             }
                                           }
                                         }, new Consumer<Throwable>() {
                                           @Override
                                           public void accept(@NonNull Throwable throwable) throws Exception {
                                             // The error path hides the dialog and logs, but shows
                                             // the user no message.
                                             hideLoadingDialog();
                                             Logger.d("校验验证吗失败 -> %s", throwable.getMessage());
                                           }
                                         }));
  }



  @OnClick(R.id.next_btn)
  public void nextStep(View view) {
    checkVerifyCode();
    // The countdown is cancelled whether or not the check passes validation or succeeds, so the
    // get-code button becomes tappable again right after the tap.
    cancelCountDown();
  }

  @Override
  protected void onDestroy() {
    // Requests still on their way are disposed, so their callbacks never reach a destroyed screen.
    compositeDisposable.dispose();
    super.onDestroy();
    // Stops a running timer, so its tick and finish callbacks do not keep updating the button
    // after the screen is gone.
    cancelCountDown();
  }
}
