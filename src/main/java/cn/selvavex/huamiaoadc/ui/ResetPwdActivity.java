/*
 * Lets the user set a new password for a phone number received through the launching Intent. The
 * confirm button runs resetPwd, which checks the two password fields locally before anything is
 * sent. It builds a ResetPwdRequest whose two overridden hooks log server codes and show errors.
 * It sends the request's secret model and turns the reply back into a MiaoResponse through the
 * same request object. A SUCCESS_1000 reply shows a message and closes the screen; network errors
 * show a generic failure toast.
 */
package cn.selvavex.huamiaoadc.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.model.ResetPwdRequest;
import cn.selvavex.huamiaoadc.model.back.HttpCode;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.ReturnData;

import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ResetPwdActivity extends BaseTitleActivity {
  @BindView( R.id.pwd_et )
  EditText pwdEt;
  @BindView( R.id.input_pwd_again_et )
  EditText inputPwdAgainEt;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState ) {
    super.onCreate(savedInstanceState);
    // The set-password layout is reused, so it must hold pwd_et, input_pwd_again_et and
    // confirm_btn for the bindings below.
    setContentView(R.layout.activity_set_pwd);
    ButterKnife.bind(this);
    setTitle(getTitle());
  }

  @OnClick( R.id.confirm_btn )
  public void confirmPwd(View view){
    resetPwd();
  }

  private void resetPwd(){

    // The number must arrive as the "phoneNum" extra; if it is missing or empty, the tap throws
    // IllegalStateException before any field is read.
    final String phoneNum = this.getIntent().getStringExtra("phoneNum");
    if (TextUtils.isEmpty(phoneNum)){
      throw new IllegalStateException("the phoneNum should not be null here,please confirm if you have pass it over here");
    }
    final String pwd = pwdEt.getText().toString();
    String pwdAgain = inputPwdAgainEt.getText().toString();
    // The checks run in order and only the first that fails shows a warning; for example, "abc"
    // and "abd" pass both emptiness checks and hit the mismatch branch, and nothing is sent.
    if (TextUtils.isEmpty(pwd)){
      Toasty.warning(this,"请输入密码",Toast.LENGTH_SHORT,false).show();
    } else if (TextUtils.isEmpty(pwdAgain)){
      Toasty.warning(this,"请再次输入密码",Toast.LENGTH_SHORT,false).show();
    } else if (!pwd.equals(pwdAgain)){
      Toasty.warning(this,"两次密码不一致",Toast.LENGTH_SHORT,false).show();
    }else {
      // The dialog is shown only after every check passes; both consumers below hide it.
      showLoadingDialog();
      // The request object is kept final because the success consumer uses it again to parse the
      // reply.
      final ResetPwdRequest resetPwdRequest = new ResetPwdRequest(phoneNum,pwd){
        // This hook only logs the code and message of the encoded reply.
        @Override protected void handleReturnCodeOut(ReturnData secretReturn) {
          Logger.d("需要处理密文时 returnCode 和 msg 的地方\nreturnCode -> %s msg -> %s",secretReturn.getReturnCode(),secretReturn.getMsg());
        }

        // This hook logs, then shows the server's message as an error toast whatever the return
        // code is.
        @Override protected void handleReturCodeIner(MiaoResponse huaMiaoResponse) {
          Logger.d("需要处理明文时 returnCode 和 msg 的地方\nreturnCode -> %s msg -> %s",huaMiaoResponse.getReturnCode(),huaMiaoResponse.getMsg());
          String returnCode = huaMiaoResponse.getReturnCode();
          String msg_error = huaMiaoResponse.getMsg();

          Toasty.error(ResetPwdActivity.this,msg_error, Toast.LENGTH_SHORT,false).show();


        }
      };
      // The body sent is the secret model; the work runs on io and the results come back on the
      // main thread so the consumers can touch views.
      App_Client.resetPwd(resetPwdRequest.getSecretModel())
                                           .subscribeOn(Schedulers.io())
                                           .observeOn(AndroidSchedulers.mainThread())
                                           .subscribe(new Consumer<ReturnData>() {
                                             @Override
                                             public void accept(@NonNull ReturnData resetPwdReturnData) throws Exception {
                                               hideLoadingDialog();
                                               Logger.d("用户重置登录密码成功,返回密文 -> %s",resetPwdReturnData.toString());
                                               // Parsing goes through the same request instance
                                               // that built the body, so its overridden hooks are
                                               // the ones in effect.
                                               final MiaoResponse resetPwdReturn = resetPwdRequest.parseMiaoResponse(resetPwdReturnData);
                                               String returnCode_success = resetPwdReturn.getReturnCode();
                                               String msg_success = resetPwdReturn.getMsg();
                                               // Only "1000" shows a message and finishes. Any
                                               // other code leaves the screen open; the hook or
                                               // the error consumer shows the failure.
                                               if (returnCode_success.equals(HttpCode.SUCCESS_1000)){
                                                 // The server's success message gets a fixed suffix
                                                 // appended before the screen closes.
                                                 Toasty.success(ResetPwdActivity.this,msg_success.concat("需要您重新登录一发儿"),Toast.LENGTH_SHORT,false).show();
                                                 ResetPwdActivity.this.finish();
                                               }
                                             }
                                           }, new Consumer<Throwable>() {
                                             @Override
                                             public void accept(@NonNull Throwable throwable) throws Exception {
                                               // Errors hide the dialog, are logged and shown.
                                               hideLoadingDialog();
                                               Logger.d("用户重置登录密码异常 -> %s",throwable.getMessage());
                                               Toasty.error(ResetPwdActivity.this,"暂时无法重置密码",Toast.LENGTH_SHORT,false).show();
                                               throwable.printStackTrace();
                                             }
                                           });
    }
  }


  private void reLogin(){

  }
}
