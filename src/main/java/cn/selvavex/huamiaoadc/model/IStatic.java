/*
 * Central table of constants shared across the app: server endpoints built by concatenating paths
 * onto one base, request codes sent as strings, Android request and permission codes, and bundle,
 * intent and preference keys. It also holds broadcast actions, numeric thresholds and coordinates.
 * Code that stores a value under one of these keys and code that reads it back must use the same
 * constant, so changing a key's text changes what saved preferences or pending intents resolve to.
 * Interface fields are implicitly public static final, so the repeated modifiers add nothing.
 */
package cn.selvavex.huamiaoadc.model;

public interface IStatic {
    /**
     * Every endpoint below is built by appending a path to this base, so changing it moves all
     * three at once; GL, for instance, is this base followed by "gl".
     */
    public final static String SERVER = "http://api.example/apmt/";
    public final static String GL = SERVER + "gl"; //主服务器
    public final static String GLET = SERVER + "gl/et"; //主服务器加密接口
    public final static String LTET = SERVER + "lt/et"; //临时服务器加密接口
    public final static int found_new_app_version = 1;
    public final static int app_type_ios = 1;
    public final static int app_type_android = 2;
    /**
     * The two force-update values are -1 and 1, so a check against 0 would match neither of them.
     */
    public final static int app_force_update_false = -1;
    public final static int app_force_update_true = 1;
    public final static String TAG = "HM_";
    /**
     * Request codes are sent as strings and must match what the server expects.
     */
    public final static String publick_code = "11001";
    public final static String verify_code = "11002";
    public final static String app_update_code = "21045"; //检测app是否有新版本
    public final static String auto_login_code = "21005";
    public final static String pwd_or_vercode_login = "21003"; //密码或者验证码登陆
    public final static String web_url_code = "21060";
    public final static String check_verify_code = "11004"; //校验验证码
    public final static String regist_code = "21006"; //注册\切换为登陆状态 (和21003接口可以通用)
    public final static String reset_pwd_code = "21027";
    public final static String nearby_cor_channel_code = "21040";
    public final static String select_key_word_code = "21038"; //搜索关键字
    public final static String search_code = "21043";
    public final static String pay_type_code = "21041";
    public final static String balance_code = "22030"; //余额
    public final static String change_pwd_code = "22028"; //修改是否设置密码的标识位
    public final static String login_out_code = "22029";
    public final static String money_detail_code = "22031";
    public final static String ali_pay_code = "22048";
    public final static String balance_pay_code = "22037";
    public final static String ali_pay_after_code = "22049"; //充值,支付宝充值后接口,需tlkey
    public final static String query_shopping_car_code = "22040";
    public final static String radius_query_points_code = "22045";
    public final static String del_shopping_car_code = "22044";
    public final static String update_ad_content_code = "22032"; //修改广告详情
    public final static String add_shopping_car_code = "22039"; //添加购物车
    public final static String my_order_code = "22034";
    public final static String order_detail_code = "22042";
    public final static String order_query_point_code = "22035";
    public final static String update_order_code = "22036";
    public final static String msg_center_msgs_code = "22051"; //查询消息中心消息列表
    public final static String msg_unread_flag_code = "12008"; //消息中心是否有未读消息
    public final static String msg_read_status_code = "22053"; //修改某消息已读 , 若已读则执行12008接口
    public final static String update_reg_id_code = "22055"; //上传RegId
    public final static String receive_msg_switch_code = "22056"; //是否接收推送
    public final static String ad_content_modify_code = "22057"; //广告编辑确认后,判断接口
    public final static String cancel_order_code = "22058"; //取消订单
    public final static String ad_title_modify_code = "22059"; //广告名称修改
    /**
     * 常量,禁止修改
     */
    public final static String bundle_key_window_height = "bundle_key_window_height";
    /**
     * Activity request codes 1 to 5 are distinct, so a result handler can tell which screen
     * returned; reusing a value would send results down the wrong branch.
     */
    public final static int REQUEST_CODE_PICK_GALLERY = 0x1;
    public final static int REQUEST_CODE_CAMERA_TAKE = 0x2;
    public final static int REQUEST_CODE_CHANNEL_RE_EDIT = 0x3;
    public final static int REQUEST_CODE_TO_SEARCH = 0x4;
    public final static int REQUEST_CODE_TO_MODIFY_AD_CONTENT = 0x5;
    public final static int PERMISSION_REQUEST_CODE_ALL = 200001;
    public final static String point_list_def = "0个";
    public final static String bundle_key_advImg = "bundle_key_advImg";
    public final static String bundle_key_orderSubmitTime = "bundle_key_orderSubmitTime";
    /**
     * Fallback values paired with the SP keys: an empty string, the JSON empty array "[]" for
     * stored lists, -1 for long and int, and false for booleans. Because -1 is the fallback, a
     * stored -1 looks the same as an absent value.
     */
    public final static String SP_String_Def = "";
    public final static String SP_List_Def = "[]";
    public final static Long SP_Long_def = -1L;
    public final static Boolean SP_Boolean_def = false;
    public final static Integer SP_Int_def = -1;
    /**
     * 普通String变量
     */
    public final static String KEY_Intent_Phone_num = "phoneNum"; //登陆
    public final static String KEY_Intent_ptOrderSn_aka_Id = "ptOrderSn_Id";


