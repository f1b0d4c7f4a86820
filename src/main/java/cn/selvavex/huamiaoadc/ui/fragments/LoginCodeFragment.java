/*
 * A sign-in screen where the user gets a one-time verification code for a phone number and then
 * logs in with that number and code. Text watchers on the two fields decide whether the
 * request-code control and the login button are enabled. A tap on the request-code control sends a
 * VerifyRequest through App_Client on an io thread and starts a 60 second countdown that keeps the
 * control disabled. A tap on the login button sends a LoginOfficialRequest and, on success, passes
 * the login data on and asks the hosting MiaoLoginActivity where to go next. Each phone edit is
 * reported to loginDataPresenter, and notifyPhoneNum writes a number pushed back in from outside.
 */
package cn.selvavex.huamiaoadc.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.model.LoginOfficialRequest;
import cn.selvavex.huamiaoadc.model.VerifyRequest;
import cn.selvavex.huamiaoadc.model.back.Account;
import cn.selvavex.huamiaoadc.model.back.CustomInfo;
import cn.selvavex.huamiaoadc.model.back.HttpCode;
import cn.selvavex.huamiaoadc.model.back.LoginReturn;
import cn.selvavex.huamiaoadc.model.back.Member;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.ReturnData;
import cn.selvavex.huamiaoadc.module.UsefulInfoGetter;
import cn.selvavex.huamiaoadc.ui.MiaoLoginActivity;
import cn.selvavex.huamiaoadc.utils.CommonUtil;

