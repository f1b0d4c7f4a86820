/*
 * Builds the signed request for the user's order list from a MoneyDetail body and turns the
 * server's return content into an OrderReturn. The base request class runs the flow, and this
 * subclass adds the interface code and the stored tlkey to the model. Parse failures are logged
 * and yield null.
 */
package cn.selvavex.huamiaoadc.model;

import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.OrderReturn;
import cn.selvavex.huamiaoadc.model.body.MoneyDetail;
import cn.selvavex.huamiaoadc.module.HuaMiaoBasicSecretRequest;
import cn.selvavex.huamiaoadc.module.UsefulInfoGetter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;

/**
 * describe:获取用户订单接口
 */

public abstract class OrderRequest extends HuaMiaoBasicSecretRequest<OrderReturn> {
    private static  final  String defPageSize = "20";
    public OrderRequest( MoneyDetail md) {
        super(md, OrderReturn.class);
    }



    @Override
    protected HuaMiaoModel loadPluginParams(HuaMiaoModel huaMiaoModel) {
         // The tlkey is read from UsefulInfoGetter when the params are loaded, so the value sent
         // is whatever it holds at that moment.
         return huaMiaoModel.setCode(getCode()).setTlkey(UsefulInfoGetter.getInstance().getTlkey());
    }

    @Override
    public String getCode() {
        return IStatic.my_order_code;
    }

    @Override
    protected OrderReturn parseReturnContent(MiaoResponse<JSONObject> miaoResponse) {
        OrderReturn or = null;
        try {
            JSONObject orderObj = miaoResponse.getReturnContent();
            // Re-serializes the JSONObject and binds it to OrderReturn. A null return content
            // makes toJSONString throw, and the catch turns that into a null result.
            or= JSON.parseObject(orderObj.toJSONString(),OrderReturn.class);
        }catch (Exception e){
            e.printStackTrace();
            Logger.e("解析我的订单接口时,发生异常 -> %s",e.getMessage());
        }
        return or;
    }



}
