/*
 * Add-to-cart request built on the secret-request base. The caller's AddShoppingCar body is sent,
 * loadPluginParams stamps it with the add-to-cart code and the tlkey, and the reply content is
 * mapped to AddShoppingCarReturn.
 */
package cn.selvavex.huamiaoadc.model;

import cn.selvavex.huamiaoadc.model.back.AddShoppingCarReturn;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.body.AddShoppingCar;
import cn.selvavex.huamiaoadc.module.HuaMiaoBasicSecretRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;

/**
 * 添加购物车
 */

public abstract class AddShoppingCarRequest extends HuaMiaoBasicSecretRequest<AddShoppingCarReturn> {


    public AddShoppingCarRequest(AddShoppingCar addShoppingCar) {
        super(addShoppingCar, AddShoppingCarReturn.class);
    }

    @Override
    protected HuaMiaoModel loadPluginParams(HuaMiaoModel huaMiaoModel) {
        return huaMiaoModel
                .setCode(getCode())
                .setTlkey(getTlkey());
    }

    @Override
    public String getCode() {
        return IStatic.add_shopping_car_code;
    }

    @Override
    protected AddShoppingCarReturn parseReturnContent(MiaoResponse<JSONObject> miaoResponse) {
        // The content object is re-serialised and parsed into AddShoppingCarReturn. If the content
        // is absent or does not map, the exception is logged and null is returned, so callers must
        // handle a null result.
        AddShoppingCarReturn ascr = null;
        try {
            JSONObject addShopCarObj = miaoResponse.getReturnContent();
            ascr = JSON.parseObject(addShopCarObj.toJSONString(), AddShoppingCarReturn.class);
        } catch (Exception e) {
            Logger.e("添加购物车,解析AddShoppingCarReturn异常 e -> %s", e.getMessage());
            e.printStackTrace();
        }
        return ascr;
    }

}
