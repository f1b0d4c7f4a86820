/*
 * Builds the request that queries nearby cooperating channels. The constructor hands a CorChannel
 * body and the CorChannelReturn class to the secret-request base. loadPluginParams stamps the
 * model with the code from getCode. parseReturnContent turns the response's JSONObject content
 * into a CorChannelReturn.
 */
package cn.selvavex.huamiaoadc.module;

import cn.selvavex.huamiaoadc.model.HuaMiaoModel;
import cn.selvavex.huamiaoadc.model.IStatic;
import cn.selvavex.huamiaoadc.model.back.CorChannelReturn;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.body.CorChannel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.orhanobut.logger.Logger;

public abstract class NearbyCorChannelRequest extends HuaMiaoBasicSecretRequest<CorChannelReturn> {

    public NearbyCorChannelRequest(CorChannel corChannel) {
        super(corChannel, CorChannelReturn.class);
    }

    @Override
    protected HuaMiaoModel loadPluginParams(HuaMiaoModel huaMiaoModel) {
        return huaMiaoModel.setCode(getCode());
    }

    @Override
    public String getCode() {
        return IStatic.nearby_cor_channel_code;
    }

    @Override
    protected CorChannelReturn parseReturnContent(MiaoResponse<JSONObject> miaoResponse) {
        // Stays null when parsing fails. Any exception is logged and swallowed, including a null
        // return content or a null parse result reaching the toString log call, so callers must
        // check for null.
        CorChannelReturn ccr=null;
        try {
            JSONObject corChannelObj = miaoResponse.getReturnContent();
            ccr = JSON.parseObject(corChannelObj.toJSONString(),new TypeReference<CorChannelReturn>(){});
            Logger.d("查询附近合作渠道,解析到CorChannelReturn -> %s",ccr.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("查询附近合作渠道,解析CorChannelReturn异常 -> %s",e.getMessage());
        }

        return ccr;
    }
}
