/*
 * Opens IssueActivity the way a web page does. SecondActivity loads a Moments page, and the test
 * sends a jsOpenView message with a native moments/publish route that carries momentid. Tests fill
 * in text, pictures, a recording or a link, publish through the title bar's right text, and read
 * the last post the server stored. They check MomentId, Content, AttachmentType and the attachment
 * URLs, where type 0 is text, 1 pictures, 3 voice and 4 a link. The @Before method stores a user
 * and grants camera, storage and audio permissions. Every test runs with the DeviceSleep shadow
 * installed.
 */
package com.valrotor.luqu.post;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jaiky.imagespickers.ImageSelectorActivity;
import com.valrotor.luqu.AppTestBase;
import com.valrotor.luqu.R;
import com.valrotor.luqu.app.AppConstant;
import com.valrotor.luqu.ui.main.IssueActivity;
import com.valrotor.luqu.ui.main.SecondActivity;
import com.valrotor.luqu.ui.main.fragment.KnowledgeFragment;
import com.valrotor.luqu.widget.view.CustomTitleBar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 27: publishing a post from IssueActivity, opened by an H5 page's native route moments/publish. */
@Config(shadows = AppTestBase.DeviceSleep.class)
public class PublishPostTest extends AppTestBase {
    /**
     * The Robolectric application, used as context for intents, files and preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signedInOnMobileData() throws Exception {
        storeUser("13900000001", "123456");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS);
    }

    /** The page calls jsOpenView with the route, as the site's publish button does. */
    private IssueActivity openPublish(String momentId) throws Exception {
        SecondActivity h5 = start(SecondActivity.class, new Intent(app, SecondActivity.class)
                .putExtra(AppConstant.URL, server.baseUrl() + "Moments/Detail")).get();
        // Idling the main looper lets the fragment transactions run, so getFragments includes the
        // web fragment.
        shadowOf(Looper.getMainLooper()).idle();
        KnowledgeFragment web = null;
        for (android.support.v4.app.Fragment f : h5.getSupportFragmentManager().getFragments()) {
            // Keeps the first KnowledgeFragment found; later matches do not replace it, and web
            // stays null if there is none.
            web = web == null && f instanceof KnowledgeFragment ? (KnowledgeFragment) f : web;
        }
        ((BridgeWebView) web.getwebview()).handlePageMessage("jsOpenView",
                "{\"type\":\"native\",\"url\":\"moments/publish?momentid=" + momentId + "\"}", null);
        // The native route must have started IssueActivity; that started screen is returned.
        return openStarted(IssueActivity.class);
    }

    private static void publish(IssueActivity issue) {
        ((CustomTitleBar) issue.findViewById(R.id.id_title_bar)).getRightTextview().performClick();
        // Publishing posts work to the main looper; idling runs it, so toasts and validation
        // results can be checked right after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static EditText content(IssueActivity issue) {
        return (EditText) issue.findViewById(R.id.et_content);
    }

    /**
     * The newest post the server received; fails with an index error if none was stored.
     */
    private static JsonObject lastPost() {
        List<JsonObject> posts = server.store().posts();
        return posts.get(posts.size() - 1);
    }

    /**
     * Downloads an attachment URL from a stored post, to check what the server actually keeps.
     */
    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Picks pictures: the add tile opens the picker, which answers with the paths of real image files. */
    private void pickPictures(IssueActivity issue, int count) throws Exception {
        issue.findViewById(R.id.iv_pic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) issue.findViewById(R.id.FeedBackGridView);
        // The grid's first child is the add tile; tapping it must launch ImageSelectorActivity for
        // a result.
        grid.getChildAt(0).findViewById(R.id.img_photo).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(issue).getNextStartedActivityForResult();
        assertEquals(ImageSelectorActivity.class.getName(), picker.intent.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = new File(app.getFilesDir(), "photo" + i + ".png");
            // Writes real PNG files whose widths differ: with count 2, photo0.png is 64x48 and
            // photo1.png is 65x48. Their paths go back to the activity as select_result.
            ImageIO.write(new BufferedImage(64 + i, 48, BufferedImage.TYPE_INT_RGB), "png", file);
            paths.add(file.getAbsolutePath());
        }
        shadowOf(issue).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
    }

