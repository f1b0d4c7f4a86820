/*
 * Wraps the Retrofit-generated MiaoServer in a single process-wide instance, so every caller
 * shares one service object for all endpoints. The private constructor asks
 * RetrofitManager.build() for a manager and takes its MiaoServer once. Each public method then
 * passes its argument to the matching MiaoServer method and returns the result unchanged. Methods
 * returning Call hand back a request that has not been sent; the caller must execute or enqueue
 * it. Methods returning Observable send their request only when subscribed. Java picks an overload
 * by the argument's static type, so a Login and a SecretModel reach different paths and get
 * different response types.
 */
package cn.selvavex.huamiaoadc.http;

import cn.selvavex.huamiaoadc.model.CorDevicesListModel;
import cn.selvavex.huamiaoadc.model.HuaMiaoModel;
import cn.selvavex.huamiaoadc.model.LoginModel;
import cn.selvavex.huamiaoadc.model.back.Account;
import cn.selvavex.huamiaoadc.model.back.CustomInfo;
import cn.selvavex.huamiaoadc.model.back.LoginReturn;
import cn.selvavex.huamiaoadc.model.back.Member;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.MsgUnReadFlgReturn;
import cn.selvavex.huamiaoadc.model.back.PublickKey;
import cn.selvavex.huamiaoadc.model.back.RegistReturn;
import cn.selvavex.huamiaoadc.model.back.ReturnData;
import cn.selvavex.huamiaoadc.model.body.AdContent;
import cn.selvavex.huamiaoadc.model.body.CheckVerifyCode;
import cn.selvavex.huamiaoadc.model.body.Login;
import cn.selvavex.huamiaoadc.model.body.MsgCenter;
import cn.selvavex.huamiaoadc.model.body.Regist;
import cn.selvavex.huamiaoadc.model.body.SecretModel;
import cn.selvavex.huamiaoadc.model.body.SetOrResetPwd;
import cn.selvavex.huamiaoadc.model.body.VerifyCode;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Holds no per-request state: both fields are set once in the constructor, and every call after
 * that only reads miaoServer.
 */
public class AppClient {
    private RetrofitManager retrofitManager;
    private MiaoServer miaoServer;

    /**
     * Runs once, on the first getClient() call; the MiaoServer fetched here is the single service
     * object that every method below reuses.
     */
    private AppClient(){
        if (retrofitManager == null) {
            retrofitManager = RetrofitManager.build();
        }
        miaoServer = retrofitManager.getMiaoServer();
    }

    /**
     * The JVM initializes this holder class only on the first getClient() call. That makes
     * construction lazy and guarded by class-initialization locking, with no explicit
     * synchronization.
     */
    private static class InstanceHolder{
        private final static AppClient clientInstance  = new AppClient();
    }

    /**
     * Always returns the same instance; the first caller pays the cost of building Retrofit.
     */
    public static AppClient getClient(){
        return InstanceHolder.clientInstance;
    }

    /**
     * Returns an unsent Call; a Retrofit Call can be executed only once, so clone() it to retry.
     */
    public Call<ResponseBody> login(LoginModel loginModel) {
        return miaoServer.login(loginModel);
    }

    public Call<ResponseBody> corDevicesList(CorDevicesListModel devicesListModel) {
        return miaoServer.corDevicesList(devicesListModel);
    }

    /**
     * Emits the parsed MiaoResponse carrying a PublickKey; network and HTTP errors arrive through
     * onError, not as a thrown exception.
     */
    public Observable<MiaoResponse<PublickKey>> requestPublickKey(HuaMiaoModel publickey) {
        return miaoServer.requestPublickKey(publickey);
    }

    public Observable<MiaoResponse> getVerifyCode(VerifyCode verifyCode) {
        return miaoServer.getVerifyMsg(verifyCode);
    }

    /**
     * Unlike getVerifyCode, the element type is a wildcard, so subscribers receive items they must
     * inspect or cast themselves.
     */
    public Observable<?> getVerifyCode2(VerifyCode verifyCode) {
        return miaoServer.getVerifyMsg2(verifyCode);
    }

    public Observable<MiaoResponse> checkVerifyCode(CheckVerifyCode checkVerifyCode){
        return miaoServer.checkVerifyCode(checkVerifyCode);
    }

    /**
     * Takes a Regist body, which MiaoServer posts to "gl", and yields a typed RegistReturn; the
     * SecretModel overload below goes to "gl/et" and yields only ReturnData.
     */
    public Observable<MiaoResponse<RegistReturn<Member, Account, CustomInfo>>> regist(Regist regist) {
        return miaoServer.regist(regist);
    }



    /**
     * Chosen whenever the argument's static type is SecretModel; the reply is a ReturnData that
     * the caller must interpret.
     */
    public Observable<ReturnData> regist(SecretModel registSecret) {
        return miaoServer.regist(registSecret);
    }


    /**
     * A Login body posts to "gl" and yields a typed LoginReturn of Member, Account and CustomInfo.
     */
    public Observable<MiaoResponse<LoginReturn<Member, Account, CustomInfo>>> loginOfficial(Login login) {
        return miaoServer.loginOfficial(login);
    }



    /**
     * A SecretModel body posts to "gl/et" instead and yields ReturnData, so a caller switching
     * overloads must also change how it reads the reply.
     */
    public Observable<ReturnData> loginOfficial(SecretModel login) {
        return miaoServer.loginOfficial(login);
    }


