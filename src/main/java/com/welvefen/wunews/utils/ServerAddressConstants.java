/*
 * Holds every server endpoint as a static URL string built from one host. All URL fields stay null
 * until init runs, so init must run before any of them is read. It takes the host from the system
 * property wunews.host, falling back to RELEASE_HOST, and joins it with each fixed path. The
 * fields are reassigned rather than final, so calling init again rebuilds every URL from the
 * property's current value.
 */
package com.welvefen.wunews.utils;

public class ServerAddressConstants {
    //配置
    public static String CONFIG_URL;

    //手机验证码
    public static String PHONE_CODE_URL;

    //用户注册
    public static String REGISTER_URL;
    //用户登录
    public static String LOGIN_URL;
    //找回密码
    public static String FIND_PASSWORD_URL;
    //用户中心
    public static String USER_CENTER_URL;
    //退出登录
    public static String UNLOGIN_URL;

    //主页
    public static String HOME_URL;

    //用户任务列表
    public static String COIN_TASK;
    //完成任务
    public static String COMPLETE_TASK;
    //查账接口
    public static String ACCOUNT_BALANCE;
    //绑定邀请码
    public static String BIND_INVITATION_CODE;
    //查询邀请码
    public static String FIND_INVITATION_CODE;

    //视频
    public static String VIDEO_URL;

    //修改用户信息
    public static String MINE_MOD_INFO;

    //获取职业列表
    public static String MINE_CAREER_LIST;

    //视屏详情
    public static String VIDEO_DETAIL_URL;

    //热门搜索
    public static String SEARCH_URL;
    //添加收藏
    public static String ADD_FAVORITE_URL;
    //点赞
    public static String ADD_LIKE_URL;
    //获取收藏列表
    public static String FAVORITE_LIST_URL;
    //反馈意见
    public static String ADD_ADVISE_URL;
    //提现信息
    public static String MINE_PAY_INFO_URL;
    //申请提现
    public static String MINE_PAY_URL;
    //提现历史
    public static String MINE_PAY_HISTORY_URL;
    //微信绑定
    public static String MINE_BIND_WX_URL;
    //支付宝绑定
    public static String MINE_BIND_ALIPAY_URL;
    //收徒信息
    public static String MINE_APPRENTICE_INFO_URL;
    //收徒记录
    public static String MINE_APPRENTICE_LIST_URL;
    //取消收藏
    public static String MINE_CANCEL_FAVORITE_URL;
    //消息列表
    public static String MINE_MESSAGE_URL;
    //公告列表
    public static String MINE_NOTICE_URL;
    //视频评论列表
    public static String VIDEO_COMMENT_URL;
    //添加评论
    public static String VIDEO_ADD_COMMENT_URL;
    //分享
    public static String MINE_SHARE_REGISTER_URL;
    public static String MINE_APPRENTICE_SHARE_CODE_URL;
    //微信绑定手机
    public static String MINE_BIND_PHONE_URL;

    public static String MINE_MASS_FIRST_STEP_URL;// 群发一步

    public static String MINE_MOD_PASSWORD_URL;// 修改密码

    public static String COIN_MARQUEE_URL;// 恭喜

    public static String UPDATEVERSION_URL;//版本更新

    public static String PUSH_INIT_URL;//推送注册

    public static String POPBOX_URL;// 首页弹窗

    /**
     * init picks this only when the wunews.host property is set to this exact value.
     */
    public static final String DEBUG_HOST = "https://test.api.example";
    public static final String RELEASE_HOST = "https://api.example";
    /**
     * There is no trailing slash here, and every path below starts with one, so the joins give
     * exactly one slash.
     */
    public static String BASE_HOST;

