/*
 * Drives the app's web pages through their JavaScript bridge the way a page would. open logs a
 * user in at the server, builds the main shell or SecondActivity, and keeps the KnowledgeFragment
 * and its BridgeWebView in fields that every helper reads, so open must come first. call hands a
 * handler name and JSON to the web view and returns a list that collects the handler's answers.
 * Answers from background work arrive later and are awaited with waitFor. lastCallToPage, next and
 * popupView read what the app sent back to the page, which activities it started and which popup
 * it showed.
 */
package com.valrotor.luqu.h5;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jaiky.imagespickers.ImageSelectorActivity;
import com.jaydenxiao.common.imagePager.BigImagePagerActivity;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valrotor.luqu.AppTestBase;
import com.valrotor.luqu.R;
import com.valrotor.luqu.app.AppConstant;
import com.valrotor.luqu.app.AppUtils;
import com.valrotor.luqu.bean.UserEntity;
import com.valrotor.luqu.db.DBManager;
import com.valrotor.luqu.ui.login.LoginActivity;
import com.valrotor.luqu.ui.main.MainActivity;
import com.valrotor.luqu.ui.main.SecondActivity;
import com.valrotor.luqu.ui.main.SettingActivity;
import com.valrotor.luqu.ui.main.fragment.KnowledgeFragment;
import com.valrotor.luqu.ui.main.fragment.index.NewsDetailsActivity;
import com.valrotor.luqu.ui.question.AnseredDetailsActivity;
import com.valrotor.luqu.ui.question.MyJionQuestionActivity;
import com.valrotor.luqu.utils.SharedPreferencesUtils;
import com.valrotor.luqu.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 25-26: the H5 pages and each bridge handler, called as a page calls it, with its answer back to the page. */
public class BridgeTest extends AppTestBase {
    /**
     * These are the permissions the picture chooser requests; assertArrayEquals also checks their
     * order.
     */
    private static final String[] PICTURE_PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Set by open and read by the helpers below.
     */
    private UserEntity user;
    private MainActivity main;
    private KnowledgeFragment page;
    private BridgeWebView web;

    /** Logs in and opens the main shell on the given tab (as after the splash), or SecondActivity on an intent. */
    private void open(int tab, Intent second) throws Exception {
        // Logging in first means the shell opens as this user, whose token the page's cookie must
        // carry.
        user = storeUser("13900000001", "123456");
        // SecondActivity is assigned to main, so it is a MainActivity; its intent comes from an
        // earlier jsOpenView call.
        main = second != null ? start(SecondActivity.class, second).get() : start(MainActivity.class, null).get();
        // A tab is clicked only in the main shell; SecondActivity shows the single page its intent
        // names.
        if (second == null) {
            ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(tab).performClick();
        }
        idle();
        // FragmentPagerAdapter tags each fragment "android:switcher:<pager id>:<position>", so
        // this finds the page at the tab index.
        page = (KnowledgeFragment) main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.contact_body + ":" + tab);
        web = (BridgeWebView) page.getwebview();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page calls handler name with data; returns what comes back to it (filled later for background work). */
    private List<String> call(String name, String data) {
        // Synchronized because answers may be added from background work while waitFor reads the
        // list.
        List<String> answers = Collections.synchronizedList(new ArrayList<String>());
        // Fails with the handler name as the message when handlePageMessage returns false.
        assertTrue(name, web.handlePageMessage(name, data, answers::add));
        // Idling runs the work the handler posted, so answers given on the main thread are already
        // in the list on return.
        idle();
        return answers;
    }

    private static JsonObject json(String s) {
        return new Gson().fromJson(s, JsonObject.class);
    }

    private String lastCallToPage() {
        List<BridgeWebView.PageMessage> sent = web.getMessagesToPage();
        // Gives the latest call from the app into the page as "handler data"; callers check the
        // handler prefix, then parse the JSON after it.
        BridgeWebView.PageMessage m = sent.get(sent.size() - 1);
        return m.handlerName + " " + m.data;
    }

