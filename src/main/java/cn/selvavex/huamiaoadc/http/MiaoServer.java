/*
 * Declares the backend HTTP API as a Retrofit interface. Each method is a POST to one of four
 * paths, "gl", "gl/et", "lt" and "lt/et", resolved against the Retrofit base URL, and its argument
 * is serialized as the request body by the configured converter. Many methods share a path and
 * send no headers or query, so the body alone tells those requests apart. Every method taking a
 * SecretModel replies with ReturnData. Methods taking specific models reply with a MiaoResponse, a
 * ResponseBody or an untyped item. AppClient obtains the generated implementation from
 * RetrofitManager.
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
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Overloads sharing a name (regist, loginOfficial, changePwd, updateAdContent) differ in body type
 * and in path. Retrofit maps each overload separately, so both forms are separate requests.
 */
public interface MiaoServer {

    /**
     * 登录
     */
    @POST("gl")
    Call<ResponseBody> login(@Body LoginModel loginModel);

    /**
     * Shares the "gl" path and Call return type with login, so the two requests differ only in
     * their serialized body. The Call is not sent until executed or enqueued.
     */
    @POST("gl")
    Call<ResponseBody> corDevicesList(@Body CorDevicesListModel devicesListModel);

    /**
     * 公钥请求
     */
    @POST("gl")
    Observable<MiaoResponse<PublickKey>> requestPublickKey(@Body HuaMiaoModel publickey);

    /**
     * 申请短信验证码
     */
    @POST("gl")
    Observable<MiaoResponse> getVerifyMsg(@Body VerifyCode verifyCode);

    /**
     * Same path and body type as getVerifyMsg but with a wildcard element type, so subscribers
     * cannot rely on the MiaoResponse shape and must inspect or cast each item.
     */
    @POST("gl")
    Observable<?> getVerifyMsg2(@Body VerifyCode verifyCode);


    /**
     * 校验验证码
     */
    @POST("gl")
    Observable<MiaoResponse> checkVerifyCode(@Body CheckVerifyCode checkVerifyCode);


    /**
     * 注册
     */
    @POST("gl")
    Observable<MiaoResponse<RegistReturn<Member, Account, CustomInfo>>> regist(@Body Regist regist);

    /**
     * 注册
     */
    @POST("gl/et")
    Observable<ReturnData> regist(@Body SecretModel registSecret);


    /**
     * 登录,官方
     */
    @POST("gl")
    Observable<MiaoResponse<LoginReturn<Member, Account, CustomInfo>>> loginOfficial(@Body Login login);

    /**
     * This overload sends a SecretModel to "gl/et" and returns ReturnData, while the Login
     * overload above posts to "gl" and returns a typed LoginReturn.
     */
    @POST("gl/et")
    Observable<ReturnData> loginOfficial(@Body SecretModel login);

    /**
     * 重置密
     */
    @POST("gl/et")
    Observable<ReturnData> resetPwd(@Body SecretModel resetPwd);

    /**
     * 资金明细
     */
    @POST("lt/et")
    Observable<ReturnData> moneyDetail(@Body SecretModel moneyDetail);

    /**
     *  我的订单
     */
    @POST("lt/et")
    Observable<ReturnData> myOrder(@Body SecretModel myOrder);

    /**
     * 订单明细
     */
    @POST("lt/et")
    Observable<ReturnData> orderDetail(@Body SecretModel orderDetail);

    /**
     * 改密
     */
    @POST("gl")
    Observable<MiaoResponse> changePwd(@Body SetOrResetPwd setOrResetPwd);

    /**
     * The SecretModel form of changePwd goes to "lt/et", not "gl" like the SetOrResetPwd form, so
     * the two overloads reach different endpoints.
     */
    @POST("lt/et")
    Observable<ReturnData> changePwd(@Body SecretModel changePwd);

    /**
     * 首页广告展示
     */
    @POST("gl/et")
    Observable<ReturnData> nearbyCorChannel(@Body SecretModel nearbyCorChannel);

    /**
     * 关键词搜索广告
     */
    @POST("gl/et")
    Observable<ReturnData> selectKeyWord(@Body SecretModel selectKeyWord);


