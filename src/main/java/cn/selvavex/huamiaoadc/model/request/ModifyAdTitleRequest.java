/*
 * Request that changes an ad's title, typed to return MsgReadStatusReturn. The constructor
 * supplies no body; setParams builds a ModifyAdTitle from the stored member id, the Base64-encoded
 * title and the order id, and installs it on the request. loadPluginParams stamps the code and
 * this request's tlkey, and the response content is re-parsed into MsgReadStatusReturn.
 */
package cn.selvavex.huamiaoadc.model.request;

import cn.selvavex.huamiaoadc.model.HuaMiaoModel;
import cn.selvavex.huamiaoadc.model.IStatic;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.MsgReadStatusReturn;
import cn.selvavex.huamiaoadc.model.body.ModifyAdTitle;
import cn.selvavex.huamiaoadc.module.HuaMiaoBasicSecretRequest;
import cn.selvavex.huamiaoadc.module.UsefulInfoGetter;
import cn.selvavex.huamiaoadc.secret.apache_codec.binary.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;

/**
 * 函数以及接口说明: 修改广告标题
 */
public abstract class ModifyAdTitleRequest extends HuaMiaoBasicSecretRequest<MsgReadStatusReturn> {

    public ModifyAdTitleRequest() {
        super(MsgReadStatusReturn.class);
    }

    public void setParams(String orderId, String adTitle) {
        ModifyAdTitle modifyAdTitle = new ModifyAdTitle(
                UsefulInfoGetter.getInstance().getmemeberId(),
                Base64.encodeBase64String(adTitle.getBytes()),
                orderId);
        setHuaMiaoModel(modifyAdTitle);
    }

    @Override
    protected HuaMiaoModel loadPluginParams(HuaMiaoModel huaMiaoModel) {
        return huaMiaoModel.setCode(getCode())
                .setTlkey(getTlkey());
    }

    @Override
    public String getCode() {
        return IStatic.ad_title_modify_code;
    }

    @Override
    protected MsgReadStatusReturn parseReturnContent(MiaoResponse<JSONObject> miaoResponse) {
        MsgReadStatusReturn mrsr = null;
        try {
            JSONObject msgStatusObj = miaoResponse.getReturnContent();
            // Serialising and parsing back lets fastjson map the generic JSONObject onto
            // MsgReadStatusReturn.
            mrsr = JSON.parseObject(msgStatusObj.toJSONString(), MsgReadStatusReturn.class);
        } catch (Exception e) {
            e.printStackTrace();
            // Errors are printed and logged, and then null is returned instead of an exception
            // being thrown.
            Logger.e("解析 修改广告标题,发生异常 -> %s", e.getMessage());
        }
        return mrsr;
    }

}
