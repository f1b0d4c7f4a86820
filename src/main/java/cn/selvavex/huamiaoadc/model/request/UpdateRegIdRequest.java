/*
 * Sends a push registration id. The body combines the stored member id, the given regId and a
 * fixed third argument of 1. loadPluginParams stamps the code and this request's tlkey, and the
 * reply is read into UpdateRegIdReturn.
 */
package cn.selvavex.huamiaoadc.model.request;

import cn.selvavex.huamiaoadc.model.HuaMiaoModel;
import cn.selvavex.huamiaoadc.model.IStatic;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.UpdateRegIdReturn;
import cn.selvavex.huamiaoadc.model.body.UpdateRegId;
import cn.selvavex.huamiaoadc.module.HuaMiaoBasicSecretRequest;
import cn.selvavex.huamiaoadc.module.UsefulInfoGetter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;

/**
 * 函数以及接口说明: 上传推送 regId
 */
public abstract class UpdateRegIdRequest extends HuaMiaoBasicSecretRequest<UpdateRegIdReturn> {

    public UpdateRegIdRequest(String regId) {
        // The member id is read when the request is constructed. The constant 1 is sent for every
        // request, and regId is passed on without any null or empty check.
        super(new UpdateRegId(UsefulInfoGetter.getInstance().getmemeberId(), regId, 1), UpdateRegIdReturn.class);
    }

    @Override
    protected HuaMiaoModel loadPluginParams(HuaMiaoModel huaMiaoModel) {
        return huaMiaoModel.setCode(getCode())
                .setTlkey(getTlkey());
    }

    @Override
    public String getCode() {
        return IStatic.update_reg_id_code;
    }

    @Override
    protected UpdateRegIdReturn parseReturnContent(MiaoResponse<JSONObject> miaoResponse) {
        UpdateRegIdReturn urir = null;
        try {
            JSONObject updateRegIdReturnObj = miaoResponse.getReturnContent();
            // The JSONObject is turned back into text and parsed so that fastjson can bind it to
            // UpdateRegIdReturn.
            urir = JSON.parseObject(updateRegIdReturnObj.toJSONString(), UpdateRegIdReturn.class);
        } catch (Exception e) {
            // Any exception during parsing, including one from a null return content, is logged,
            // and the method returns null.
            Logger.e("上传RegId,解析UpdateRegIdReturn 异常 e -> %s", e.getMessage());
            e.printStackTrace();
        }
        return urir;
    }


}
