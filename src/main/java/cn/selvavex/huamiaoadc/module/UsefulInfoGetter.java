/*
 * Single access point for values the app keeps in SP, such as keys, member and location data, and
 * cart and balance figures, plus the JPush registration id. Most getters read one fixed key with a
 * default and log when the value comes back empty or equal to that default, then still return it.
 * Callers therefore see empty strings or default markers rather than exceptions. notifyShopCartNun
 * is the only writer: it stores the cart count and broadcasts an intent so listeners can refresh.
 */
package cn.selvavex.huamiaoadc.module;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.selvavex.huamiaoadc.App;
import cn.selvavex.huamiaoadc.model.IStatic;
import cn.selvavex.huamiaoadc.utils.SP;
import cn.jpush.android.api.JPushInterface;

import com.orhanobut.logger.Logger;

import java.text.DecimalFormat;

public class UsefulInfoGetter {
    private UsefulInfoGetter() {

    }

    private static class ClassHolder {
        private static final UsefulInfoGetter instance = new UsefulInfoGetter();
    }

    public static UsefulInfoGetter getInstance() {
        return ClassHolder.instance;
    }

    /**
     * An empty result means no tlkey is stored; checkLogin relies on this to decide the login
     * state.
     */
    public String getTlkey() {
        String tlKey = SP.getInstance().getString("tlkey", "");
        if (TextUtils.isEmpty(tlKey)) {
            Logger.e("取tlkey时 tlkey是空的,请留心是否正常");
        }
        return tlKey;
    }

    public String getRSAPublicKey() {
        String publicKey = SP.getInstance().getString("server_publickey", "");
        if (TextUtils.isEmpty(publicKey)) {
            Logger.e("取publicKey时 publicKey是空的,请留心是否正常");
        }
        return publicKey;
    }

    public String getmemeberId() {
        // The default IStatic.SP_Long_def marks a missing id. It is turned into a string too, so
        // callers get that default's text, not null or empty, when no member is stored.
        Long memberId = SP.getInstance().getLong("id", IStatic.SP_Long_def);
        String memberId_str = String.valueOf(memberId);
        if (TextUtils.isEmpty(memberId_str) || memberId_str.equals(String.valueOf(IStatic.SP_Long_def))) {
            Logger.e("取memberId时 memberId是空的,请留心是否正常");
        }
        return memberId_str;
    }

    public boolean getPasswordSetFlag() {
        boolean passwordSetFlag = SP.getInstance().getBoolean("passwordSetFlag", IStatic.SP_Boolean_def);
        Logger.d("取passwordSetFlag -> %s", passwordSetFlag);
        return passwordSetFlag;
    }

    /**
     * Logged in means a non-empty tlkey is stored; nothing else, such as the member id, is
     * checked.
     */
    public boolean checkLogin() {
        String tlkey = UsefulInfoGetter.getInstance().getTlkey();
        return !TextUtils.isEmpty(tlkey);
    }

    public String getLastLatitude() {
        String mLastlatitude = SP.getInstance().getString("key_sp_lastLatitude", "");
        if (TextUtils.isEmpty(mLastlatitude)) {
            Logger.e("取Latitude时 mLastlatitude是空的,请留心是否正常");
        }
        return mLastlatitude;
    }

    public String getLastLongitude() {
        String mLastLongitude = SP.getInstance().getString("key_sp_lastLongitude", "");
        if (TextUtils.isEmpty(mLastLongitude)) {
            Logger.e("取Longitude时 mLongitude是空的,请留心是否正常");
        }
        return mLastLongitude;
    }

    public String getLastAddress() {
        String mLastAddress = SP.getInstance().getString("key_sp_lastAddress", "");
        if (TextUtils.isEmpty(mLastAddress)) {
            Logger.e("取Address时 mLastAddress是空的,请留心是否正常");
        }
        return mLastAddress;
    }

