package cn.selvavex.huamiaoadc.http;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 异步回调接口
 */
public interface ResponseListener<T> {
    /**
     * 异步回调成功.
     * @param responseCode 状态码
     * @param call 请求对象
     * @param response 服务器响应对象
     */
    void onSucceed(int responseCode, Call<T> call, Response<T> response);

    /**
     * 异步回调失败.
     * @param responseCode Response Code
     * @param call 请求对象
     * @param t Throwable
     */
    void onFailed(int responseCode, Call<T> call, Throwable t);

}
