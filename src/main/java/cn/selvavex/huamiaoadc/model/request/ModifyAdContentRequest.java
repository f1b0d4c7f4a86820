/*
 * Request that changes an ad's copy. The body is a caller-supplied ModifyAdContent, and
 * loadPluginParams adds the code and a tlkey. The response's return content is then rebound as a
 * ModifyAdContentReturn.
 */
package cn.selvavex.huamiaoadc.model.request;

import cn.selvavex.huamiaoadc.model.HuaMiaoModel;
import cn.selvavex.huamiaoadc.model.IStatic;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.ModifyAdContentReturn;
import cn.selvavex.huamiaoadc.model.body.ModifyAdContent;
import cn.selvavex.huamiaoadc.module.HuaMiaoBasicSecretRequest;
import cn.selvavex.huamiaoadc.module.UsefulInfoGetter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;

/**
 * 函数以及接口说明: 修改广告文案请求
 */
public abstract class ModifyAdContentRequest extends HuaMiaoBasicSecretRequest<ModifyAdContentReturn> {

    /**
     * Gives the base request only the return class, with no body model.
     */
    public ModifyAdContentRequest() {
        super(ModifyAdContentReturn.class);
    }

    public ModifyAdContentRequest(ModifyAdContent modifyAdContent) {
        super(modifyAdContent, ModifyAdContentReturn.class);
    }

    @Override
    protected HuaMiaoModel loadPluginParams(HuaMiaoModel huaMiaoModel) {
        // Unlike most sibling requests, the tlkey is read from the UsefulInfoGetter singleton at
        // stamping time rather than from this request's getTlkey().
        return huaMiaoModel.setCode(getCode())
                .setTlkey(UsefulInfoGetter.getInstance().getTlkey());
    }

    @Override
    public String getCode() {
        return IStatic.ad_content_modify_code;
    }

    @Override
    protected ModifyAdContentReturn parseReturnContent(MiaoResponse<JSONObject> miaoResponse) {
        ModifyAdContentReturn macr = null;
        try {
            JSONObject updatePicObj = miaoResponse.getReturnContent();
            // Round-trips the JSONObject through a JSON string so fastjson can bind its keys to
            // ModifyAdContentReturn fields.
            macr = JSON.parseObject(updatePicObj.toJSONString(), ModifyAdContentReturn.class);
        } catch (Exception e) {
            // Any failure is logged and swallowed, and null is returned. This includes a null
            // return content, which throws on toJSONString.
            Logger.e("修改广告内容,解析returnContent时异常 -> %s", e.getMessage());
            e.printStackTrace();
        }
        return macr;
    }
}
