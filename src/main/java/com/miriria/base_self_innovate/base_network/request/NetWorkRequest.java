/*
 * Builds every server call in the app. Each public method packs its arguments into a key-value map
 * with params, and post serializes that map as the JSON body. post also adds the logged-in user's
 * id as a header when there is one, fires onBegin and enqueues the call on the single shared
 * client. Results come back asynchronously through the given NetWorkCallBack, so these methods
 * return at once and report nothing themselves.
 */
package com.miriria.base_self_innovate.base_network.request;

import com.base.core.config.NetConfig;
import com.miriria.base_self_innovate.base_network.NetWorkCallBack;
import com.miriria.base_self_innovate.model.vo.UserVo;

import java.util.HashMap;
import java.util.Map;

import app.util.AppCache;
import app.util.JsonUtils;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 所有接口请求：参数以 JSON 提交到 NetConfig.BASE_URL，登录用户的 id 放在 userId 请求头里
 */
public class NetWorkRequest {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * One client serves all requests, so every call shares its connection pool and dispatcher
     * threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * path is appended to NetConfig.BASE_URL by plain concatenation, with no separator added or
     * removed.
     */
    private static void post(String path, Map<String, Object> params, NetWorkCallBack callBack) {
        Request.Builder builder = new Request.Builder().url(NetConfig.BASE_URL + path)
                .post(RequestBody.create(JsonUtils.toJson(params), JSON));
        // Expects AppCache to hold a login response object; only a missing user inside it is
        // tolerated, and then no userId header is sent.
        UserVo me = AppCache.getLoginResponse().getUserVo();
        if (me != null) builder.header("userId", String.valueOf(me.getUserId()));
        // onBegin runs synchronously on the caller's thread before the call is queued, so it
        // always precedes onSuccess, onFail and onEnd.
        callBack.begin();
        client.newCall(builder.build()).enqueue(callBack);
    }

