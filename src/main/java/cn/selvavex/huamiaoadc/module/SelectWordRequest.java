/*
 * Requests the filter keywords. The constructor gives the secret-request base an empty
 * HuaMiaoModel and the SelectWordReturn class, and loadPluginParams sets the code from getCode.
 * parseReturnContent re-serializes the response content and parses it into a SelectWordReturn.
 */
package cn.selvavex.huamiaoadc.module;

import cn.selvavex.huamiaoadc.model.HuaMiaoModel;
import cn.selvavex.huamiaoadc.model.IStatic;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.SelectWordReturn;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.orhanobut.logger.Logger;

public abstract class SelectWordRequest extends HuaMiaoBasicSecretRequest<SelectWordReturn> {

    public SelectWordRequest() {
        super(new HuaMiaoModel(), SelectWordReturn.class);
    }

    @Override
    protected HuaMiaoModel loadPluginParams(HuaMiaoModel huaMiaoModel) {
        return huaMiaoModel.setCode(getCode());
    }

    @Override
    public String getCode() {
        return IStatic.select_key_word_code;
    }

    @Override
    protected SelectWordReturn parseReturnContent(MiaoResponse<JSONObject> miaoResponse) {
        // Returns null whenever parsing throws, and also when the content or the parsed result is
        // null, since the toString log call then throws inside the try. The exception is only
        // logged.
        SelectWordReturn swr = null;
        try {
            JSONObject selectKeyWordObj = miaoResponse.getReturnContent();
            swr = JSON.parseObject(selectKeyWordObj.toJSONString(), new TypeReference<SelectWordReturn>() {});
            Logger.d("筛选关键词查询,解析到SelectWordReturn -> %s",swr.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("筛选关键词查询接口,解析SelectWordReturn异常 -> %s",e.getMessage());
        }

        return swr;
    }
}
