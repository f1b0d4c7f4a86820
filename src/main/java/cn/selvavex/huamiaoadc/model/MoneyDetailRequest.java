/*
 * Requests one page of the current member's money detail records as an encrypted request, with the
 * page size fixed at ten, and parses the content into MoneyDetailReturn.
 */
package cn.selvavex.huamiaoadc.model;

import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.MoneyDetailReturn;
import cn.selvavex.huamiaoadc.model.body.MoneyDetail;
import cn.selvavex.huamiaoadc.module.HuaMiaoBasicSecretRequest;
import cn.selvavex.huamiaoadc.module.UsefulInfoGetter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;

public abstract class MoneyDetailRequest extends HuaMiaoBasicSecretRequest<MoneyDetailReturn> {
    /**
     * Sent as a string, like pageNo, so every page asks for 10 records.
     */
    private static final String defPageSize = "10";

    public MoneyDetailRequest(String pageNo) {
        super(new MoneyDetail(UsefulInfoGetter.getInstance().getmemeberId(), pageNo, defPageSize), MoneyDetailReturn.class);
    }


    @Override
    protected HuaMiaoModel loadPluginParams(HuaMiaoModel model) {
        // The tlkey comes from UsefulInfoGetter here, rather than from the inherited getTlkey used
        // by the logout and order-point requests.
        return model.setCode(getCode()).setTlkey(UsefulInfoGetter.getInstance().getTlkey());
    }

    @Override
    public String getCode() {
        return IStatic.money_detail_code;
    }

    @Override
    protected MoneyDetailReturn parseReturnContent(MiaoResponse<JSONObject> response) {
        MoneyDetailReturn mdr = null;
        try {
            JSONObject jsonObject = response.getReturnContent();
            mdr = JSON.parseObject(jsonObject.toJSONString(), MoneyDetailReturn.class);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("解析资金明细接口时,发生异常 -> %s", e.getMessage());
            // On any failure, including null content, an empty MoneyDetailReturn is returned
            // instead of null, so callers can read it without a null check, but an error looks the
            // same as an empty result.
            mdr = new MoneyDetailReturn();
        }
        return mdr;
    }
}