import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class LoginCodeFragment extends BaseMiaoFragment {
    /**
     * Set from outside through setLoginDataPresenter and may stay null. Phone edits are forwarded
     * only once it is set, so edits made before then are never reported.
     */
    MiaoLoginActivity.LoginDataPresenter loginDataPresenter;

    @BindView(R.id.get_verify_code_tv)
    TextView getVerifyCodeTv;
    @BindView(R.id.phone_num_et)
    EditText phoneNumEt;
    @BindView(R.id.verify_code_et)
    EditText verifyCodeEt;
    @BindView(R.id.login_btn)
    Button loginBtn;
    private Unbinder unbinder;
    /**
     * Null until the first request-code tap. Each new countdown replaces it, and cancelCountDown
     * does nothing while it is still null.
     */
    private CountDownTimer countDownTimer;

    /**
     * The arguments Bundle is empty, so the fragment reads nothing from its arguments.
     */
    public static LoginCodeFragment newInstance() {

        Bundle args = new Bundle();

        LoginCodeFragment fragment = new LoginCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setLoginDataPresenter(MiaoLoginActivity.LoginDataPresenter loginDataPresenter) {
        this.loginDataPresenter = loginDataPresenter;
    }

    /**
     * Ignored before onCreateView binds phoneNumEt, and ignored for an empty number.
     */
    public void notifyPhoneNum(String phoneNum) {
        if (phoneNumEt != null) {
            // Skipping a number equal to the current text avoids setText, which would fire the
            // phone watcher and report the same number to loginDataPresenter again.
            if (TextUtils.isEmpty(phoneNum) || TextUtils.equals(phoneNum, phoneNumEt.getText())) {
                //do nothing
            } else {
                phoneNumEt.setText(phoneNum);
                // Puts the cursor after the last character, so for an 11-digit number the
                // selection goes to 11.
                Editable editable = phoneNumEt.getText();
                int len = editable.toString().length();
                if (len != 0) {
                    phoneNumEt.setSelection(len);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.frag_login_code, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        intiUIData();
    }

    /**
     * The phone watcher is added only after the stored mobile is written. That first setText
     * therefore reaches neither loginDataPresenter nor the enable check, and the request-code
     * control keeps the state the layout gave it.
     */
    private void intiUIData() {
        String mobile = UsefulInfoGetter.getInstance().getMobile();
        if (!TextUtils.isEmpty(mobile)) {
            phoneNumEt.setText(mobile);
            phoneNumEt.setSelection(mobile.length());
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
                if (loginDataPresenter != null) {
                    Logger.d("%s 输入了手机号 -> %s", getClass().getName(), s.toString());
                    loginDataPresenter.onPhoneInput(s.toString());

                }
                // The button state follows the whole field on every edit, so deleting one digit
                // from a valid number disables the control again.
                String phoneText = phoneNumEt.getText().toString();
                if (CommonUtil.isMobileNum(phoneText)) {
                    controlVerifyCodeButton(true);
                } else {
                    controlVerifyCodeButton(false);
                }
            }
        });
        morniteVerifyCodeInput();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Swaps both the enabled flag and the background, so the red or gray look always matches
     * whether a tap can log in.
     */
    private void controlNextBtn(boolean isEnable) {
        if (isEnable) {
            loginBtn.setEnabled(true);
            loginBtn.setBackground(getResources().getDrawable(R.drawable.btn_red_solid_round_bg));

        } else {
            loginBtn.setEnabled(false);
            loginBtn.setBackground(getResources().getDrawable(R.drawable.btn_gray_solid_round_bg));
        }
    }

    /**
     * Enables only by making the view clickable; the click listener itself stays attached. The
     * colour scheme matches the one startCoundDown and cancelCountDown use.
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

    /**
     * Starts the login button disabled. After that the button is enabled only while the code field
     * is not empty; its contents are not checked here.
     */
    private void morniteVerifyCodeInput() {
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
        getVerifyCode();
        startCoundDown();
    }

    private void startCoundDown() {
        if (countDownTimer != null) countDownTimer.cancel(); // a tap after a phone edit mid-countdown restarts it
        // Runs for 60 seconds and ticks about once a second, with callbacks on the thread that
        // started it.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Reapplied on every tick because the phone watcher can re-enable the control
                // during the countdown.
                getVerifyCodeTv.setBackground(getResources().getDrawable(R.drawable.btn_gray_solid_bg));
                getVerifyCodeTv.setClickable(false);
                getVerifyCodeTv.setTextColor(getResources().getColor(R.color.white));
                // Whole seconds are kept by truncation, so 59,400 ms left shows as 59.
                int leftTime = (int) (millisUntilFinished / 1000);
                getVerifyCodeTv.setText(String.format("已发送(%ds)", leftTime));
            }

            // Unlike cancelCountDown, the finish handler sets the get-again text, so the label
            // tells apart a countdown that ran out from one that was cancelled.
            @Override
            public void onFinish() {
                getVerifyCodeTv.setClickable(true);
                getVerifyCodeTv.setBackground(getResources().getDrawable(
                        R.drawable.btn_red_react_bg));
                getVerifyCodeTv.setTextColor(
                        getResources().getColor(R.color.holo_read_dark));
                getVerifyCodeTv.setText(getString(R.string.get_verify_code_again));

            }
        };
        countDownTimer.start();
    }

    /**
     * Restores the enabled look and the first-time label whether or not the timer was still
     * running.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            getVerifyCodeTv.setClickable(true);
            getVerifyCodeTv.setBackground(getResources().getDrawable(
                    R.drawable.btn_red_react_bg));
            getVerifyCodeTv.setTextColor(
                    getResources().getColor(R.color.holo_read_dark));
            getVerifyCodeTv.setText(getString(R.string.get_verify_code));
        }
    }

    /**
     * Re-checks the number because the field may have changed since the control was enabled. The
     * result is only logged; a request that fails resets the countdown and says so.
     */
    private void getVerifyCode() {
        String phoneNum = phoneNumEt.getText().toString();
        if (!CommonUtil.isMobileNum(phoneNum)) {
            Toasty.warning(getContext(), "错误的电话号码", Toast.LENGTH_SHORT, false).show();
            return;
        }
        final VerifyRequest verifyRequest = new VerifyRequest(phoneNum);
        // The request is added to compositeDisposable so it can be cleared with the fragment's
        // other subscriptions. The response is handed to verifyRequest.handleResponse on the main
        // thread.
        compositeDisposable.add(App_Client.getVerifyCode(verifyRequest.getModel())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MiaoResponse>() {
                    @Override
                    public void accept(@NonNull MiaoResponse miaoResponse) throws Exception {
                        Logger.d("获取验证码成功 -> %s,成功应该是{}", miaoResponse.getReturnContent());
                        verifyRequest.handleResponse(miaoResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Logger.d("获取验证吗失败 -> %s", throwable.getMessage());
                        // Stopping the countdown here makes the control clickable again right
                        // away, so the user can retry.
                        cancelCountDown();
                        Toasty.error(getContext(), "暂时无法获取验证码", Toast.LENGTH_SHORT, false).show();
                    }
                }));
    }

    /**
     * Checks the number and the code again at tap time, because the login button's state depends
     * only on whether the code field has text.
     */
    private void tryLoginWithVerCode() {
        String mobile = phoneNumEt.getText().toString();
        String verCode = verifyCodeEt.getText().toString();
        if (!CommonUtil.isMobileNum(mobile)) {
            Toasty.warning(getActivity(), "错误的电话号码", Toast.LENGTH_SHORT, false).show();
            return;
        }
        if (TextUtils.isEmpty(verCode)) {
            Toasty.warning(getActivity(), "验证码不能为空", Toast.LENGTH_SHORT, false).show();
            return;
        }
        // Every path after this point, both results and errors, calls hideLoadingDialog.
        showLoadingDialog();
        // The password argument is null because this screen logs in with the code alone. The two
        // overrides only handle failing return codes, by logging them and showing the server's
        // message.
        final LoginOfficialRequest loginOfficialRequest = new LoginOfficialRequest(mobile, null, verCode) {
            @Override
            protected void handleReturnCodeOut(ReturnData returnData) {
                Logger.d("需要处理密文时 returnCode 和 msg 的地方\nreturnCode -> %s msg -> %s", returnData.getReturnCode(), returnData.getMsg());
            }

            @Override
            protected void handleReturCodeIner(MiaoResponse miaoResponse) {
                Logger.d("需要处理明文时 returnCode 和 msg 的地方\nreturnCode -> %s msg -> %s", miaoResponse.getReturnCode(), miaoResponse.getMsg());

                // The message goes into the toast without a null check.
                String msg_error = miaoResponse.getMsg();
                Toasty.error(getContext(), msg_error, Toast.LENGTH_SHORT, false).show();
            }
        };
        // Leaving the screen disposes it, so no result reaches a fragment that is gone.
        compositeDisposable.add(App_Client.loginOfficial(loginOfficialRequest.getSecretModel())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ReturnData>() {
                    @Override
                    public void accept(@NonNull ReturnData pwdLogin) throws Exception {
                        hideLoadingDialog();
                        Logger.d("密码登录,返回密文 -> %s", pwdLogin.toString());
                        // Turns the encrypted ReturnData into a MiaoResponse so its return code
                        // and message can be read.
                        MiaoResponse loginPwdResult = loginOfficialRequest.parseMiaoResponse(pwdLogin);
                        String returnCode = loginPwdResult.getReturnCode();
                        String msg = loginPwdResult.getMsg();
                        Logger.d("用户密码登录,returnCode -> %s msg -> %s", returnCode, msg);

                        // Only return code "1000" counts as success. Any other code leaves the
                        // user here with the server message shown by handleReturCodeIner.
                        if (returnCode.equals(HttpCode.SUCCESS_1000)) {
                            Toasty.success(getContext(), msg, Toast.LENGTH_SHORT, false).show();
                            // The full login payload is parsed only on success. Its three type
                            // parameters are the member, account and custom-info parts.
                            LoginReturn<Member, Account, CustomInfo> loginReturnEntity = loginOfficialRequest.parseResponse(pwdLogin);
                            // Login data is handled before the login activity goes where its
                            // after-login flag says.
                            loginOfficialRequest.doWhenLogin(loginReturnEntity);
                            Logger.d("验证码登录 -> whereAfterLogin");
                            ((MiaoLoginActivity) getActivity()).whereAfterLogin();

                            // Runs after routing has been asked for, while the fragment is still
                            // the subscriber.
                            updateRegId();

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        hideLoadingDialog();
                        Toasty.error(getContext(), "暂时无法登录", Toast.LENGTH_SHORT, false).show();
                    }
                }));

    }

    /**
     * The countdown is cancelled as soon as login is tapped, whether or not the login attempt
     * later succeeds.
     */
    @OnClick(R.id.login_btn)
    public void login(View view) {
        tryLoginWithVerCode();
        cancelCountDown();
    }

    /**
     * Stopping the timer when the screen leaves view keeps its ticks from updating the label in
     * the background. The label goes back to its first-time state.
     */
    @Override
    public void onStop() {
        cancelCountDown();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
