/*
 * Auto-login request that sends an empty HuaMiaoModel carrying only the auto-login code and tlkey.
 * The reply is mapped to a LoginReturn typed with Member, Account and CustomInfo. doWhenLogin then
 * copies the useful fields of that result into the SP store. This class writes to the store only
 * in doWhenLogin, so parsing alone changes nothing saved.
 */
package cn.selvavex.huamiaoadc.model;

import cn.selvavex.huamiaoadc.model.back.Account;
import cn.selvavex.huamiaoadc.model.back.CustomInfo;
import cn.selvavex.huamiaoadc.model.back.LoginReturn;
import cn.selvavex.huamiaoadc.model.back.Member;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.module.HuaMiaoBasicSecretRequest;
import cn.selvavex.huamiaoadc.utils.SP;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.orhanobut.logger.Logger;

/**
 * 自动登录接口
 */

public abstract class AutoLoginRequest extends HuaMiaoBasicSecretRequest<LoginReturn> {

    public AutoLoginRequest() {
        super(new HuaMiaoModel(), LoginReturn.class);
    }

    @Override
    protected HuaMiaoModel loadPluginParams(HuaMiaoModel huaMiaoModel) {
        return huaMiaoModel
                .setCode(getCode())
                .setTlkey(getTlkey());
    }

    @Override
    public String getCode() {
        return IStatic.auto_login_code;
    }

    @Override
    protected LoginReturn parseReturnContent(MiaoResponse<JSONObject> miaoResponse) {
        LoginReturn lr = null;
        try {
            JSONObject loginObj = miaoResponse.getReturnContent();
            // The TypeReference carries the three type arguments, so the nested member, account
            // and custom-info objects are bound to their own classes rather than to generic maps.
            // Any failure is logged and gives null.
            lr = JSON.parseObject(loginObj.toJSONString(), new TypeReference<LoginReturn<Member, Account, CustomInfo>>() {
            });
        } catch (Exception e) {
            Logger.e("自动登录接口,解析returnContent时异常 -> %s", e.getMessage());
            e.printStackTrace();
        }
        return lr;
    }

    /**
     * A null loginReturn writes nothing. Otherwise the cart count and tlkey are always stored, and
     * each of member, account and customInfo is stored only when present. A reply missing one part
     * therefore leaves that part's earlier SP values untouched.
     */
    public void doWhenLogin(LoginReturn<Member, Account, CustomInfo> loginReturn) {
        Logger.d("登录接口返回 -> %s", loginReturn);
        if (loginReturn != null) {
            int cartTotalNum = loginReturn.getCartTotalNum();
            SP.getInstance().putInt("cartTotalNum", cartTotalNum);

            String tlkey = loginReturn.getTlkey();
            SP.getInstance().putString("tlkey", tlkey);
            Logger.d("tlkey -> %s,登录返回,以存入sp", tlkey);

            Member member = loginReturn.getMember();
            Logger.d("memeber -> %s", member);
            if (member != null) {
                Long id = member.getId();
                String userName = member.getUsername();
                // A missing flag is stored as false; for example, getPasswordSetFlag() returning
                // null gives passwordSetFlag=false in SP.
                boolean passwordSetFlag = member.getPasswordSetFlag() == null ? false : member.getPasswordSetFlag();
                String mobile = member.getMobile();
                Logger.d("memeber -> 写入sp");
                SP.getInstance().putLong("id", id);
                SP.getInstance().putString("username", userName);
                SP.getInstance().putBoolean("passwordSetFlag", passwordSetFlag);
                SP.getInstance().putString("mobile", mobile);

            }

            Account account = loginReturn.getAccount();
            Logger.d("account -> %s", account);
            if (account != null) {
                Long lockedBalance = account.getLockedBalance();//冻结金额
                Long enableBalance = account.getEnabledBalance();//可用余额
                SP.getInstance().putLong("lockedBalance", lockedBalance);
                SP.getInstance().putLong("enabledBalance", enableBalance);
            }

            CustomInfo customInfo = loginReturn.getCustomInfo();
            Logger.d("customInfo -> %s", customInfo);
            if (customInfo != null) {
                // The custom-info mobile is saved under the customer_service key.
                String customer_service_line = customInfo.getMobile();
                SP.getInstance().putString("customer_service", customer_service_line);
            }

        }
    }
}