    public static void init() {
        // System.getProperty returns the default when the key is absent, so BASE_HOST is not null
        // after this line.
        BASE_HOST = System.getProperty("wunews.host", RELEASE_HOST);

        CONFIG_URL = BASE_HOST + "/v/2.0/app/config";
        PHONE_CODE_URL = BASE_HOST + "/v/2.0/user/phone/code";
        REGISTER_URL = BASE_HOST + "/v/2.0/user/register";
        // With the property unset, this becomes RELEASE_HOST followed by /v/2.0/user/login.
        LOGIN_URL = BASE_HOST + "/v/2.0/user/login";
        FIND_PASSWORD_URL = BASE_HOST + "/v/2.0/user/forgetpwd";
        USER_CENTER_URL = BASE_HOST + "/v/2.0/user/profile";
        UNLOGIN_URL = BASE_HOST + "/v/2.0/user/logout";
        HOME_URL = BASE_HOST + "/v/2.0/article/pull";
        COIN_TASK = BASE_HOST + "/v/2.0/task/items";
        COMPLETE_TASK = BASE_HOST + "/v/2.0/task/submit";
        ACCOUNT_BALANCE = BASE_HOST + "/v/2.0/user/finance/history";
        BIND_INVITATION_CODE = BASE_HOST + "/v/2.0/user/parent/bind";
        FIND_INVITATION_CODE = BASE_HOST + "/v/2.0/user/parent/find";
        VIDEO_URL = BASE_HOST + "/v/2.0/video/pull";
        MINE_MOD_INFO = BASE_HOST + "/v/2.0/user/profile/set";
        MINE_CAREER_LIST = BASE_HOST + "/v/2.0/user/profile/career";
        VIDEO_DETAIL_URL = BASE_HOST + "/v/2.0/video/detail";
        SEARCH_URL = BASE_HOST + "/v/2.0/article/search";
        ADD_FAVORITE_URL = BASE_HOST + "/v/2.0/article/shouc/add";
        ADD_LIKE_URL = BASE_HOST + "/v/2.0/article/like";
        FAVORITE_LIST_URL = BASE_HOST + "/v/2.0/article/shouc/items";
        ADD_ADVISE_URL = BASE_HOST + "/v/2.0/user/advise";
        MINE_PAY_INFO_URL = BASE_HOST + "/v/2.0/user/finance/payinfo";
        MINE_PAY_URL = BASE_HOST + "/v/2.0/user/finance/pay";
        MINE_PAY_HISTORY_URL = BASE_HOST + "/v/2.0/user/finance/record";
        MINE_BIND_WX_URL = BASE_HOST + "/v/2.0/user/finance/wechat";
        MINE_BIND_ALIPAY_URL = BASE_HOST + "/v/2.0/user/finance/ali";
        MINE_APPRENTICE_INFO_URL = BASE_HOST + "/v/2.0/user/parent/info";
        MINE_APPRENTICE_LIST_URL = BASE_HOST + "/v/2.0/user/parent/record";
        MINE_CANCEL_FAVORITE_URL = BASE_HOST + "/v/2.0/article/shouc/sub";
        MINE_MESSAGE_URL = BASE_HOST + "/v/2.0/user/message";
        MINE_NOTICE_URL = BASE_HOST + "/v/2.0/user/notice";
        // This is a page under /wap rather than a /v/2.0 path, and it ends with an empty rowkey
        // parameter. The caller appends the value directly: adding abc gives
        // comment.html?rowkey=abc.
        VIDEO_COMMENT_URL = BASE_HOST + "/wap/comment.html?rowkey=";
        VIDEO_ADD_COMMENT_URL = BASE_HOST + "/v/2.0/comment/add";
        // This URL and the next one end in share_code=, so the caller appends the code as the last
        // query value.
        MINE_SHARE_REGISTER_URL = BASE_HOST + "/share/register.html?share_code=";
        MINE_APPRENTICE_SHARE_CODE_URL = BASE_HOST + "/share/qrcode?share_code=";
        MINE_BIND_PHONE_URL = BASE_HOST + "/v/2.0/user/wechat/login";
        // This is the same endpoint as MINE_APPRENTICE_SHARE_CODE_URL, with t=qunfa placed first
        // so that share_code stays last for appending.
        MINE_MASS_FIRST_STEP_URL = BASE_HOST + "/share/qrcode?t=qunfa&share_code=";

        MINE_MOD_PASSWORD_URL = BASE_HOST + "/v/2.0/user/updatepwd";
        COIN_MARQUEE_URL = BASE_HOST + "/v/2.0/user/reclamp";
        UPDATEVERSION_URL = BASE_HOST + "/v/2.0/app/versionUp";
        PUSH_INIT_URL = BASE_HOST + "/v/2.0/getui/init";
        POPBOX_URL = BASE_HOST + "/v/2.0/app/popBox";
    }

}
