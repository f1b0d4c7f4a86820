/*
 * Adds or changes a shopping cart entry. The constructor builds an UpdateOrder body from the
 * current member id plus the ad id, agent ids, point ids, date range and amount, and the reply
 * becomes an UpdateOrderReturn. The code and the tlkey from UsefulInfoGetter go into the model,
 * and parse errors give null.
 */
package cn.selvavex.huamiaoadc.model;

import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.UpdateOrderReturn;
import cn.selvavex.huamiaoadc.model.body.UpdateOrder;
import cn.selvavex.huamiaoadc.module.HuaMiaoBasicSecretRequest;
import cn.selvavex.huamiaoadc.module.UsefulInfoGetter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;

/**
 * describe:
 * 添加修改购物车信息
 * 返回字段文档UpdateOrderReturn.java
 */

public abstract class UpdateOrderRequest extends HuaMiaoBasicSecretRequest<UpdateOrderReturn> {

    public UpdateOrderRequest( String advId, String agetnIds, String pointIds, String startDate, String endDate, String preAmount) {
        // The member id is read from UsefulInfoGetter when the request is constructed, not when it
        // is sent.
        super(new UpdateOrder(UsefulInfoGetter.getInstance().getmemeberId(),advId,agetnIds,pointIds,startDate,endDate,preAmount), UpdateOrderReturn.class);
    }

    @Override
    protected HuaMiaoModel loadPluginParams(HuaMiaoModel huaMiaoModel) {
      // Reads the tlkey directly from UsefulInfoGetter, as the order list request does.
      return   huaMiaoModel.setCode(getCode()).setTlkey(UsefulInfoGetter.getInstance().getTlkey());
    }

    @Override
    public String getCode() {
        return IStatic.update_order_code;
    }

    @Override
    protected UpdateOrderReturn parseReturnContent(MiaoResponse<JSONObject> miaoResponse) {
        UpdateOrderReturn uor = null;
        try {
            JSONObject updateOrderObj = miaoResponse.getReturnContent();
            uor = JSON.parseObject(updateOrderObj.toJSONString(), UpdateOrderReturn.class);
            // If parsing yields null, this toString throws and the catch below returns null.
            // Failures here are logged at debug level.
            Logger.d("下订单,解析到UpdateOrderReturn -> %s", uor.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("下订单,解析到UpdateOrderReturn,异常 -> %s", e.getMessage());
            // Clears the result so any exception, whether from parsing or from the log line, gives
            // null.
            uor = null;
        }
        return uor;
    }
}