    public int getCartTotalNum() {
        int cartTotalNum = SP.getInstance().getInt("cartTotalNum", IStatic.SP_Int_def);
        // A missing count comes back as SP_Int_def and is reported as 0, so callers see 0 rather
        // than the default marker.
        if (cartTotalNum == IStatic.SP_Int_def.intValue()) {
            Logger.e("取cartTotalNum时 cartTotalNum是空的,请留心是否正常");
            cartTotalNum = 0;
        }
        return cartTotalNum;
    }
    public boolean getUnRead() {
        boolean result=false;
        // Only a stored 1 means unread; a missing key or any other value gives false.
        int unRead = SP.getInstance().getInt("unRead", IStatic.SP_Int_def);
        if (unRead == IStatic.SP_Int_def.intValue()) {
            Logger.e("取cartTotalNum时 cartTotalNum是空的,请留心是否正常");
        }else{
            result=(unRead==1?true:false);
        }
        return result;
    }

    public String getMobile() {
        String mobile = SP.getInstance().getString("mobile","");
        if (TextUtils.isEmpty(mobile)) {
            Logger.d("取mobile时,mobile是空的,请留心是否正常");
        }
        return mobile;

    }


    public String getEnableBalanceFormate() {
        Long balance = SP.getInstance().getLong("enabledBalance", IStatic.SP_Long_def);
        String balanceStr = "0";
        if (balance != null && balance.longValue() != IStatic.SP_Long_def.longValue()) {
            // Groups thousands with commas, so 1234567 becomes "1,234,567"; a missing balance
            // gives "0".
            DecimalFormat df=new DecimalFormat("#,###");
            balanceStr = df.format(balance);
        } else {
            Logger.d("取enabledBalance时,enabledBalance是空的,请留心是否正常");
        }
        return balanceStr;
    }



    public String getEnableBalance() {
        Long balance = SP.getInstance().getLong("enabledBalance", IStatic.SP_Long_def);
        String balanceStr = "0";
        if (balance != null && balance.longValue() != IStatic.SP_Long_def.longValue()) {

            // Same check as the formatted version but without grouping, so 1234567 stays
            // "1234567".
            balanceStr = String.valueOf(balance);
        } else {
            Logger.d("取enabledBalance时,enabledBalance是空的,请留心是否正常");
        }
        return balanceStr;
    }

    public String getCustomerServiceLine() {
        String customerServeiceLine = SP.getInstance().getString("customer_service", "");
        if (TextUtils.isEmpty(customerServeiceLine)) {
            Logger.d("取CustomerServiceLine时,CustomerServiceLine是空的,请留心是否正常");
        }
        return customerServeiceLine;
    }

    /**
     * Defaults to true when the key is absent, so a fresh install reports a first run; this class
     * never writes that key.
     */
    public boolean isFirstRun() {
        // true 第一次运行
        boolean isFirstRun = SP.getInstance().getBoolean("key_sp_isFirstRun", true);
        Logger.d("是否第一次运行 isFirstRun -> %s", isFirstRun);
        return isFirstRun;
    }

    public void notifyShopCartNun(Context ctx, int cartTotalNum) {
        // The count is stored before the broadcast, so receivers reading getCartTotalNum see the
        // new value.
        SP.getInstance().putInt("cartTotalNum", cartTotalNum);
        ctx.sendBroadcast(new Intent("cn.selvavex.huamiaoadc.refresh_shopCar_num"));
    }


    public String getRegId() {
        // Asks the JPush SDK using the application context; an empty id is logged and still
        // returned.
        String JPushRegId = JPushInterface.getRegistrationID(App.getApp());
        if (TextUtils.isEmpty(JPushRegId)) {
            Logger.e("取JPushRegId时 JPushRegId是空的,请留心是否正常");
        }
        return JPushRegId;
    }

    public String getWebViewUrl(){
        String webViewUrl=SP.getInstance().getString("KEY_SP_web_view_url","");
        if(TextUtils.isEmpty(webViewUrl)){
            Logger.e("取webViewUrl时 webViewUrl是空的,请留心是否正常");
        }
        return webViewUrl;
    }

    public int getReceiveMessageSwitch(){
        // Unlike the other getters, this one neither logs nor checks; a missing key yields 1.
        int defMsgSwitchStatus = 1;
        return SP.getInstance().getInt("receiveMessageSwitch", defMsgSwitchStatus);
    }
}
