package cn.selvavex.huamiaoadc.model;

import com.alibaba.fastjson.JSONObject;

/**
 * 客服页面(BridgeWebView)和 App 之间的 handler 名字. The page calls the first three, and the App
 * calls viewMessage on the page.
 */
public interface H5HandlerNames {
    /** 页面取用户信息 */
    String H5_GET_USER_INFO = "getUserInfo";
    /** 页面请求拨打电话 */
    String H5_DIAL = "dial";
    /** 页面请求返回 */
    String H5_BACK = "back";
    /** App 调用页面, 展示消息 */
    String H5_VIEW_MESSAGE = "viewMessage";

    /**
     * getUserInfo 回给页面的用户信息, toString 是页面读取的 json.
     */
    class User {
        private final String tlkey;
        private final String memberId;
        private final String mobile;

        public User(String tlkey, String memberId, String mobile) {
            this.tlkey = tlkey;
            this.memberId = memberId;
            this.mobile = mobile;
        }

        @Override
        public String toString() {
            JSONObject json = new JSONObject();
            json.put("tlkey", tlkey);
            json.put("memberId", memberId);
            json.put("mobile", mobile);
            return json.toJSONString();
        }
    }
}
