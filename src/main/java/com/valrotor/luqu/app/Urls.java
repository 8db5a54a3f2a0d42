/*
 * Holds URL configuration for three environments: production over HTTPS, and development and test
 * on private network hosts over plain HTTP. Each has an API base, an image resource base and an H5
 * web base, and the resource base is the same in all three. The remaining strings are paths joined
 * onto a base, either API endpoint paths or web page paths. API and web bases end in "/" and the
 * paths start without one, so plain concatenation yields a single slash; the resource base has no
 * trailing slash. ShareURL alone is computed, once, at class load.
 */
package com.valrotor.luqu.app;

/**
 * 描述:URL
 */

public class Urls {
    /*******************************************************正式环境*********************************************/
    /**
     * Api地址
     */
    public static final String HTTP_BASE_URL_ZS = "https://api.app-backend.example/";

    /**
     * 资源地址(图片)
     */
    public static final String HTTP_RESOURCE_URL_ZS = "https://api.app-backend.example";
    /**
     * web地址
     */
    public static final String WEB_HTTP_BASE_URL_ZS = "https://h5.app-backend.example/";

    /*******************************************************开发环境*********************************************/
    /**
     * Api地址
     */
    public static final String HTTP_BASE_URL_KF = "http://172.16.251.5:10001/";
    /**
     * 资源地址(图片)
     */
    public static final String HTTP_RESOURCE_URL_KF = "https://api.app-backend.example";
    /**
     * web地址(h5)
     */
    public static final String WEB_HTTP_BASE_URL_KF = "http://172.16.251.5:10002/";
    /*********************************************测试环境********************************************************/
    /**
     * Api地址
     */
    public static final String HTTP_BASE_URL_CS = "http://172.16.251.131:10001/";
    /**
     * 资源地址(图片)
     */
    public static final String HTTP_RESOURCE_URL_CS = "https://api.app-backend.example";
    /**
     * web地址(h5)
     */
    public static final String WEB_HTTP_BASE_URL_CS = "http://172.16.251.131:10002/";

    /*******************
     * 获取验证码
     ******************
     */
    public static final String SENDCODE = "Enroll/Common/SendCode";

    /*******************
     * 注册
     ******************
     */
    public static final String REGISTER = "Enroll/Pass/Register";
    /*******************
     * 登录
     ******************
     */
    public static final String LOGIN = "Enroll/Pass/Login";
    /*******************
     * 登录过滤器
     ******************
     */
    public static final String VerifyAccessToken = "Enroll/Pass/VerifyToken";
    /*******************
     * 获取首页基础数据
     ******************
     */
    public static final String GetHomeInfo = "Enroll/Ask/GetHomeInfo";
    /*******************
     * 获取首页动态数据
     ******************
     */
    public static final String GetAskingHomeInfo = "Enroll/Ask/GetAskingHomeInfo";

    /*******************
     * 老师标签
     ******************
     */
    public static final String GetAskTags = "Enroll/Ask/GetAskTags";
    /*******************
     * 老师列表
     ******************
     */
    public static final String GetAskTeachers = "Enroll/Ask/GetAskTeachers";
    /*******************
     * 发布动态
     ******************
     */
    public static final String PubDynamic = "Enroll/Moments/PubDynamic ";
    /*******************
     * 上传文件
     ******************
     */
    public static final String UploadFile = "Enroll/Common/UploadFile ";
    /*******************
     * 提问
     ******************
     */
    public static final String PutAsk = "Enroll/Ask/PutAsk";

    /*******************
     * 回复问题
     ******************
     */
    public static final String ReplyAsk = "Enroll/Ask/ReplyAsk";

    /*******************
     * 获取用户信息
     ******************
     */
    public static final String GetUserInfo = "Enroll/User/GetUserInfo";
    /*******************
     * 获取老师详情
     ******************
     */
    public static final String GetTeacherInfo = "Enroll/Ask/GetTeacherInfo";
    /*******************
     * 获取版本更新信息
     ******************
     */
    public static final String GetLatestAppVersion = "Enroll/Common/GetLatestAppVersion";
    /*******************
     * 获取我的提问
     ******************
     */
    public static final String GetMyAskList = "Enroll/Ask/GetMyAskList";
    /*******************
     * 获取我的回答
     ******************
     */
    public static final String GetMyAnswerList = "Enroll/Ask/GetMyAnswerList";
    /*******************
     * 获取我的听
     ******************
     */
    public static final String GetMyListenList = "Enroll/Ask/GetMyListenList";
    /*******************
     * 获取回复
     ******************
     */
    public static final String GetAskReplyInfo = "Enroll/Ask/GetAskReplyInfo";
    /*******************
     * 获取标签问题
     ******************
     */
    public static final String GetTagAsks = "Enroll/Ask/GetTagAsks";