    /**
     * Like most methods from here on, sends a SecretModel and returns ReturnData, leaving decoding
     * of the reply to the caller.
     */
    public Observable<ReturnData> resetPwd(SecretModel resetPwd) {
        return miaoServer.resetPwd(resetPwd);
    }

    public Observable<ReturnData> moneyDetail(SecretModel moneyDetail) {
        return miaoServer.moneyDetail(moneyDetail);
    }

    public Observable<ReturnData> myOrder(SecretModel secretModel) {
        return miaoServer.myOrder(secretModel);
    }

    public Observable<ReturnData> orderDetail(SecretModel secretModel) {
        return miaoServer.orderDetail(secretModel);
    }

    /**
     * A SetOrResetPwd body posts to "gl" and yields a raw MiaoResponse.
     */
    public Observable<MiaoResponse> changePwd(SetOrResetPwd setOrResetPwd) {
        return miaoServer.changePwd(setOrResetPwd);
    }

    /**
     * The SecretModel overload of changePwd posts to "lt/et", a different path from the overload
     * above.
     */
    public Observable<ReturnData> changePwd(SecretModel changePwd) {
        return miaoServer.changePwd(changePwd);
    }

    public Observable<ReturnData> nearbyCorChannel(SecretModel nearbyCorChannel) {
        return miaoServer.nearbyCorChannel(nearbyCorChannel);
    }

    public Observable<ReturnData> selectKeyWord(SecretModel selectKeyWord) {
        return miaoServer.selectKeyWord(selectKeyWord);
    }

    /**
     * Posts an AdContent to "lt" and returns a raw MiaoResponse, not the ReturnData most methods
     * here return.
     */
    public Observable<MiaoResponse> updateAdContent(AdContent adContent) {
        return miaoServer.updateAdContent(adContent);
    }


    public Observable<ReturnData> updateOrder(SecretModel secretModel) {
        return miaoServer.updateOrder(secretModel);
    }

    public Observable<ReturnData> pay(SecretModel secretModel) {
        return miaoServer.pay(secretModel);
    }

    public Observable<ReturnData> search(SecretModel secretModel) {
        return miaoServer.search(secretModel);
    }

    public Observable<ReturnData> addShoppingCar(SecretModel secretModel) {
        return miaoServer.addShoppingCar(secretModel);
    }

    public Observable<ReturnData> queryShoppingCar(SecretModel secretModel) {
        return miaoServer.queryShoppingCar(secretModel);
    }

    public Observable<ReturnData> delShoppingCar(SecretModel secretModel) {
        return miaoServer.delShoppingCar(secretModel);
    }

    public Observable<ReturnData> radiusQueryPoint(SecretModel secretModel) {
        return miaoServer.radiusQueryPoint(secretModel);
    }

    public Observable<ReturnData> autoLogin(SecretModel secretModel) {
        return miaoServer.autoLogin(secretModel);
    }

    public Observable<ReturnData> orderQueryPoint(SecretModel secretModel) {
        return miaoServer.orderQueryPoint(secretModel);
    }

    public Observable<ReturnData> loginOut(SecretModel secretModel) {
        return miaoServer.loginOut(secretModel);
    }

    public Observable<ReturnData> balance(SecretModel secretModel) {
        return miaoServer.balance(secretModel);
    }

    public Observable<ReturnData> preAliPay(SecretModel secretModel) {
        return miaoServer.preAliPay(secretModel);
    }

    public Observable<ReturnData> aliPayAfter(SecretModel secretModel) {
        return miaoServer.aliPayAfter(secretModel);
    }

    public Observable<ReturnData> appUpdate(SecretModel secretModel) {
        return miaoServer.appUpdate(secretModel);
    }

    public Observable<ReturnData> updateRegId(SecretModel secretModel) {
        return miaoServer.updateRegId(secretModel);
    }

    public Observable<ReturnData> msgCenterList(SecretModel secretModel) {
        return miaoServer.msgCenterList(secretModel);
    }

    public Observable<ReturnData> msgReadStatus(SecretModel secretModel) {
        return miaoServer.msgReadStatus(secretModel);
    }

    public Observable<ReturnData> msgSwitch(SecretModel secretModel) {
        return miaoServer.msgSwitch(secretModel);
    }

    public Observable<ReturnData> webUrl(SecretModel secretModel) {
        return miaoServer.webUrl(secretModel);
    }


    public Observable<ReturnData> cancelOrder(SecretModel secretModel) {
        return miaoServer.cancelOrder(secretModel);
    }

    /**
     * The public name differs from the server method: this forwards to MiaoServer.modifyOrder.
     */
    public Observable<ReturnData> modifyAdOrder(SecretModel secretModel) {
        return miaoServer.modifyOrder(secretModel);
    }

    public Observable<ReturnData> modifyAdContent(SecretModel secretModel) {
        return miaoServer.modifyAdContent(secretModel);
    }


    /**
     * Unlike its SecretModel neighbours, posts a MsgCenter to "lt" and emits a MiaoResponse
     * carrying a MsgUnReadFlgReturn.
     */
    public Observable<MiaoResponse<MsgUnReadFlgReturn>> msgUnReadFlag(MsgCenter msgCenter) {
        return miaoServer.msgUnReadFlag(msgCenter);
    }

    /**
     * MiaoServer maps this to "gl/et", not the "lt/et" used by the order and payment calls above.
     */
    public Observable<ReturnData> payType(SecretModel secretModel) {
        return miaoServer.payType(secretModel);
    }
}
