/*
 * Deprecated balance-payment request that passes its model and raw result class straight to the
 * secret-request base; its code, plugin parameters and parsed result are all null.
 */
package cn.selvavex.huamiaoadc.model;

import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.module.HuaMiaoBasicSecretRequest;

/**
 * 余额支付
 */
@Deprecated
public abstract class BalancePayRequest extends HuaMiaoBasicSecretRequest {
    public BalancePayRequest(HuaMiaoModel huaMiaoModel, Class tClazz) {
        super(huaMiaoModel, tClazz);
    }

    @Override
    protected HuaMiaoModel loadPluginParams(HuaMiaoModel huaMiaoModel) {
        return null;
    }

    @Override
    protected Object parseReturnContent(MiaoResponse miaoResponse) {
        return null;
    }

    @Override
    public String getCode() {
        return null;
    }
}
