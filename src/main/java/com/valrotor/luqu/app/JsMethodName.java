/*
 * Names of the JavaScript bridge calls between native code and web pages, one string per action:
 * toasts and loading, navigation and login, the header, popover and tab bar, voice recording and
 * playback, a music player, images, the reply box, WeChat pay and the share box. Each value equals
 * its field name except jsWXPay.
 */
package com.valrotor.luqu.app;

/**
 * 描述:JavaScript交互名称
 */

public class JsMethodName {
    /**
     * None of these fields are final, so code can reassign a name at run time and the bridge would
     * then match a different string.
     */
    public static String jsShowToast = "jsShowToast";
    public static String jsShowPageLoading = "jsShowPageLoading";
    public static String jsClosePageLoading = "jsClosePageLoading";
    public static String jsOpenView = "jsOpenView";
    public static String jsSaveImage = "jsSaveImage";        // 保存图片在本地
    public static String jsShowAlert = "jsShowAlert";
    public static String jsShowTabBar = "jsShowTabBar";
    public static String jsLogout = "jsLogout";
    public static String jsConsoleLog = "jsConsoleLog";
    public static String jsOpenSetting = "jsOpenSetting";
    public static String jsLogin = "jsLogin";
    public static String jsGoback = "jsGoback";
    public static String jsMyAsk = "jsMyAsk";
    public static String jsAskInfo = "jsAskInfo";
    public static String jsShowPopover = "jsShowPopover";
    public static String jsSetPopover = "jsSetPopover";
    public static String jsShowHead = "jsShowHead";
    public static String jsSetHeadBack = "jsSetHeadBack";
    public static String jsSetHeadButton = "jsSetHeadButton";
    public static String jsHeadButtonIsEnable = "jsHeadButtonIsEnable";
    public static String jsSetHeadMenu = "jsSetHeadMenu";
    public static String jsSetHeadButtonEnable = "jsSetHeadButtonEnable";
    public static String jsStartRecord = "jsStartRecord";
    public static String jsStopRecord = "jsStopRecord";
    public static String jsPlayVoice = "jsPlayVoice";
    public static String jsPauseVoice = "jsPauseVoice";
    public static String jsUploadVoice = "jsUploadVoice";
    public static String jsStopVoice = "jsStopVoice";
    /**
     * The only name here without the "js" prefix, so filtering by a "js" prefix would skip it.
     */
    public static String stopPageSound = "stopPageSound";
    /**
     * jsMusicPlayer and jsMusicPlay differ only by a suffix; exact comparison keeps them apart,
     * while startsWith("jsMusicPlay") would match both.
     */
    public static String jsMusicPlayer = "jsMusicPlayer";
    public static String jsMusicPlay = "jsMusicPlay";
    public static String jsMusicPause = "jsMusicPause";
    public static String jsMusicStop = "jsMusicStop";
    public static String jsMusicDuration = "jsMusicDuration";
    public static String jsMusicPlayState = "jsMusicPlayState";
    public static String jsChooseImage = "jsChooseImage";            // 选择图片
    public static String jsPreviewImage = "jsPreviewImage";            // 预览图片
    public static String jsUploadImage = "jsUploadImage";
    public static String jsShowReplyBox = "jsShowReplyBox";            // 显示回复框
    public static String jsHideReplyBox = "jsHideReplyBox";            // 隐藏回复框
    /**
     * The value is "jsWxPay", not the field name, so JavaScript must call jsWxPay.
     */
    public static String jsWXPay = "jsWxPay";
    public static String jsSetShareBox = "jsSetShareBox";            // 设置分享框
    public static String jsShowShareBox = "jsShowShareBox";            // 显示分享框
    public static String jsHideShareBox = "jsHideShareBox";            // 关闭分享框
}
