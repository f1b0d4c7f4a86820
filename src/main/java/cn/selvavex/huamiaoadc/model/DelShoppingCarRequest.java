/*
 * Cart deletion that sends the caller's DelShoppingCar body with the delete code and tlkey, and
 * returns the reply content as a JSONObject without mapping it.
 */
package cn.selvavex.huamiaoadc.model;

import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.body.DelShoppingCar;
import cn.selvavex.huamiaoadc.module.HuaMiaoBasicSecretRequest;

import com.alibaba.fastjson.JSONObject;

/**
 * 删除购物车
 */

public abstract class DelShoppingCarRequest extends HuaMiaoBasicSecretRequest<JSONObject> {
    public DelShoppingCarRequest(DelShoppingCar delShoppingCar) {
        super(delShoppingCar, JSONObject.class);
    }

    @Override
    protected HuaMiaoModel loadPluginParams(HuaMiaoModel huaMiaoModel) {
        return huaMiaoModel
                .setCode(getCode())
                .setTlkey(getTlkey());
    }

    @Override
    public String getCode() {
        return IStatic.del_shopping_car_code;
    }

    @Override
    protected JSONObject parseReturnContent(MiaoResponse<JSONObject> miaoResponse) {
        // Passes the content through with no catch, unlike the requests that map into their own
        // return classes.
        return miaoResponse.getReturnContent();
    }


}