    private static Intent next() {
        // Each call takes the oldest started intent not yet taken, so every assertion consumes one
        // start; null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String nextName() {
        Intent i = next();
        return i == null ? null : i.getComponent().getClassName();
    }

    private static View popupView() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Fails when a popup was built but never opened.
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    private static File picture(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The content is known text, so the upload test can compare what the server serves
            // back with "picture two.jpg".
            out.write(("picture " + name).getBytes());
        }
        return f;
    }

    /** Answers the app's permission request as the user would. */
    private void answerPermissions(int result) {
        // The request's code and permission names are echoed back below, as the system would.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        shadowOf(main).getNextStartedActivityForResult(); // the system's permission screen
        if (result == PackageManager.PERMISSION_GRANTED) {
            // On a grant the shadow application records it too, so the app's later permission
            // checks see it.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // Every requested permission gets the same result; for example, three names and
        // PERMISSION_DENIED give {-1, -1, -1}.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
    }

    @Test
    public void h5TabsAndSecondActivityLoadPagesWithCookiesAndUserAgent() throws Exception {
        open(3, null);
        assertEquals(AppUtils.getWebBaseURL() + "Dayi/Index", page.getwebviewUrl());
        // Before loading, the shell puts the app's tag into the user agent and sets the login
        // token as a cookie for the web base URL.
        assertTrue(web.getSettings().getUserAgentString().contains(" luqu(1.2.1;"));
        assertTrue(CookieManager.getInstance().getCookie(AppUtils.getWebBaseURL()).contains("token=" + user.getAccessToken()));

        // A relative h5 url opens SecondActivity rather than navigating in place. The started
        // intent is then opened with open, so its page can be checked.
        call("jsOpenView", "{\"type\":\"h5\",\"url\":\"/Ask/Detail?id=7\"}");
        Intent second = next();
        assertEquals(SecondActivity.class.getName(), second.getComponent().getClassName());
        open(2, second);
        // The leading slash of "/Ask/Detail?id=7" is dropped when joined to the base URL, which
        // ends with a slash.
        assertEquals(AppUtils.getWebBaseURL() + "Ask/Detail?id=7", web.getUrl());
        assertTrue(web.getSettings().getUserAgentString().contains(" luqu(1.2.1;"));
        assertEquals(View.GONE, main.findViewById(R.id.tab_layout).getVisibility());
        assertEquals(R.drawable.arrow_left, shadowOf(page.getTitleBar().getLeftImage().getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pageOpensNativeScreensAndGoesBack() throws Exception {
        open(2, null);
        // A native url maps the path to a screen and passes its query as a map with lowercased
        // keys, so NewsId=3 arrives as newsid → "3".
        call("jsOpenView", "{\"type\":\"native\",\"url\":\"news/details?NewsId=3\"}");
        Intent news = next();
        assertEquals(NewsDetailsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("3", ((java.util.Map<?, ?>) news.getSerializableExtra(AppConstant.URL_KEY)).get("newsid"));
        call("jsOpenSetting", "{}");
        assertEquals(SettingActivity.class.getName(), nextName());
        call("jsMyAsk", "{}");
        assertEquals(MyJionQuestionActivity.class.getName(), nextName());
        call("jsAskInfo", "{\"AskId\":\"Q001\"}");
        AnseredDetailsActivity ask = openStarted(AnseredDetailsActivity.class);
        TextView content = (TextView) ask.findViewById(R.id.askdetails_content);
        // The answered-question screen loads its content from the server in the background, hence
        // waitFor on the text.
        waitFor(() -> content.getText().length() > 0);
        call("jsGoback", "{}");
        // jsGoback finishes the activity that hosts the page.
        assertTrue(main.isFinishing());
    }

    @Test
    public void titleBarButtonsMenuAndPopoverCallThePage() throws Exception {
        open(2, null);
        // The handler answers at once with a one-element Code/Message list.
        assertEquals("[{\"Code\":\"1\",\"Message\":\"隐藏成功\"}]", call("jsShowHead", "{\"isShow\":false}").toString());
        assertEquals(View.GONE, page.getTitleBar().getVisibility());
        call("jsShowHead", "{\"isShow\":true}");
        assertEquals(View.VISIBLE, page.getTitleBar().getVisibility());

        // Type 1 on the right sets a text button whose click calls the named page callback, here
        // onSave.
        call("jsSetHeadButton", "{\"type\":\"1\",\"location\":\"right\",\"text\":\"保存\",\"clickCallback\":\"onSave\"}");
        TextView right = page.getTitleBar().getRightTextview();
        assertEquals("保存", right.getText().toString());
        right.performClick();
        assertTrue(lastCallToPage().startsWith("onSave "));
        call("jsSetHeadButtonEnable", "{\"location\":\"right\",\"enable\":false}");
        // Disabling leaves the button in place but makes it not clickable.
        assertFalse(right.isClickable());

        // A head menu is a list of buttons shown in a popup from the right image; each item's
        // click calls its named callback.
        call("jsSetHeadMenu", "[{\"type\":\"button\",\"text\":\"刷新\",\"click\":\"onRefresh\"}]");
        page.getTitleBar().getRightImage().performClick();
        ((ViewGroup) popupView()).getChildAt(0).performClick();
        assertTrue(lastCallToPage().startsWith("onRefresh "));

        call("jsSetPopover", "[{\"type\":\"button\",\"text\":\"拍照\",\"click\":\"onCamera\"}]");
        call("jsShowPopover", "{\"isShow\":true}");
        // Popover items fill the picture-choice popup layout, so the first item's text sits in
        // choose_pic.
        View item = popupView().findViewById(R.id.choose_pic);
        assertEquals("拍照", ((TextView) item).getText().toString());
        item.performClick();
        assertTrue(lastCallToPage().startsWith("onCamera "));

        // An h5 head back makes the left arrow start a new activity with the relative url made
        // absolute.
        call("jsSetHeadBack", "{\"type\":\"h5\",\"url\":\"User/Index\"}");
        page.getTitleBar().getLeftImage().performClick();
        assertEquals(AppUtils.getWebBaseURL() + "User/Index", next().getStringExtra(AppConstant.URL));
    }

    @Test
    public void pageShowsAndHidesTheTabBar() throws Exception {
        open(4, null);
        // Each answer says whether the bar was hidden or shown, and the bar's visibility follows.
        assertEquals("[{\"Code\":\"1\",\"Message\":\"隐藏成功\"}]", call("jsShowTabBar", "{\"show\":false}").toString());
        assertEquals(View.GONE, main.findViewById(R.id.tab_layout).getVisibility());
        assertEquals("[{\"Code\":\"1\",\"Message\":\"显示成功\"}]", call("jsShowTabBar", "{\"show\":true}").toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_layout).getVisibility());
    }

    @Test
    public void pageLogsOutAfterConfirmAndLogsInAgain() throws Exception {
        open(4, null);
        // Nothing happens until the confirm dialog's OK is pressed. dialogWith picks that dialog
        // even when a progress dialog is newer.
        call("jsLogout", "{}");
        dialogWith(R.id.btn_ok).findViewById(R.id.btn_ok).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), nextName());
        assertTrue(new DBManager(main).queryUserList().isEmpty());
        assertTrue(main.isFinishing());

        open(2, null);
        // The user stored by the second open is gone after jsLogin, so this handler also clears
        // the stored user before opening login.
        call("jsLogin", "{}");
        assertEquals(LoginActivity.class.getName(), nextName());
        assertTrue(new DBManager(main).queryUserList().isEmpty());
    }

    @Test
    public void imagesAreChosenPreviewedUploadedAndSaved() throws Exception {
        open(2, null);
        File one = picture("one.jpg"), two = picture("two.jpg");
        // This answer comes only after the permission answer and the picker result, so the list is
        // read later.
        List<String> chosen = call("jsChooseImage", "{\"count\":\"2\"}");
        answerPermissions(PackageManager.PERMISSION_GRANTED);
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ImageSelectorActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The page's count becomes the picker's maximum through the shared AppUtils.imageConfig.
        assertEquals(2, (int) ReflectionHelpers.getField(AppUtils.imageConfig, "maxSize"));
        // The chooser returns paths under "select_result". The app gives each path a local id and
        // maps the id to the path in the SP_IMAGE preferences.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(one.getPath(), two.getPath()))));
        idle();
        String id1 = json(chosen.get(0)).getAsJsonArray("ImageIds").get(0).getAsString();
        String id2 = json(chosen.get(0)).getAsJsonArray("ImageIds").get(1).getAsString();
        assertEquals(two.getPath(), SharedPreferencesUtils.readString(main, AppConstant.SP_IMAGE, id2));

        String ids = "[\"" + id1 + "\",\"" + id2 + "\"]";
        call("jsPreviewImage", "{\"current\":\"mtresource://" + id2 + "\",\"urls\":[\"mtresource://" + id1 + "\",\"mtresource://" + id2 + "\"]}");
        Intent preview = next();
        assertEquals(BigImagePagerActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(Arrays.asList(one.getPath(), two.getPath()), preview.getStringArrayListExtra(BigImagePagerActivity.INTENT_IMGURLS));
        assertEquals(1, preview.getIntExtra(BigImagePagerActivity.INTENT_POSITION, -1));

        // The upload runs in the background. Its Urls follow the order of imageIds, so index 1 is
        // two.jpg's copy on the server.
        List<String> uploaded = call("jsUploadImage", "{\"imageIds\":" + ids + ",\"location\":\"1\",\"silence\":true}");
        waitFor(() -> !uploaded.isEmpty());
        String url = json(uploaded.get(0)).getAsJsonArray("Urls").get(1).getAsString();
        String served = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        assertEquals("picture two.jpg", served);
        // Once uploaded, the id no longer maps to a local path.
        assertEquals("", SharedPreferencesUtils.readString(main, AppConstant.SP_IMAGE, id2));

        List<String> saved = call("jsSaveImage", "{\"imageUrl\":\"" + url + "\"}");
        waitFor(() -> !saved.isEmpty());
        assertEquals("保存成功", json(saved.get(0)).get("Message").getAsString());
        // Saving downloads the URL into the luQu folder on external storage; exactly one file
        // there means one save.
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "luQu").list().length);
    }

    @Test
    public void voiceIsRecordedPlayedPausedStoppedAndUploaded() throws Exception {
        // Every data source reports a 5000 ms duration, so recordings and URLs can be prepared and
        // played under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        open(2, null);
        // Playing an id with no recording behind it answers Code 0.
        assertEquals("0", json(call("jsPlayVoice", "{\"voiceId\":\"none\"}").get(0)).get("Code").getAsString());
        assertEquals("录音准备就绪", json(call("jsStartRecord", "{}").get(0)).get("Message").getAsString());
        // Real time must pass between start and stop for the recording to have content.
        Thread.sleep(300);
        String id = json(call("jsStopRecord", "{}").get(0)).get("LocalId").getAsString();
        // The LocalId maps to the recorded file's path in SP_IMAGE, and a non-empty file shows
        // audio was written.
        assertTrue(new File(SharedPreferencesUtils.readString(main, AppConstant.SP_IMAGE, id)).length() > 0);

        JsonObject played = json(call("jsPlayVoice", "{\"voiceId\":\"" + id + "\"}").get(0));
        // A started voice answers Code 1 with the same LocalId it was asked for.
        assertEquals("开始播放 1 " + id, played.get("Message").getAsString() + " " + played.get("Code").getAsString() + " " + played.get("LocalId").getAsString());
        assertEquals("已暂停播放", json(call("jsPauseVoice", "{\"voiceId\":\"" + id + "\"}").get(0)).get("Message").getAsString());
        assertEquals("已停止播放", json(call("jsStopVoice", "{\"voiceId\":\"" + id + "\"}").get(0)).get("Message").getAsString());

        // Voices are uploaded under the same imageIds key as pictures; one id gives one URL.
        List<String> uploaded = call("jsUploadVoice", "{\"imageIds\":[\"" + id + "\"],\"location\":\"2\",\"silence\":true}");
        waitFor(() -> !uploaded.isEmpty());
        assertEquals(1, json(uploaded.get(0)).getAsJsonArray("Urls").size());
    }

    @Test
    public void musicDurationAddsUpThePlayersSegments() throws Exception {
        open(3, null);
        String a = server.baseUrl() + "files/cpi-1.mp3", b = server.baseUrl() + "files/cpi-2.mp3";
        // Durations are registered per URL, and jsMusicDuration sums the player's segments: 30000
        // + 12500 = 42500 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(a), new ShadowMediaPlayer.MediaInfo(30000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(b), new ShadowMediaPlayer.MediaInfo(12500, 0));
        call("jsMusicPlayer", "{\"playerId\":\"cpi-talk\",\"watch\":\"onMusic\",\"urls\":\"" + a + "," + b + "\"}");
        List<String> answer = call("jsMusicDuration", "{\"playerId\":\"cpi-talk\"}");
        assertEquals("42500", json(answer.get(0)).get("Duration").getAsString());
    }

    @Test
    public void musicPlayerSendsItsStateToThePage() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        open(3, null);
        String m = "{\"playerId\":\"m1\",\"watch\":\"onMusic\",\"urls\":\"" + server.baseUrl() + "files/a.mp3\"}";
        // Registers player m1 with its watch callback; each later call with the same JSON sends
        // the new state to onMusic.
        call("jsMusicPlayer", m);
        List<String> states = new ArrayList<>();
        for (String handler : new String[]{"jsMusicPlay", "jsMusicPause", "jsMusicPlay", "jsMusicStop"}) {
            call(handler, m);
            assertTrue(lastCallToPage().startsWith("onMusic "));
            // substring(8) drops the "onMusic " prefix (seven letters and a space) before the JSON
            // is parsed.
            states.add(json(lastCallToPage().substring(8)).get("State").getAsString());
        }
        assertEquals(Arrays.asList("playing", "paused", "playing", "ended"), states);
    }

    @Test
    public void replyBoxSendsTheTextBackToThePage() throws Exception {
        open(2, null);
        // The answer comes when the user sends, not when the box opens.
        List<String> reply = call("jsShowReplyBox", "{\"placeholder\":\"写下你的回复\",\"cancel\":\"onCancel\"}");
        View box = main.findViewById(R.id.fl_emotionview_main);
        assertEquals(View.VISIBLE, box.getVisibility());
        // The box's first child is the input bar; the bar's first child is the text field and its
        // second is the send button.
        ViewGroup bar = (ViewGroup) ((ViewGroup) box).getChildAt(0);
        TextView input = (TextView) bar.getChildAt(0);
        assertEquals("写下你的回复", input.getHint().toString());
        input.setText("说得好");
        bar.getChildAt(1).performClick();
        idle();
        assertEquals("说得好", json(reply.get(0)).get("Content").getAsString());
        assertEquals(View.GONE, box.getVisibility());
        // Shown again, a touch on the page closes it and tells the page it was cancelled.
        call("jsShowReplyBox", "{\"placeholder\":\"写下你的回复\",\"cancel\":\"onCancel\"}");
        // A touch-down on the web view closes the shown box and calls the page's cancel callback.
        web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle();
        assertEquals(View.GONE, box.getVisibility());
        assertTrue(lastCallToPage().startsWith("onCancel "));
    }

    @Test
    public void pageSharesToWeChat() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installing a package with this name makes the app find WeChat installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        open(2, null);
        call("jsSetShareBox", "{\"title\":\"好文\",\"desc\":\"一起看\",\"link\":\"" + AppUtils.getWebBaseURL() + "News/1\",\"imgUrl\":\"" + server.baseUrl() + "files/platform_logo.png\"}");
        assertEquals("打开成功", json(call("jsShowShareBox", "{}").get(0)).get("Message").getAsString());
        popupView().findViewById(R.id.Weat_share).performClick();
        // The request goes out only after background work, so waitFor polls the last request sent
        // through WXAPIFactory.
        waitFor(() -> WXAPIFactory.getLastSentReq() instanceof SendMessageToWX.Req);
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.getLastSentReq();
        assertEquals("好文 一起看", req.message.title + " " + req.message.description);
        assertEquals(AppUtils.getWebBaseURL() + "News/1", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        // WXSceneSession sends the share to a chat rather than to the timeline.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
    }

    @Test
    public void weChatPayResultComesBackToThePageOfTab5() throws Exception {
        open(4, null);
        List<String> paid = call("jsWxPay", "{\"PartnerId\":\"1900000109\",\"PrepayId\":\"wx201410272009395522657a690389285100\",\"NonceStr\":\"n\",\"TimeStamp\":\"1\",\"PaySign\":\"s\"}");
        // jsWxPay builds a PayReq from the page's fields and passes the prepay id through
        // unchanged.
        assertEquals("wx201410272009395522657a690389285100", ((PayReq) WXAPIFactory.getLastSentReq()).prepayId);
        // WeChat returns to the app; the stand-in answers unpaid.
        start(WXPayEntryActivity.class, new Intent().putExtra(WXAPIFactory.EXTRA_COMMAND_TYPE, ConstantsAPI.COMMAND_PAY_BY_WX));
        // Idling delivers the entry activity's result to the page that asked. -2 is the SDK's
        // user-cancel code.
        idle();
        assertEquals("-2", json(paid.get(0)).get("Code").getAsString());
    }

    @Test
    public void malformedPayloadsOpenNothingAndPickerFallsBackToTwenty() throws Exception {
        open(2, null);
        for (String handler : new String[]{"jsOpenView", "jsAskInfo", "jsWxPay", "jsShowToast"}) {
            // A cut-off JSON body makes each of these handlers answer nothing. The assertNull
            // below confirms that none started an activity.
            assertTrue(call(handler, "{\"type\":").isEmpty());
        }
        assertNull(next());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PICTURE_PERMISSIONS);
        // With the permissions already granted the picker opens at once, and an unreadable count
        // falls back to a maximum of 20.
        call("jsChooseImage", "{count:");
        assertEquals(ImageSelectorActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals(20, (int) ReflectionHelpers.getField(AppUtils.imageConfig, "maxSize"));
    }

    @Test
    public void deniedPicturePermissionShowsWhereToAllowIt() throws Exception {
        open(2, null);
        List<String> chosen = call("jsChooseImage", "{\"count\":\"1\"}");
        // Without granted permissions, the app first requests all three.
        assertArrayEquals(PICTURE_PERMISSIONS, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        answerPermissions(PackageManager.PERMISSION_DENIED);
        // A denial shows a dialog pointing to the app's permission settings, opens no picker and
        // sends no answer to the page.
        assertEquals("请到应用权限管理打开拍照和存储权限", ((TextView) dialogWith(R.id.customdialog_content).findViewById(R.id.customdialog_content)).getText().toString());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertTrue(chosen.isEmpty());
    }

    @Test
    public void anotherPlayerPlaysWhileAnItemIsOnItsSecondSegment() throws Exception {
        // Each source lasts 1000 ms, so 1500 ms of looper time puts player two on its second
        // segment.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        open(3, null);
        String a = server.baseUrl() + "files/a.mp3";
        String two = "{\"playerId\":\"two\",\"watch\":\"onMusic\",\"urls\":\"" + a + "," + a + "\"}";
        String one = "{\"playerId\":\"one\",\"watch\":\"onMusic\",\"urls\":\"" + a + "\"}";
        call("jsMusicPlayer", two);
        call("jsMusicPlayer", one);
        call("jsMusicPlay", two);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500)); // on to the second segment
        // Player one must still start, so the last state sent names one as playing.
        call("jsMusicPlay", one);
        assertEquals("one playing", json(lastCallToPage().substring(8)).get("PlayerId").getAsString() + " "
                + json(lastCallToPage().substring(8)).get("State").getAsString());
    }

    @Test
    public void shownBoxesCloseOnASecondShowAndAShareGoesOutWithoutItsLogo() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        open(2, null);
        // The logo URL names a file the server does not serve, and the share must still be sent.
        call("jsSetShareBox", "{\"title\":\"好文\",\"desc\":\"一起看\",\"link\":\"" + AppUtils.getWebBaseURL() + "News/1\",\"imgUrl\":\"" + server.baseUrl() + "files/none.png\"}");
        call("jsShowShareBox", "{}");
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popupView().findViewById(R.id.Weat_share).performClick();
        waitFor(() -> WXAPIFactory.getLastSentReq() instanceof SendMessageToWX.Req);
        // A second show closes a box that is already shown; the same holds for the popover,
        // checked after two seconds of looper time.
        call("jsShowShareBox", "{}");
        call("jsSetPopover", "[{\"type\":\"button\",\"text\":\"拍照\",\"click\":\"onCamera\"}]");
        call("jsShowPopover", "{\"isShow\":true}");
        PopupWindow popover = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        call("jsShowPopover", "{\"isShow\":true}");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertFalse(share.isShowing());
        assertFalse(popover.isShowing());
        // a left button of icon and text, then the back arrow: the arrow shows
        call("jsSetHeadButton", "{\"type\":\"3\",\"location\":\"left\",\"text\":\"返回\",\"icon\":\"" + server.baseUrl() + "files/platform_logo.png\"}");
        call("jsSetHeadBack", "{\"type\":\"h5\",\"url\":\"User/Index\"}");
        assertTrue(page.getTitleBar().getLeftImage().isShown());
    }

    @Test
    public void anotherVoicePlaysAfterOneIsPausedAndAPlayerIsKeptOnce() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        open(2, null);
        String a = server.baseUrl() + "files/a.mp3", b = server.baseUrl() + "files/b.mp3";
        // Voice ids here are URLs, and a paused voice must not keep another from starting.
        call("jsPlayVoice", "{\"voiceId\":\"" + a + "\"}");
        assertEquals("已暂停播放", json(call("jsPauseVoice", "{\"voiceId\":\"" + a + "\"}").get(0)).get("Message").getAsString());
        List<String> played = call("jsPlayVoice", "{\"voiceId\":\"" + b + "\"}");
        // Playing a URL prepares it in the background, so the answer is awaited.
        waitFor(() -> !played.isEmpty());
        assertEquals("开始播放 " + b, json(played.get(0)).get("Message").getAsString() + " " + json(played.get(0)).get("LocalId").getAsString());
        // A cut-off payload makes pause answer with its error message.
        assertEquals("暂停出现异常", json(call("jsPauseVoice", "{\"voiceId\":").get(0)).get("Message").getAsString());

        String m = "{\"playerId\":\"twice\",\"watch\":\"onMusic\",\"urls\":\"" + a + "\"}";
        call("jsMusicPlayer", m);
        call("jsMusicPlayer", m);
        // Registering the same player id twice keeps one entry in AppConstant.urlsList.
        assertEquals(1, AppConstant.urlsList.stream().filter(p -> "twice".equals(p.getPlayerId())).count());
    }

    @Test
    public void aSecondPictureRequestAloneGetsThePictures() throws Exception {
        open(2, null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PICTURE_PERMISSIONS);
        // Two requests are made before the picker returns; only the second request's list receives
        // the pictures, and the first gets no answer.
        List<String> first = call("jsChooseImage", "{\"count\":\"1\"}");
        List<String> second = call("jsChooseImage", "{\"count\":\"1\"}");
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(picture("one.jpg").getPath()))));
        idle();
        assertEquals(Arrays.asList(0, 1), Arrays.asList(first.size(), second.size()));
    }
}
