/*
 * Resets the password for a mobile number. The ResetPwd body is sent with only the interface code
 * added, and the return content is handed back as the raw JSONObject without binding it to a type.
 */
package cn.selvavex.huamiaoadc.model;

import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.body.ResetPwd;
import cn.selvavex.huamiaoadc.module.HuaMiaoBasicSecretRequest;

import com.alibaba.fastjson.JSONObject;

/**
 * describe:密码重置接口
 */

public abstract class ResetPwdRequest extends HuaMiaoBasicSecretRequest<JSONObject> {

    public ResetPwdRequest( String mobile,String  newPwd) {
       super(new ResetPwd(mobile,newPwd), JSONObject.class);
    }

    @Override
    protected HuaMiaoModel loadPluginParams(HuaMiaoModel huaMiaoModel) {
        return huaMiaoModel.setCode(getCode());
    }

    @Override
    public String getCode() {
        return IStatic.reset_pwd_code;
    }

    @Override
    protected JSONObject parseReturnContent(MiaoResponse<JSONObject> miaoResponse) {
        // Returned as is, so callers read any fields from the JSONObject themselves.
        return miaoResponse.getReturnContent();
    }
}
