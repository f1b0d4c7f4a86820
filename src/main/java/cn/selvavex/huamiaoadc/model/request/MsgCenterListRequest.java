/*
 * Fetches the message-centre list. The constructor builds a MsgCenter body from the member id held
 * by UsefulInfoGetter, and loadPluginParams stamps the code and this request's tlkey.
 * parseReturnContent then rebinds the response content as a MsgCenterReturn.
 */
package cn.selvavex.huamiaoadc.model.request;

import cn.selvavex.huamiaoadc.model.HuaMiaoModel;
import cn.selvavex.huamiaoadc.model.IStatic;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.MsgCenterReturn;
import cn.selvavex.huamiaoadc.model.body.MsgCenter;
import cn.selvavex.huamiaoadc.module.HuaMiaoBasicSecretRequest;
import cn.selvavex.huamiaoadc.module.UsefulInfoGetter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;

/**
 * 函数以及接口说明:获取消息中心列表
 */
public abstract class MsgCenterListRequest extends HuaMiaoBasicSecretRequest<MsgCenterReturn> {

    public MsgCenterListRequest() {
        super(
                new MsgCenter(UsefulInfoGetter.getInstance().getmemeberId()),
                MsgCenterReturn.class);
    }

    @Override
    protected HuaMiaoModel loadPluginParams(HuaMiaoModel huaMiaoModel) {
        return huaMiaoModel.setCode(getCode())
                .setTlkey(getTlkey());
    }

    @Override
    public String getCode() {
        return IStatic.msg_center_msgs_code;
    }

    @Override
    protected MsgCenterReturn parseReturnContent(MiaoResponse<JSONObject> miaoResponse) {
        MsgCenterReturn mcr = null;
        try {
            JSONObject orderObj = miaoResponse.getReturnContent();
            // The string round trip lets fastjson bind the untyped JSONObject to MsgCenterReturn.
            mcr = JSON.parseObject(orderObj.toJSONString(), MsgCenterReturn.class);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a null return content, is logged here, and the method
            // returns null.
            Logger.e("解析 消息中心列表,发生异常 -> %s", e.getMessage());
        }
        return mcr;
    }


}
