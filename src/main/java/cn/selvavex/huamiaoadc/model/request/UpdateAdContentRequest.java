/*
 * Uploads ad content. The caller's AdContent is the body, and loadPluginParams adds the code plus
 * a tlkey read from UsefulInfoGetter. The reply's return content is then bound to AdvId.
 */
package cn.selvavex.huamiaoadc.model.request;

import cn.selvavex.huamiaoadc.model.HuaMiaoModel;
import cn.selvavex.huamiaoadc.model.IStatic;
import cn.selvavex.huamiaoadc.model.back.AdvId;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.body.AdContent;
import cn.selvavex.huamiaoadc.module.HuaMiaoBasicSecretRequest;
import cn.selvavex.huamiaoadc.module.UsefulInfoGetter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;

/**
 * 函数以及接口说明: 更新广告内容请求任务
 */
public abstract class UpdateAdContentRequest extends HuaMiaoBasicSecretRequest<AdvId> {

    public UpdateAdContentRequest(AdContent adContent) {
        super(adContent, AdvId.class);
    }

    @Override
    protected HuaMiaoModel loadPluginParams(HuaMiaoModel huaMiaoModel) {
        // The tlkey is read from the singleton each time this runs, not from this request's own
        // getTlkey().
        return huaMiaoModel.setCode(getCode())
                .setTlkey(UsefulInfoGetter.getInstance().getTlkey());
    }

    @Override
    public String getCode() {
        return IStatic.update_ad_content_code;
    }

    @Override
    protected AdvId parseReturnContent(MiaoResponse<JSONObject> miaoResponse) {
        AdvId id = null;
        try {
            JSONObject updatePicObj = miaoResponse.getReturnContent();
            // Rebinding through a JSON string lets fastjson fill AdvId from the untyped
            // JSONObject.
            id = JSON.parseObject(updatePicObj.toJSONString(), AdvId.class);
        } catch (Exception e) {
            // Exceptions are logged and swallowed, so a failed parse or a null return content
            // yields null.
            Logger.e("上传广告内容,解析returnContent时异常 -> %s", e.getMessage());
            e.printStackTrace();
        }
        return id;
    }

}
