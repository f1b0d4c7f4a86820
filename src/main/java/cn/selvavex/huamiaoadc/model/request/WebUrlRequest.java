/*
 * Fetches the default web view URL. The body is an empty HuaMiaoModel with only the operation code
 * added, and the reply content is bound to WebUrlReturn.
 */
package cn.selvavex.huamiaoadc.model.request;

import cn.selvavex.huamiaoadc.model.HuaMiaoModel;
import cn.selvavex.huamiaoadc.model.IStatic;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.WebUrlReturn;
import cn.selvavex.huamiaoadc.module.HuaMiaoBasicSecretRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;

/**
 * 函数以及接口说明: 获取webview默认url
 */
public abstract class WebUrlRequest extends HuaMiaoBasicSecretRequest<WebUrlReturn> {

    public WebUrlRequest() {
        super(new HuaMiaoModel(), WebUrlReturn.class);
    }

    @Override
    protected HuaMiaoModel loadPluginParams(HuaMiaoModel huaMiaoModel) {
        // No tlkey is set, as with PayTypeRequest, so this call carries only the operation code.
        return huaMiaoModel.setCode(getCode());
    }

    @Override
    public String getCode() {
        return IStatic.web_url_code;
    }

    @Override
    protected WebUrlReturn parseReturnContent(MiaoResponse<JSONObject> miaoResponse) {
        WebUrlReturn wur = null;
        try {
            JSONObject orderObj = miaoResponse.getReturnContent();
            // The string round trip lets fastjson map the JSONObject onto WebUrlReturn's fields.
            wur = JSON.parseObject(orderObj.toJSONString(), WebUrlReturn.class);
        } catch (Exception e) {
            e.printStackTrace();
            // Failures are printed and logged, and null is returned instead of an exception
            // propagating.
            Logger.e("解析 webview 默认url时,发生异常 -> %s", e.getMessage());
        }
        return wur;
    }


}