    /**
     * 发表广告
     */
    @POST("lt")
    Observable<MiaoResponse> updateAdContent(@Body AdContent adContent);

    /**
     * Overloads the "lt" AdContent method above; passing a SecretModel selects this "lt/et"
     * mapping at compile time by static argument type.
     */
    @POST("lt/et")
    Observable<ReturnData> updateAdContent(@Body SecretModel updateAdContent);

    /**
     * 修改訂單
     */
    @POST("lt/et")
    Observable<ReturnData> updateOrder(@Body SecretModel secretModel);

    /**
     * 支付
     */
    @POST("lt/et")
    Observable<ReturnData> pay(@Body SecretModel secretModel);

    /**
     * 搜索
     */
    @POST("lt/et")
    Observable<ReturnData> search(@Body SecretModel secretModel);

    /**
     * 添加商户购物车
     */
    @POST("lt/et")
    Observable<ReturnData> addShoppingCar(@Body SecretModel secretModel);

    /**
     * 查询商户购物车
     */
    @POST("lt/et")
    Observable<ReturnData> queryShoppingCar(@Body SecretModel secretModel);

    /**
     * 删除商户购物车
     */
    @POST("lt/et")
    Observable<ReturnData> delShoppingCar(@Body SecretModel secretModel);

    /**
     * 附近点查询
     */
    @POST("lt/et")
    Observable<ReturnData> radiusQueryPoint(@Body SecretModel secretModel);

    /**
     * 自动登陆
     */
    @POST("gl/et")
    Observable<ReturnData> autoLogin(@Body SecretModel secretModel);

    /**
     * 订单广告位
     */
    @POST("lt/et")
    Observable<ReturnData> orderQueryPoint(@Body SecretModel secretModel);

    /**
     * 退出
     */
    @POST("lt/et")
    Observable<ReturnData> loginOut(@Body SecretModel secretModel);

    /**
     * 获取余额
     */
    @POST("lt/et")
    Observable<ReturnData> balance(@Body SecretModel secretModel);

    /**
     * 下订单前获取支付宝加密参数
     */
    @POST("lt/et")
    Observable<ReturnData> preAliPay(@Body SecretModel secretModel);

    /**
     * 后台支付宝回调
     */
    @POST("lt/et")
    Observable<ReturnData> aliPayAfter(@Body SecretModel secretModel);

    /**
     * 升级
     */
    @POST("gl/et")
    Observable<ReturnData> appUpdate(@Body SecretModel secretModel);

    /**
     * 设置regID
     */
    @POST("lt/et")
    Observable<ReturnData> updateRegId(@Body SecretModel secretModel);

    /**
     * 获取消息中心
     */
    @POST("lt/et")
    Observable<ReturnData> msgCenterList(@Body SecretModel secretModel);

    /**
     * 设置消息读取状态
     */
    @POST("lt/et")
    Observable<ReturnData> msgReadStatus(@Body SecretModel secretModel);

    /**
     * 设置单个摇一摇推送状态
     */
    @POST("lt/et")
    Observable<ReturnData> msgSwitch(@Body SecretModel secretModel);

    /**
     * H5地址
     */
    @POST("gl/et")
    Observable<ReturnData> webUrl(@Body SecretModel secretModel);

    /**
     * 取消广告订单
     */
    @POST("lt/et")
    Observable<ReturnData> cancelOrder(@Body SecretModel secretModel);

    /**
     * 修改订单
     */
    @POST("lt/et")
    Observable<ReturnData> modifyOrder(@Body SecretModel secretModel);


    /**
     * 修改广告内容
     */
    @POST("lt/et")
    Observable<ReturnData> modifyAdContent(@Body SecretModel secretModel);


    /**
     * 获取未读标记
     */
    @POST("lt")
    Observable<MiaoResponse<MsgUnReadFlgReturn>> msgUnReadFlag(@Body MsgCenter msgCenter);

    /**
     * 获取支付类型
     */
    @POST("gl/et")
    Observable<ReturnData> payType(@Body SecretModel secretModel);
}
