/*
 * Cancel-order request. The base secret request is given a CancelOrder body built from the member
 * id, user name and order id, and the result type is a plain JSONObject.
 */
package cn.selvavex.huamiaoadc.model.request;

import cn.selvavex.huamiaoadc.model.HuaMiaoModel;
import cn.selvavex.huamiaoadc.model.IStatic;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.body.CancelOrder;
import cn.selvavex.huamiaoadc.module.HuaMiaoBasicSecretRequest;

import com.alibaba.fastjson.JSONObject;

/**
 * 函数以及接口说明: 取消订单请求任务
 */
public abstract class CancelOrderRequest extends HuaMiaoBasicSecretRequest<JSONObject> {

    public CancelOrderRequest(String memeberId, String userName,String orderId) {
        super(new CancelOrder(memeberId, userName, orderId), JSONObject.class);
    }

    @Override
    protected HuaMiaoModel loadPluginParams(HuaMiaoModel huaMiaoModel) {
        // Stamps the operation code and this request's own tlkey onto the model, and returns the
        // result of the chained setters.
        return huaMiaoModel.setCode(getCode())
                .setTlkey(getTlkey());
    }

    @Override
    public String getCode() {
        return IStatic.cancel_order_code;
    }

    @Override
    protected JSONObject parseReturnContent(MiaoResponse<JSONObject> miaoResponse) {
        // The return content is passed through without any binding, so callers get whatever
        // JSONObject the response holds.
        return miaoResponse.getReturnContent();
    }


}
