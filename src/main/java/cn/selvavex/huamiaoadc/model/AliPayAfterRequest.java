/*
 * Request sent after an Alipay payment succeeds. It reports the member id, order number and Alipay
 * result string, stamped with its code and tlkey, and hands back the reply content as a plain
 * JSONObject.
 */
package cn.selvavex.huamiaoadc.model;

import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.body.AliPayAfter;
import cn.selvavex.huamiaoadc.module.HuaMiaoBasicSecretRequest;
import cn.selvavex.huamiaoadc.module.UsefulInfoGetter;

import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;

/**
 * 支付宝支付成功后调用的请求
 */

public abstract class AliPayAfterRequest extends HuaMiaoBasicSecretRequest<JSONObject> {

    /**
     * @param ptOrderSn    订单号
     * @param aliPayResult 支付宝返回的结果
     */
    public AliPayAfterRequest(String ptOrderSn, String aliPayResult) {
        // The member id is read from UsefulInfoGetter when the request is built, not when it is
        // sent.
        super(new AliPayAfter(UsefulInfoGetter.getInstance().getmemeberId(),
                ptOrderSn,
                aliPayResult), JSONObject.class);
    }

    @Override
    protected HuaMiaoModel loadPluginParams(HuaMiaoModel huaMiaoModel) {
        return huaMiaoModel
                .setCode(getCode())
                .setTlkey(getTlkey());
    }

    @Override
    public String getCode() {
        return IStatic.ali_pay_after_code;
    }

    @Override
    protected JSONObject parseReturnContent(MiaoResponse<JSONObject> miaoResponse) {
        // No mapping is done; the content object is returned as is, or null if reading it throws.
        JSONObject appr = null;
        try {
            appr = miaoResponse.getReturnContent();
        } catch (Exception e) {
            Logger.e("支付宝支付成功后,解析{} 异常 e -> %s", e.getMessage());
            e.printStackTrace();
        }
        return appr;
    }
}
