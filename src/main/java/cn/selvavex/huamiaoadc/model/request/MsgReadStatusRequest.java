/*
 * Marks one message as read. The body pairs the current member id with the given messageId,
 * loadPluginParams adds the code and tlkey, and the return content is bound to
 * MsgReadStatusReturn.
 */
package cn.selvavex.huamiaoadc.model.request;

import cn.selvavex.huamiaoadc.model.HuaMiaoModel;
import cn.selvavex.huamiaoadc.model.IStatic;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.MsgReadStatusReturn;
import cn.selvavex.huamiaoadc.model.body.MsgReadStatus;
import cn.selvavex.huamiaoadc.module.HuaMiaoBasicSecretRequest;
import cn.selvavex.huamiaoadc.module.UsefulInfoGetter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;

/**
 * 函数以及接口说明: 消息已读请求
 */
public abstract class MsgReadStatusRequest extends HuaMiaoBasicSecretRequest<MsgReadStatusReturn> {

    /**
     * messageId is a boxed Long and goes into the body as given, so a null id is not rejected at
     * this point.
     */
    public MsgReadStatusRequest(Long messageId) {
        super(
                new MsgReadStatus(UsefulInfoGetter.getInstance().getmemeberId(), messageId),
                MsgReadStatusReturn.class);
    }

    @Override
    protected HuaMiaoModel loadPluginParams(HuaMiaoModel huaMiaoModel) {
        return huaMiaoModel.setCode(getCode())
                .setTlkey(getTlkey());
    }

    @Override
    public String getCode() {
        return IStatic.msg_read_status_code;
    }

    @Override
    protected MsgReadStatusReturn parseReturnContent(MiaoResponse<JSONObject> miaoResponse) {
        MsgReadStatusReturn mrsr = null;
        try {
            JSONObject msgStatusObj = miaoResponse.getReturnContent();
            // Converts the JSONObject back to text so fastjson can bind it to the typed result.
            mrsr = JSON.parseObject(msgStatusObj.toJSONString(), MsgReadStatusReturn.class);
        } catch (Exception e) {
            e.printStackTrace();
            // Failures are printed and logged, and the caller receives null rather than an
            // exception.
            Logger.e("解析 消息已读未读状态,发生异常 -> %s", e.getMessage());
        }
        return mrsr;
    }


}
