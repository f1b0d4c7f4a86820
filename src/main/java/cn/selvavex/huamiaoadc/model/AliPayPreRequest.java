/*
 * Request that starts an Alipay payment for an order. The body carries the member id, order number
 * and amount, loadPluginParams adds the payment code and tlkey, and the reply content is mapped to
 * AliPayPreReturn.
 */
package cn.selvavex.huamiaoadc.model;

import cn.selvavex.huamiaoadc.model.back.AliPayPreReturn;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.body.AliPay;
import cn.selvavex.huamiaoadc.module.HuaMiaoBasicSecretRequest;
import cn.selvavex.huamiaoadc.module.UsefulInfoGetter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;

/**
 * 支付宝支付的请求
 */

public abstract class AliPayPreRequest extends HuaMiaoBasicSecretRequest<AliPayPreReturn> {

    /**
     * @param ptOrderSn 订单号
     * @param preAmount 支付金额
     */
    public AliPayPreRequest(String ptOrderSn, String preAmount) {
        // The member id comes from UsefulInfoGetter at construction time, so the request keeps
        // whatever id was current when it was built.
        super(new AliPay(UsefulInfoGetter.getInstance().getmemeberId(),
                ptOrderSn,
                preAmount), AliPayPreReturn.class);
    }

    @Override
    protected HuaMiaoModel loadPluginParams(HuaMiaoModel huaMiaoModel) {
        return huaMiaoModel
                .setCode(getCode())
                .setTlkey(getTlkey());
    }

    @Override
    public String getCode() {
        return IStatic.ali_pay_code;
    }

    @Override
    protected AliPayPreReturn parseReturnContent(MiaoResponse<JSONObject> miaoResponse) {
        // Re-serialises the content and parses it into AliPayPreReturn; any failure, including
        // absent content, is logged and yields null.
        AliPayPreReturn appr = null;
        try {
            JSONObject aliPayReturnObj = miaoResponse.getReturnContent();
            appr = JSON.parseObject(aliPayReturnObj.toJSONString(), AliPayPreReturn.class);
        } catch (Exception e) {
            Logger.e("支付宝支付,解析AliPayReturn异常 e -> %s", e.getMessage());
            e.printStackTrace();
        }
        return appr;
    }
}
