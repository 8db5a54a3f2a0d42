/*
 * Process-wide constants and shared state for the app: intent and bundle keys, preference file and
 * key names, request and message codes, event tags, and bridge and platform identifiers. Fields
 * marked final are fixed. Every other field, the string keys included, is an ordinary static
 * variable that any code may reassign. MODE, payType, IsRecord, IsPush, urlsList and the play-id
 * strings hold run-time state shared by all screens in the process.
 */
package com.valrotor.luqu.app;

import com.valrotor.luqu.bean.menu.SetMenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:App常量配置
 */

public class AppConstant {
    public static final int TIME_OUT = 10000;
    /*运行环境*/
    public static int MODE = 2;
    /*log开关*/
    public static final boolean LOG_DEBUG = false;
    /*log tag*/
    public static final String DEBUG_TAG = "MT";
    /*请求码*/
    public static final int REQUEST_CODE = 123;
    /**
     * REQUEST_CODE and REQUEST_BG_CODE are consecutive but distinct, so a result handler can tell
     * the two requests apart by code alone.
     */
    public static final int REQUEST_BG_CODE = 124;
    /*JS方法名称*/
    public static String JSNAME = "MtJsBridge";
    /*缓存文件管理*/
    public static String SP_FILENAME = "sp_luqu";
    public static String SP_IMAGE = "sp_image";
    /*传递URL*/
    public static String URL = "URL";
    /*传递PUSH_URL*/
    public static String PUSHURL = "pushurl";
    /*传递type*/
    public static String Type = "type";
    /*传递Tag*/
    public static String Tag = "Tag";
    /*传递Name*/
    public static String Name = "Name";
    /*传递PARAM*/
    public static String PARAM = "PARAM";
    /*传递AnsterSuccess*/
    public static String AnsterSuccess = "AnsterSuccess";
    /*传递PATH*/
    public static String PATH = "PATH";
    /*Length*/
    public static String Length = "Length";
    /*OrderNum*/
    public static String OrderNum = "OrderNum";
    /*底部menu流程*/
    public static String Main_Tab = "tab";
    public static String Main_back = "back";
    public static String Update_message_count = "message_count"; //首页流程更新底部message数量
    public static String ENEITY = "ENEITY";
    /**
     * Bundle key under which MtBaseFragment.GoActivity passes the query-parameter map of a native
     * route.
     */
    public static String URL_KEY = "keyvalue";
    /**
     * ENEITY and ENTITY are different keys with different values; sender and receiver must use the
     * same field or the extra is not found.
     */
    public static String ENTITY = "ENTITY";
    public static String AskId="AskId";
    public static String NewsId="NewsId";//news ID
    public static String BlockId="BlockId";
    public static String JPUSH_FILENAME = "JPUSH_FILENAME"; //极光推送用户设置标签
    public static String JPUSH_KEY = "JPUSH_KEY"; //极光推送用户设置标签值标签
    public static String JPUSH_IS_SIGN_OUT = "JPUSH_IS_SIGN_OUT"; //是否退出登录

    /*用于区分进入页面的状态*/
    public static String AskAskStatus = "AskAskStatus";
    /*animation*/
    public static String Main_Chooseimage = "chooseimage"; //选择照片
    public static String Main_KEYBORD = "keybord"; //键盘弹起
    public static String show_replybox = "show_replybox";
    public static String dis_replybox = "dis_replybox";
    public static String send_message = "send_message";
    public static String dis_send_message = "dis_send_message";
    /**
     * These codes (456 and 125 to 128) differ from each other and from 123 and 124 above, so a
     * handler switching on them sees no overlap.
     */
    public static int gsonhuifu = 456;
    public static int HomePress = 125;
    public static int Weachat_pay = 126;
    public static int Hide_input = 127;
    public static int Show_input = 128;
    public static final String IMAGE_NAME = "mtresource://";
    public static String isOpenApp = "isopenapp";
    public static String JSWECHATPAY = "wechatpay";
    public static String postWeacht = "postweahct";
    public static String postWeachtQues = "postWeachtQues";
    public static String loginsuccess = "loginsuccess";
    public static String updateWebview = "updatewebview";
    /**
     * Fully qualified class name kept as text, so moving or renaming MainActivity leaves this
     * stale without a compile error.
     */
    public static String MainActivityName = "com.valrotor.luqu.ui.main.MainActivity";
    public static final String APKFILE_NAME = "mt_lub.apk";
    /**
     * Passed to both WXAPIFactory.createWXAPI and registerApp in MtApplication.onCreate.
     */
    public static final String WEIXIN_APPID = "WECHAT_APP_ID_PLACEHOLDER";
    public static final String IP_NAME_FILE = "ip_list";
    public static final String IP_NAME_KEY = "ip_list_key";

    public static final String FirstValue = "First_update";
    /*微信支付*/
    public static String payType;

    //语音处理
    public static boolean IsRecord = false; //判断是否正在录音


    //是否接收Push
    public static boolean IsPush = false;
    //全局设置菜单 url数组

    public static List<SetMenuBean> urlsList = new ArrayList<>();

    //两个不同位置页面录音播放停止
    //重复点击同一页面录音播放
    public static String palyid ="";
    /**
     * palyid, startpalyid and watchid all start as empty strings and, being non-final statics, can
     * be read and overwritten from any page.
     */
    public static String startpalyid ="";
    public static String watchid ="";

    /*免登陆*/
    public static final String loginListFileName = "loginlistfilename";
    public static final String loginListKeyName = "loginlistkeyname";
    public static final String filename = "loginentity";
    public static final String keyname = "loginkey";
}
