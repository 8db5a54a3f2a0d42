/*
 * Hosts a BridgeWebView in a fragment and lets the loaded page reach native features through named
 * JavaScript bridge handlers. These cover title-bar buttons and menus, a loading overlay, toasts,
 * recording and audio playback, choosing, previewing and uploading images, sharing, payment, a
 * reply box, and login and logout. initView creates the web view, wires the title-bar clicks and
 * posts the first load, then registers the handlers. Native events answer the page either through
 * the CallBackFunction of the call or through callHandler on handler names the page supplied.
 * Several flows span more than one call: jsSetHeadButton fills callbackMap, which the title-bar
 * listeners read; jsShowReplyBox and jsWXPay store Handlers that the public setters later message;
 * jsChooseImage parks its request while permissions are asked for. Audio state is shared with the
 * RecordUtils singleton and with static fields in AppConstant.
 */
package com.valrotor.luqu.ui.main.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.Bind;

import cn.jpush.android.api.JPushInterface;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.commonutils.DisplayUtil;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.compressorutils.FileUtil;
import com.jaydenxiao.common.imagePager.BigImagePagerActivity;
import com.valrotor.luqu.R;
import com.valrotor.luqu.app.AppConstant;
import com.valrotor.luqu.app.AppUtils;
import com.valrotor.luqu.app.JsMethodName;
import com.valrotor.luqu.app.MtApplication;
import com.valrotor.luqu.app.MtBaseFragment;
import com.valrotor.luqu.bean.PayEntity;
import com.valrotor.luqu.bean.PhotoEntity;
import com.valrotor.luqu.bean.UserEntity;
import com.valrotor.luqu.bean.menu.SetMenuBean;
import com.valrotor.luqu.bean.menu.ShowPopBean;
import com.valrotor.luqu.db.DBManager;
import com.valrotor.luqu.ui.login.LoginActivity;
import com.valrotor.luqu.ui.main.SettingActivity;
import com.valrotor.luqu.ui.question.AnseredDetailsActivity;
import com.valrotor.luqu.ui.question.MyJionQuestionActivity;
import com.valrotor.luqu.utils.HttpInstance;
import com.valrotor.luqu.utils.LogUtils;
import com.valrotor.luqu.utils.RecordUtils;
import com.valrotor.luqu.utils.SharedPreferencesUtils;
import com.valrotor.luqu.widget.menu.TopRightMenu;
import com.valrotor.luqu.widget.view.ChoosePhotoPopuwindow;
import com.valrotor.luqu.widget.view.CustomTitleBar;
import com.valrotor.luqu.widget.view.CustomTypeDialog;
import com.valrotor.luqu.widget.view.SavaImageDialog;
import com.valrotor.luqu.widget.view.SharePopuwindow;
import com.valrotor.luqu.wxapi.WeiXinPay;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.pe.burt.android.lib.faimageview.FAImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

import static com.valrotor.luqu.app.AppConstant.Main_Chooseimage;
import static com.valrotor.luqu.app.AppConstant.Main_KEYBORD;
import static com.valrotor.luqu.app.AppConstant.Main_Tab;
import static com.valrotor.luqu.app.AppConstant.Main_back;
import static com.valrotor.luqu.app.AppConstant.dis_replybox;
import static com.valrotor.luqu.app.AppUtils.InitResourceUrlNoParm;
import static com.valrotor.luqu.app.AppUtils.down;
import static com.valrotor.luqu.app.AppUtils.getTimeStamp;
import static com.valrotor.luqu.app.AppUtils.setCallBackData;
import static com.valrotor.luqu.app.AppUtils.setHuifu;
import static com.valrotor.luqu.app.AppUtils.setPlayMusicCallBackData;
import static com.valrotor.luqu.app.AppUtils.setPlayMusicStateCallBackData;
import static com.valrotor.luqu.app.AppUtils.setRecordCallBackData;
import static com.valrotor.luqu.app.AppUtils.setUpLoadFileCallBackData;

/**
 * 知识库Fragment
 */
public class KnowledgeFragment extends MtBaseFragment {