    public static final String budle_key_agentIds = "budle_key_agentIds";
    public static final String bundle_key_priceTotalPerDay = "bundle_key_priceTotalPerDay"; //点位单价总和
    public static final String bundle_key_pointCountTotal = "bundle_key_pointCountTotal"; //点位总数
    public static final String bundle_key_selected_channels = "bundle_key_selected_channels"; // 暂存数据
    @Deprecated
    public static final String bundle_key_child_selected_state_list = "bundle_key_child_selected_state_list"; //暂存数据
    public static final String bundle_key_ptOrderSn = "bundle_key_ptOrderSn"; // 暂存订单号,用来更新
    public static final String bundle_key_advId = "bundle_key_advId"; // 广告订单内广告id
    public static final String bundle_key_pointIds = "bundle_key_pointIds"; // 暂存点位ids,用作修改广告内容接口参数
    public static final String bundle_key_inputed_phone_num = "bundle_key_inputed_phone_num";
    public static final String bundle_key_orderId = "bundle_key_orderId";
    public static final String bundle_key_notifaction_open = "bundle_key_notifaction_open"; //告诉MainAcitivty需要切换到我方
    public static final String bundle_key_adTitle = "bundle_key_adTitle";
    public static final String bundle_key_preAmount = "bundle_key_preAmount";
    /**
     * KEY
     */
    final public static String KEY_MARKER_INFO = "marker_info";
    final public static String KEY_LOGIN_TYPE = "login_type_key";
    /**
     * 以下为 sp key
     */
    final public static String KEY_SP_Server_PublicKey = "server_publickey";
    final public static String KEY_SP_customer_service_line = "customer_service";
    final public static String KEY_SP_username = "username";
    final public static String KEY_SP_id = "id";
    final public static String KEY_SP_mobile = "mobile";
    final public static String KEY_SP_tlkey = "tlkey";
    final public static String KEY_SP_enabledBalance = "enabledBalance"; //余额需转成元
    final public static String KEY_SP_lockedBalance = "lockedBalance";
    final public static String KEY_Intent_link_href = "link_href";
    final public static String KEY_SP_receiveMessageSwitch = "receiveMessageSwitch";
    final public static String KEY_SP_unRead = "unRead";
    final public static String intent_key_search_item = "intent_key_search_item";
    /**
     * Last address, latitude and longitude live under three separate keys, so they must be written
     * together to stay consistent.
     */
    public static final String KEY_SP_lastAddress = "key_sp_lastAddress";
    public static final String KEY_SP_lastLatitude = "key_sp_lastLatitude";
    public static final String KEY_SP_lastLongitude = "key_sp_lastLongitude";
    public static final String KEY_SP_search_history = "key_sp_search_history";
    public static final String KEY_SP_selection_data = "KEY_SP_slection_data";
    public final static String KEY_SP_isFirstRun = "key_sp_isFirstRun";
    public final static String KEY_SP_cartTotalNum = "cartTotalNum"; //需要让他点0
    public final static String KEY_SP_passwordSetFlag = "passwordSetFlag";
    public final static String KEY_Intent_flag_after_login = "flag_after_login"; //登陆成功后需要进行的操作
    final public static String KEY_Intent_special_msg_title = "special_msg_title"; //通知中心消息,需加自定义标题
    final public static String KEY_SP_web_view_url = "KEY_SP_web_view_url";
    /**
     * Values carried under KEY_Intent_flag_after_login; 0x10 and 0x20 share no bits, so each can
     * be tested on its own.
     */
    final public static int flag_after_login_finish = 0x10;
    final public static int flag_after_login_home = 0x20;
    /**
     * Broadcast actions carry the app package as a prefix, and sender and receiver match only on
     * the exact string, so both sides must use these constants.
     */
    final public static String ShopCarNum_Braodcast_Action = "cn.selvavex.huamiaoadc.refresh_shopCar_num";
    final public static String CancelBubble_Broadcast_Action = "cn.selvavex.huamiaoadc.cancel_bubble_anim"; //收到后,将所有点位设置为非气泡状态
    final public static String CancelUpdateAnim_Broadcast_Action = "cn.selvavex.huamiaoadc.cancel_update_anim"; //收到后,将所有updatingLayout状态设置为gone
    final public static String intent_bundle_key_notifaction_route = "intent_bundle_key_notifaction_route"; //告诉MainAcitivty需要切换到我方
    final public static String intent_bundle_key_modify_ad_content = "intent_bundle_key_modify_ad_content"; //修改订单跳转为修改广告详情
    final public static float progress_threshold = 0.5F;
    /**
     * 更新ui驱动条件(位移)
     */
    final public static double drag_distance_threshold = 500;
    /**
     * Two latitude and two longitude limits forming a rectangle: south 29.183 is below north
     * 30.550 and left 118.350 is below right 120.500. A point lies inside when its latitude falls
     * between the first pair and its longitude between the second.
     */
    final public static double hz_south_latitude = 29.183;
    final public static double hz_north_latitude = 30.550;
    final public static double hz_left_longitude = 118.350;
    final public static double hz_right_longitude = 120.500;
    /**
     * A single fixed coordinate pair that lies inside the rectangle above: 30.296328 is between
     * 29.183 and 30.550, and 120.123488 is between 118.350 and 120.500.
     */
    final public static double hhkj_latitude = 30.296328; // 纬度
    final public static double hhkj_longitude = 120.123488; // 经度
}