    /*******************
     * 获取问题详情
     ******************
     */

    public static final String GetAskInfo = "Enroll/Ask/GetAskInfo";
    /*******************
     * 获取block
     ******************
     */

    public static final String GetBlockAsks = "Enroll/Ask/GetBlockAsks";
    /*******************
     * 获取老师问题
     ******************
     */
    public static final String GetTeacherAsks = "Enroll/Ask/GetTeacherAsks";
    /*********************
     * 获取热门问题（包含最热我听过的...）
     * ***********************
     */
    public static final String GetHotAsks = "Enroll/Ask/GetHotAsks";
    /**
     * ************删除红点*********************
     */
    public static final String RemoveRedPoint = "Enroll/Ask/RemoveRedPoint";
    /**
     * ************问题收藏
     */
    public static final String OnFavorite = "Enroll/Common/OnFavorite";
    /******************************
     * 问题倾听
     *******************************/
    public static final String ListenAsk = "Enroll/Ask/ListenAsk";
    /******************************
     * 问题取消收藏
     *******************************/
    public static final String OffFavorite = "Enroll/Common/OffFavorite";
    /******************************
     * 是否有红点
     *******************************/
    public static final String GetRedPoint = "Enroll/Ask/GetRedPoint";
    /******************************
     * 资讯listURL
     *******************************/
    public static final String GetNewsList = "Enroll/News/List";
    /******************************
     * banners
     *******************************/
    public static final String Banners = "Enroll/Common/Banners";
    /******************************
     * WEB链接：问题详情
     *******************************/
    public static final String AskDetails = "ask/info";
    /******************************
     * 资讯类型
     *******************************/
    public static final String GetNewsTypes = "Enroll/News/GetNewsTypes";
    /******************************
     * 快讯
     *******************************/
    public static final String GetKuaiXuns = "Enroll/News/GetKuaiXuns";
    /******************************
     * 资讯详情
     *******************************/
    public static final String GetInfo = "Enroll/News/GetInfo";
    /******************************
     * 忘记密码
     *******************************/
    public static final String ForgetPwd = "Enroll/Pass/ForgetPwd";
    /******************************
     * 获取支付方式
     *******************************/
    public static final String GetPayMethods = "Enroll/Order/GetPayMethods";
    /******************************
     * 统一下单
     *******************************/
    public static final String UnifiedPayment = "Enroll/Order/UnifiedPayment";
    /******************************
     * 查询订单状态
     *******************************/
    public static final String UnifiedQuery = "Enroll/Order/UnifiedQuery";
    /******************************
     * 用户中心
     *******************************/
    public static final String Use = "User/Index";
    /******************************
     * 大数据
     *******************************/
    public static final String BigIndex = "BigData/Index";
    /******************************
     * 朋友圈页面链接
     *******************************/
    public static final String moments = "moments/index";
    /******************************
     * 问答页面链接
     *******************************/
    public static final String AnswerIndex = "Dayi/Index";
    /******************************
     * 充值首页
     *******************************/
    public static final String RechargeHome = "User/RechargeHome";
    /******************************
     * NEWSH5页面
     *******************************/
    public static final String NEWSDetails = "news/info";

    /******************************
     * push地址
     *******************************/
    public static final String PushUrl = "dispatch/push";
    /* 首页tab链接(小写) */
    public static final String anser = "dayi/index";
    /**
     * anser, shuju and use are lowercase copies of AnswerIndex, BigIndex and Use. GoActivity in
     * MtBaseActivity and MtBaseFragment lowercases the target URL and tests endsWith against them
     * and moments, so they must stay lowercase. E.g. a URL ending "BigData/Index" lowercases to
     * one ending "bigdata/index", matches shuju, and all activities are finished first.
     */
    public static final String shuju = "bigdata/index";
    /**
     * endsWith is case-sensitive, so only use, never Use, can match a lowercased URL. ShareURL
     * below calls AppUtils.getWebBaseURL() when Urls is initialized and keeps that result. Callers
     * append an id after "AskId=", giving base + "Ask/Info?AskId=" + id.
     */
    public static final String use = "user/index";
    /******************************
     * 分享地址
     *******************************/
    public static final String ShareURL = AppUtils.getWebBaseURL() + "Ask/Info?AskId=";
}
