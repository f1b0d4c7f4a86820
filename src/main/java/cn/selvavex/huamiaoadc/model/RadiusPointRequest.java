/*
 * Asks the server how many points lie within a placement radius described by a RadiusQueryPoint
 * body. The request is tagged with its interface code and the inherited tlkey, and the reply is
 * parsed into a RadiusPointReturn. Parse errors are logged and give null.
 */
package cn.selvavex.huamiaoadc.model;

import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.RadiusPointReturn;
import cn.selvavex.huamiaoadc.model.body.RadiusQueryPoint;
import cn.selvavex.huamiaoadc.module.HuaMiaoBasicSecretRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.orhanobut.logger.Logger;

/**
 * describe:根据投放半径获取点位数量
 */

public abstract class RadiusPointRequest extends HuaMiaoBasicSecretRequest<RadiusPointReturn> {
    public RadiusPointRequest( RadiusQueryPoint radiusQueryPoint) {
        super(radiusQueryPoint, RadiusPointReturn.class);
    }


    @Override
    public String getCode() {
        return IStatic.radius_query_points_code;
    }

    @Override
    protected HuaMiaoModel loadPluginParams(HuaMiaoModel huaMiaoModel) {
        // Loads the params the same way as the other signed requests: the code, then the tlkey,
        // chained on the one model.
        return huaMiaoModel.setCode(getCode()).setTlkey(getTlkey());
    }

    @Override
    protected RadiusPointReturn parseReturnContent(MiaoResponse<JSONObject> miaoResponse) {
        RadiusPointReturn rpr = null;
        try {
            JSONObject radiusQueryPointObj = miaoResponse.getReturnContent();
            // Round-trips through a JSON string so fastjson can bind the fields to
            // RadiusPointReturn. A null return content throws inside the try and yields null.
            rpr = JSON.parseObject(radiusQueryPointObj.toJSONString(),  new TypeReference<RadiusPointReturn>() {
            });
        } catch (Exception e) {
            Logger.e("根据投放半径获取点位数量,解析RadiusPointReturn异常 e -> %s", e.getMessage());
            e.printStackTrace();
        }
        return rpr;
    }
}
