/*
 * Checks listening to answers from the listener's side of the detail screen, type "0". The free
 * test plays one voice, pauses it and resumes it without a new play. The paid test pays one yuan
 * from the balance and lets playback run through both voices of the answer. The last test drives
 * the screen's lifecycle through its controller and checks that the voice widget and the recorder
 * view leave the default EventBus when the screen is destroyed. Playback is observed through the
 * played list that QaBase fills.
 */
package com.valrotor.luqu.question;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.valrotor.luqu.R;
import com.valrotor.luqu.app.AppConstant;
import com.valrotor.luqu.ui.question.AnseredDetailsActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 21: a free and a paid listen end in playback of the answer's voices; pause and resume. */
public class ListenTest extends QaBase {

    @Test
    public void freeListenPlaysPausesAndResumes() throws Exception {
        storeUser("13900000001", "123456");
        AnseredDetailsActivity d = QaCentreTest.detail("Q002", "0");
        // A label containing "限时免费听" marks a listen that needs no payment.
        waitFor(() -> text(d, R.id.widget_voice_txt).contains("限时免费听"));
        click(d.findViewById(R.id.widget_voice_bar));
        waitFor(() -> "播放中".equals(text(d, R.id.widget_voice_txt)));
        assertEquals(1, played.size());
        assertTrue(played.get(0), played.get(0).endsWith("/files/answer_q002.amr"));
        assertEquals("周定投与月定投长期收益差别不大，按现金流选择即可。", text(d, R.id.expandable_text));
        // Advancing two seconds plays part of the 30-second voice the provider reports, so the
        // next click pauses mid-voice instead of after it ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(d.findViewById(R.id.widget_voice_bar));
        assertEquals("已暂停", text(d, R.id.widget_voice_txt));
        click(d.findViewById(R.id.widget_voice_bar));
        assertEquals("播放中", text(d, R.id.widget_voice_txt));
        // Resuming reuses the prepared source, so played still holds a single entry.
        assertEquals(1, played.size());
    }

    @Test
    public void paidListenIsPaidFromBalanceAndPlaysEveryVoice() throws Exception {
        storeUser("13900000001", "123456");
        AnseredDetailsActivity d = QaCentreTest.detail("Q008", "0");
        waitFor(() -> "当前 ¥ 1.0听".equals(text(d, R.id.widget_voice_txt)));
        click(d.findViewById(R.id.widget_voice_bar));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        clickRow(pop, "余额支付");
        waitFor(() -> "播放中".equals(text(d, R.id.widget_voice_txt)));
        // 50 minus the 1.0 listen price leaves 49.
        assertEquals(49, server.store().balance("13900000001"), 0.001);
        // 31 seconds is past the 30000 ms duration the provider gives every source, so the first
        // voice completes and the second is played.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(2, played.size());
        assertTrue(played.get(1), played.get(1).endsWith("/files/answer_q008b.amr"));
    }

    @Test
    public void aClosedAnswerScreenLeavesTheEventBus() throws Exception {
        storeUser("13900000001", "123456");
        // The screen is built here instead of through detail() so that the controller is kept for
        // the lifecycle calls below.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AnseredDetailsActivity.class)
                .putExtra(AppConstant.AskId, "Q002").putExtra(AppConstant.Type, "0");
        ActivityController<AnseredDetailsActivity> c = Robolectric.buildActivity(AnseredDetailsActivity.class, i).setup();
        waitFor(() -> text(c.get(), R.id.askdetails_content).length() > 0);
        // Both views are read from private fields by reflection, so a rename in the activity
        // breaks this test.
        Object voice = ReflectionHelpers.getField(c.get(), "mquestiondetails_voice");
        Object recorder = ReflectionHelpers.getField(c.get(), "mrecord_view");
        assertTrue(EventBus.getDefault().isRegistered(voice) && EventBus.getDefault().isRegistered(recorder));
        // Pause, stop and destroy run in the order a real close uses, and registration is checked
        // after destroy.
        c.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(voice));
        assertFalse(EventBus.getDefault().isRegistered(recorder));
    }
}
