/*
 * Builds the verify-code request for a phone number and reports the server's reply as a toast.
 * getModel puts the request code and the phone number into a VerifyCode, and adds the type only
 * when setType was called. handleResponse shows a success toast, or logs and shows the server
 * message.
 */
package cn.selvavex.huamiaoadc.model;

import android.widget.Toast;

import cn.selvavex.huamiaoadc.App;
import cn.selvavex.huamiaoadc.model.back.HttpCode;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.body.VerifyCode;
import cn.selvavex.huamiaoadc.module.HuaMiaoRequest;

import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

public class VerifyRequest extends HuaMiaoRequest<VerifyCode> {

    String phoneNum;
    /**
     * Boxed so that null can mean no type was set; the constructor leaves it null.
     */
    Integer type;

    public VerifyRequest(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    /**
     * 手机号
     */
    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    /**
     * Unboxes type, so it throws NullPointerException until setType has been called.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String getCode() {
        return IStatic.verify_code;
    }

    @Override
    public VerifyCode getModel() {
        VerifyCode verifyCode = new VerifyCode(getCode(), phoneNum);

        // Checking for null first keeps getType from unboxing null.
        if (type != null) {
            Logger.d("VerifyCode 附近type 字段,标志是 注册页获取验证码");
            verifyCode.setType(getType());
        }

        return verifyCode;
    }

    /**
     * receive and its return code must not be null, since equals is called on the code.
     */
    public void handleResponse(MiaoResponse receive) {
        // Any other code takes the else branch.
        if (receive.getReturnCode().equals(HttpCode.SUCCESS_1000)) {
            Toasty.success(App.getApp(), "验证码发送成功", Toast.LENGTH_SHORT, false).show();
        } else {

            Logger.e("获取验证码失败 returnCode -> %s msg -> %s", receive.getReturnCode(), receive.getMsg());
            Toasty.error(App.getApp(), receive.getMsg(), Toast.LENGTH_SHORT, false).show();
        }
    }
}
