/*
 * Fetches the available payment methods. The body is an empty HuaMiaoModel, loadPluginParams adds
 * only the operation code with no tlkey, and the response content is bound to PayTypeReturn.
 */
package cn.selvavex.huamiaoadc.model.request;

import cn.selvavex.huamiaoadc.model.HuaMiaoModel;
import cn.selvavex.huamiaoadc.model.IStatic;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.PayTypeReturn;
import cn.selvavex.huamiaoadc.module.HuaMiaoBasicSecretRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.orhanobut.logger.Logger;

/**
 * 函数以及接口说明: 获取支付方式
 */
public abstract class PayTypeRequest extends HuaMiaoBasicSecretRequest<PayTypeReturn> {

    public PayTypeRequest() {
        super(new HuaMiaoModel(), PayTypeReturn.class);
    }

    @Override
    protected HuaMiaoModel loadPluginParams(HuaMiaoModel huaMiaoModel) {
        // Only the code is set, so this request carries no tlkey, unlike the member-bound
        // requests.
        return huaMiaoModel.setCode(getCode());
    }

    @Override
    public String getCode() {
        return IStatic.pay_type_code;
    }

    @Override
    protected PayTypeReturn parseReturnContent(MiaoResponse<JSONObject> miaoResponse) {
        PayTypeReturn ptr = null;
        try {
            JSONObject payTypeObj = miaoResponse.getReturnContent();
            // The anonymous TypeReference subclass carries the target type to fastjson, in place
            // of passing PayTypeReturn.class.
            ptr = JSON.parseObject(payTypeObj.toJSONString(), new TypeReference<PayTypeReturn>() {
            });
        } catch (Exception e) {
            // Any exception, for example from a null return content, is logged here, and null is
            // returned.
            Logger.e("获取支付方式,解析PayTypeReturn异常 e -> %s", e.getMessage());
            e.printStackTrace();
        }
        return ptr;
    }


}
