/*
 * Performs the password-or-verification-code login as an encrypted request whose result type is
 * LoginReturn, then writes parts of the answer into shared preferences. A request is built either
 * from a ready model or from a phone number plus an optional password and code. The request code
 * is fixed to pwd_or_vercode_login and is stamped onto the model by loadPluginParams.
 * parseReturnContent turns the raw JSON content into a typed LoginReturn. doWhenLogin, public for
 * callers to run with that result, persists the cart count, tlkey, and the member, account and
 * customer-service fields. The class is abstract, so a subclass must supply whatever the base
 * still requires.
 */
package cn.selvavex.huamiaoadc.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.selvavex.huamiaoadc.model.back.Account;
import cn.selvavex.huamiaoadc.model.back.CustomInfo;
import cn.selvavex.huamiaoadc.model.back.LoginReturn;
import cn.selvavex.huamiaoadc.model.back.Member;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.body.Login;
import cn.selvavex.huamiaoadc.module.HuaMiaoBasicSecretRequest;
import cn.selvavex.huamiaoadc.utils.SP;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.orhanobut.logger.Logger;

public abstract class LoginOfficialRequest extends HuaMiaoBasicSecretRequest<LoginReturn> {


    public LoginOfficialRequest(HuaMiaoModel model) {
        super(model, LoginReturn.class);
    }

    /**
     * Either pwd or verCode may be null; both are passed into the Login body as given.
     */
    public LoginOfficialRequest(@NonNull String phoneNum, @Nullable String pwd, @Nullable String verCode) {
        super(new Login(phoneNum, pwd, verCode), LoginReturn.class);
    }

    @Override
    protected HuaMiaoModel loadPluginParams(HuaMiaoModel model) {
        return model.setCode(getCode());
    }

    @Override
    public String getCode() {
        return IStatic.pwd_or_vercode_login;
    }

    @Override
    protected LoginReturn<Member, Account, CustomInfo> parseReturnContent(MiaoResponse<JSONObject> response) {
        // Starts as null and stays null if getReturnContent is null (toJSONString then throws) or
        // parsing fails, so the caller gets null rather than an exception.
        LoginReturn<Member, Account, CustomInfo> loginReturn = null;
        try {
            JSONObject loginObj = response.getReturnContent();
            // Re-serializing and parsing with an anonymous TypeReference keeps the three generic
            // arguments, so member, account and customInfo come back as their own types instead of
            // raw JSON objects.
            loginReturn = JSON.parseObject(loginObj.toJSONString(), new TypeReference<LoginReturn<Member, Account, CustomInfo>>() {
            });
        } catch (Exception e) {
            Logger.e("登录接口,解析returnContent时异常 -> %s", e.getMessage());
            e.printStackTrace();
        }
        return loginReturn;
    }


    public void doWhenLogin(LoginReturn<Member, Account, CustomInfo> loginReturn) {
        Logger.d("登录接口返回 -> %s", loginReturn);
        // 数据存放
        if (loginReturn != null) {
            int cartTotalNum = loginReturn.getCartTotalNum();
            SP.getInstance().putInt(IStatic.KEY_SP_cartTotalNum, cartTotalNum);
            String tlkey = loginReturn.getTlkey();
            SP.getInstance().putString(IStatic.KEY_SP_tlkey, tlkey);
            Logger.d("tlkey -> %s,登录返回,以存入sp", tlkey);

            Member member = loginReturn.getMember();
            Logger.d("memeber -> %s", member);
            if (member != null) {
                Long id = member.getId();
                String userName = member.getUsername();
                // A missing password flag is stored as false, and a missing receive-message switch
                // is stored as 1.
                boolean passwordSetFlag = member.getPasswordSetFlag() == null ? false : member.getPasswordSetFlag();
                int receiveMessageSwitch = member.getReceiveMessageSwitch() == null ? 1 : member.getReceiveMessageSwitch();
                String mobile = member.getMobile();
                Logger.d("memeber -> 写入sp");
                SP.getInstance().putLong(IStatic.KEY_SP_id, id);
                SP.getInstance().putString(IStatic.KEY_SP_username, userName);
                SP.getInstance().putBoolean(IStatic.KEY_SP_passwordSetFlag, passwordSetFlag);
                SP.getInstance().putInt(IStatic.KEY_SP_receiveMessageSwitch, receiveMessageSwitch);
                SP.getInstance().putString(IStatic.KEY_SP_mobile, mobile);
            }
            Account account = loginReturn.getAccount();
            Logger.d("account -> %s", account);
            if (account != null) {
                Long lockedBalance = account.getLockedBalance();
                Long enableBalance = account.getEnabledBalance();
                SP.getInstance().putLong(IStatic.KEY_SP_lockedBalance, lockedBalance);
                SP.getInstance().putLong(IStatic.KEY_SP_enabledBalance, enableBalance);
            }
            CustomInfo customInfo = loginReturn.getCustomInfo();
            Logger.d("customInfo -> %s", customInfo);
            if (customInfo != null) {
                String customer_service_line = customInfo.getMobile();
                SP.getInstance().putString(IStatic.KEY_SP_customer_service_line, customer_service_line);
            }
        }


    }
}
