/*
 * Pays an order from the account balance. The constructor builds a BalancePay body from the
 * current member id, the platform order number and the amount, and the reply is parsed into a
 * BalancePayReturn. The member id is read from UsefulInfoGetter once, at construction.
 */
package cn.selvavex.huamiaoadc.model;

import cn.selvavex.huamiaoadc.model.back.BalancePayReturn;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.body.BalancePay;
import cn.selvavex.huamiaoadc.module.HuaMiaoBasicSecretRequest;
import cn.selvavex.huamiaoadc.module.UsefulInfoGetter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;

/**
 * describe:
 * 账户余额支付
 */

public abstract class PayRequest extends HuaMiaoBasicSecretRequest<BalancePayReturn> {

    public PayRequest(String ptOrderSn, String toPayAmount) {
        super(new BalancePay(UsefulInfoGetter.getInstance().getmemeberId(),ptOrderSn,toPayAmount), BalancePayReturn.class);
    }

    @Override
    protected HuaMiaoModel loadPluginParams(HuaMiaoModel huaMiaoModel) {
       // The tlkey comes from the inherited getTlkey rather than directly from UsefulInfoGetter.
       return  huaMiaoModel.setCode(getCode()).setTlkey(getTlkey());
    }

    @Override
    public String getCode() {
        return IStatic.balance_pay_code;
    }

    @Override
    protected BalancePayReturn parseReturnContent(MiaoResponse<JSONObject> miaoResponse) {
        BalancePayReturn bpr = null;
        try {
            JSONObject payReturnObj = miaoResponse.getReturnContent();
            // Any failure here, including a null return content, is logged and leaves bpr null, so
            // callers must handle a null result.
            bpr = JSON.parseObject(payReturnObj.toJSONString(), BalancePayReturn.class);
        } catch (Exception e) {
            Logger.e("账户余额支付,解析PayReturn异常 e -> %s", e.getMessage());
            e.printStackTrace();
        }
        return bpr;
    }
}
