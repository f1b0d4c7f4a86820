/*
 * Lets a user choose a password for the phone number passed in the launching intent, and registers
 * that number with it. A watcher on the second field enables or disables the confirm button. A
 * click checks both entries locally, and only a matching pair is sent to the server through an
 * asynchronous registration call. On a success return code the parsed account data goes to the
 * request's own registration handling and the home screen opens; failure codes are reported
 * through the request subclass's hook.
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
import cn.selvavex.huamiaoadc.model.RegistRequest;
import cn.selvavex.huamiaoadc.model.back.Account;
import cn.selvavex.huamiaoadc.model.back.CustomInfo;
import cn.selvavex.huamiaoadc.model.back.HttpCode;
import cn.selvavex.huamiaoadc.model.back.Member;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.RegistReturn;
import cn.selvavex.huamiaoadc.model.back.ReturnData;

import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SetPwdActivity extends BaseTitleActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and stay null before that call.
     */
    @BindView(R.id.pwd_et)
    EditText pwdEt;
    @BindView(R.id.input_pwd_again_et)
    EditText inputPwdAgainEt;
    @BindView(R.id.confirm_btn)
    Button confirmBtn;

    /**
     * Binding must come before monitorPwdInput, which uses the button and both password fields.
     */
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pwd);
        ButterKnife.bind(this);
        setTitle(getTitle());
        monitorPwdInput();
    }

    /**
     * 是否点亮确认按钮
     *
     * @param isEnable
     */
    private void controlConfirmBtn(boolean isEnable) {
        // Enabled state and background change together, so red always means the button accepts
        // clicks and gray means it does not.
        if (isEnable) {
            confirmBtn.setEnabled(true);
            confirmBtn.setBackground(getResources().getDrawable(R.drawable.btn_red_solid_round_bg));
        } else {
            confirmBtn.setEnabled(false);
            confirmBtn.setBackground(getResources().getDrawable(R.drawable.btn_gray_solid_round_bg));
        }
    }

    private void monitorPwdInput() {

        // Starts disabled so an empty form cannot be submitted before any typing.
        controlConfirmBtn(false);
        inputPwdAgainEt.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

            // This runs only when the second field changes, and both entries need at least six
            // characters: "abc123" with "abc12" leaves the button disabled, and one more character
            // in the second field enables it. Only length is checked here; equality is checked in
            // setPwd.
            @Override public void afterTextChanged(Editable s) {
                if (s.length() >= 6 && pwdEt.getText().length() >= 6) {
                    controlConfirmBtn(true);
                }else {
                    controlConfirmBtn(false);
                }
            }
        });
    }

    @OnClick(R.id.confirm_btn) public void confirmPwd(View view) { setPwd(); }

    private void setPwd() {
        // The phone number must arrive as the "phoneNum" extra, as SettingActivity supplies it. A
        // missing or empty value throws instead of sending an incomplete request.
        String phoneNum = getIntent().getStringExtra("phoneNum");
        if (TextUtils.isEmpty(phoneNum))
            throw new IllegalStateException("the phoneNum should not be null here,please confirm if you have pass it over here");

        String pwd = pwdEt.getText().toString();
        String pwdAgain = inputPwdAgainEt.getText().toString();

        // Checks run in a fixed order and stop at the first problem, so each tap shows at most one
        // warning toast.
        if (TextUtils.isEmpty(pwd)) {
            Toasty.warning(this,"请输入密码",Toast.LENGTH_SHORT,false).show();
        }else if(TextUtils.isEmpty(pwdAgain)){
            Toasty.warning(this,"请再次输入密码",Toast.LENGTH_SHORT,false).show();
        }else if(!pwd.equals(pwdAgain)){
            Toasty.warning(this,"两次密码不一致",Toast.LENGTH_SHORT,false).show();
        }else{
            // Both the result consumer and the error consumer hide this dialog, so every outcome
            // of the call closes it.
            showLoadingDialog();

            // The anonymous subclass supplies two error hooks: the outer one only logs, while the
            // inner one shows the server's message to the user as an error toast.
            RegistRequest registRequest = new RegistRequest(phoneNum,pwd) {
                @Override protected void handleReturnCodeOut(ReturnData returnData) {
                    Logger.d("需要处理密文时 returnCode 和 msg 的地方\nreturnCode -> %s msg -> %s",returnData.getReturnCode(),returnData.getMsg());
                }

                @Override protected void handleReturCodeIner(MiaoResponse miaoResponse) {
                    Logger.d("需要处理明文时 returnCode 和 msg 的地方\nreturnCode -> %s msg -> %s",miaoResponse.getReturnCode(),miaoResponse.getMsg());

                    String msg_error = miaoResponse.getMsg();

                    Toasty.error(SetPwdActivity.this,msg_error,Toast.LENGTH_SHORT,false).show();
                }
            };

            // The request runs on the IO scheduler and its result arrives on the main thread,
            // which the toasts, the dialog and startActivity below need.
            App_Client.regist(registRequest.getSecretModel())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ReturnData>() {
                               @Override public void accept(@NonNull ReturnData registReturn) throws Exception {

                                    hideLoadingDialog();

                                    Logger.d("新用户 设置密码 注册,返回密文 -> %s",registReturn.toString());

                                    MiaoResponse registResult = registRequest.parseMiaoResponse(registReturn);

                                   String returnCode = registResult.getReturnCode();
                                   String msg = registResult.getMsg();
                                   Logger.d("新用户设置密码注册,returnCode -> %s msg -> %s",returnCode,msg);
                                   // A failed registration stops here; handleReturCodeIner has shown its message.
                                   if (!returnCode.equals(HttpCode.SUCCESS_1000)) return;
                                   Toasty.success(SetPwdActivity.this,msg,Toast.LENGTH_SHORT,false).show();
                                   
                                    // The full entity is parsed only after the success check, so
                                    // doWhenRegist never receives a failed registration.
                                    RegistReturn<Member,Account,CustomInfo> registReturnEntity = registRequest.parseResponse(registReturn);

                                    registRequest.doWhenRegist(registReturnEntity);
                                    //让新用户直接登录
                                    Intent intentToHome = new Intent(SetPwdActivity.this,HomeActivity.class);

                                    // HomeActivity is opened with no extras, and this activity is
                                    // not finished here.
                                    startActivity(intentToHome);

                               }
                           }, new Consumer<Throwable>() {
                               @Override public void accept(@NonNull Throwable throwable) throws Exception {

                                   hideLoadingDialog();

                                   // Network or parsing failures are only logged, so the user sees
                                   // the dialog close without any message.
                                   Logger.d("新用户 设置密码 注册,异常 -> %s",throwable.getMessage());
                                   throwable.printStackTrace();
                               }
                           });
        }
    }
}