    @Test
    public void textPostIsPublishedWithTheCounter() throws Exception {
        IssueActivity issue = openPublish("17");
        TextView counter = (TextView) issue.findViewById(R.id.tv_count);
        // 2001 characters are typed, but the field keeps 2000 and the counter reads 2000/2000; the
        // seven-character text then gives 7/2000.
        content(issue).setText(new String(new char[2001]).replace('\0', '涨'));
        assertEquals(2000, content(issue).length());
        assertEquals("2000/2000", counter.getText().toString());
        content(issue).setText("今天的行情不错");
        assertEquals("7/2000", counter.getText().toString());
        publish(issue);
        waitFor(issue::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject post = lastPost();
        assertEquals("17", post.get("MomentId").getAsString());
        assertEquals("今天的行情不错", post.get("Content").getAsString());
        // Type 0: a text-only post with no attachment.
        assertEquals(0, post.get("AttachmentType").getAsInt());
    }

    @Test
    public void picturesAreCompressedUploadedAndPublished() throws Exception {
        IssueActivity issue = openPublish("18");
        pickPictures(issue, 2);
        assertEquals("2/9", ((TextView) issue.findViewById(R.id.tv_picsize)).getText().toString());
        content(issue).setText("两张图");
        publish(issue);
        waitFor(issue::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject post = lastPost();
        assertEquals("18", post.get("MomentId").getAsString());
        // Type 1: pictures, and both picked files come back as uploaded URLs.
        assertEquals(1, post.get("AttachmentType").getAsInt());
        JsonArray urls = post.getAsJsonArray("AttachmentContents");
        assertEquals(2, urls.size());
        // A JPEG begins with 0xFF 0xD8 while a PNG begins with 0x89, so the upload was re-encoded
        // before sending.
        byte[] stored = fetch(urls.get(0).getAsString());
        assertEquals((byte) 0xFF, stored[0]); // the compressed JPEG, not the picked PNG
        assertEquals((byte) 0xD8, stored[1]);
    }

    @Test
    public void voiceIsRecordedUploadedAndPublished() throws Exception {
        // Mounted external storage lets the recorder start, unlike the stopping test below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        IssueActivity issue = openPublish("19");
        issue.findViewById(R.id.iv_voice).performClick();
        TextView record = (TextView) issue.findViewById(R.id.start_record);
        record.performClick();
        assertEquals("结束录音", record.getText().toString());
        // Recording for at least 1.3 s keeps the shown length between 1 and 9 seconds, as the
        // pattern: one digit, a space and a quote mark.
        long end = System.currentTimeMillis() + 1300;
        waitFor(() -> System.currentTimeMillis() > end);
        record.performClick();
        assertTrue(((TextView) issue.findViewById(R.id.voice_long)).getText().toString().matches("[1-9] \""));
        content(issue).setText("一段语音的文字介绍说明");
        publish(issue);
        waitFor(issue::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject post = lastPost();
        assertEquals("19", post.get("MomentId").getAsString());
        // Type 3: a voice post, whose single attachment is an .mp3 the server can serve back.
        assertEquals(3, post.get("AttachmentType").getAsInt());
        String url = post.getAsJsonArray("AttachmentContents").get(0).getAsString();
        assertTrue(url.endsWith(".mp3"));
        assertTrue(fetch(url).length > 0);
    }

    @Test
    public void stoppingWithoutARecordingIsNoRecording() throws Exception {
        IssueActivity issue = openPublish("19"); // no storage mounted: the recorder never starts
        issue.findViewById(R.id.iv_voice).performClick();
        issue.findViewById(R.id.start_record).performClick();
        issue.findViewById(R.id.start_record).performClick();
        // With nothing recorded, the length label keeps its 120 maximum text and a permission
        // toast is shown.
        assertEquals("最长120''", ((TextView) issue.findViewById(R.id.voice_long)).getText().toString());
        assertEquals("没有录音权限，请在设置中开启", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyPostSendsNothing() throws Exception {
        int before = server.store().posts().size();
        IssueActivity issue = openPublish("20");
        publish(issue);
        // A rejected post gives nothing to wait for, so sleep briefly and idle to let any stray
        // request land before checking that none was stored.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(issue.isFinishing());
        assertEquals(before, server.store().posts().size());
    }

    @Test
    public void switchingPanelsAsksBeforeClearingThenALinkIsChecked() throws Exception {
        IssueActivity issue = openPublish("21");
        pickPictures(issue, 1);
        GridView pictures = (GridView) issue.findViewById(R.id.FeedBackGridView);
        issue.findViewById(R.id.iv_link).performClick();
        // Leaving the picture panel for the link panel asks first: cancel keeps the picture (1/9),
        // and confirm clears it.
        android.app.Dialog ask = dialogWith(R.id.customdialog_content);
        assertEquals("切换其他，当前内容将被清空", ((TextView) ask.findViewById(R.id.customdialog_content)).getText().toString());
        ask.findViewById(R.id.btn_cancel).performClick();
        assertEquals("1/9", ((TextView) issue.findViewById(R.id.tv_picsize)).getText().toString());
        issue.findViewById(R.id.iv_link).performClick();
        dialogWith(R.id.btn_ok).findViewById(R.id.btn_ok).performClick();
        assertEquals(1, pictures.getAdapter().getCount()); // only the add tile is left
        int before = server.store().posts().size();
        ((EditText) issue.findViewById(R.id.et_link)).setText("not a link");
        // An invalid link shows a format toast, keeps the screen open and stores nothing.
        publish(issue);
        assertEquals("不支持链接格式", ShadowToast.getTextOfLatestToast());
        assertFalse(issue.isFinishing());
        assertEquals(before, server.store().posts().size());
        ((EditText) issue.findViewById(R.id.et_link)).setText("www.example.org/market/overview");
        publish(issue);
        waitFor(issue::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject post = lastPost();
        assertEquals(4, post.get("AttachmentType").getAsInt());
        assertEquals("http://www.example.org/market/overview", post.getAsJsonArray("AttachmentContents").get(0).getAsString());
    }

    @Test
    public void picturesPublishedAgainAfterAFailureAreSentOnce() throws Exception {
        IssueActivity issue = openPublish("19");
        pickPictures(issue, 2);
        content(issue).setText("再发一次");
        // Port 9 on loopback has no server behind it, so the first publish fails; useServer then
        // points the app back at the test server.
        app.getSharedPreferences("sharedIpList", 0).edit().putString("Ip", "http://127.0.0.1:9/").commit();
        publish(issue); // no server there
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        useServer(app, server);
        publish(issue);
        waitFor(issue::isFinishing);
        // Two pictures give exactly two URLs, so the retry neither uploads nor lists them twice.
        assertEquals(2, lastPost().getAsJsonArray("AttachmentContents").size());
    }
}
