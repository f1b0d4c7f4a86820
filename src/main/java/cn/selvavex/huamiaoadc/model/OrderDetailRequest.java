/*
 * Fetches the detail of one order, given its ptOrderSn, for the current member as an encrypted
 * request. It attaches the order detail code and the tlkey from UsefulInfoGetter, then parses the
 * content into OrderDetailReturn.
 */
package cn.selvavex.huamiaoadc.model;

import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.OrderDetailReturn;
import cn.selvavex.huamiaoadc.model.body.OrderDetail;
import cn.selvavex.huamiaoadc.module.HuaMiaoBasicSecretRequest;
import cn.selvavex.huamiaoadc.module.UsefulInfoGetter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;

public abstract class OrderDetailRequest extends HuaMiaoBasicSecretRequest<OrderDetailReturn> {

    public OrderDetailRequest(String ptOrderSn) {
        super(new OrderDetail(UsefulInfoGetter.getInstance().getmemeberId(), ptOrderSn), OrderDetailReturn.class);
    }


    @Override
    protected HuaMiaoModel loadPluginParams(HuaMiaoModel model) {
        return model.setCode(getCode()).setTlkey(UsefulInfoGetter.getInstance().getTlkey());
    }

    @Override
    public String getCode() {
        return IStatic.order_detail_code;
    }

    @Override
    protected OrderDetailReturn parseReturnContent(MiaoResponse<JSONObject> response) {
        OrderDetailReturn odr = null;
        try {
            JSONObject orderDetailObj = response.getReturnContent();
            odr = JSON.parseObject(orderDetailObj.toJSONString(), OrderDetailReturn.class);
            // Calling toString inside the try means a null parse result also ends up in the catch.
            Logger.d("订单详情,解析到OrderDetailReturn -> %s", odr.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("订单详情,解析解析到OrderDetailReturn异常 -> %s", e.getMessage());
            // Failures return null here, unlike the money detail request, so callers must check
            // for null.
            odr = null;
        }
        return odr;
    }

}
