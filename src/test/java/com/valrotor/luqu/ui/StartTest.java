/*
 * Uses Robolectric to check where launch leads and what the welcome screen does. splashOpens
 * starts the splash, waits, drains the main looper and returns the class of the activity that the
 * application started next. That class is compared for launches with and without a stored user,
 * while the other tests click the welcome screen's views or finish the splash early.
 */
package com.valrotor.luqu.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import com.valrotor.luqu.AppTestBase;
import com.valrotor.luqu.R;
import com.valrotor.luqu.ui.login.IndexActivity;
import com.valrotor.luqu.ui.login.LoginActivity;
import com.valrotor.luqu.ui.login.RegisterActivity;
import com.valrotor.luqu.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 1 and 2: the splash opens the welcome screen or the main shell; the welcome screen's buttons. */
public class StartTest extends AppTestBase {

    private String splashOpens() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Thread.sleep(2200);
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity returns null when nothing was started, so a splash that opens
        // nothing makes next.getComponent() throw a NullPointerException rather than fail an
        // assertion.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void launchWithoutUserShowsWelcome() throws Exception {
        assertEquals(IndexActivity.class.getName(), splashOpens());
    }

    @Test
    public void launchWithStoredUserShowsMain() throws Exception {
        // storeUser comes from AppTestBase; with these credentials saved, the splash must choose
        // MainActivity instead of IndexActivity.
        storeUser("13900000001", "123456");
        assertEquals(MainActivity.class.getName(), splashOpens());
    }

    @Test
    public void welcomeButtonsOpenLoginAndRegister() throws Exception {
        // Every data source reports a 1000 ms duration and a zero preparation delay, so the shadow
        // player can prepare and start without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        assertTrue(((MediaPlayer) ReflectionHelpers.getField(index, "player")).isPlaying()); // the music starts with the screen
        index.findViewById(R.id.musci).performClick();
        assertEquals(R.drawable.music_stop, shadowOf(((android.widget.ImageView) index.findViewById(R.id.musci)).getDrawable()).getCreatedFromResId());
        index.findViewById(R.id.tv_youke).performClick();
        // getNextStartedActivity removes the intent it returns, so this assertion and the next
        // each see only the activity that their own click started.
        assertEquals(LoginActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
        index.findViewById(R.id.layout_more).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOnTheSplashOpensNothingLater() throws Exception {
        // finish() acts as the Back press; after the same wait and looper drain as splashOpens, no
        // activity may have been started.
        Robolectric.buildActivity(SplashActivity.class).setup().get().finish(); // Back, where it closes the screen
        Thread.sleep(2200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
