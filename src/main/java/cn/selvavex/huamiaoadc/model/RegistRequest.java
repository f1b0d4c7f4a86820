/*
 * Registers a user with a mobile number and password and stores the server's reply in SP. The
 * request body is a Regist built from those two values, and only the interface code is added to
 * the model, with no tlkey. parseReturnContent binds the reply into a RegistReturn typed with
 * Member, Account and CustomInfo. doWhenRegist then writes the cart count, tlkey, member, balance
 * and customer service fields into SP, skipping each group whose object is null.
 */
package cn.selvavex.huamiaoadc.model;

import cn.selvavex.huamiaoadc.model.back.Account;
import cn.selvavex.huamiaoadc.model.back.CustomInfo;
import cn.selvavex.huamiaoadc.model.back.Member;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.RegistReturn;
import cn.selvavex.huamiaoadc.model.body.Regist;
import cn.selvavex.huamiaoadc.module.HuaMiaoBasicSecretRequest;
import cn.selvavex.huamiaoadc.utils.SP;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.orhanobut.logger.Logger;

/**
 * describe:注册请求
 */

public abstract class RegistRequest extends HuaMiaoBasicSecretRequest<RegistReturn> {


    public RegistRequest(String mobile, String pwd) {
        super(new Regist(mobile,pwd), RegistReturn.class);
    }

    @Override
    protected HuaMiaoModel loadPluginParams(HuaMiaoModel huaMiaoModel) {
        // No tlkey is set here, unlike the cart and order requests.
        return huaMiaoModel.setCode(getCode());
    }

    @Override
    public String getCode() {
        return IStatic.regist_code;
    }

    @Override
    protected RegistReturn<Member, Account, CustomInfo> parseReturnContent(MiaoResponse<JSONObject> miaoResponse) {
        RegistReturn rr = null;
        try {
            JSONObject registObj = miaoResponse.getReturnContent();
            // The TypeReference keeps the three type arguments, so fastjson binds the member,
            // account and custom info parts to those classes. Errors, including a null return
            // content, are logged and return null.
            rr = JSON.parseObject(registObj.toJSONString(), new TypeReference<RegistReturn<Member, Account, CustomInfo>>() {
            });
        } catch (Exception e) {
            Logger.e("注册接口,解析returnContent时异常 -> %s", e.getMessage());
            e.printStackTrace();
        }
        return rr;
    }

    public void doWhenRegist(RegistReturn<Member, Account, CustomInfo> registReturn) {
        Logger.d("注册接口返回 -> %s", String.valueOf(registReturn));
        // A null registReturn, as left by a failed parse, means this method only logs and stores
        // nothing.
        if (registReturn != null) {
            // 购物车中有多少商品
            int cartTotalNum = registReturn.getCartTotalNum();
            SP.getInstance().putInt("cartTotalNum", cartTotalNum);
            // tlkey
            String tlkey = registReturn.getTlkey();
            SP.getInstance().putString("tlkey", tlkey);
            Logger.d("tlkey -> %s,注册返回,以存入sp");

            // 用户信息
            Member member = registReturn.getMember();

            if (member != null) {
                Long id = member.getId();
                String userName = member.getUsername();
                // A missing flag is stored as false instead of being unboxed from null.
                boolean passwordSetFlag = member.getPasswordSetFlag() == null ? false : member.getPasswordSetFlag();
                String mobile = member.getMobile();
                SP.getInstance().putLong("id", id);
                SP.getInstance().putString("username", userName);
                SP.getInstance().putBoolean("passwordSetFlag", passwordSetFlag);
                SP.getInstance().putString("mobile", mobile);

            }

            // 账户信息
            Account account = registReturn.getAccount();
            // Balances are read as Long values and written under the keys lockedBalance and
            // enabledBalance. These key names must match wherever the values are read back from
            // SP.
            if (account != null) {
                Long lockedBalance = account.getLockedBalance();
                Long enableBalance = account.getEnabledBalance();
                SP.getInstance().putLong("lockedBalance", lockedBalance);
                SP.getInstance().putLong("enabledBalance", enableBalance);

            }

            // 客服信息
            CustomInfo customInfo = registReturn.getCustomInfo();

            if (customInfo != null) {
                String customer_service_line = customInfo.getMobile();
                // The customer service line comes from CustomInfo's mobile field and is saved
                // under customer_service.
                SP.getInstance().putString("customer_service", customer_service_line);
            }
        }
    }
}
