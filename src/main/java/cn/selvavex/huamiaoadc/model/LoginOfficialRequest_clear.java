/*
 * Deprecated form of the same password-or-verification-code login. It keeps the phone number,
 * password and code as fields and builds a Login body from them on each getModel call. doWhenLogin
 * takes the whole response, unwraps the LoginReturn, and writes the cart count, tlkey, and the
 * member, account and customer-service fields into shared preferences. It mirrors
 * LoginOfficialRequest but leaves out the receive-message switch.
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
import cn.selvavex.huamiaoadc.module.HuaMiaoRequest;
import cn.selvavex.huamiaoadc.utils.SP;

import com.orhanobut.logger.Logger;

@Deprecated
public class LoginOfficialRequest_clear extends HuaMiaoRequest<Login> {

    /**
     * Package-private fields; pwd and verCode stay null when they are not supplied.
     */
    String phoneNum;
    String pwd;
    String verCode;

    public LoginOfficialRequest_clear(@NonNull String phoneNum, @Nullable String pwd, @Nullable String verCode) {
        this.phoneNum = phoneNum;
        if (pwd != null) {
            this.pwd = pwd;
        }
        if (verCode != null) {
            this.verCode = verCode;
        }
    }

    @Override
    public String getCode() {
        return IStatic.pwd_or_vercode_login;
    }

    @Override
    public Login getModel() {
        // A fresh Login is built on each call. The code and phone number are always set, while the
        // password and verification code are added only when non-null, so a caller can send either
        // credential.
        Login login = new Login(getCode(), phoneNum);
        if (pwd != null) {
            login.setPwd(pwd);
        }
        if (verCode != null) {
            login.setVerCode(verCode);
        }
        return login;
    }

    /**
     * loginResponse must be non-null, because toString is called on it before any check; a null
     * return content only skips the writes.
     */
    public void doWhenLogin(MiaoResponse<LoginReturn<Member, Account, CustomInfo>> loginResponse) {

        Logger.d("密码或者验证码登录接口返回 -> %s", loginResponse.toString());
        LoginReturn<Member, Account, CustomInfo> loginReturn = loginResponse.getReturnContent();
        // 数据存放
        if (loginReturn != null) {
            int cartTotalNum = loginReturn.getCartTotalNum();
            SP.getInstance().putInt(IStatic.KEY_SP_cartTotalNum, cartTotalNum);

            String tlkey = loginReturn.getTlkey();
            SP.getInstance().putString(IStatic.KEY_SP_tlkey, tlkey);
            Logger.d("tlkey -> %s,密码登录返回,以存入sp", tlkey);

            Member member = loginReturn.getMember();
            if (member != null) {
                Long id = member.getId();
                String userName = member.getUsername();
                // A missing password flag becomes false; this method does not write the member's
                // receive-message switch.
                boolean passwordSetFlag = member.getPasswordSetFlag() == null ? false : member.getPasswordSetFlag();
                String mobile = member.getMobile();

                SP.getInstance().putLong(IStatic.KEY_SP_id, id);
                SP.getInstance().putString(IStatic.KEY_SP_username, userName);
                SP.getInstance().putBoolean(IStatic.KEY_SP_passwordSetFlag, passwordSetFlag);
                SP.getInstance().putString(IStatic.KEY_SP_mobile, mobile);
            }
            Account account = loginReturn.getAccount();
            if (account != null) {
                Long lockedBalance = account.getLockedBalance();
                Long enableBalance = account.getEnabledBalance();
                SP.getInstance().putLong(IStatic.KEY_SP_lockedBalance, lockedBalance);
                SP.getInstance().putLong(IStatic.KEY_SP_enabledBalance, enableBalance);
            }
            CustomInfo customInfo = loginReturn.getCustomInfo();
            if (customInfo != null) {
                String customer_service_line = customInfo.getMobile();
                SP.getInstance().putString(IStatic.KEY_SP_customer_service_line, customer_service_line);
            }

        }
    }
}