    /**
     * Reads alternating key and value arguments: params("type", 1) gives {type=1}, and no
     * arguments give an empty map. An odd count throws ArrayIndexOutOfBoundsException, a
     * non-String key throws ClassCastException, and a repeated key keeps its last value.
     */
    private static Map<String, Object> params(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    /*特别关心：type 0 设置，1 取消*/
    public static void careOp(long userId, int type, NetWorkCallBack callBack) {
        post("/api/care/op", params("userId", userId, "type", type), callBack);
    }

    public static void feedback(String content, String contract, NetWorkCallBack callBack) {
        post("/api/feedback", params("content", content, "contract", contract), callBack);
    }

    /*注销当前登录的账号*/
    public static void cancelAccount(NetWorkCallBack callBack) {
        // Sends an empty map as the body, so the request carries no id except the userId header.
        post("/api/user/cancel", params(), callBack);
    }

    /*兴趣标签：type 1 爱好*/
    public static void hobbyList(int type, NetWorkCallBack callBack) {
        post("/api/hobby/list", params("type", type), callBack);
    }

    /**
     * The three registration calls differ only in their path, and in userRegMsg also sending the
     * mobile number with its code.
     */
    public static void userRegWechat(String code, int agencyId, NetWorkCallBack callBack) {
        post("/api/user/regWechat", params("code", code, "agencyId", agencyId), callBack);
    }

    public static void userRegQQ(String code, int agencyId, NetWorkCallBack callBack) {
        post("/api/user/regQQ", params("code", code, "agencyId", agencyId), callBack);
    }

    public static void userRegMsg(String mobile, String code, int agencyId, NetWorkCallBack callBack) {
        post("/api/user/regMsg", params("mobile", mobile, "code", code, "agencyId", agencyId), callBack);
    }

    public static void updatePhone(String phone, String code, NetWorkCallBack callBack) {
        post("/api/user/updatePhone", params("phone", phone, "code", code), callBack);
    }

    public static void topicList(NetWorkCallBack callBack) {
        post("/api/topic/list", params(), callBack);
    }

    /*发布话题：提交后等待审核*/
    public static void releaseTopic(long userId, String topic, NetWorkCallBack callBack) {
        post("/api/topic/release", params("userId", userId, "topic", topic), callBack);
    }

    /*轮播图：type 是展示的位置*/
    public static void bannerList(int type, NetWorkCallBack callBack) {
        post("/api/banner/list", params("type", type), callBack);
    }

    /*获取验证码*/
    public static void sendCode(String phone, NetWorkCallBack callBack) {
        post("/api/code/send", params("phone", phone), callBack);
    }

    /*启动配置：ConfigResponse 与协议 ArticleVo 在同一个 data 里*/
    public static void initConfig(NetWorkCallBack callBack) {
        post("/api/config/init", params(), callBack);
    }

    /**
     * userId is boxed, so a null is put into the map as is rather than rejected; page, pageSize,
     * sort and online are always sent.
     */
    public static void getUserList(Long userId, int page, int pageSize, int sort, int online, NetWorkCallBack callBack) {
        post("/api/user/list", params("userId", userId, "page", page, "pageSize", pageSize, "sort", sort, "online", online), callBack);
    }

    public static void vipItems(NetWorkCallBack callBack) {
        post("/api/vip/items", params(), callBack);
    }

    /*type 1 会员订单*/
    public static void createOrder(Long userId, int payType, long itemId, int type, NetWorkCallBack callBack) {
        post("/api/order/create", params("userId", userId, "payType", payType, "itemId", itemId, "type", type), callBack);
    }

    /*支付成功后确认订单，答复开通后的用户信息*/
    public static void payOrder(String orderNo, NetWorkCallBack callBack) {
        post("/api/order/pay", params("orderNo", orderNo), callBack);
    }

    /*会员话费特权：接收充值的手机号*/
    public static void vipPhone(String phone, NetWorkCallBack callBack) {
        post("/api/vip/phone", params("phone", phone), callBack);
    }

    /*用户详情：userId 为自己，toUserId 为要看的用户*/
    public static void getUserDetail(long userId, long toUserId, NetWorkCallBack callBack) {
        post("/api/user/detail", params("userId", userId, "toUserId", toUserId), callBack);
    }

    /*修改资料：userId 和改过的字段（userName、birthTime、height、weight、sign、face、hobbys、proCode、cityCode）*/
    public static void updateUser(Map<String, String> params, NetWorkCallBack callBack) {
        // Copies the caller's String map into a new Object map because post takes Map<String,
        // Object>; the caller's map is left unchanged.
        post("/api/user/update", new HashMap<String, Object>(params), callBack);
    }

    public static void mallDetail(String target, NetWorkCallBack callBack) {
        post("/api/mall/detail", params("target", target), callBack);
    }

    public static void getAddress(NetWorkCallBack callBack) {
        post("/api/mall/address", params(), callBack);
    }

    /**
     * Sends the same region fields that MallAddressVo carries as proCode, cityCode and areaCode,
     * beside the address id and the contact fields.
     */
    public static void saveAddress(long addressId, String name, String phone, int proCode, int cityCode, int areaCode, String address, NetWorkCallBack callBack) {
        post("/api/mall/address/save", params("addressId", addressId, "name", name, "phone", phone, "proCode", proCode,
                "cityCode", cityCode, "areaCode", areaCode, "address", address), callBack);
    }

    /*聊天：发送一条消息，contentType 0 文字，2 图片，3 语音*/
    public static void sendMessage(long fromUserId, long toUserId, int contentType, String content, NetWorkCallBack callBack) {
        post("/api/msg/send", params("fromUserId", fromUserId, "toUserId", toUserId, "contentType", contentType, "content", content), callBack);
    }

    /*聊天：举报对方，reason 为举报类型的 pos*/
    public static void report(long toUserId, int reason, String desc, NetWorkCallBack callBack) {
        post("/api/msg/report", params("toUserId", toUserId, "reason", reason, "desc", desc), callBack);
    }

    /*聊天：提示消息，messageType 1 需要开通会员，2 已下会员订单*/
    public static void getChatMessages(long userId, int messageType, long toUserId, long lastMsgId, String updateMsg, NetWorkCallBack callBack) {
        // Despite the name getChatMessages, this posts to the tips path; lastMsgId and updateMsg
        // are passed through unchanged.
        post("/api/msg/tips", params("userId", userId, "messageType", messageType, "toUserId", toUserId, "lastMsgId", lastMsgId, "updateMsg", updateMsg), callBack);
    }

    /*关系列表：type 5 谁看过我，6 特别关心；答复这一页的 list 和全部条数 total*/
    public static void relationList(long userId, int type, int page, int pageSize, NetWorkCallBack callBack) {
        // page and pageSize are sent as given; no bounds or defaults are applied here.
        post("/api/relation/list", params("userId", userId, "type", type, "page", page, "pageSize", pageSize), callBack);
    }

    /*圈子动态详情：答复 circleVo 和发布者 userVo*/
    public static void circleDetail(long circleId, NetWorkCallBack callBack) {
        post("/api/circle/detail", params("circleId", circleId), callBack);
    }
}