    /**
     * Created in initWebview rather than bound from the layout, and added into mwebview_layout.
     * Anything that uses it must run after initWebview. onDestroy destroys it and sets it to null.
     */
    BridgeWebView webView;
    @Bind(R.id.id_title_bar)
    CustomTitleBar mtitle;
    @Bind(R.id.dialog_layout)
    FrameLayout mdialog_layout;
    @Bind(R.id.loading_image)
    FAImageView mloading_image;
    /**
     * Address last set by setData from the "url" argument or by setWebviewData. It is not updated
     * when the page navigates on its own.
     */
    private String url;
    /**
     * Set by setTitleVisible. While it is false, each page start makes the title bar visible again
     * and resets it to its default look. While it is true, the bar stays as the page left it.
     */
    private boolean showtitle;
    @Bind(R.id.webview_layout)
    FrameLayout mwebview_layout;
    @Bind(R.id.order_tip)
    LoadingTip order_tip;
    /**
     * True from a jsStartRecord that began recording until the matching jsStopRecord. A second
     * jsStartRecord while it is true flips it back to false, and onPause also clears it.
     */
    private boolean isRecord = false;
    /**
     * Holds the value PausePlayer returned at the last pause of a voice or music. jsPlayVoice
     * resumes the paused player only while this is above zero. A finished voice, and jsStopVoice
     * when a player exists, reset it to 0.
     */
    private int duration = 0;
    /** The voice that jsPauseVoice paused; a voice started or music played since clears it. */
    private String pausedVoiceId = "";
    /** The answer of the page's latest jsChooseImage, the one that gets the chosen pictures. */
    private CallBackFunction imageFunction;
    /**
     * Maps a title-bar view's id, written as a decimal string, to the page handler name supplied
     * in jsSetHeadButton. Each view holds one entry, so a later call for the same view replaces
     * the name. The click listeners in initTitle look up their own view's id here. onDestroy sets
     * the map to null.
     */
    Map<String, String> callbackMap = new HashMap<>();
    /**
     * Set to true by jsSetHeadMenu, which makes the right image open mTopRightMenu instead of
     * calling a page handler. A right-side button of type "2" or "3" from jsSetHeadButton sets it
     * back to false.
     */
    private boolean isDefaultMenu = false;
    /**
     * Holds the entries of permissions that are not yet granted. isHavepermissions rebuilds it on
     * each call and copies it into permissionsToRequest.
     */
    private List<String> missingPermissions = new ArrayList<>();
    /**
     * Holds the results of the last permission answer that came back not granted. Any entry makes
     * onRequestPermissionsResult show the settings hint instead of opening the picker.
     */
    private List<Integer> deniedResults = new ArrayList<>();
    private SharePopuwindow sharePopuwindow;
    /**
     * Target set by jsSetHeadBack. When it is present and no page callback is registered for the
     * left image, a click on that image opens this target through GoActivity instead of going back
     * in history. It is only replaced by another jsSetHeadBack.
     */
    private SetMenuBean backBean;
    private TopRightMenu mTopRightMenu;
    /**
     * isHavepermissions reads these by index: 0 is the camera, 1 is read storage, 2 is write
     * storage. Its three separate checks depend on this order.
     */
    private String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private String[] permissionsToRequest;
    /**
     * Passed to requestPermissions. onRequestPermissionsResult matches the answer with the literal
     * case 159, so the field and that case must change together.
     */
    private int permissionRequestCode = 159;
    /**
     * Data and answer of the last jsChooseImage. They are kept so the picker can open with them
     * once onRequestPermissionsResult reports that every requested permission was granted.
     */
    private String pendingImageData;
    private CallBackFunction pendingImageFunction;
    /**
     * Error code the web view last reported through onReceivedError, reset to 0 at each page
     * start. ERROR_HOST_LOOKUP puts order_tip into its error state and makes onReceivedTitle show
     * the network error text.
     */
    private int errCode = 0;
    /**
     * Replaced on each jsShowReplyBox call and bound to that call's answer. setSendContent posts
     * typed text to it, so only the latest reply-box call is answered.
     */
    private Handler handleSendContent;
    /**
     * Created by jsHideReplyBox. setHandler messages it only when it exists.
     */
    private Handler handler_dis_input;
    /**
     * Created by jsShowReplyBox. setHandler messages it, and it then calls the page's cancel
     * handler named in that call.
     */
    private Handler handler_calcleInput;
    /**
     * Replaced on each jsWXPay call. setWeachatpay posts the result code to it, and it answers the
     * latest payment call.
     */
    private Handler handle_weachat_pay;
    /**
     * Page handler name from the last jsMusicPlayer call. Music states for the current player
     * ("playing", "paused", "ended", "error") are reported to it.
     */
    private String watchName = "";

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // Order matters here. initWebview creates the web view that initTitle's listeners and
        // setData use. The handlers below are registered synchronously, before the load that
        // setData posts gets to run.
        initWebview();
        initTitle();
        setData();
        // One try covers all the registrations. If one registration throws, the ones after it are
        // not registered, and the page's calls to those names go unanswered.
        try {
            WebviewShowToast();
            WebviewLoading();
            WebviewShowMenu();
            WebviewChooseImage();
            WebviewTab();
            WebviewRecord();
            WebviewHead();
            WebviewReplyBox();
            WebviewShare();
            WebviewWchatpay();
            WebviewjsSaveImage();
            WebviewJsSetting();
            WebviewJsjsLogin();
            WebviewJsGoBack();
            webviewJsPlayMusic();
        } catch (Exception e) {
        }
        super.initView();

    }

    /**
     * 音频播放功能
     */
    private void webviewJsPlayMusic() {
        // Registers a player described by the page. If its id differs from AppConstant.palyid, the
        // previous player is first reported "ended" to the previous watch handler, still held in
        // AppConstant.watchid. The new watch name and id then become current. The new entry
        // replaces any older entry with the same id in AppConstant.urlsList, which jsMusicDuration
        // reads.
        webView.registerHandler(JsMethodName.jsMusicPlayer, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    Gson gson = new Gson();
                    final SetMenuBean bean = gson.fromJson(data, SetMenuBean.class);
                    watchName = bean.getWatch();
                    LogUtils.e(bean.getPlayerId() + "播放id");
                    if (!AppConstant.palyid.equals(bean.getPlayerId())) {
                        LogUtils.e(AppConstant.palyid + "palyid");
                        webView.callHandler(AppConstant.watchid, setPlayMusicStateCallBackData(AppConstant.palyid, "ended"), new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {

                            }
                        });
                    }
                    AppConstant.watchid = bean.getWatch();
                    AppConstant.palyid = bean.getPlayerId();
                    if (AppConstant.urlsList.size() > 0) {
                        // Each call removes the entry with the incoming id before adding the new
                        // one, so urlsList keeps at most one entry per player id.
                        for (int i = 0; i < AppConstant.urlsList.size(); i++) {
                            if (bean.getPlayerId().equals(AppConstant.urlsList.get(i).getPlayerId())) {
                                AppConstant.urlsList.remove(i);
                            }
                        }
                    }
                    AppConstant.urlsList.add(bean);
                } catch (Exception e) {
                }
            }
        });
        // Starts or resumes music. An id different from AppConstant.startpalyid stops any current
        // player, starts a fresh playback through resolvePlayRecord and clears pausedVoiceId. The
        // same id resumes the existing player and reports "playing" at once. The listener
        // installed afterwards reports playing, ended or error for this call's id to watchName.
        webView.registerHandler(JsMethodName.jsMusicPlay, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // The screen stays on while music plays. Finishing or failing playback turns
                    // this off again.
                    webView.setKeepScreenOn(true);
                    Gson gson = new Gson();
                    final SetMenuBean bean = gson.fromJson(data, SetMenuBean.class);
                    LogUtils.e(bean.getPlayerId() + "播放id");
                    if (!AppConstant.startpalyid.equals(bean.getPlayerId())) {
                        if (RecordUtils.Instense().audioPlayer != null) {
                            RecordUtils.Instense().audioPlayer.stop();
                        }
                        RecordUtils.Instense().resolvePlayRecord(getActivity(), bean.getPlayerId());
                        pausedVoiceId = "";
                        LogUtils.e("重新播放");
                    } else {
                        // The same id as the playback already started means the existing player
                        // continues, without reloading its source.
                        RecordUtils.Instense().audioPlayer.play();
                        LogUtils.e("继续播放");
                        webView.callHandler(watchName, setPlayMusicStateCallBackData(bean.getPlayerId(), "playing"), new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {
                            }
                        });
                    }
                    AppConstant.startpalyid = bean.getPlayerId();
                    // Each call installs a new listener built around this call's bean, so the
                    // state reports carry this call's player id.
                    RecordUtils.Instense().setOnPlayListen(new RecordUtils.OnPlayListen() {
                        @Override
                        public void palySuccess() {
                            webView.setKeepScreenOn(false);
                            if (RecordUtils.Instense().audioPlayer != null) {
                                RecordUtils.Instense().audioPlayer.stop();
                            }
                            // Clearing startpalyid makes the next jsMusicPlay for this id start a
                            // fresh playback instead of resuming.
                            AppConstant.startpalyid = "";
                            webView.callHandler(watchName, setPlayMusicStateCallBackData(bean.getPlayerId(), "ended"), new CallBackFunction() {
                                @Override
                                public void onCallBack(String data) {

                                }
                            });
                        }

                        @Override
                        public void playStart() {
                            LogUtils.e("开始了");
                            webView.callHandler(watchName, setPlayMusicStateCallBackData(bean.getPlayerId(), "playing"), new CallBackFunction() {
                                @Override
                                public void onCallBack(String data) {

                                }
                            });
                        }

                        @Override
                        public void playling() {

                        }

                        @Override
                        public void playError() {
                            webView.setKeepScreenOn(false);
                            webView.callHandler(watchName, setPlayMusicStateCallBackData(bean.getPlayerId(), "error"), new CallBackFunction() {
                                @Override
                                public void onCallBack(String data) {

                                }
                            });
                        }
                    });
                } catch (Exception e) {
                }


            }
        });
        // Acts only when a player exists. It stores the pause value from PausePlayer in duration
        // and reports "paused" to watchName. With no player, nothing is sent back.
        webView.registerHandler(JsMethodName.jsMusicPause, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    Gson gson = new Gson();
                    final SetMenuBean bean = gson.fromJson(data, SetMenuBean.class);
                    if (RecordUtils.Instense().audioPlayer != null) {
                        duration = (int) RecordUtils.Instense().PausePlayer();
                        webView.callHandler(watchName, setPlayMusicStateCallBackData(bean.getPlayerId(), "paused"), new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {

                            }
                        });
                    }
                } catch (Exception e) {
                }

            }

        });
        // Stops the player if there is one. It reports "ended" for the given id whether or not a
        // player existed.
        webView.registerHandler(JsMethodName.jsMusicStop, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    Gson gson = new Gson();
                    final SetMenuBean bean = gson.fromJson(data, SetMenuBean.class);
                    if (RecordUtils.Instense().audioPlayer != null) {
                        RecordUtils.Instense().audioPlayer.stop();
                    }
                    webView.callHandler(watchName, setPlayMusicStateCallBackData(bean.getPlayerId(), "ended"), new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {

                        }
                    });
                } catch (Exception e) {
                }


            }
        });

        webView.registerHandler(JsMethodName.jsMusicDuration, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    Gson gson = new Gson();
                    final SetMenuBean bean = gson.fromJson(data, SetMenuBean.class);
                    // The player's urls are in AppConstant.urlsList (the last match wins, as in
                    // RecordUtils.resolvePlayRecord); the answer is its segments' lengths added up.
                    String urls = "";
                    for (SetMenuBean player : AppConstant.urlsList) {
                        urls = bean.getPlayerId().equals(player.getPlayerId()) ? player.getUrls() : urls;
                    }
                    int duration = 0;
                    // The local duration shadows the field, so computing a total never disturbs
                    // the stored pause value. Example: urls "a.mp3,b.mp3" gives two getDuration
                    // calls whose results are summed. setPlayMusicCallBackData then wraps the
                    // total.
                    for (String url : urls.split(",")) {
                        duration += RecordUtils.Instense().getDuration(url);
                    }
                    function.onCallBack(setPlayMusicCallBackData(duration));
                } catch (Exception e) {
                }

            }
        });
    }
    /**
     * Builds the web view with the application context rather than the activity and puts it into
     * mwebview_layout. It runs first in initView because the later steps use webView.
     */
    private void initWebview() {
        webView = new BridgeWebView(MtApplication.getAppContext());
        mwebview_layout.addView(webView);
    }

    /**
     * Long-press handling. Only an image hit opens SavaImageDialog. Phone, e-mail, geo and anchor
     * hits are consumed with no action. A null or unknown hit returns false, which leaves the
     * press to the web view.
     */
    private void setTitleBar() {
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult result = ((WebView) v).getHitTestResult();
                if (null == result)
                    return false;
                int type = result.getType();
                if (type == WebView.HitTestResult.UNKNOWN_TYPE)
                    return false;
                switch (type) {
                    case WebView.HitTestResult.PHONE_TYPE:
                        break;

                    case WebView.HitTestResult.EMAIL_TYPE:
                        break;
                    case WebView.HitTestResult.GEO_TYPE:
                        break;
                    case WebView.HitTestResult.SRC_ANCHOR_TYPE:
                        break;
                    case WebView.HitTestResult.IMAGE_TYPE:
                        LogUtils.e("图片啊" + result.getExtra());
                        final SavaImageDialog dialog = new SavaImageDialog(getContext());
                        dialog.setOnSaveListen(new SavaImageDialog.OnSaveClick() {
                            @Override
                            public void save() {

                            }
                        });
                        dialog.show();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    @Override
    protected void initData() {
    }


    /**
     * Loads a new address from outside the fragment. url is stored even while webView is null, but
     * nothing loads then. Otherwise the work is posted to the web view: cookies are set, loadUrl
     * is issued, both clients are set, and stopPageSound tells the page to stop its sound.
     */
    public void setWebviewData(final String murl) {
        this.url = murl;
        if (webView != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    AppUtils.setCookies(getActivity());
                    webView.loadUrl(url);
                    LogUtils.e(url);
                    webView.setWebChromeClient(new WebChromeLient());
                    webView.setWebViewClient(new WebviewClient(webView));
                    WebviewStopSound();
                }
            });
        }

    }

    /**
     * Only affects page starts: passing true keeps the title bar as the page last set it.
     */
    public void setTitleVisible(boolean show) {
        showtitle = show;
    }

    /**
     * Reads "url" and the AppConstant.Type flag from the arguments. With no arguments, nothing
     * loads until setWebviewData is called. The user agent is set before the posted load, and a
     * true flag switches the left image to a back arrow. The touch listener is installed in both
     * cases and posts Main_KEYBORD on each touch down.
     */
    private void setData() {
        if (getArguments() != null) {
            url = getArguments().getString("url");
            final boolean istwo = getArguments().getBoolean(AppConstant.Type);
            AppUtils.setUserAgent(webView);
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (istwo) {
                        mtitle.setLeftImageResource(R.drawable.arrow_left);
                    }
                    AppUtils.setCookies(getActivity());
                    webView.loadUrl(url);
                    webView.setWebChromeClient(new WebChromeLient());
                    webView.setWebViewClient(new WebviewClient(webView));
                }
            });
        }
        webView.setonTouckListen(new BridgeWebView.OnTouchListen() {
            @Override
            public void OnTouckDown() {
                mRxManager.post(Main_KEYBORD, "1");
            }
        });
    }

    /**
     * Each listener below looks up its own view's id in callbackMap. On a match, it calls that
     * page handler with a click message and shows the page's reply as a toast. With no match, the
     * left image falls back to backBean, then web history, then closing the activity. The right
     * image opens the drop-down menu while isDefaultMenu is set. The other views do nothing.
     */
    private void initTitle() {
        mtitle.getLeftTextview().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (String key : callbackMap.keySet()) {
                    String lefttextid = "" + mtitle.getLeftTextview().getId();
                    if (lefttextid.equals(key)) {
                        String callback = callbackMap.get(key);
                        webView.callHandler(callback, setCallBackData("点击成功"), new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {
                                showShortToast(data);
                            }
                        });
                        return;
                    }
                }
            }
        });
        mtitle.getLeftImage().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // isclick ends true only when a page callback took the click. The loop stops at
                // the first matching key.
                boolean isclick = false;
                for (String key : callbackMap.keySet()) {
                    String leftimageid = "" + mtitle.getLeftImage().getId();
                    if (leftimageid.equals(key)) {
                        String callback = callbackMap.get(key);
                        webView.callHandler(callback, setCallBackData("点击成功"), new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {
                                showShortToast(data);
                            }
                        });
                        isclick = true;
                        break;
                    } else {
                        isclick = false;
                    }
                }
                // Fallback order when the page registered nothing for this image: the
                // jsSetHeadBack target, then the web view's history, then finishing the activity.
                if (!isclick) {
                    if (backBean != null) {
                        GoActivity(backBean);
                    } else {
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            getActivity().finish();
                        }
                    }
                }

            }
        });
        mtitle.getLeftThreeLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                for (final String key : callbackMap.keySet()) {
                    String leftthreeid = "" + mtitle.getLeftThreeLayout().getId();
                    if (leftthreeid.equals(key)) {
                        String callback = callbackMap.get(key);
                        webView.callHandler(callback, setCallBackData("点击成功"), new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {
                                showShortToast(data);
                            }
                        });
                        break;
                    }
                }
            }
        });

        mtitle.getRightTextview().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (String key : callbackMap.keySet()) {
                    String righttextid = "" + mtitle.getRightTextview().getId();
                    if (righttextid.equals(key)) {
                        String callback = callbackMap.get(key);
                        webView.callHandler(callback, setCallBackData("点击成功"), new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {
                                showShortToast(data);
                            }
                        });
                        break;
                    }
                }
            }
        });
        mtitle.getRightImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While jsSetHeadMenu's menu is active, the right image ignores callbackMap and
                // only drops down mTopRightMenu. The menu is shown if it was built.
                if (!isDefaultMenu) {
                    for (String key : callbackMap.keySet()) {
                        String rightimageid = "" + mtitle.getRightImage().getId();
                        if (rightimageid.equals(key)) {
                            String callback = callbackMap.get(key);
                            webView.callHandler(callback, setCallBackData("点击成功"), new CallBackFunction() {
                                @Override
                                public void onCallBack(String data) {
                                    showShortToast(data);
                                }
                            });
                            break;
                        }
                    }
                } else {
                    if (mTopRightMenu != null) {
                        mTopRightMenu.showAsDropDown(mtitle.getRightImage(), -DisplayUtil.dip2px(115f), 0);
                    }
                }

            }
        });
        // The left layout never reads callbackMap. It only steps back in web history, or closes
        // the activity when there is none.
        mtitle.getLeftLayout().setOnClickListener(new View.OnClickListener() {//webview返回
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    getActivity().finish();
                }
            }
        });
        mtitle.getRightThreeLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (String key : callbackMap.keySet()) {
                    String rightthreeid = "" + mtitle.getRightThreeLayout().getId();
                    if (rightthreeid.equals(key)) {
                        String callback = callbackMap.get(key);
                        webView.callHandler(callback, setCallBackData("点击成功"), new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {
                                showShortToast(data);
                            }
                        });
                        return;
                    }
                }
            }
        });
    }

    /**
     * 回退
     */
    private void WebviewJsGoBack() {
        // Closes the activity at once. Unlike the left-layout click, it does not consult web
        // history.
        webView.registerHandler(JsMethodName.jsGoback, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                getActivity().finish();
            }
        });
    }

    private void WebviewTab() {
        webView.registerHandler(JsMethodName.jsShowTabBar, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.e("jsShowTabBar");
                Gson gson = new Gson();
                SetMenuBean bean = gson.fromJson(data, SetMenuBean.class);
                // The raw data is forwarded on Main_Tab for a subscriber that shows or hides the
                // tab bar. The answer reflects only the parsed show flag, not whether that
                // subscriber acted.
                mRxManager.post(Main_Tab, data);
                if (bean.isShow()) {
                    function.onCallBack(setCallBackData("显示成功"));
                } else {
                    function.onCallBack(setCallBackData("隐藏成功"));
                }
            }
        });
        //退出
        webView.registerHandler(JsMethodName.jsLogout, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Logs out only after confirmation. OK removes the push alias, opens
                // LoginActivity, finishes this activity and deletes the first stored user. Cancel
                // does nothing. The page gets no answer in either case.
                CustomTypeDialog dialog = new CustomTypeDialog(getActivity());
                dialog.setTitle("提示");
                dialog.setContent("确定退出吗？");
                dialog.setOnDialogClickListener(new CustomTypeDialog.OnDialogClickListener() {
                    @Override
                    public void onCustomDialogOKClick() {
                        JPushInterface.deleteAlias(getContext(), 1);
                        startActivity(LoginActivity.class);
                        getActivity().finish();
                        // Only the first row of the user list is deleted. The same steps appear in
                        // jsLogin and in the 401 handling.
                        DBManager db = new DBManager(getActivity());
                        List<UserEntity> list = db.queryUserList();
                        if (list != null && list.size() > 0) {
                            db.deleteUser(list.get(0));
                        }

                    }

                    @Override
                    public void onCustomDialogCancelClick() {

                    }
                });
                dialog.show();

            }
        });

    }

    private void WebviewjsSaveImage() {
        webView.registerHandler(JsMethodName.jsSaveImage, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Gson gson = new Gson();
                SetMenuBean bean = gson.fromJson(data, SetMenuBean.class);
                // The image address goes through InitResourceUrlNoParm before the download, and
                // the page's callback is handed to down along with it.
                down(InitResourceUrlNoParm(bean.getImageUrl()), getActivity(), function);
            }
        });
    }

    /**
     * Described: 录音、播放与上传语音
     */

    private void WebviewRecord() {
        // While isRecord is false, this starts recording and answers "1". Otherwise it answers "0"
        // and sets isRecord back to false. In both cases the screen is then kept on.
        webView.registerHandler(JsMethodName.jsStartRecord, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (!isRecord) {
                    isRecord = true;
                    RecordUtils.Instense().resolveRecord(getActivity());
                    function.onCallBack(setCallBackData("录音准备就绪", "1"));
                } else {
                    isRecord = false;
                    function.onCallBack(setCallBackData("还在录音中", "0"));
                }
                webView.setKeepScreenOn(true);
                LogUtils.e("屏幕常亮");


            }

        });
        //结束录音
        webView.registerHandler(JsMethodName.jsStopRecord, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // resolveStopRecord is called first in every case. An answer goes back only when a
                // recording was active and a path came back. The path is stored in SP_IMAGE under
                // a fresh timestamp key, and the page receives that key as the voice id.
                // jsPlayVoice, jsUploadVoice and the mtresource scheme later turn the key back
                // into the path.
                String path = RecordUtils.Instense().resolveStopRecord();
                if (isRecord && !TextUtils.isEmpty(path)) {
                    isRecord = false;
                    String time = getTimeStamp();
                    SharedPreferencesUtils.write(getActivity(), AppConstant.SP_IMAGE, time, path);
                    function.onCallBack(AppUtils.setRecordCallBackData("结束录音", "1", time));
                    webView.setKeepScreenOn(false);
                    LogUtils.e("解除常亮限制");

                }
            }
        });
        webView.registerHandler(JsMethodName.jsPlayVoice, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Gson gson = new Gson();
                final SetMenuBean bean = gson.fromJson(data, SetMenuBean.class);
                // Resumes when the page asks for the voice that jsPauseVoice paused and duration
                // is still above zero. This branch sends no answer itself.
                if (duration > 0 && pausedVoiceId.equals(bean.getVoiceId())) {
                    RecordUtils.Instense().audioPlayer.play();
                } else {
                    pausedVoiceId = "";
                    // The id is first treated as an SP_IMAGE key. An id with no stored path that
                    // starts with "http" is played directly as a network address. An id with
                    // neither is answered "0" at once. Example: a key written by jsStopRecord
                    // plays its local file.
                    String value_path = SharedPreferencesUtils.readString(getActivity(), AppConstant.SP_IMAGE, bean.getVoiceId());
                    if (TextUtils.isEmpty(value_path) && bean.getVoiceId().startsWith("http")) {
                        value_path = bean.getVoiceId();
                    }
                    if (TextUtils.isEmpty(value_path)) {
                        webView.setKeepScreenOn(false);
                        function.onCallBack(AppUtils.setRecordCallBackData("播放失败", "0", bean.getVoiceId()));
                    } else {
                        RecordUtils.Instense().resolvePlayRecord(getActivity(), value_path);
                        LogUtils.e(data + "---" + value_path);
                        // The page's answer goes through function on start ("1") or on error
                        // ("0"). Completion is reported instead to the playEndCallback handler the
                        // page named.
                        RecordUtils.Instense().setOnPlayListen(new RecordUtils.OnPlayListen() {
                            @Override
                            public void palySuccess() {
                                // Resetting duration on completion makes the next request for this
                                // id start fresh instead of resuming.
                                duration = 0;
                                isRecord = false;
                                webView.setKeepScreenOn(false);
                                LogUtils.e("解除常亮限制");
                                webView.callHandler(bean.getPlayEndCallback(), setCallBackData("播放完毕"), new CallBackFunction() {
                                    @Override
                                    public void onCallBack(String data) {
                                        showShortToast(data);
                                    }
                                });

                            }

                            @Override
                            public void playStart() {
                                //屏幕常亮 播放录音如果不锁屏、不可操作APP
                                webView.setKeepScreenOn(true);
                                LogUtils.e("屏幕常亮");
                                function.onCallBack(setRecordCallBackData("开始播放", "1", bean.getVoiceId()));
                            }

                            @Override
                            public void playling() {

                            }

                            @Override
                            public void playError() {
                                webView.setKeepScreenOn(false);
                                LogUtils.e("解除常亮限制");
                                function.onCallBack(setRecordCallBackData("播放失败", "0", bean.getVoiceId()));
                            }
                        });
                    }

                }


            }
        });
        //暂停播放
        webView.registerHandler(JsMethodName.jsPauseVoice, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // menuBean is declared outside the try so the catch can still name the voice id if
                // parsing succeeded before the failure.
                SetMenuBean menuBean = null;
                try {
                    Gson gson = new Gson();
                    menuBean = gson.fromJson(data, SetMenuBean.class);
                    // Acts only when a player exists. It stores the pause value and this voice id
                    // so jsPlayVoice can resume the voice, and answers "1". With no player, the
                    // page gets no answer.
                    if (RecordUtils.Instense().audioPlayer != null) {
                        duration = (int) RecordUtils.Instense().PausePlayer();
                        pausedVoiceId = menuBean.getVoiceId();
                        function.onCallBack(setRecordCallBackData("已暂停播放", "1", menuBean.getVoiceId()));
                        webView.setKeepScreenOn(false);
                        LogUtils.e("解除常亮限制");
                    }
                } catch (Exception e) {
                    LogUtils.e(e.toString() + "暂停播放异常");
                    // If parsing failed, menuBean is still null, so the error answer carries an
                    // empty voice id.
                    function.onCallBack(setRecordCallBackData("暂停出现异常", "0", menuBean != null ? menuBean.getVoiceId() : ""));
                }
            }
        });
        webView.registerHandler(JsMethodName.jsStopVoice, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Gson gson = new Gson();
                SetMenuBean menuBean = gson.fromJson(data, SetMenuBean.class);
                // duration resets only when a player was stopped. The screen-on flag is cleared
                // and success is answered whether or not a player existed.
                if (RecordUtils.Instense().audioPlayer != null) {
                    RecordUtils.Instense().audioPlayer.stop();
                    duration = 0;
                }
                webView.setKeepScreenOn(false);
                LogUtils.e("解除常亮限制");
                function.onCallBack(setRecordCallBackData("已停止播放", "1", menuBean.getVoiceId()));
            }
        });
        //上传录音
        webView.registerHandler(JsMethodName.jsUploadVoice, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Gson gson = new Gson();
                SetMenuBean menuBean = gson.fromJson(data, SetMenuBean.class);
                // Voice ids are turned back into the file paths jsStopRecord stored. path gets one
                // entry per id, in the same order, so UploadFile receives both lists aligned by
                // index.
                List<String> path = new ArrayList<>();
                for (int i = 0; i < menuBean.getImageIds().size(); i++) {
                    String value_path = SharedPreferencesUtils.readString(getActivity(), AppConstant.SP_IMAGE, menuBean.getImageIds().get(i));
                    path.add(value_path);
                }
                HttpInstance.getInstance().UploadFile(path, menuBean.getLocation(), getActivity(), menuBean.getImageIds(), menuBean.isSilence());
                // The listener is set on the HttpInstance singleton right after UploadFile starts.
                // On success, the uploaded list is answered through setUpLoadFileCallBackData. The
                // error method sends nothing, so a failed upload leaves the page unanswered.
                HttpInstance.getInstance().setOnSuccessListen(new HttpInstance.OnSuccessListen() {
                    @Override
                    public void success(Object value) {
                        List<String> list = (List<String>) value;
                        function.onCallBack(setUpLoadFileCallBackData(list));
                    }

                    @Override
                    public void error(Object message) {

                    }

                });
            }
        });

    }

    /**
     * js 2java
     */
    private void WebviewShowToast() {
        webView.registerHandler(JsMethodName.jsShowToast, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // Expects an object with a "text" field. Data without it only prints a stack
                    // trace, and this handler never answers the page.
                    JSONObject jsonObject = new JSONObject(data);
                    showShortToast(jsonObject.getString("text"));
                    LogUtils.e(jsonObject.getString("text"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        webView.registerHandler(JsMethodName.jsOpenView, new BridgeHandler() {//跳转各种界面
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.e(data + "jsOpenView");
                try {
                    Gson gson = new Gson();
                    SetMenuBean bean = gson.fromJson(data, SetMenuBean.class);
                    // The same GoActivity routine also serves popover items, menu items and the
                    // jsSetHeadBack target.
                    GoActivity(bean);
                } catch (Exception e) {
                }
            }
        });
        webView.registerHandler(JsMethodName.jsConsoleLog, new BridgeHandler() {//jslog 2java
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.e("MTjsConsoleLog" + data);
            }
        });

    }

    /**
     * 加载框
     */
    private void WebviewLoading() {
        webView.registerHandler(JsMethodName.jsShowPageLoading, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // This is the same overlay that page starts show and page finishes hide. A page
                // that finishes loading therefore also hides an overlay the page opened.
                AppUtils.showDialog(mloading_image, mdialog_layout, webView);
                LogUtils.e("jsShowPageLoading");
                function.onCallBack(setCallBackData("显示成功"));
            }
        });
        webView.registerHandler(JsMethodName.jsClosePageLoading, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.e("jsClosePageLoading");
                AppUtils.dismissDialog(mdialog_layout, webView);
                function.onCallBack(setCallBackData("关闭成功"));
            }
        });
    }

    /**
     * Built by jsSetPopover. Until then, jsShowPopover does nothing.
     */
    ChoosePhotoPopuwindow popuwindow;

    private void WebviewShowMenu() {

        // Shows or hides the popover built by jsSetPopover, and never answers the page. A tapped
        // item of type "button" calls the page handler named by its click field. Any other type
        // opens through GoActivity. Dismissal is posted so it runs after the tap callback has
        // returned.
        webView.registerHandler(JsMethodName.jsShowPopover, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Gson gson = new Gson();
                ShowPopBean bean = gson.fromJson(data, ShowPopBean.class);
                if (popuwindow != null) {
                    if (bean.isShow()) {
                        popuwindow.show(mtitle);
                        popuwindow.setOnPopuwindow(new ChoosePhotoPopuwindow.OnPopuwindowClick() {
                            @Override
                            public void getPostion(SetMenuBean menu, int position) {
                                if ("button".equals(menu.getType())) {
                                    webView.callHandler(menu.getClick(), setCallBackData("设置成功"), new CallBackFunction() {
                                        @Override
                                        public void onCallBack(String data) {

                                        }
                                    });
                                } else {

                                    GoActivity(menu);
                                }

                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        popuwindow.dismiss();
                                    }
                                });
                            }
                        });
                    } else {
                        popuwindow.dismiss();
                    }

                }

            }

        });
        webView.registerHandler(JsMethodName.jsSetPopover, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Gson gson = new Gson();
                // Expects a JSON array of menu items. Each call replaces the popover with a new
                // one holding them, and the tap listener is attached later, on each show.
                List<SetMenuBean> bean = gson.fromJson(data, new TypeToken<List<SetMenuBean>>() {
                }.getType());
                popuwindow = new ChoosePhotoPopuwindow(getActivity(), 2);
                popuwindow.setListData(bean);
                function.onCallBack(setCallBackData("设置成功"));
            }
        });
    }

    /**
     * 设置图片
     */
    private void WebviewChooseImage() {
        webView.registerHandler(JsMethodName.jsChooseImage, new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // The request is saved before the permission check. When permissions must be asked
                // for, the answer arrives in onRequestPermissionsResult, and that method reopens
                // the picker with these saved values.
                pendingImageData = data;
                pendingImageFunction = function;
                isHavepermissions(data, function);
            }

        });
        webView.registerHandler(JsMethodName.jsPreviewImage, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // photion is the index of current in urls, compared ignoring case, and stays -1 if
                // current is absent.
                int photion = -1;
                List<String> imagelist = new ArrayList<>();
                Gson gson = new Gson();
                PhotoEntity photoEntity = gson.fromJson(data, PhotoEntity.class);
                LogUtils.e(photoEntity.getCurrent() + "--" + photoEntity.getUrls());
                for (int i = 0; i < photoEntity.getUrls().size(); i++) {
                    if (photoEntity.getCurrent().equalsIgnoreCase(photoEntity.getUrls().get(i))) {
                        photion = i;
                        break;
                    }
                }
                for (int i = 0; i < photoEntity.getUrls().size(); i++) {
                    if (photoEntity.getCurrent().startsWith("mtresource://")) {

                        String[] path = photoEntity.getUrls().get(i).split("//");
                        String value_path = SharedPreferencesUtils.readString(getActivity(), AppConstant.SP_IMAGE, path[1]);
                        imagelist.add(value_path);

                    } else if (photoEntity.getCurrent().startsWith("http")) {
                        imagelist.add(photoEntity.getUrls().get(i));
                    }
                }
                BigImagePagerActivity.startImagePagerActivity(getActivity(), imagelist, photion);
                function.onCallBack(setCallBackData("预览成功"));
            }
        });
        webView.registerHandler(JsMethodName.jsUploadImage, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Gson gson = new Gson();
                // Same flow as jsUploadVoice. The ids are looked up in SP_IMAGE, uploaded together
                // with the aligned path list, and answered through setUpLoadFileCallBackData on
                // success only.
                SetMenuBean menuBean = gson.fromJson(data, SetMenuBean.class);
                List<String> path = new ArrayList<>();
                for (int i = 0; i < menuBean.getImageIds().size(); i++) {
                    String value_path = SharedPreferencesUtils.readString(getActivity(), AppConstant.SP_IMAGE, menuBean.getImageIds().get(i));
                    path.add(value_path);
                }
                HttpInstance.getInstance().UploadFile(path, menuBean.getLocation(), getActivity(), menuBean.getImageIds(), menuBean.isSilence());
                HttpInstance.getInstance().setOnSuccessListen(new HttpInstance.OnSuccessListen() {
                    @Override
                    public void success(Object value) {
                        List<String> uploadList = (List<String>) value;
                        function.onCallBack(setUpLoadFileCallBackData(uploadList));
                    }

                    @Override
                    public void error(Object message) {

                    }
                });

            }
        });


    }

    /**
     * Opens the multi-picker with the page's "count" as its limit. It falls back to 20 when the
     * data is not JSON or has no count. The picked items arrive later as a list on the
     * Main_Chooseimage channel and are sent back to the page.
     */
    private void showImage(String data, final CallBackFunction function) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            int count = Integer.parseInt(jsonObject.getString("count"));
            AppUtils.chooseMorePic(getActivity(), count, 124, new ArrayList<String>());
        } catch (JSONException e) {
            AppUtils.chooseMorePic(getActivity(), 20, 124, new ArrayList<String>());
            e.printStackTrace();
        }
        // Each request adds a listener; only the page's latest request gets the pictures.
        imageFunction = function;
        mRxManager.on(Main_Chooseimage, new Action1<Object>() {
            @Override
            public void call(Object obj) {
                if (function != imageFunction) {
                    return;
                }
                // Example: picking "a" and "b" answers the page with {"ImageIds":["a","b"]}.
                List<String> strings = (List<String>) obj;
                JSONObject object = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < strings.size(); i++) {
                    jsonArray.put(strings.get(i));
                }
                try {
                    object.put("ImageIds", jsonArray);
                    LogUtils.e(object.toString() + "来了");
                    function.onCallBack(object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void WebviewHead() {
        webView.registerHandler(JsMethodName.jsShowHead, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Gson gson = new Gson();
                ShowPopBean bean = gson.fromJson(data, ShowPopBean.class);
                // Shows or hides the whole title bar. The next page start shows it again unless
                // setTitleVisible(true) was called.
                if (bean.isShow()) {
                    mtitle.setVisibility(View.VISIBLE);
                    function.onCallBack(setCallBackData("显示成功"));
                } else {
                    mtitle.setVisibility(View.GONE);
                    function.onCallBack(setCallBackData("隐藏成功"));
                }
            }
        });
        webView.registerHandler(JsMethodName.jsSetHeadBack, new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Gson gson = new Gson();
                // Stores the back target for the left-image click, forwards the raw data on
                // Main_back and sets the back arrow. The page gets no answer. The target stays set
                // across later pages until another jsSetHeadBack replaces it.
                backBean = gson.fromJson(data, SetMenuBean.class);
                mRxManager.post(Main_back, data);
                mtitle.setLeftImageResource(R.drawable.arrow_left);

            }
        });
        webView.registerHandler(JsMethodName.jsSetHeadButton, new BridgeHandler() {

            /**
             * 设置头部
             */

            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.e("设置头部" + data);
                Gson gson = new Gson();
                SetMenuBean bean = gson.fromJson(data, SetMenuBean.class);
                AppUtils.setTitle(bean, mtitle);
                // AppUtils.setTitle styles the slot. The type and location then choose which
                // view's id keys the callback: type "1" is the text view, "2" the image, "3" the
                // three-layout, on the left or the right. Example: type "2" at "right" stores the
                // callback under the right image's id and clears isDefaultMenu, so that image
                // calls the page instead of opening the menu. Combinations that match nothing
                // still answer success.
                if ("1".equals(bean.getType()) && "left".equals(bean.getLocation())) {
                    callbackMap.put(mtitle.getLeftTextview().getId() + "", bean.getClickCallback());
                } else if ("2".equals(bean.getType()) && "left".equals(bean.getLocation())) {
                    callbackMap.put(mtitle.getLeftImage().getId() + "", bean.getClickCallback());
                } else if ("3".equals(bean.getType()) && "left".equals(bean.getLocation())) {
                    callbackMap.put(mtitle.getLeftThreeLayout().getId() + "", bean.getClickCallback());

                } else if ("1".equals(bean.getType()) && "right".equals(bean.getLocation())) {
                    callbackMap.put(mtitle.getRightTextview().getId() + "", bean.getClickCallback());

                } else if ("2".equals(bean.getType()) && "right".equals(bean.getLocation())) {
                    isDefaultMenu = false;
                    callbackMap.put(mtitle.getRightImage().getId() + "", bean.getClickCallback());
                } else if ("3".equals(bean.getType()) && "right".equals(bean.getLocation())) {
                    isDefaultMenu = false;
                    callbackMap.put(mtitle.getRightThreeLayout().getId() + "", bean.getClickCallback());
                }
                function.onCallBack(setCallBackData("设置成功"));
            }
        });

        webView.registerHandler(JsMethodName.jsSetHeadButtonEnable, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Gson gson = new Gson();
                SetMenuBean bean = gson.fromJson(data, SetMenuBean.class);
                // The location must not be null, since a switch on a null String throws
                // NullPointerException. "left" sets clickability of the left layout and image plus
                // the left text state. "right" changes only the right layout's focusability and
                // the right text state. Other values only get the success answer.
                switch (bean.getLocation()) {
                    case "left":
                        mtitle.getLeftLayout().setClickable(bean.isEnable());
                        mtitle.setLeftText(bean.isEnable());
                        mtitle.getLeftImage().setClickable(bean.isEnable());
                        break;
                    case "right":
                        mtitle.getRightLayout().setFocusable(bean.isEnable());
                        mtitle.setRightText(bean.isEnable());
                        break;
                }
                function.onCallBack(setCallBackData("设置成功"));
            }
        });
        webView.registerHandler(JsMethodName.jsSetHeadMenu, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Gson gson = new Gson();
                List<SetMenuBean> bean = gson.fromJson(data, new TypeToken<List<SetMenuBean>>() {
                }.getType());
                // Each call builds a new menu from the page's item array. An item whose url is
                // "Common/Share", in any case, opens the share box only when all four share fields
                // are set. Type "button" calls the page's click handler, and any other item goes
                // through GoActivity.
                mTopRightMenu = new TopRightMenu(getActivity());
                mTopRightMenu.showIcon(true)
                        .dimBackground(false)
                        .needAnimationStyle(true)
                        .setAnimationStyle(R.style.TRM_ANIM_STYLE)
                        .addMenuList(bean)
                        .setOnMenuItemClickListener(new TopRightMenu.OnMenuItemClickListener() {
                            @Override
                            public void onMenuItemClick(SetMenuBean setMenuBean) {
                                if ("Common/Share".equalsIgnoreCase(setMenuBean.getUrl())) {
                                    if (sharePopuwindow != null && !TextUtils.isEmpty(sharePopuwindow.getShareTitle())
                                            && !TextUtils.isEmpty(sharePopuwindow.getShareContent()) && !TextUtils.isEmpty(sharePopuwindow.getShareLoGoUrl()) &&
                                            !TextUtils.isEmpty(sharePopuwindow.getShareUrl())) {
                                        sharePopuwindow.show(mtitle);
                                    }
                                } else if ("button".equals(setMenuBean.getType())) {
                                    webView.callHandler(setMenuBean.getClick(), setCallBackData("设置成功"), new CallBackFunction() {
                                        @Override
                                        public void onCallBack(String data) {

                                        }
                                    });
                                } else {
                                    GoActivity(setMenuBean);
                                }
                            }
                        });
                function.onCallBack(setCallBackData("设置菜单成功"));
                // The right side is switched to the menu: the menu icon is shown, the right text
                // and three-layout are hidden, and isDefaultMenu routes the right-image click to
                // mTopRightMenu.
                mtitle.setRightImageResource(R.drawable.menu);
                isDefaultMenu = true;
                mtitle.getRightImage().setVisibility(View.VISIBLE);
                mtitle.getRightTextview().setVisibility(View.GONE);
                mtitle.getRightThreeLayout().setVisibility(View.GONE);
                mtitle.getRightImage().setClickable(true);
            }
        });
    }

    /**
     * 微信支付
     */
    private void WebviewWchatpay() {
        webView.registerHandler(JsMethodName.jsWXPay, new BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                try {
                    LogUtils.e(data);
                    // The pay type is recorded before payment starts. The fields of PayEntity go
                    // to payForWX, and the Handler stored next answers this call once
                    // setWeachatpay posts the result. A newer jsWXPay replaces the Handler, so
                    // only the latest call is answered.
                    AppConstant.payType = AppConstant.JSWECHATPAY;
                    Gson gson = new Gson();
                    PayEntity payEntity = gson.fromJson(data, PayEntity.class);
                    WeiXinPay.getInstance().payForWX(getActivity(), payEntity.getPartnerId(), payEntity.getPrepayId(), payEntity.getNonceStr(), payEntity.getTimeStamp(), payEntity.getPaySign());
                    handle_weachat_pay = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            LogUtils.e("微信支付回调消息" + msg.arg1);
                            // Example: setWeachatpay(0) answers this call with an empty message
                            // and code "0".
                            function.onCallBack(setCallBackData("", "" + msg.arg1));
                        }
                    };
                } catch (Exception e) {
                }
            }
        });
    }


    /**
     * 回复框
     */
    private void WebviewReplyBox() {
        webView.registerHandler(JsMethodName.jsShowReplyBox, new BridgeHandler() {

            @Override
            public void handler(String data, final CallBackFunction function) {
                LogUtils.e("显示回复框");
                Gson gson = new Gson();
                final SetMenuBean menuBean = gson.fromJson(data, SetMenuBean.class);
                // Posts the bean on show_replybox so the input box appears. It then stores two
                // Handlers bound to this call. The send Handler answers with setHuifu of the text
                // and asks for the box to close on dis_replybox. The cancel Handler calls the page
                // handler named by getCancel. setSendContent and setHandler reach them, so those
                // must only run after this call.
                mRxManager.post(AppConstant.show_replybox, menuBean);
                handleSendContent = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        LogUtils.e(msg.obj + "发送内容");
                        function.onCallBack(setHuifu(msg.obj.toString()));
                        mRxManager.post(dis_replybox, true);
                    }
                };
                handler_calcleInput = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        LogUtils.e("用户取消输入handle");
                        super.handleMessage(msg);
                        webView.callHandler(menuBean.getCancel(), setCallBackData("用户取消输入"), new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {

                            }
                        });
                    }
                };
            }
        });
        webView.registerHandler(JsMethodName.jsHideReplyBox, new BridgeHandler() {

            @Override
            public void handler(String data, final CallBackFunction function) {
                LogUtils.e("关闭回复框");
                // Asks for the box to close and answers at once. It then stores handler_dis_input,
                // so each later setHandler sends this same answer again.
                mRxManager.post(dis_replybox, true);
                function.onCallBack(setCallBackData("关闭成功"));
                handler_dis_input = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        function.onCallBack(setCallBackData("关闭成功"));
                        LogUtils.e("关闭成功了啊handle");
                    }
                };
            }
        });
    }

    private void WebviewShare() {
//        setShareBox 参数：{"title":"","desc":"","link":"","imgUrl":""}
//        showShareBox
//        hideShareBox
        webView.registerHandler(JsMethodName.jsSetShareBox, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Gson gson = new Gson();
                SetMenuBean bean = gson.fromJson(data, SetMenuBean.class);
                // Each call replaces the share popup. jsShowShareBox and the menu's share item
                // show it only when title, link, desc and imgUrl are all non-empty.
                sharePopuwindow = new SharePopuwindow(getContext(), 2);
                sharePopuwindow.setShareTitle(bean.getTitle());
                sharePopuwindow.setShareUrl(bean.getLink());
                sharePopuwindow.setShareContent(bean.getDesc());
                sharePopuwindow.setShareLoGoUrl(bean.getImgUrl());
                function.onCallBack(setCallBackData("设置成功"));
            }
        });
        webView.registerHandler(JsMethodName.jsShowShareBox, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // If any share field is empty, or no popup was set, the page gets no answer.
                // jsHideShareBox likewise answers only when a popup exists.
                if (sharePopuwindow != null && !TextUtils.isEmpty(sharePopuwindow.getShareTitle())
                        && !TextUtils.isEmpty(sharePopuwindow.getShareContent()) && !TextUtils.isEmpty(sharePopuwindow.getShareLoGoUrl()) &&
                        !TextUtils.isEmpty(sharePopuwindow.getShareUrl())) {
                    sharePopuwindow.show(mtitle);
                    function.onCallBack(setCallBackData("打开成功"));
                }
            }
        });
        webView.registerHandler(JsMethodName.jsHideShareBox, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (sharePopuwindow != null) {
                    sharePopuwindow.dismiss();
                    function.onCallBack(setCallBackData("关闭成功"));
                }
            }
        });
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    public void initPresenter() {

    }

    /**
     * 停止播放
     */
    private void WebviewStopSound() {
        if (webView != null) {

            // Calls the page's stopPageSound handler and ignores its reply. It runs on new loads
            // from setWebviewData, on pause, and through setStopVoice.
            webView.callHandler(JsMethodName.stopPageSound, setCallBackData("暂停"), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {

                }
            });
        }

    }

    /**
     * 重新登录
     */
    private void WebviewJsjsLogin() {
        webView.registerHandler(JsMethodName.jsLogin, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Unlike jsLogout there is no confirmation. Every activity tracked by AppManager
                // is finished, not only this one.
                JPushInterface.deleteAlias(getContext(), 1);
                startActivity(LoginActivity.class);
                AppManager.getAppManager().finishAllActivity();
                DBManager db = new DBManager(getActivity());
                List<UserEntity> list = db.queryUserList();
                if (list != null && list.size() > 0) {
                    db.deleteUser(list.get(0));

                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            try {
                // Undoes onPause. resumeTimers, like pauseTimers, acts on the timers of all web
                // views in the process, not only this one.
                webView.onResume();
                webView.resumeTimers();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops the page's sound, any active recording and native playback. It
        // then pauses the web view and reports the current music id as "ended" to watchName.
        // Clearing startpalyid afterwards makes the next play start fresh.
        WebviewStopSound();
        if (isRecord) {
            if (RecordUtils.Instense().mRecorder != null && RecordUtils.Instense().mRecorder.isRecording()) {
                RecordUtils.Instense().mRecorder.setPause(false);
                RecordUtils.Instense().mRecorder.stop();
            }
            isRecord = false;
        }
        if (RecordUtils.Instense().audioPlayer != null) {
            RecordUtils.Instense().audioPlayer.pause();
            RecordUtils.Instense().audioPlayer.stop();
        }
        if (webView != null) {
            try {
                webView.onPause();
                webView.pauseTimers();
                webView.callHandler(watchName, AppUtils.setPlayMusicStateCallBackData(AppConstant.startpalyid, "ended"), new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {

                    }
                });
                AppConstant.startpalyid = "";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this method, webView and callbackMap are null. setSendContent, setHandler,
        // setWeachatpay and the title-bar clicks must not be used anymore. Pending messages of the
        // four Handlers are dropped.
        if (webView != null) {
            try {
                webView.destroy();
                webView = null;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (callbackMap != null) {
            callbackMap = null;
        }
        if (missingPermissions != null) {
            missingPermissions = null;
        }
        if (deniedResults != null) {
            deniedResults = null;
        }
        if (handler_calcleInput != null) {
            handler_calcleInput.removeCallbacksAndMessages(null);
        }
        if (handler_dis_input != null) {
            handler_dis_input.removeCallbacksAndMessages(null);
        }
        if (handleSendContent != null) {
            handleSendContent.removeCallbacksAndMessages(null);
        }
        if (handle_weachat_pay != null) {
            handle_weachat_pay.removeCallbacksAndMessages(null);
        }
    }

    private void WebviewJsSetting() {
        webView.registerHandler(JsMethodName.jsOpenSetting, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                startActivity(SettingActivity.class);
            }
        });
        webView.registerHandler(JsMethodName.jsMyAsk, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                startActivity(MyJionQuestionActivity.class);
            }
        });
        webView.registerHandler(JsMethodName.jsAskInfo, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The whole JSON text is lowercased, so a key written as AskId or ASKID is found
                // as "askid". The value passes through the same lowercasing. The detail page opens
                // only for a non-empty id.
                String json = data.toLowerCase();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (!TextUtils.isEmpty(jsonObject.getString("askid"))) {
                        Bundle bundle = new Bundle();
                        bundle.putString(AppConstant.AskId, jsonObject.getString("askid"));
                        startActivity(AnseredDetailsActivity.class, bundle);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setHandler(boolean ishuifu) {
        // Needs a prior jsShowReplyBox, which creates handler_calcleInput. Each call tells the
        // page its input was cancelled.
        handler_calcleInput.sendEmptyMessage(AppConstant.gsonhuifu);
        if (handler_dis_input != null) { // set only once the page has called jsHideReplyBox
            handler_dis_input.sendEmptyMessage(AppConstant.gsonhuifu);
        }
    }

    /**
     * Hands typed text to the waiting jsShowReplyBox call through message.obj. That call's Handler
     * answers the page and closes the box. Needs jsShowReplyBox to have run first.
     */
    public void setSendContent(String sendContent) {
        Message message = new Message();
        message.obj = sendContent;
        handleSendContent.sendMessage(message);
    }

    /**
     * Delivers the payment result code to the last jsWXPay call. Needs that call to have created
     * handle_weachat_pay.
     */
    public void setWeachatpay(int code) {
        Message message = new Message();
        message.arg1 = code;
        message.what = AppConstant.Weachat_pay;
        handle_weachat_pay.sendMessage(message);
    }

    public void setStopVoice() {
        WebviewStopSound();
    }

    /**
     * Keeps the bridge client's default url handling and adds to it: a title reset and the loading
     * overlay on page start, mtresource images served from stored files, a cookie refresh on
     * base-url page requests, re-login on HTTP 401, and the error tip on host-lookup failure.
     */
    private class WebviewClient extends BridgeWebViewClient {
        public WebviewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.e("shouldOverrideUrlLoading");
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Reset so that an error from the previous page does not mark this one as failed.
            errCode = 0;
            if (!showtitle && mtitle != null) {
                mtitle.setVisibility(View.VISIBLE);
                AppUtils.setTitleDefault(mtitle);
            }
            if (mloading_image != null && mdialog_layout != null && webView != null) {
                AppUtils.showDialog(mloading_image, mdialog_layout, webView);
            }
            super.onPageStarted(view, url, favicon);


        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            LogUtils.e("shouldInterceptRequest" + url);
            WebResourceResponse webResourceResponse = null;
            if (url.startsWith("mtresource://")) {
                String[] path1 = url.split("//");
                String value_path = SharedPreferencesUtils.readString(getContext(), AppConstant.SP_IMAGE, path1[1]);
                if (TextUtils.isEmpty(value_path)) {
                    return null;
                }
                File file = new File(SharedPreferencesUtils.readString(getContext(), AppConstant.SP_IMAGE, path1[1]));
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                Bitmap bitmap = BitmapFactory.decodeStream(fis);
                webResourceResponse = new WebResourceResponse("image/png", "UTF-8", FileUtil.Bitmap2InputStream(bitmap));
            } else {
                // Requests under the app's web base url that do not end in .css, .js, .jpg, .png,
                // .gif or .ico refresh the cookies first. The response stays null, so the web view
                // still fetches them itself. Example: a page ending in .html refreshes cookies; a
                // script ending in .js does not.
                if (url.startsWith(AppUtils.getWebBaseURL())) {
                    LogUtils.e("设置coocke" + url);
                    if (!url.endsWith(".css") && !url.endsWith(".js") && !url.endsWith(".jpg") && !url.endsWith(".png") && !url.endsWith(".gif") && !url.endsWith(".ico"))
                        AppUtils.setCookies(getActivity());
                }
            }
            return webResourceResponse;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtils.e("onReceivedError" + errorCode);
            // Read later by onPageFinished and onReceivedTitle to tell a host-lookup failure apart
            // from a normal finish.
            errCode = errorCode;
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            LogUtils.e(errorResponse.getStatusCode() + "onReceivedHttpError");
            // A 401 on any request logs the user out: LoginActivity opens, every tracked activity
            // finishes, the first stored user is deleted and the push alias is removed. Any other
            // HTTP error clears the stored push key once while AppConstant.IsPush is set.
            if (errorResponse.getStatusCode() == 401) {
                startActivity(LoginActivity.class);
                AppManager.getAppManager().finishAllActivity();
                DBManager db = new DBManager(getActivity());
                List<UserEntity> list = db.queryUserList();
                if (list != null && list.size() > 0) {
                    db.deleteUser(list.get(0));

                }
                JPushInterface.deleteAlias(getContext(), 1);
            } else {
                if (AppConstant.IsPush) {
                    SharedPreferencesUtils.write(getContext(), AppConstant.JPUSH_FILENAME, AppConstant.JPUSH_KEY, "");
                    AppConstant.IsPush = false;
                }
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            AppUtils.dismissDialog(mdialog_layout, webView);
            LogUtils.e("加载完毕");
            // Only a host-lookup failure counts as a load error; other error codes still show the
            // finished state. The reload listener shows the overlay again and reloads the current
            // page.
            if (errCode != WebViewClient.ERROR_HOST_LOOKUP) {
                order_tip.setLoadingTip(LoadingTip.LoadStatus.finish);
            } else {
                order_tip.setLoadingTip(LoadingTip.LoadStatus.error);
                order_tip.setOnReloadListener(new LoadingTip.onReloadListener() {
                    @Override
                    public void reload() {
                        if (webView != null) {
                            if (mloading_image != null && mdialog_layout != null && webView != null) {
                                AppUtils.showDialog(mloading_image, mdialog_layout, webView);
                            }
                            webView.reload();
                        }
                    }
                });
            }
            // The title bar takes the page title when it is non-empty, replacing any title set
            // while the page was loading.
            if (!TextUtils.isEmpty(view.getTitle())) {
                mtitle.setTitle(view.getTitle());
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            LogUtils.e("onReceivedSslError");
        }

    }

    /**
     * Mirrors page titles into the title bar. When the last load failed on host lookup, it shows
     * the network error text instead.
     */
    private class WebChromeLient extends WebChromeClient {
        public WebChromeLient() {
            super();
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (!TextUtils.isEmpty(title)) {
                if (mtitle != null) {
                    mtitle.setTitle(title);
                }
                // onReceivedHttpError is only delivered from API 23 on. Older systems therefore
                // detect a 401 from a page title beginning "401 - " and log out the same way.
                // Other titles clear the push key while IsPush is set.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (title.startsWith("401 - ")) {
                        startActivity(LoginActivity.class);
                        AppManager.getAppManager().finishAllActivity();
                        DBManager db = new DBManager(getActivity());
                        List<UserEntity> list = db.queryUserList();
                        if (list != null && list.size() > 0) {
                            db.deleteUser(list.get(0));

                        }
                        JPushInterface.deleteAlias(getContext(), 1);
                    } else {
                        if (AppConstant.IsPush) {
                            SharedPreferencesUtils.write(getContext(), AppConstant.JPUSH_FILENAME, AppConstant.JPUSH_KEY, "");
                            AppConstant.IsPush = false;
                        }
                    }
                }
                if (errCode == WebViewClient.ERROR_HOST_LOOKUP) {
                    mtitle.setTitle(getContext().getString(R.string.net_error));
                }

            }
            super.onReceivedTitle(view, title);
        }
    }

    /**
     * Returns null after onDestroy.
     */
    public WebView getwebview() {
        return webView;
    }

    /**
     * From API 23 on, all three permissions granted opens the picker at once. Otherwise only the
     * missing ones are requested, and the picker opens from onRequestPermissionsResult using the
     * saved pending values. Below API 23, permissions are granted at install, so the picker opens
     * directly.
     */
    public void isHavepermissions(String data, CallBackFunction function) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int cameraPermission = ContextCompat.checkSelfPermission(getActivity(), permissions[0]);
            int readPermission = ContextCompat.checkSelfPermission(getActivity(), permissions[1]);
            int writePermission = ContextCompat.checkSelfPermission(getActivity(), permissions[2]);
            if (missingPermissions != null) {
                missingPermissions.clear();
            } else {
                missingPermissions = new ArrayList<>();
            }
            if (cameraPermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED) {
                showImage(data, function);
            } else {
                for (int i = 0; i < permissions.length; i++) {
                    int permissionResult = ContextCompat.checkSelfPermission(getContext(), permissions[i]);
                    if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                        missingPermissions.add(permissions[i]);
                    }
                }
                permissionsToRequest = missingPermissions.toArray(new String[missingPermissions.size()]);


                startRequestPermission();
            }
        } else {
            showImage(data, function);
        }
    }

    // 开始提交请求权限
    private void startRequestPermission() {
        // The fragment's own requestPermissions is used, so the answer arrives in this fragment's
        // onRequestPermissionsResult.
        requestPermissions(permissionsToRequest, permissionRequestCode);
    }

    /**
     * Only informs the user: the dialog's button just closes it, and the saved jsChooseImage
     * request stays unanswered.
     */
    private void AskForPermission() {
        // 弹框提示用户到应用权限管理中打开权限
        final CustomTypeDialog dialog = new CustomTypeDialog(getActivity());
        dialog.setDialogType(3);
        dialog.setContent("请到应用权限管理打开拍照和存储权限");
        dialog.setRightText("确定");
        dialog.getMbtn_ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 如果请求被取消，则结果数组为空或者 当请求结果为可获取时则允许执行相关逻辑
        if (null == grantResults || grantResults.length == 0) {
            return;
        }
        switch (requestCode) {
            // Literal value of permissionRequestCode. Any denied entry shows the hint dialog, and
            // only a full grant replays the saved jsChooseImage request. Example: results
            // [granted, denied, granted] give one denied entry, so the hint is shown.
            case 159:
                LogUtils.e("=================" + requestCode);
                if (deniedResults != null) {
                    deniedResults.clear();
                } else {
                    deniedResults = new ArrayList<>();
                }
                // 循环判断权限申请结果
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        deniedResults.add(grantResults[i]);

                    }
                }
                if (deniedResults.size() > 0) {
                    // 有权限被拒绝，弹对话框告诉用户要开相关权限app才能正常工作
                    AskForPermission();
                } else {// 同意所有权限申请
                    showImage(pendingImageData, pendingImageFunction);
                }
                break;
        }
    }

    public String getwebviewUrl() {
        // Returns the address stored by setData or setWebviewData, not whatever page the web view
        // has navigated to since.
        return url;
    }

    public CustomTitleBar getTitleBar() {
        return mtitle;
    }

}
