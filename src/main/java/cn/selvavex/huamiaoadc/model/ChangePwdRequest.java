/*
 * Password change that sends the member id with the old and new passwords and returns the reply
 * content unchanged as a JSONObject.
 */
package cn.selvavex.huamiaoadc.model;

import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.body.ChangePwd;
import cn.selvavex.huamiaoadc.module.HuaMiaoBasicSecretRequest;
import cn.selvavex.huamiaoadc.module.UsefulInfoGetter;

import com.alibaba.fastjson.JSONObject;

/**
 * 修改密码请求
 */

public abstract class ChangePwdRequest extends HuaMiaoBasicSecretRequest<JSONObject> {

    public ChangePwdRequest(String oldPwd, String newPwd) {
        super(new ChangePwd(UsefulInfoGetter.getInstance().getmemeberId(),
                oldPwd, newPwd), JSONObject.class);
    }

    @Override
    protected HuaMiaoModel loadPluginParams(HuaMiaoModel huaMiaoModel) {
        // The tlkey comes straight from UsefulInfoGetter here, rather than through getTlkey as
        // most requests in these files do.
        return huaMiaoModel
                .setCode(getCode())
                .setTlkey(UsefulInfoGetter.getInstance().getTlkey());
    }

    @Override
    public String getCode() {
        return IStatic.change_pwd_code;
    }

    @Override
    protected JSONObject parseReturnContent(MiaoResponse<JSONObject> miaoResponse) {
        // There is no mapping and no catch here; the content object is passed through directly.
        return miaoResponse.getReturnContent();
    }
}
