package cn.selvavex.huamiaoadc.http;

import retrofit2.Response;

/**
 * Request lifecycle callbacks. The what argument tags the request, though HttpResponseListener
 * ignores it.
 */
@Deprecated
public interface OnResponseListener<T> {
    /**
     * 请求开始
     *
     * @param what what.
     */
    void onStart(int what);

    /**
     * 请求成功
     *
     * @param what     what.
     * @param response 服务器返回的数据Model类型。
     */
    void onSucceed(int what, Response<T> response);

    /**
     * 请求失败
     *
     * @param what      what.
     * @param exception 异常.
     */
    void onFailed(int what, Throwable exception);

    /**
     * 请求结束
     *
     * @param what what.
     */
    void onFinish(int what);

}
