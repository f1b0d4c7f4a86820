/*
 * Sends the logout request for the current member id, with the logout code and the inherited
 * tlkey, and returns the response content as an untyped JSON object. The member id is read once,
 * when the request is constructed.
 */
package cn.selvavex.huamiaoadc.model;

import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.body.LoginOut;
import cn.selvavex.huamiaoadc.module.HuaMiaoBasicSecretRequest;
import cn.selvavex.huamiaoadc.module.UsefulInfoGetter;

import com.alibaba.fastjson.JSONObject;

public abstract class LoginOutRequest extends HuaMiaoBasicSecretRequest<JSONObject> {


    public LoginOutRequest() {
        super(new LoginOut(UsefulInfoGetter.getInstance().getmemeberId()), JSONObject.class);
    }

    @Override
    protected HuaMiaoModel loadPluginParams(HuaMiaoModel model) {
        return model.setCode(getCode()).setTlkey(getTlkey());
    }

    @Override
    public String getCode() {
        return IStatic.login_out_code;
    }

    @Override
    protected JSONObject parseReturnContent(MiaoResponse<JSONObject> response) {
        return response.getReturnContent();
    }

}
