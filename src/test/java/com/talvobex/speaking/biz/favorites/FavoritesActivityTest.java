/*
 * Checks the favorites list against a sentence liked in a chat. The chat is opened through
 * ChatReviewActivityTest's helper, the permission request is answered, and the like is tapped
 * after the wait. The favorites screen is then built directly. One test removes the sentence with
 * a long press and the cancel control, then reads the total back from the service. The other taps
 * the sentence twice and waits for its row to return to idle.
 */
package com.talvobex.speaking.biz.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talvobex.speaking.R;
import com.talvobex.speaking.TestBackend;
import com.talvobex.speaking.biz.favorites.api.FavoritesService;
import com.talvobex.speaking.biz.moses.chat.review.ChatReviewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A sentence liked in a chat is listed under its role's tab, and removed from there. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class FavoritesActivityTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.get();
    }

    @Test
    public void aLikedSentenceIsListedAndRemoved() throws Exception {
        ChatReviewActivity chat = com.talvobex.speaking.biz.moses.chat.review.ChatReviewActivityTest
                .openChat("favorites.user@example.com", "Ordering coffee");
        // The like is tapped only after this wait, once the chat has had time to show its first
        // sentence.
        TestBackend.answerPermissions(chat, true);
        TestBackend.waitForReplies(3000);
        chat.findViewById(R.id.iv_voice_like).performClick();
        TestBackend.waitForReplies(1500);

        FavoritesActivity favorites = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        TestBackend.waitForReplies(2000);
        // The liked sentence's role appears as the tab Partner/1.
        assertNotNull(TestBackend.viewWithText(favorites, "Partner/1"));
        View sentence = TestBackend.viewWithText(favorites, "Hi! What can I get for you today?");
        assertNotNull(sentence);
        ((View) sentence.getParent().getParent()).performLongClick();
        favorites.findViewById(R.id.cancel).performClick();
        TestBackend.waitForReplies(1500);
        // Asks the service again and blocks on its first emission; a total of 0 means the removal
        // reached the backend.
        assertEquals(0, FavoritesService.Companion.getInstance(favorites).getFavorites(1, 10, "").toBlocking().first().total);
    }

    @Test
    public void aPlayedSentenceGoesBackToIdleWhenItsClipEnds() throws Exception {
        ChatReviewActivity chat = com.talvobex.speaking.biz.moses.chat.review.ChatReviewActivityTest
                .openChat("favorites.player@example.com", "Ordering coffee");
        TestBackend.answerPermissions(chat, true);
        TestBackend.waitForReplies(3000);
        chat.findViewById(R.id.iv_voice_like).performClick();
        TestBackend.waitForReplies(1500);

        FavoritesActivity favorites = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        TestBackend.waitForReplies(2000);
        View row = (View) TestBackend.viewWithText(favorites, "Hi! What can I get for you today?").getParent().getParent();
        // The row's view holder gives the test the bound item, whose play state is read below.
        FavoritesRenderer sentence = (FavoritesRenderer) ((RecyclerView) row.getParent()).getChildViewHolder(row);
        TestBackend.tap(row);
        TestBackend.waitForReplies(500);
        TestBackend.tap(row); // again while it plays: the clip starts over
        // 1 is the playing state, right after the second tap.
        assertEquals("playing", 1, sentence.getData().getPlayState());
        TestBackend.waitForReplies(8000);
        // 0 is idle; the 8000 ms wait leaves time for the clip to end.
        assertEquals("idle once the clip has ended", 0, sentence.getData().getPlayState());
    }
}
