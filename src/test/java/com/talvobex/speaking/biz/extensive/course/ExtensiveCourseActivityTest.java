/*
 * Drives a listening course through Home against the shared backend stub. One test goes from
 * Home's Listening page into a course, switches tag tabs, opens a lesson and follows its playback
 * after the lesson screen is closed. The two shorter tests reach the playing lesson through
 * openTheLostCat, then work on its sentence loop and its subtitle dialog. Each test signs in with
 * its own account address, and the first one reads the stub's request log to see the lesson posted
 * finished.
 */
package com.talvobex.speaking.biz.extensive.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvobex.speaking.R;
import com.solvilix.tools.media.MediaPlayer;
import com.talvobex.speaking.TestBackend;
import com.talvobex.speaking.biz.extensive.core.client.ExtensiveCoreClient;
import com.talvobex.speaking.biz.extensive.core.service.ExtensiveCoreImpl;
import com.talvobex.speaking.biz.extensive.core.service.ExtensiveReviewService;
import com.talvobex.speaking.biz.extensive.review.ExtensiveReviewActivity;
import com.talvobex.speaking.biz.home.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendStub;

/**
 * A listening course from Home's Listening page: its lessons under each tag's tab, one played in
 * the player service with its cues and notification, going on after the lesson's screen closes
 * (Home's floating bar shows it and reopens it) and posted finished.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtensiveCourseActivityTest {

    /**
     * Shared by every test in the class; the first test checks its recorded requests for the
     * finished post.
     */
    private static BackendStub backend;

    /**
     * Gets the stub once for the whole class, before any test builds an activity.
     */
    @BeforeClass
    public static void startBackend() {
        backend = TestBackend.get();
    }

    /**
     * Native graphics makes drawn views produce real pixels, which the brightness and
     * toggle-picture checks need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void lessonPlaysInTheBackgroundAndIsPostedFinished() throws Exception {
        HomeActivity home = TestBackend.openHome("extensive.user@example.com");
        TestBackend.tap(TestBackend.viewWithText(home, "Listening"));
        TestBackend.waitForReplies(500);
        // The loop body is empty on purpose: each call pops one recorded intent, so the queue is
        // empty before the course tap and the next intent read is the course's.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // screens Home opened before
        }
        TestBackend.tap(TestBackend.viewWithText(home, "Easy stories"));
        TestBackend.waitForReplies(300);
        Intent course = shadowOf(home).getNextStartedActivity();
        // Robolectric only records started activities, so the course screen is built by hand from
        // Home's intent.
        ExtensiveCourseActivity courseScreen = Robolectric.buildActivity(ExtensiveCourseActivity.class, course).setup().get();
        TestBackend.waitForReplies(2000);
        assertEquals("3 lessons", ((TextView) courseScreen.findViewById(R.id.tv_lesson_count)).getText().toString());
        // The first tag's tab is showing before any tab is tapped, so its lesson can already be
        // found.
        assertNotNull("the first tag's lessons", TestBackend.viewWithText(courseScreen, "The lost cat"));
        TestBackend.tap(TestBackend.viewWithText(courseScreen, "Travel"));
        TestBackend.waitForReplies(1000);
        assertNotNull("the second tag's lesson", TestBackend.viewWithText(courseScreen, "A train to the sea"));
        // Animals is chosen before the lesson tap below, which must then find The lost cat on the
        // screen.
        TestBackend.tap(TestBackend.viewWithText(courseScreen, "Animals"));
        TestBackend.waitForReplies(1000);

        TestBackend.tap(TestBackend.viewWithText(courseScreen, "The lost cat"));
        TestBackend.waitForReplies(300);
        Intent lesson = shadowOf(courseScreen).getNextStartedActivity();
        assertEquals(ExtensiveReviewActivity.class.getName(), lesson.getComponent().getClassName());
        // Kept as a controller rather than just the activity, so the test can later pause, stop
        // and destroy it.
        ActivityController<ExtensiveReviewActivity> review = Robolectric.buildActivity(ExtensiveReviewActivity.class, lesson).setup();
        TestBackend.waitForReplies(1500);
        // Three items are the title row plus one cue per sentence, so the stub's lesson has two
        // sentences.
        assertEquals("the title and a cue for each sentence", 3,
                ((RecyclerView) review.get().findViewById(R.id.rv)).getAdapter().getItemCount());
        assertTrue("sentences read on the dark page",
                TestBackend.lightest(TestBackend.drawn(review.get().findViewById(R.id.subtitle))) > 128);
        // The toggle's picture while playing is kept, to be compared with its picture once the
        // lesson has ended.
        Bitmap playingPicture = TestBackend.drawn(review.get().findViewById(R.id.playback_toggle));
        assertTrue("the toggle shows while playing", TestBackend.opaquePixels(playingPicture) > 0);
        // The player service's notification must carry the lesson's title; get(0) takes the first
        // one posted.
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification playing = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("The lost cat", playing.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // The lesson screen is fully closed, and the long wait lets the service play on with no
        // screen open.
        review.pause().stop().destroy();
        TestBackend.waitForReplies(7000);
        assertTrue("played to the end after its screen closed", backend.requests().contains("POST /moses/user/lessons/finished"));
        // With the lesson still held by the player service, Home's floating bar shows, and tapping
        // it starts the lesson screen again.
        View bar = home.findViewById(R.id.extensive_playback);
        assertEquals(View.VISIBLE, bar.getVisibility());
        TestBackend.tap(bar);
        TestBackend.waitForReplies(300);
        Intent reopened = shadowOf(home).getNextStartedActivity();
        assertEquals(ExtensiveReviewActivity.class.getName(), reopened.getComponent().getClassName());
        // A fresh lesson screen over the same service shows the state the lesson is in after it
        // has ended.
        ActivityController<ExtensiveReviewActivity> ended = Robolectric.buildActivity(ExtensiveReviewActivity.class, reopened).setup();
        TestBackend.waitForReplies(1500);
        Bitmap pausedPicture = TestBackend.drawn(ended.get().findViewById(R.id.playback_toggle));
        ended.pause().stop().destroy();
        // The toggle draws something in both states, and its ended picture differs from its
        // playing one.
        assertTrue("and once it has ended", TestBackend.opaquePixels(pausedPicture) > 0 && !pausedPicture.sameAs(playingPicture));
    }

    /** Home's Listening page, then the course Easy stories and its lesson The lost cat, playing. */
    private static ExtensiveReviewActivity openTheLostCat(HomeActivity home) throws Exception {
        TestBackend.tap(TestBackend.viewWithText(home, "Listening"));
        TestBackend.waitForReplies(500);
        // Drops the intents Home started earlier, so the course tap's intent is the next one
        // started.
        shadowOf(home).clearNextStartedActivities();
        ExtensiveCourseActivity courseScreen = TestBackend.openByTap(home, "Easy stories", ExtensiveCourseActivity.class);
        return TestBackend.openByTap(courseScreen, "The lost cat", ExtensiveReviewActivity.class);
    }

    /** Next, tapped while playing in sentence loop, plays on in the next sentence and loops it. */
    @Test
    public void nextInSentenceLoopPlaysOnInTheNextSentence() throws Exception {
        HomeActivity home = TestBackend.openHome("extensive.loop@example.com");
        ExtensiveReviewActivity review = openTheLostCat(home);
        // A one-element array lets the anonymous connection hand the binder out, since a captured
        // local must be effectively final.
        ExtensiveCoreImpl[] core = new ExtensiveCoreImpl[1];
        // A separate bind from Home to the lesson's service gives the test the core object itself,
        // cast from the binder.
        home.bindService(ExtensiveReviewService.Companion.bind(home), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                core[0] = (ExtensiveCoreImpl) binder;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        // core[0] is set only once onServiceConnected has run, so it is read after this wait.
        TestBackend.waitForReplies(100);
        // The mode is set on the core before the tap, so next lands in a sentence that then loops.
        core[0].setPlaybackMode(ExtensiveCoreClient.LoopMode.LOOP_SENTENCE.getCode());

        TestBackend.tap(review.findViewById(R.id.next_one));
        TestBackend.waitForReplies(2000);
        MediaPlayer player = core[0].player.getMediaPlayer();
        long position = player.getCurrentPosition();
        assertTrue(player.isPlaying());
        // After a 2000 ms wait, a position between 2500 and 5500 ms is taken as the second
        // sentence rather than the first.
        assertTrue("in the second sentence: " + position, position >= 2500 && position <= 5500);
    }

    @Test
    public void choosingASubtitleModeKeepsTheSentences() throws Exception {
        HomeActivity home = TestBackend.openHome("extensive.subtitles@example.com");
        ExtensiveReviewActivity review = openTheLostCat(home);

        TestBackend.tap(review.findViewById(R.id.switch_cue_visibility));
        TestBackend.waitForReplies(300);
        // The option is looked up in the dialog's own decor view, which is not part of the
        // activity's views.
        TestBackend.tap(TestBackend.viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "English and Chinese"));
        TestBackend.waitForReplies(300);
        // Still three items after the mode is chosen: the title and both sentences are kept.
        assertEquals("the title and a cue for each sentence", 3,
                ((RecyclerView) review.findViewById(R.id.rv)).getAdapter().getItemCount());
    }
}
