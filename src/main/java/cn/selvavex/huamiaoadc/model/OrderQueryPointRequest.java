/*
 * Queries the points of an order. It takes a prebuilt OrderQueryPoint body, adds the
 * order-query-point code and the inherited tlkey, and parses the content into
 * OrderQueryPointReturn.
 */
package cn.selvavex.huamiaoadc.model;

import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.OrderQueryPointReturn;
import cn.selvavex.huamiaoadc.model.body.OrderQueryPoint;
import cn.selvavex.huamiaoadc.module.HuaMiaoBasicSecretRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.orhanobut.logger.Logger;

public abstract class OrderQueryPointRequest extends HuaMiaoBasicSecretRequest<OrderQueryPointReturn> {
    public OrderQueryPointRequest(OrderQueryPoint orderQueryPoint) {
        super(orderQueryPoint, OrderQueryPointReturn.class);
    }


    @Override
    protected HuaMiaoModel loadPluginParams(HuaMiaoModel model) {
        return model.setCode(getCode()).setTlkey(getTlkey());
    }

    @Override
    public String getCode() {
        return IStatic.order_query_point_code;
    }

    @Override
    protected OrderQueryPointReturn parseReturnContent(MiaoResponse<JSONObject> response) {
        // The result stays null when the content is missing or parsing throws; the error is only
        // logged.
        OrderQueryPointReturn oqpr = null;
        try {
            JSONObject orderChannelsObj = response.getReturnContent();
            // The TypeReference names a non-generic type, so the result is the same as passing
            // OrderQueryPointReturn.class.
            oqpr = JSON.parseObject(orderChannelsObj.toJSONString(), new TypeReference<OrderQueryPointReturn>() {
            });
        } catch (Exception e) {
            Logger.e("根据订单查询点为信息,解析OrderQueryPointReturn异常 e -> %s", e.getMessage());
            e.printStackTrace();
        }
        return oqpr;
    }
}
