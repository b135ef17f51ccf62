/*
 * Drives the app's home feed under Robolectric against the server that StandIn's class rule runs,
 * with accounts, cards, likes and comments made directly through Accounts' HTTP calls before each
 * test signs in. Each test acts on the SwipeFlingAdapterView deck through its top-card listener or
 * synthetic taps. It waits with AppDriver.until or untilFront, then checks both the views on
 * screen and the server's own record of a card through card and feedIds. Tests that stop the
 * server restart it in a finally block so the next test finds it up. One test stops and restarts
 * it first to begin from an empty store. feed limits the OkHttp client from
 * OkHttpClientManager.getInstance() to one request at a time, and nothing in this class resets
 * that limit.
 */
package com.dalvero.caffeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvero.caffeed.activity.DetailActivity;
import com.dalvero.caffeed.activity.EditActivity;
import com.dalvero.caffeed.activity.MainActivity;
import com.dalvero.caffeed.activity.WebViewActivity;
import com.dalvero.caffeed.entity.CardEntity;
import com.dalvero.caffeed.fragment.HomeFragment;
import com.dalvero.caffeed.net.OkHttpClientManager;
import com.dalvero.caffeed.utils.SPrefUtils;
import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.squareup.okhttp.Interceptor;
import com.victor.loading.rotate.RotateLoading;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The home feed: the swipe deck (dislike, like, batches, empty state), a card's link, the main screen's controls. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedTest {
    /**
     * As a JUnit class rule, the resource wraps the whole class once rather than each test, so
     * accounts and cards from earlier tests stay on the server; each test uses its own account ids
     * to keep them apart.
     */
    @ClassRule
    public static final ExternalResource server = StandIn.rule();

    @Test
    public void theFeedShowsTheNewestCardAndThePeerCount() throws Exception {
        // Bob is "rd" while Ann and Cid are "pm", so Ann's peer count covers only the two "pm"
        // accounts, Ann herself included, and the wait below is for "2".
        String bob = Accounts.create("feed-1b", "Bob", "rd");
        Accounts.publish(bob, "older card", "");
        // Published second, this card is the newest and must be the one on top of Ann's deck.
        Accounts.publish(bob, "newest card", "");
        Accounts.create("feed-1c", "Cid", "pm");
        Accounts.create("feed-1a", "Ann", "pm");
        AppDriver app = feed("feed-1a", "Ann");
        app.until(() -> "2".equals(text(app.view("tv_profession_total_count"))), 10_000).shot("feed-first-card");
        assertEquals("名产品经理同行聚焦于此", text(app.view("tv_profession_total")));
        assertEquals("newest card", shown(app, "tv_content"));
        assertEquals("Bob", shown(app, "tv_name"));
    }

    @Test
    public void swipingACardAwaySendsADislikeAndItLeavesTheFeed() throws Exception {
        String bob = Accounts.create("feed-2b", "Bob", "rd");
        Accounts.publish(bob, "keep me", "");
        // The last card published is the first on the deck; its id is kept to read the server's
        // counters afterwards.
        int gone = Accounts.publish(bob, "swipe me", "");
        String dan = Accounts.create("feed-2d", "Dan", "rd");
        AppDriver app = feed("feed-2d", "Dan");
        assertEquals("swipe me", shown(app, "tv_content"));
        // A left swipe is the direction the app reports as a dislike, which shows up as
        // dislike_count 1 on the server.
        deck(app).getTopCardListener().selectLeft();
        app.until(() -> "keep me".equals(shown(app, "tv_content")), 10_000).shot("feed-swiped");
        assertEquals(1, card(bob, gone).getInt("dislike_count"));
        // feedIds asks the server for Dan's feed, so this checks the card left the server-side
        // feed and not only the deck.
        assertFalse(feedIds(dan).contains(gone));
    }

    @Test
    public void tappingACardLikesItAndOpensItsDetail() throws Exception {
        String bob = Accounts.create("feed-3b", "Bob", "rd");
        int liked = Accounts.publish(bob, "like me", "");
        String eve = Accounts.create("feed-3e", "Eve", "rd");
        AppDriver app = feed("feed-3e", "Eve");
        // A tap at (40, 40) inside the top card is a click on it, which sends the like and opens
        // DetailActivity with the card in its "card" extra.
        tap(deck(app).getSelectedView(), 40, 40);
        app.untilFront(DetailActivity.class, 10_000).shot("feed-liked-detail");
        assertEquals(liked, ((CardEntity) app.front().getIntent().getSerializableExtra("card")).id);
        assertEquals(1, card(bob, liked).getInt("like_count"));
        // back on the deck, the liked card is still on top; swiping it away keeps the like
        app.back().untilFront(MainActivity.class, 5_000);
        // A right swipe on the already liked card must not count a second like; the wait polls the
        // server until the card is out of Eve's feed.
        deck(app).getTopCardListener().selectRight();
        app.until(() -> !feedIds(eve).contains(liked), 10_000);
        assertEquals(1, card(bob, liked).getInt("like_count"));
    }

    @Test
    public void aLinkInACardOpensInTheBrowserScreen() throws Exception {
        String bob = Accounts.create("feed-4b", "Bob", "rd");
        Accounts.publish(bob, "Read about GC pauses in ART", "https://www.example.com/post");
        Accounts.create("feed-4f", "Fay", "rd");
        AppDriver app = feed("feed-4f", "Fay");
        TextView content = (TextView) deck(app).getSelectedView().findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // The app appends two spaces and a link label after the card's content; only that label
        // carries the ClickableSpan.
        assertEquals("Read about GC pauses in ART  ↗网页链接", text.toString());
        // Two characters past the span's start keeps the tap inside the label rather than on its
        // edge; if the span starts right after the two spaces, at offset 29, the tap goes to
        // offset 31.
        int at = text.getSpanStart(text.getSpans(0, text.length(), ClickableSpan.class)[0]) + 2;
        Layout layout = content.getLayout();
        int line = layout.getLineForOffset(at);
        // Layout coordinates are relative to the text area, so the total left and top padding are
        // added to get view coordinates; y is the middle of the offset's line.
        tap(content, layout.getPrimaryHorizontal(at) + content.getTotalPaddingLeft(),
                (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + content.getTotalPaddingTop());
        // The short settle gives the WebView time to load, and the shadow records the last URL it
        // was asked for.
        app.untilFront(WebViewActivity.class, 5_000).settle(500).shot("feed-link");
        assertEquals("https://www.example.com/post", shadowOf((WebView) app.view("webView")).getLastLoadedUrl());
    }

    @Test
    public void withNoCardsLeftTheDeckShowsEmptyCardsOrACardPeersEngagedWith() throws Exception {
        StandIn.stop();   // an empty store: no card anyone liked yet
        StandIn.start();
        // The restart comes before any account of this test is made, so the store holds only what
        // follows.
        String bob = Accounts.create("feed-5b", "Bob", "rd");
        int only = Accounts.publish(bob, "the only card", "");
        Accounts.create("feed-5g", "Gus", "rd");
        AppDriver app = feed("feed-5g", "Gus");
        // Swiping away the only card empties the deck, and the app refills it with placeholder
        // cards whose isEmpty is set.
        deck(app).getTopCardListener().selectLeft();
        app.until(() -> deck(app).getAdapter().getCount() > 0 && top(app).isEmpty, 10_000).shot("feed-empty");
        assertEquals(5, deck(app).getAdapter().getCount());
        // The placeholder text is CardEntity's default emptyDescription, so it is compared against
        // a fresh instance rather than a literal.
        assertEquals(new CardEntity().emptyDescription, shown(app, "tv_content"));
        assertEquals(View.INVISIBLE, deck(app).getSelectedView().findViewById(R.id.ll_user).getVisibility());
        // a placeholder is no card to like
        List<String> sent = AppDriver.sent(() -> {
            tap(deck(app).getSelectedView(), 40, 40);
            app.settle(1500);
        });
        assertFalse(sent.toString(), sent.stream().anyMatch(url -> url.contains("/operate/")));
        assertTrue(app.name(), app.front() instanceof MainActivity);

        // once a peer likes a card, an empty feed shows that card instead, and again after each swipe
        Accounts.call(Accounts.auth(bob).url(Accounts.API + "feed/messages/operate/")
                .post(Accounts.json(new JSONObject().put("message_id", only).put("activity", "like"))).build());
        // A fresh launch rebuilds the main screen, so the deck is loaded again from a state where
        // Gus has nothing left to see.
        AppDriver again = new AppDriver().launch().untilFront(MainActivity.class, 10_000);
        again.until(() -> deck(again).getAdapter() != null && deck(again).getAdapter().getCount() == 1, 10_000);
        assertEquals("caffeed", top(again).operating);
        assertEquals("the only card", shown(again, "tv_content"));
        deck(again).getTopCardListener().selectLeft();
        // After the swipe the deck refills to one card, and it is the same liked card, so the
        // fallback repeats after each swipe.
        again.settle(1500).until(() -> deck(again).getAdapter().getCount() == 1, 10_000);
        assertEquals(only, top(again).id);
    }

    @Test
    public void cardsLoadTenAtATimeNewestFirstAndTheNextBatchWhenTheDeckRunsOut() throws Exception {
        String bob = Accounts.create("feed-7b", "Bob", "rd");
        int[] ids = new int[12];
        for (int i = 0; i < 12; i++) {
            ids[i] = Accounts.publish(bob, "card " + i, "");
        }
        Accounts.create("feed-7i", "Ivy", "rd");
        AppDriver app = feed("feed-7i", "Ivy");
        // Twelve cards exist but only ten arrive in the first batch.
        assertEquals(10, deck(app).getAdapter().getCount());
        // Counting down from 11 to 2 checks the ten cards of the first batch newest first; each
        // swipe waits for the count to change before the next, so swipes never overlap.
        for (int i = 11; i >= 2; i--) {
            assertEquals(ids[i], top(app).id);
            int before = deck(app).getAdapter().getCount();
            deck(app).getTopCardListener().selectLeft();
            app.until(() -> deck(app).getAdapter().getCount() != before, 10_000);
        }
        // The tenth swipe empties the deck, and the app fetches the next batch, which must start
        // at ids[1], the newest of the two left.
        app.until(() -> deck(app).getAdapter().getCount() > 0 && deck(app).getSelectedView() != null, 10_000);
        assertEquals(ids[1], top(app).id);
    }

    @Test
    public void theMainScreenPublishesShowsTheRemindDotAndLeavesOnASecondBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Accounts.create("feed-8j", "Jay", "rd");
        // The flag is set before sign-in, so the main screen finds it when it starts and shows the
        // remind dot.
        SPrefUtils.put(context, "has_message", true);
        AppDriver app = Accounts.signIn("feed-8j", "Jay");
        assertEquals(View.VISIBLE, app.view("iv_remind").getVisibility());
        SPrefUtils.put(context, "has_message", false);
        // After clearing the flag, the test sends the UPDATE_REMIND broadcast and gives the
        // receiver a moment before checking that the dot is GONE.
        context.sendBroadcast(new Intent(MainActivity.UPDATE_REMIND));
        app.settle(200);
        assertEquals(View.GONE, app.view("iv_remind").getVisibility());

        // Backing out of EditActivity raises a MaterialDialog, and its positive action brings
        // MainActivity back to the front.
        app.click("btn_publish").untilFront(EditActivity.class, 5_000).back();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        app.untilFront(MainActivity.class, 5_000);
        MainActivity main = (MainActivity) app.front();
        // The first back only shows the exit toast and leaves the activity running; the second one
        // finishes it.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aTappedCardOpensInDetailEvenIfSwipedAwayBeforeTheLikeIsAnswered() throws Exception {
        String bob = Accounts.create("feed-9b", "Bob", "rd");
        Accounts.publish(bob, "next card", "");
        int tapped = Accounts.publish(bob, "tapped card", "");
        Accounts.create("feed-9k", "Kim", "rd");
        AppDriver app = feed("feed-9k", "Kim");
        CountDownLatch swiped = new CountDownLatch(1);
        // The interceptor list belongs to the shared client, so an interceptor added here holds up
        // every request until it is removed in the finally block.
        List<Interceptor> interceptors = OkHttpClientManager.getInstance().getOkHttpClient().interceptors();
        Interceptor slow = chain -> {   // the server answers the like after the swipe
            try {
                // Each request through the client waits until the latch opens or ten seconds pass;
                // an interruption is rethrown as InterruptedIOException because an interceptor may
                // only throw IOException.
                swiped.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new java.io.InterruptedIOException();
            }
            return chain.proceed(chain.request());
        };
        interceptors.add(slow);
        try {
            // The tap starts the like, which the interceptor holds back, and the swipe then moves
            // the deck on before the server answers.
            tap(deck(app).getSelectedView(), 40, 40);
            deck(app).getTopCardListener().selectLeft();
            app.until(() -> top(app).id != tapped, 5_000);
            // Releasing the latch only once a new card is on top makes the like's reply arrive
            // after the swipe; DetailActivity must still open with the tapped card.
            swiped.countDown();
            app.untilFront(DetailActivity.class, 10_000);
            assertEquals(tapped, ((CardEntity) app.front().getIntent().getSerializableExtra("card")).id);
        } finally {
            // Counting down again in finally releases any waiting request if an assertion failed
            // before the release above; removing the interceptor restores the client.
            swiped.countDown();
            interceptors.remove(slow);
        }
    }

    @Test
    public void withTheServerGoneASwipedCardStillLeavesAndTheEmptyDeckStopsLoading() throws Exception {
        String bob = Accounts.create("feed-10b", "Bob", "rd");
        Accounts.publish(bob, "keep me", "");
        Accounts.publish(bob, "swipe me", "");
        Accounts.create("feed-10l", "Lea", "rd");
        AppDriver app = feed("feed-10l", "Lea");
        StandIn.stop();   // the dislikes and the ids fail; last, as the server comes back empty
        try {
            // The dislike request fails, yet the card still leaves the deck and "keep me" comes
            // up.
            deck(app).getTopCardListener().selectLeft();
            app.settle(1500);
            assertEquals("keep me", shown(app, "tv_content"));
            // This swipe empties the deck, so the app asks for ids, which fails; the spinner must
            // stop and the toast must match DetailTest.failed().
            deck(app).getTopCardListener().selectLeft();
            app.settle(1500);
            assertFalse(((RotateLoading) app.view("loading")).isStart());
            assertEquals(DetailTest.failed(), ShadowToast.getTextOfLatestToast());
        } finally {
            StandIn.start();
        }
    }

    @Test
    public void withTheServerGoneTheHomeTabStopsLoadingAndShowsTheFallbackDeck() throws Exception {
        String bob = Accounts.create("feed-11b", "Bob", "rd");
        Accounts.publish(bob, "unreachable card", "");
        Accounts.create("feed-11m", "Max", "rd");
        Accounts.signIn("feed-11m", "Max");   // stores the card ids
        StandIn.stop();   // last, as the server comes back empty
        try {
            // MainActivity is started directly by intent, so the home tab works from the ids that
            // the sign-in stored while the server is down.
            AppDriver app = new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
            app.until(() -> deck(app).getAdapter() != null && deck(app).getAdapter().getCount() > 0, 10_000);
            // With no card reachable, the deck falls back to placeholder cards.
            assertTrue(top(app).isEmpty);
            assertFalse(((RotateLoading) app.view("loading")).isStart());
            assertEquals(DetailTest.failed(), ShadowToast.getTextOfLatestToast());
        } finally {
            StandIn.start();
        }
    }

    @Test
    public void withNoCardIdsStoredTheHomeTabFetchesThem() throws Exception {
        String bob = Accounts.create("feed-12b", "Bob", "rd");
        Accounts.publish(bob, "fetched card", "");
        Accounts.create("feed-12n", "Ned", "rd");
        Accounts.signIn("feed-12n", "Ned");
        SPrefUtils.remove(RuntimeEnvironment.getApplication(), "ids");   // as a sign-in whose id request failed leaves it
        AppDriver app = new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The deck fills although no ids were stored, so the home tab asked the server for them
        // itself.
        app.until(() -> deck(app).getAdapter() != null && deck(app).getSelectedView() != null, 10_000);
        assertEquals("fetched card", shown(app, "tv_content"));
    }

    @Test
    public void repliesForTheHomeTabWhileItHasNoViewAreSkipped() throws Exception {
        Accounts.create("feed-13o", "Oli", "rd");
        AppDriver app = Accounts.signIn("feed-13o", "Oli");
        FragmentManager fm = ((MainActivity) app.front()).getSupportFragmentManager();
        // The home tab is found among the fragments the main screen has attached.
        Fragment home = fm.getFragments().stream().filter(f -> f instanceof HomeFragment).findFirst().get();
        // the view is built again, which asks for the deck, and taken down before it comes back
        fm.beginTransaction().detach(home).commitNow();
        fm.beginTransaction().attach(home).commitNow();
        fm.beginTransaction().detach(home).commitNow();
        // The settle lets the deck reply arrive while the tab has no view; the test passes only if
        // MainActivity is still in front afterwards.
        app.settle(1500);
        assertTrue(app.name(), app.front() instanceof MainActivity);
    }

    /**
     * Signs the account in and waits for the first cards on the deck. The app's requests go out one
     * at a time: a swipe's dislike must reach the server before the ids the empty deck fetches next,
     * which on a device the app's 300 ms pause ensures and Robolectric's clock does not.
     */
    private static AppDriver feed(String openid, String name) throws Exception {
        // Set before sign-in, so the very first feed requests already go out one at a time.
        OkHttpClientManager.getInstance().getOkHttpClient().getDispatcher().setMaxRequests(1);
        AppDriver app = Accounts.signIn(openid, name);
        // until returns the same driver, so callers get the driver back once the deck shows its
        // top card.
        return app.until(() -> deck(app).getAdapter() != null && deck(app).getSelectedView() != null, 10_000);
    }

    private static SwipeFlingAdapterView deck(AppDriver app) {
        return (SwipeFlingAdapterView) app.view("swipe_home");
    }

    private static CardEntity top(AppDriver app) {
        // The tests rely on the adapter dropping swiped cards, so item 0 is always the card on
        // top.
        return (CardEntity) deck(app).getAdapter().getItem(0);
    }

    /** The text a view of the top card shows. */
    private static String shown(AppDriver app, String idName) {
        View top = deck(app).getSelectedView();
        // The id is looked up by name through the app's resources; the result is null when no card
        // view is on screen.
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", "com.dalvero.caffeed");
        return top == null ? null : text(top.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** A finger put down and lifted at one point of the view. */
    private static void tap(View view, float x, float y) {
        // Both events share the down time "now", and the lift follows 50 ms later, well under the
        // long-press timeout, so the view treats them as a click.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The card as the server gives it to the account with this token. */
    private static JSONObject card(String token, int id) throws Exception {
        // The detail endpoint takes an array of ids; with one id the single result at index 0 is
        // that card.
        return new JSONObject(Accounts.call(Accounts.auth(token).url(Accounts.API + "feed/messages/detail/")
                .post(Accounts.json(new JSONObject().put("ids", new JSONArray().put(id)))).build()))
                .getJSONArray("results").getJSONObject(0);
    }

    /** The card ids in this account's feed on the server. */
    private static java.util.List<Integer> feedIds(String token) {
        try {
            // Each entry of the feed's "activities" names its card by "object_id".
            JSONArray all = new JSONObject(Accounts.call(Accounts.auth(token).url(Accounts.API + "feed/messages/").build()))
                    .getJSONArray("activities");
            java.util.List<Integer> ids = new java.util.ArrayList<>();
            for (int i = 0; i < all.length(); i++) {
                ids.add(all.getJSONObject(i).getInt("object_id"));
            }
            return ids;
        } catch (Exception e) {
            // Checked exceptions are rethrown as AssertionError so the method can be called inside
            // until conditions.
            throw new AssertionError(e);
        }
    }
}
