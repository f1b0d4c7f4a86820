/*
 * A deprecated registration request built on HuaMiaoRequest instead of the signed base class. It
 * keeps the mobile number and password in fields and builds a Regist body carrying the interface
 * code on each getModel call. After a response, doWhenRegist unwraps the return content and stores
 * the cart count, tlkey, member, balance and customer service fields in SP.
 */
package cn.selvavex.huamiaoadc.model;

import cn.selvavex.huamiaoadc.model.back.Account;
import cn.selvavex.huamiaoadc.model.back.CustomInfo;
import cn.selvavex.huamiaoadc.model.back.Member;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.RegistReturn;
import cn.selvavex.huamiaoadc.model.body.Regist;
import cn.selvavex.huamiaoadc.module.HuaMiaoRequest;
import cn.selvavex.huamiaoadc.utils.SP;

import com.orhanobut.logger.Logger;

/**
 * 注册请求
 */
@Deprecated
public class RegistRequest_clear extends HuaMiaoRequest<Regist> {

    /**
     * Held until getModel, which passes them with the code to the Regist constructor.
     */
    String mobile;
    String pwd;

    public RegistRequest_clear(String mobile, String pwd) {
        this.mobile = mobile;
        this.pwd = pwd;
    }

    @Override
    public String getCode() {
        return IStatic.regist_code;
    }

    @Override
    public Regist getModel() {
        // Builds a new Regist on every call, so changes to the fields show up in the next model.
        return new Regist(getCode(), mobile, pwd);
    }

    public void doWhenRegist(MiaoResponse<RegistReturn<Member, Account, CustomInfo>> registResponse){
        // registResponse itself must be non-null because toString is called before any check. Only
        // the return content inside it is null-checked.
        Logger.d("注册接口返回 -> %s",registResponse.toString());
        RegistReturn<Member,Account,CustomInfo> registReturn =registResponse.getReturnContent();
        if (registReturn!=null){
            // 购物车中有多少商品
            int cartTotalNum = registReturn.getCartTotalNum();
            SP.getInstance().putInt("cartTotalNum",cartTotalNum);
            // tlkey
            String tlkey = registReturn.getTlkey();
            SP.getInstance().putString("tlkey",tlkey);
            Logger.d("tlkey -> %s,注册返回,以存入sp");

            // 用户信息
            Member member = registReturn.getMember();

            if (member!=null){
                Long id = member.getId();
                String userName = member.getUsername();
                // A null flag is saved as false rather than unboxed.
                boolean passwordSetFlag = member.getPasswordSetFlag()==null?false:member.getPasswordSetFlag();
                String mobile = member.getMobile();
                SP.getInstance().putLong("id",id);
                SP.getInstance().putString("username",userName);
                SP.getInstance().putBoolean("passwordSetFlag",passwordSetFlag);
                SP.getInstance().putString("mobile",mobile);

            }

            // 账户信息
            Account account = registReturn.getAccount();
            // Each group of SP writes runs only when its part of the reply is present. A reply
            // with no account therefore leaves any earlier balance values in SP untouched.
            if (account!=null){
                Long lockedBalance = account.getLockedBalance();
                Long enableBalance = account.getEnabledBalance();
                SP.getInstance().putLong("lockedBalance",lockedBalance);
                SP.getInstance().putLong("enabledBalance",enableBalance);

            }

            // 客服信息
            CustomInfo customInfo = registReturn.getCustomInfo();

            if (customInfo!=null){
                String  customer_service_line = customInfo.getMobile();
                SP.getInstance().putString("customer_service",customer_service_line);
            }




        }

    }
}
