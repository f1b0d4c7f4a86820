/*
 * Sets whether push messages are received. An int flag is wrapped in a MsgSwitch body,
 * loadPluginParams adds the code and tlkey, and the reply is bound to the shared
 * MsgReadStatusReturn type.
 */
package cn.selvavex.huamiaoadc.model.request;

import cn.selvavex.huamiaoadc.model.HuaMiaoModel;
import cn.selvavex.huamiaoadc.model.IStatic;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.MsgReadStatusReturn;
import cn.selvavex.huamiaoadc.model.body.MsgSwitch;
import cn.selvavex.huamiaoadc.module.HuaMiaoBasicSecretRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;

/**
 * 函数以及接口说明: 是否接受推送消息开关
 */
public abstract class MsgSwitchRequest extends HuaMiaoBasicSecretRequest<MsgReadStatusReturn> {

    public MsgSwitchRequest(int msgSwitch) {
        // Unlike the message-centre requests, no member id goes into this body, and the int is
        // passed on without any range check.
        super(new MsgSwitch(msgSwitch), MsgReadStatusReturn.class);
    }

    @Override
    protected HuaMiaoModel loadPluginParams(HuaMiaoModel huaMiaoModel) {
        return huaMiaoModel.setCode(getCode())
                .setTlkey(getTlkey());
    }

    @Override
    public String getCode() {
        return IStatic.receive_msg_switch_code;
    }

    @Override
    protected MsgReadStatusReturn parseReturnContent(MiaoResponse<JSONObject> miaoResponse) {
        MsgReadStatusReturn mrsr = null;
        try {
            JSONObject msgSwitchObj = miaoResponse.getReturnContent();
            // The string round trip turns the untyped JSONObject into a MsgReadStatusReturn.
            mrsr = JSON.parseObject(msgSwitchObj.toJSONString(), MsgReadStatusReturn.class);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, such as one from a null return content, is logged, and null is
            // returned.
            Logger.e("解析 是否接受推送消息开关,发生异常 -> %s", e.getMessage());
        }
        return mrsr;
    }
}
