/*
 * Password login screen: the phone field is prefilled from the stored mobile number, and later
 * phone edits are passed to the login activity's presenter. The login button is switched on only
 * while the password has at least six characters and the phone text is a valid mobile number. A
 * click validates both fields, sends a LoginOfficialRequest off the main thread and handles the
 * result on it. The views bound in onCreateView, the presenter set by the activity and the
 * inherited compositeDisposable are the state its methods share.
 */
package cn.selvavex.huamiaoadc.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.model.LoginOfficialRequest;
import cn.selvavex.huamiaoadc.model.back.Account;
import cn.selvavex.huamiaoadc.model.back.CustomInfo;
import cn.selvavex.huamiaoadc.model.back.HttpCode;
import cn.selvavex.huamiaoadc.model.back.LoginReturn;
import cn.selvavex.huamiaoadc.model.back.Member;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.ReturnData;
import cn.selvavex.huamiaoadc.module.UsefulInfoGetter;
import cn.selvavex.huamiaoadc.ui.ForgetPwdActivity;
import cn.selvavex.huamiaoadc.ui.MiaoLoginActivity;
import cn.selvavex.huamiaoadc.utils.CommonUtil;

import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class LoginPwdFragment extends BaseMiaoFragment {

    private static final String TAG = "HM_Fragment_LoginPwd";
    @BindView(R.id.phone_num_et)
    EditText phoneNumEt;
    @BindView(R.id.pwd_et)
    EditText pwdEt;
    @BindView(R.id.login_btn)
    Button loginBtn;
    private Unbinder unbinder;
    /**
     * Stays null until the activity calls setLoginDataPresenter; the phone watcher checks for
     * null, so edits made before then are not forwarded.
     */
    MiaoLoginActivity.LoginDataPresenter loginDataPresenter;

    /**
     * The arguments bundle is empty; the fragment reads nothing from it.
     */
    public static LoginPwdFragment newInstance() {

        Bundle args = new Bundle();

        LoginPwdFragment fragment = new LoginPwdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setLoginDataPresenter(MiaoLoginActivity.LoginDataPresenter loginDataPresenter) {
        this.loginDataPresenter = loginDataPresenter;
    }

    /**
     * Lets the presenter push a phone number in. It returns early if the views are not bound or
     * the number is empty. Skipping equal text stops setText from firing the phone watcher and
     * sending the same value back through onPhoneInput.
     */
    public void notifyPhoneNum(String phoneNum) {
        if (phoneNumEt == null) return;
        if (TextUtils.isEmpty(phoneNum)) return;
        if (TextUtils.equals(phoneNum, phoneNumEt.getText())) return;
        phoneNumEt.setText(phoneNum);
        String phoneText = phoneNumEt.getText().toString();
        // Moves the cursor to the end, so an 11-character number leaves the selection at 11.
        if (phoneText.length() != 0) {
            phoneNumEt.setSelection(phoneText.length());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.frag_login_pwd, container, false);
        // The Unbinder is kept so onDestroyView can release these view bindings.
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after ButterKnife has bound the fields, which intiUIData needs.
        intiUIData();
    }

    private void intiUIData() {
        // The prefill runs before the watcher is added, so the stored number is not reported to
        // the presenter as user input.
        String mobile = UsefulInfoGetter.getInstance().getMobile();
        if (!TextUtils.isEmpty(mobile)) {
            phoneNumEt.setText(mobile);
            phoneNumEt.setSelection(mobile.length());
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
            }
        });
        // Only after this call is the login button's enabled state driven by the password field.
        monitorPwdInput();
    }

    /**
     * Keeps the enabled flag and the red or gray background in step, so a disabled button never
     * looks active.
     */
    private void controlLoginButton(boolean isEnable) {
        if (isEnable) {
            loginBtn.setEnabled(true);
            loginBtn.setBackground(getResources().getDrawable(R.drawable.btn_red_solid_round_bg));
        } else {
            loginBtn.setEnabled(false);
            loginBtn.setBackground(getResources().getDrawable(R.drawable.btn_gray_solid_round_bg));
        }
    }

    private void monitorPwdInput() {
        // The button starts disabled until the password watcher first sees a qualifying input.
        controlLoginButton(false);
        pwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The state is recomputed only when the password text changes; the phone is read
                // at that moment. For example, typing a fifth character leaves the button off, and
                // the sixth turns it on if the phone passes isMobileNum.
                if (s.length() >= 6 && CommonUtil.isMobileNum(phoneNumEt.getText().toString())) {
                    controlLoginButton(true);
                } else {
                    controlLoginButton(false);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings; after this the bound fields must not be used.
        unbinder.unbind();
    }

    @OnClick(R.id.forget_pwd)
    public void forgetPwd(View view) {
        Intent toForgetPwd = new Intent(getContext(), ForgetPwdActivity.class);
        // Passes whatever the phone field holds, even empty, as the "phoneNum" extra.
        toForgetPwd.putExtra("phoneNum", phoneNumEt.getText().toString());
        startActivity(toForgetPwd);
    }

    @OnClick(R.id.login_btn)
    public void login() {
        tryLoginWithPwd();
    }

    /**
     * Checks again at click time. Here a password only has to be non-empty; the six-character
     * minimum comes from the button gate.
     */
    private void tryLoginWithPwd() {
        String phoneNum = phoneNumEt.getText().toString();
        String password = pwdEt.getText().toString();
        if (!CommonUtil.isMobileNum(phoneNum)) {
            Toasty.warning(getActivity(), "错误的电话号码", Toast.LENGTH_SHORT, false).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toasty.warning(getActivity(), "密码不能为空", Toast.LENGTH_SHORT, false).show();
            return;
        }

        // Every result path below hides this dialog again.
        showLoadingDialog();
        // Only the inner hook tells the user anything; the outer one just logs the code and
        // message.
        LoginOfficialRequest loginOfficialRequest = new LoginOfficialRequest(phoneNum, password, null) {
            @Override
            protected void handleReturnCodeOut(ReturnData returnData) {
                Logger.d("需要处理密文时 returnCode 和 msg 的地方\nreturnCode -> %s msg -> %s", returnData.getReturnCode(), returnData.getMsg());
            }

            @Override
            protected void handleReturCodeIner(MiaoResponse miaoResponse) {
                Logger.d("需要处理明文时 returnCode 和 msg 的地方\nreturnCode -> %s msg -> %s", miaoResponse.getReturnCode(), miaoResponse.getMsg());
                String msg_error = miaoResponse.getMsg();
                Toasty.error(LoginPwdFragment.this.getContext(), msg_error, Toast.LENGTH_SHORT, false).show();
            }
        };
        // The request goes out as the secret model. The network call runs on the io scheduler, and
        // results come back on the main thread so the toasts and activity calls are made there.
        // Leaving the screen disposes it, so no result reaches a fragment that is gone.
        compositeDisposable.add(App_Client.loginOfficial(loginOfficialRequest.getSecretModel())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ReturnData>() {
                    @Override
                    public void accept(@NonNull ReturnData pwdLogin) throws Exception {
                        // Hidden first, so the dialog is gone whether or not the code is a
                        // success.
                        hideLoadingDialog();
                        // The reply is parsed here for its return code and message. The typed
                        // login entity is parsed only on success, below.
                        MiaoResponse loginPwdResult = loginOfficialRequest.parseMiaoResponse(pwdLogin);
                        String returnCode = loginPwdResult.getReturnCode();
                        String msg = loginPwdResult.getMsg();
                        Logger.d("用户密码登录,returnCode -> %s msg -> %s", returnCode, msg);
                        // Only "1000" continues to the logged-in path; handleReturCodeIner has shown
                        // the message of any other code.
                        if (returnCode.equals(HttpCode.SUCCESS_1000)) {
                            Toasty.success(getContext(), msg, Toast.LENGTH_SHORT, false).show();
                            LoginReturn<Member, Account, CustomInfo> loginReturnEntity = loginOfficialRequest.parseResponse(pwdLogin);
                            // Login data is handled before the login activity goes where its
                            // after-login flag says.
                            loginOfficialRequest.doWhenLogin(loginReturnEntity);
                            Logger.d("密码登录 -> whereAfterLogin");
                            ((MiaoLoginActivity) getActivity()).whereAfterLogin();
                            // Runs only after whereAfterLogin has been called, on the success
                            // path.
                            updateRegId();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // In RxJava 2, an exception thrown inside the success consumer is also
                        // routed here, as well as network errors, so the generic "cannot log in"
                        // toast covers both.
                        hideLoadingDialog();
                        Toasty.error(getContext(), "暂时无法登录", Toast.LENGTH_SHORT, false).show();
                    }
                }));
    }
}
