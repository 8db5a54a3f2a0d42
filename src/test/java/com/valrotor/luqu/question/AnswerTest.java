/*
 * Checks the teacher's voice answer on the question detail screen. Before each test the microphone
 * and storage permissions are granted, external storage is mounted and a teacher login is stored;
 * each test then opens a waiting question and drives the record button through start and stop. The
 * success path records just over ten seconds, moves on to the question-type screen to pick tags
 * and write a supplement, then submits. It then reopens the question and compares the bytes served
 * for playback with the local recording. The refusal path shows that unmounted storage or a take
 * under ten seconds leaves the question waiting and starts no screen.
 */
package com.valrotor.luqu.question;

import android.Manifest;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.valrotor.luqu.AppTestBase;
import com.valrotor.luqu.R;
import com.valrotor.luqu.app.AppConstant;
import com.valrotor.luqu.ui.question.AnseredDetailsActivity;
import com.valrotor.luqu.ui.question.ChooseQuestionTypeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 22: the teacher answers with a recorded voice; a recording under 10 s is refused. */
@Config(shadows = AppTestBase.DeviceSleep.class)
public class AnswerTest extends QaBase {

    @Before
    public void teacherWithMicrophone() throws Exception {
        // Permissions are granted on the application shadow before any activity is built, so the
        // recorder's checks see them from the first click.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Mounted storage is the state every test starts from; the short-recording test unmounts
        // it for one take and mounts it again.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        storeUser("13800000001", "123456");
    }

    /** Opens the waiting question as its teacher. */
    private static AnseredDetailsActivity open(String askId) throws Exception {
        // Type "2" opens the detail in the role the "问我的" list uses, which the list test in
        // MyQuestionsTest asserts.
        AnseredDetailsActivity d = QaCentreTest.detail(askId, "2");
        // Waiting until the answer layout is visible means the record button is shown before any
        // test clicks it.
        waitFor(() -> d.findViewById(R.id.anster_layout).getVisibility() == View.VISIBLE);
        return d;
    }

    /** Records for the given time; returns what the recorder's button then says. */
    private static String record(AnseredDetailsActivity d, long millis) throws Exception {
        click(d.findViewById(R.id.start_record));
        assertEquals("结束录音", text(d, R.id.start_record));
        // Real time has to pass for the take's length, and idle then runs the main-looper work
        // queued meanwhile, before the second click stops recording.
        Thread.sleep(millis);
        idle();
        click(d.findViewById(R.id.start_record));
        // The label tells the outcome: "下一步" after a kept take, "开始录音" when nothing was kept, as
        // the two tests assert.
        return text(d, R.id.start_record);
    }

    @Test
    public void recordedAnswerIsUploadedAndTheQuestionAnswered() throws Exception {
        AnseredDetailsActivity d = open("Q004");
        // 10300 ms is just past the ten-second minimum, so the take is kept.
        assertEquals("下一步", record(d, 10300));
        click(d.findViewById(R.id.btn_recorder_voice)); // the teacher hears his recording
        // The media-info provider in QaBase records each source given to the player, so entry 0 is
        // the local path of the take just played back.
        String path = played.get(0);
        // The same button, now reading "下一步", moves on to the question-type screen with that path
        // as an extra.
        click(d.findViewById(R.id.start_record));
        ChooseQuestionTypeActivity type = started(ChooseQuestionTypeActivity.class);
        assertEquals(path, type.getIntent().getStringExtra(AppConstant.PATH));
        View root = type.getWindow().getDecorView();
        // Submit is not clickable before any tag is picked.
        assertEquals(false, type.findViewById(R.id.huida_btn).isClickable());
        // Four tags are tapped while at most three are allowed, so the fourth tap must raise
        // "最多选择3个".
        for (String tag : new String[]{"股票", "基金", "期货", "外汇"}) {
            click(waitText(root, tag));
        }
        assertEquals("最多选择3个", toast());
        ((EditText) type.findViewById(R.id.put_question_edittext)).setText("注意控制仓位");
        // The six characters typed give the counter "6/200".
        assertEquals("6/200", text(type, R.id.put_question_textview));
        click(type.findViewById(R.id.huida_btn));
        waitFor(type::isFinishing);
        assertEquals("回答成功", toast());
        // Status 2 marks the answered question; the refusal test shows 1 for one still waiting.
        assertEquals(2, server.store().askStatus("Q004"));
        // The detail screen that launched the answer closes as well.
        waitFor(d::isFinishing);
        // the stored answer is the uploaded recording, with its supplement
        played.clear();
        AnseredDetailsActivity answered = QaCentreTest.detail("Q004", "2");
        waitFor(() -> "立即播放".equals(text(answered, R.id.widget_voice_txt)));
        click(answered.findViewById(R.id.widget_voice_bar));
        waitFor(() -> played.size() == 1);
        // Downloading the played URL and comparing it byte for byte with the local file shows that
        // the whole take was uploaded.
        byte[] stored = new OkHttpClient().newCall(new Request.Builder().url(played.get(0)).build()).execute().body().bytes();
        assertArrayEquals(Files.readAllBytes(new File(path).toPath()), stored);
        assertEquals("注意控制仓位", text(answered, R.id.expandable_text));
    }

    @Test
    public void recordingUnderTenSecondsIsRefused() throws Exception {
        AnseredDetailsActivity d = open("Q007");
        // without storage nothing is recorded (the recorder's "401"): no take is kept
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // A 300 ms take with no storage puts the button back to "开始录音" and shows the permission
        // toast.
        assertEquals("开始录音", record(d, 300));
        assertEquals("没有录音权限，请在设置中开启", toast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 2200 ms is kept as a take, so the refusal comes only when moving on.
        assertEquals("下一步", record(d, 2200));
        click(d.findViewById(R.id.start_record));
        assertEquals("语音回答最短10秒", toast());
        // No activity was queued, so the question-type screen never opened.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(1, server.store().askStatus("Q007"));
    }
}
