/*
 * Lets the user change their password. Three input fields feed a confirm button that stays
 * disabled and gray until the repeat field changes while all three fields hold at least six
 * characters. A click runs local checks, then builds a ChangePwdRequest from the old and new
 * passwords and sends its getSecretModel() through App_Client.changePwd on an io thread, handling
 * the reply on the main thread. A loading dialog covers the request. A reply with
 * HttpCode.SUCCESS_1000 opens MiaoLoginActivity, while the request's two handler overrides and
 * stream errors show a generic failure toast.
 */
package cn.selvavex.huamiaoadc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.model.ChangePwdRequest;
import cn.selvavex.huamiaoadc.model.back.HttpCode;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.ReturnData;

import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 修改密码 活动
 */
public class ChangePwdActivity extends BaseTitleActivity {

    /**
     * Filled by ChangePwdActivity_ViewBinding when ButterKnife.bind runs in onCreate; the four
     * views are null until then.
     */
    @BindView(R.id.pwd_old_et)
    EditText pwdOldEt;
    @BindView(R.id.input_pwd_new_et)
    EditText pwdNewEt;
    @BindView(R.id.input_pwd_again_et)
    EditText pwdAgainEt;
    @BindView(R.id.confirm_btn)
    Button confirmBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        // Binding has to come before monitorPwdInput, which touches confirmBtn and all three text
        // fields.
        ButterKnife.bind(this);
        setTitle(getTitle());
        monitorPwdInput();
    }

    /**
     * Keeps the enabled state and the background in step: red rounded when clickable, gray when
     * not.
     */
    private void controlConfirmBtn(boolean isEnable) {
        if (isEnable) {
            confirmBtn.setEnabled(true);
            confirmBtn.setBackground(getResources().getDrawable(R.drawable.btn_red_solid_round_bg));
        } else {
            confirmBtn.setEnabled(false);
            confirmBtn.setBackground(getResources().getDrawable(R.drawable.btn_gray_solid_round_bg));
        }
    }

    private void monitorPwdInput() {
        // Starting disabled means an untouched form cannot be submitted.
        controlConfirmBtn(false);
        // Only the repeat field is watched, so the button state is recomputed only when that
        // field's text changes; editing the old or new field alone leaves it as it was.
        pwdAgainEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Checks lengths only, not equality. For example, old 6 chars, new 5 chars and
                // repeat 6 chars gives false, and the button stays gray. A mismatch between new
                // and repeat is caught later in doChangePwd.
                boolean ifEnable = (s.length() >= 6 && pwdOldEt.getText().length() >= 6 && pwdNewEt.getText().length() >= 6);
                if (ifEnable) {
                    controlConfirmBtn(true);
                } else {
                    controlConfirmBtn(false);
                }
            }
        });
    }

    @OnClick(R.id.confirm_btn)
    public void cofirmClick(View view) {
        doChangePwd();
    }

    private void doChangePwd() {

        // The checks below run in order and stop at the first failure, which shows a warning toast
        // and returns before any dialog or request.
        String pwdOld = pwdOldEt.getText().toString();
        String pwdNew = pwdNewEt.getText().toString();
        String pwdAgain = pwdAgainEt.getText().toString();

        if (TextUtils.isEmpty(pwdOld)) {
            Toasty.warning(this, "请输入原始密码", Toast.LENGTH_SHORT, false).show();
            return;
        } else if (TextUtils.isEmpty(pwdNew)) {
            Toasty.warning(this, "请输入新密码", Toast.LENGTH_SHORT, false).show();
            return;
        } else if (TextUtils.isEmpty(pwdAgain)) {
            Toasty.warning(this, "请再次输入新密码", Toast.LENGTH_SHORT, false).show();
            return;
        } else if (!pwdNew.equals(pwdAgain)) {
            Toasty.warning(this, "两次输入的密码不一致", Toast.LENGTH_SHORT, false).show();
            return;
        }

        // Shown here and hidden at the start of both subscriber callbacks, so either outcome
        // dismisses it.
        showLoadingDialog();
        // Declared final so the anonymous success consumer can call parseMiaoResponse on this same
        // request object; each override only logs the code and message and shows the generic
        // failure toast.
        final ChangePwdRequest changePwdRequest = new ChangePwdRequest(pwdOld, pwdNew) {
            @Override
            protected void handleReturnCodeOut(ReturnData returnData) {
                Logger.d("设置 - 修改密码 returnCodeOut -> %s msg -> %s",returnData.getReturnCode(),returnData.getMsg());
                Toasty.error(ChangePwdActivity.this, "暂时无法修改密码", Toast.LENGTH_SHORT, false).show();
            }

            @Override
            protected void handleReturCodeIner(MiaoResponse miaoResponse) {
                Logger.d("设置 - 修改密码 returnCodeIner-> %s msg -> %s",miaoResponse.getReturnCode(),miaoResponse.getMsg());
                Toasty.error(ChangePwdActivity.this, "暂时无法修改密码", Toast.LENGTH_SHORT, false).show();
            }
        };
        // The call runs on the io scheduler and results arrive on the Android main thread, which
        // the toasts, the dialog and startActivity need.
        App_Client.changePwd(changePwdRequest.getSecretModel())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ReturnData>() {
                    @Override
                    public void accept(@NonNull ReturnData returnData) throws Exception {
                        hideLoadingDialog();
                        Logger.d("设置 - 修改密码,返回密文 -> %s", returnData.toString());
                        MiaoResponse miaoResponse = changePwdRequest.parseMiaoResponse(returnData);
                        String returnCode_success = miaoResponse.getReturnCode();
                        String msg_success = miaoResponse.getMsg();
                        // Only this code leads anywhere; with any other parsed code the callback
                        // ends after hiding the dialog and logging the reply, with no toast.
                        if (returnCode_success.equals(HttpCode.SUCCESS_1000)) {
                            Toasty.success(ChangePwdActivity.this, "修改密码成功", Toast.LENGTH_SHORT, false).show();
                            Logger.d("设置 - 修改密码成功 msg -> %s returnCode -> %s", msg_success, returnCode_success);
                            // This activity is not finished here, so it remains on the back stack
                            // under the login screen.
                            Intent toLogin = new Intent(ChangePwdActivity.this, MiaoLoginActivity.class);
                            startActivity(toLogin);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Stream errors hide the dialog, log the message and stack trace, and show
                        // the same generic failure toast as the request handlers.
                        hideLoadingDialog();
                        Logger.d("设置 - 修改密码,异常 -> %s", throwable.getMessage());
                        throwable.printStackTrace();
                        Toasty.error(ChangePwdActivity.this, "暂时无法修改密码", Toast.LENGTH_SHORT, false).show();
                    }
                });
    }
}
