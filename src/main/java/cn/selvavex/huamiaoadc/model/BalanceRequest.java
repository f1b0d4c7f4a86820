/*
 * Balance query that sends the member id, stamped with the balance code and tlkey, and maps the
 * reply content to BalanceReturn.
 */
package cn.selvavex.huamiaoadc.model;

import cn.selvavex.huamiaoadc.model.back.BalanceReturn;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.body.LoginOut;
import cn.selvavex.huamiaoadc.module.HuaMiaoBasicSecretRequest;
import cn.selvavex.huamiaoadc.module.UsefulInfoGetter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.orhanobut.logger.Logger;

/**
 * 余额请求
 */

public abstract class BalanceRequest extends HuaMiaoBasicSecretRequest<BalanceReturn> {

    public BalanceRequest() {
        // The body is a LoginOut carrying only the member id, read from UsefulInfoGetter when the
        // request is constructed.
        super(new LoginOut(UsefulInfoGetter.getInstance().getmemeberId()), BalanceReturn.class);
    }

    @Override
    protected HuaMiaoModel loadPluginParams(HuaMiaoModel huaMiaoModel) {
        return huaMiaoModel
                .setCode(getCode())
                .setTlkey(getTlkey());
    }

    @Override
    public String getCode() {
        return IStatic.balance_code;
    }

    @Override
    protected BalanceReturn parseReturnContent(MiaoResponse<JSONObject> miaoResponse) {
        // Content is re-serialised and parsed into BalanceReturn. Absent or unmappable content is
        // logged and null is returned, so the caller must check for null.
        BalanceReturn br = null;
        try {
            JSONObject balanceObj = miaoResponse.getReturnContent();
            br = JSON.parseObject(balanceObj.toJSONString(), new TypeReference<BalanceReturn>() {
            });

        } catch (Exception e) {
            Logger.e("查询余额,解析BalanceReturn异常 e -> %s", e.getMessage());
            e.printStackTrace();
        }
        return br;
    }
}
