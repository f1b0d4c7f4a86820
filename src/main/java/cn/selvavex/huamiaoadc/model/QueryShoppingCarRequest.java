/*
 * Queries the shopping cart list. The caller supplies the QueryShoppingCar body, the code and
 * tlkey are added to the model, and the return content is parsed into a QueryShoppingCarReturn, or
 * null when parsing fails.
 */
package cn.selvavex.huamiaoadc.model;

import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.QueryShoppingCarReturn;
import cn.selvavex.huamiaoadc.model.body.QueryShoppingCar;
import cn.selvavex.huamiaoadc.module.HuaMiaoBasicSecretRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.orhanobut.logger.Logger;

/**
 * describe:查询购物车列表
 */

public abstract class QueryShoppingCarRequest extends HuaMiaoBasicSecretRequest<QueryShoppingCarReturn> {
    public QueryShoppingCarRequest( QueryShoppingCar qsCar) {
        super(qsCar, QueryShoppingCarReturn.class);
    }

    @Override
    protected HuaMiaoModel loadPluginParams(HuaMiaoModel huaMiaoModel) {
        // Sets the code and the inherited tlkey on the same model through chained setters, and
        // returns that model to the base class.
        return huaMiaoModel.setCode(getCode()).setTlkey(getTlkey());
    }

    @Override
    public String getCode() {
        return IStatic.query_shopping_car_code;
    }

    @Override
    protected QueryShoppingCarReturn parseReturnContent(MiaoResponse<JSONObject> miaoResponse) {
        QueryShoppingCarReturn qscr = null;
        try {
            JSONObject queryShopCarObj = miaoResponse.getReturnContent();
            // The anonymous TypeReference carries the target type. QueryShoppingCarReturn has no
            // type arguments here, so this parses the same as passing the class. Any exception,
            // including one from a null return content, ends in a logged error and a null result.
            qscr = JSON.parseObject(queryShopCarObj.toJSONString(), new TypeReference<QueryShoppingCarReturn>() {
            });
        } catch (Exception e) {
            Logger.e("查询购物车列表,解析QueryShoppingCarReturn异常 e -> %s", e.getMessage());
            e.printStackTrace();
        }
        return qscr;
    }
}
