/*
 * Exercises a card's detail screen and the screens it leads to. Most tests create accounts and
 * cards on the server through Accounts, sign in and open the newest card with fromFeed, and drive
 * the screens with AppDriver. They then check both what the screens show and what the server
 * recorded, through get, liked and comments. Each test uses openids with its own prefix. Tests
 * that stop StandIn to force network failures start it again in finally, because the class rule is
 * shared by all tests. The helpers at the end find fragments, rows and texts, scroll lists to
 * their next page and record adapter inserts.
 */
package com.dalvero.caffeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvero.caffeed.activity.BrowserWebActivity;
import com.dalvero.caffeed.activity.DetailActivity;
import com.dalvero.caffeed.activity.DetailLikeActivity;
import com.dalvero.caffeed.activity.LinkDetailActivity;
import com.dalvero.caffeed.activity.ShareCommentLikeActivity;
import com.dalvero.caffeed.activity.TestActivity;
import com.dalvero.caffeed.activity.WatchProfileActivity;
import com.dalvero.caffeed.activity.WriteCommentActivity;
import com.dalvero.caffeed.fragment.LinkCommentFragment;
import com.dalvero.caffeed.fragment.LinkLikeFragment;
import com.dalvero.caffeed.base.LoadMoreRecyclerAdapter;
import com.dalvero.caffeed.base.RecyclerHolder;
import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.victor.loading.rotate.RotateLoading;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/** A card's detail: like, link, comments and likes in pages, writing a comment, profiles, sharing. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    /**
     * A class rule, so it is set up once for every test in the class.
     */
    @ClassRule
    public static final ExternalResource server = StandIn.rule();

    @Test
    public void likingAndUnlikingTheCardReachTheServer() throws Exception {
        // The card is published before fromFeed signs in, so it is the newest card and the one
        // that opens.
        int card = card("like-bob", "Like me", "");
        AppDriver app = fromFeed("like-ann");
        ImageView heart = (ImageView) app.view("iv_heart");
        // The first click is checked only on the heart image. The second and third clicks wait
        // until the server's like list drops like-ann and then lists her again, confirming both
        // the unlike and the re-like.
        app.click("rl_like");
        assertEquals(R.mipmap.heart_red, shadowOf(heart.getDrawable()).getCreatedFromResId());
        app.click("rl_like").until(() -> !liked(card, "like-ann"), 5000);
        assertEquals(R.mipmap.heart, shadowOf(heart.getDrawable()).getCreatedFromResId());
        app.click("rl_like").until(() -> liked(card, "like-ann"), 5000);
    }

    @Test
    public void theLinkOpensInTheBrowserWithoutTheCommentBar() throws Exception {
        card("link-bob", "Read this", "https://www.sharefeed.example/page/read");
        AppDriver app = fromFeed("link-ann");
        TextView content = (TextView) app.view("tv_content");
        Spanned text = (Spanned) content.getText();
        // The link is a ClickableSpan in the content text; calling the first span's onClick does
        // what a tap on it would.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content);
        app.untilFront(BrowserWebActivity.class, 5000);
        assertEquals("https://www.sharefeed.example/page/read", shadowOf((WebView) app.view("webView")).getLastLoadedUrl());
        // A plain card's link opens with the comment bar GONE. The profile test's share card opens
        // with it VISIBLE.
        assertEquals(View.GONE, app.view("ll_all_comment").getVisibility());
    }

    @Test
    public void commentsAndLikesComeInTwoPages() throws Exception {
        String carol = Accounts.create("pages-carol", "Carol", "pm");
        int card = card("pages-bob", "Many comments", "");
        // Makes 12 comments by one account and 12 likes by 12 new accounts. The screen then shows
        // 13 likers, because pages-ann is listed too.
        for (int i = 1; i <= 12; i++) {
            Accounts.comment(carol, card, "comment " + i);
            Accounts.comment(Accounts.create("pages-liker" + i, "Liker" + i, "rd"), card, null);
        }
        AppDriver app = fromFeed("pages-ann").click("rl_comment").untilFront(LinkDetailActivity.class, 5000);
        app.until(() -> text(app, "tv_like").equals("13 喜欢") && text(app, "tv_comment").equals("12 评论"), 5000);
        // Pages hold 10 rows, so one scroll takes comments from 10 to 12 and likes from 10 to 13.
        nextPage(app, "recycler_link_comment", 12);
        List<String> said = rows(app, "recycler_link_comment", "tv_comment_content");
        // Both lists are newest first: comment 12 heads the list and comment 1 ends it, and
        // pages-ann comes before Liker1.
        assertEquals("comment 12", said.get(0));
        assertEquals("comment 1", said.get(11));
        nextPage(app.click("tv_like"), "rv_link_like", 13);
        List<String> likers = rows(app, "rv_link_like", "tv_name");
        assertEquals("pages-ann", likers.get(0));
        assertEquals("Liker1", likers.get(12));
    }

    @Test
    public void aWrittenCommentIsListedAndCounted() throws Exception {
        int card = card("write-bob", "Say something", "");
        AppDriver app = fromFeed("write-ann").click("ll_write_comment").untilFront(WriteCommentActivity.class, 5000);
        // Sending an empty comment is refused by the app itself: a toast appears, the writing
        // screen stays, and the server still counts 0.
        app.menu("action_comment");
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(app.front() instanceof WriteCommentActivity);
        assertEquals(0, comments(card));
        app.type("et_comment", "first words").menu("action_comment").untilFront(LinkDetailActivity.class, 5000);
        app.until(() -> rows(app, "recycler_link_comment", "tv_comment_content").contains("first words"), 5000);
        app.back().untilFront(DetailActivity.class, 5000);
        // The comment count set on the comment list must carry back to the detail screen once the
        // list is left.
        assertEquals("1", text(app, "tv_comment_count"));
        // from the comment list's own bar: the new comment goes on top, the count back to the detail
        app.click("rl_comment").untilFront(LinkDetailActivity.class, 5000).click("ll_comment");
        app.type("et_comment", "second words").menu("action_comment").untilFront(LinkDetailActivity.class, 5000);
        app.until(() -> "second words".equals(rows(app, "recycler_link_comment", "tv_comment_content").get(0)), 5000);
        assertEquals("2 评论", text(app, "tv_comment"));
        app.back().untilFront(DetailActivity.class, 5000);
        assertEquals("2", text(app, "tv_comment_count"));
        assertEquals(2, comments(card));
    }

    @Test
    public void aLikersProfilePagesTheirCardsToLikeAndOpensTheirLinkWithItsBar() throws Exception {
        String carol = Accounts.create("watch-carol", "Carol", "pm");
        // The share card is posted first and 10 normal cards after it, so Carol's profile shows
        // the 10 newest on its first page. The share card arrives as row 10 when the next page
        // adds it, making 11 rows.
        int shared = post(carol, "A page", "https://www.feedapp.example/page/carol", "share");
        int newest = 0;
        for (int i = 1; i <= 10; i++) {
            newest = post(carol, "carol " + i, "", "normal");
        }
        int card = card("watch-bob", "Who likes this", "");
        Accounts.comment(carol, card, null);
        AppDriver app = fromFeed("watch-ann").click("rl_comment").untilFront(LinkDetailActivity.class, 5000).click("tv_like");
        app.until(() -> rows(app, "rv_link_like", "tv_name").contains("Carol"), 5000);
        row(app, "rv_link_like", rows(app, "rv_link_like", "tv_name").indexOf("Carol")).performClick();
        app.untilFront(WatchProfileActivity.class, 5000).until(() -> rows(app, "recycler_profile", "tv_name").size() == 10, 5000);
        assertEquals("Carol", text(app, "tv_name"));
        // Bringing row 0 into view first makes the scrollBy run from the top to the end of the
        // list.
        row(app, "recycler_profile", 0);
        ((RecyclerView) app.view("recycler_profile")).scrollBy(0, 100_000);
        app.until(() -> rows(app, "recycler_profile", "tv_name").size() == 11, 5000);
        final int liked = newest;
        // Row 0 is the newest card, so the like is checked on newest.
        row(app, "recycler_profile", 0).findViewById(R.id.iv_like).performClick();
        app.until(() -> liked(liked, "watch-ann"), 5000);
        // Row 10 is the share card. Its link opens with the comment bar visible, and rl_like there
        // likes that share card.
        row(app, "recycler_profile", 10).findViewById(R.id.ll_link).performClick();
        app.untilFront(BrowserWebActivity.class, 5000);
        assertEquals("https://www.feedapp.example/page/carol", shadowOf((WebView) app.view("webView")).getLastLoadedUrl());
        assertEquals(View.VISIBLE, app.view("ll_all_comment").getVisibility());
        app.click("rl_like").until(() -> liked(shared, "watch-ann"), 5000);
    }

    @Test
    public void sharingTheCardReportsItsResult() throws Exception {
        card("share-bob", "Share me", "");
        // Checks only the toast that the share result produces; nothing is checked on the server.
        AppDriver app = fromFeed("share-ann").click("ll_share").click("ll_weixin");
        assertEquals("WEIXIN 分享成功啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCommentAndLikeTabsWriteFromTheirBar() throws Exception {
        String bob = Accounts.create("tabs-bob", "Bob", "rd");
        int card = Accounts.publish(bob, "Tabs", "");
        Accounts.comment(bob, card, "mine");
        AppDriver app = fromFeed("tabs-ann");
        // The tab screen is started directly with the same Serializable card extra that opened the
        // detail screen.
        app.start(new Intent(app.front(), ShareCommentLikeActivity.class).putExtra("card", app.front().getIntent().getSerializableExtra("card")));
        app.until(() -> text(app, "tv_comment").equals("1 评论") && text(app, "tv_like").equals("1 喜欢"), 5000);
        // A comment posted from the tab bar returns to the tab screen. It is confirmed by an
        // update_comment_count broadcast and then by the server counting 2: bob's and this one.
        app.click("ll_comment").type("et_comment", "from the tabs").menu("action_comment");
        app.untilFront(ShareCommentLikeActivity.class, 5000).until(() -> shadowOf(RuntimeEnvironment.getApplication())
                .getBroadcastIntents().stream().anyMatch(i -> "update_comment_count".equals(i.getAction())), 5000);
        assertEquals(2, comments(card));
    }

    @Test
    public void theLikeListAndTheTestScreenOpenByTheirIntents() throws Exception {
        card("test-bob", "News of the day", "");
        // Both screens are started with bare intents and no card extra. The test screen's text is
        // expected to include the card just published.
        AppDriver app = new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(), DetailLikeActivity.class));
        assertEquals("喜欢", text(app, "tv_title"));
        assertTrue(((RecyclerView) app.view("recycler_detail_like")).getAdapter().getItemCount() > 0);
        app.start(new Intent(RuntimeEnvironment.getApplication(), TestActivity.class));
        app.until(() -> text(app, "tv").contains("News of the day"), 5000);
    }

    @Test
    public void thePlaceholderListsCanBeLeftWhileTheyLoadAPage() throws Exception {
        card("grow-bob", "Grow", "");
        AppDriver app = fromFeed("grow-ann");
        Intent tabs = new Intent(app.front(), ShareCommentLikeActivity.class).putExtra("card", app.front().getIntent().getSerializableExtra("card"));
        // The test passes if nothing throws while the pending loads answer after their lists have
        // been left.
        loadTwiceAndLeave(app.start(new Intent(app.front(), TestActivity.class)), "recycler_comment");
        loadTwiceAndLeave(app.start(tabs).click("tv_like"), "recycler_like");
    }

    @Test
    public void answersThatComeAfterTheCommentAndLikeListsAreLeftAreSafe() throws Exception {
        card("leave-bob", "Leave early", "");
        AppDriver app = fromFeed("leave-ann").click("rl_comment").untilFront(LinkDetailActivity.class, 5000).click("tv_like");
        // The fragments are captured while the screen exists, because they can no longer be found
        // once it is gone.
        LinkCommentFragment comments = (LinkCommentFragment) fragment(app, LinkCommentFragment.class);
        LinkLikeFragment likes = (LinkLikeFragment) fragment(app, LinkLikeFragment.class);
        app.back().untilFront(DetailActivity.class, 5000);
        comments.loadData();   // the lists' pull-to-refresh requests, answered once the screen is gone
        likes.onRefresh();
        // Passing means the late answers reach the detached fragments without an exception.
        app.settle(1000);
    }

    @Test
    public void commentsAndLikesThatCannotLoadStopTheirSpinnersAndSaySo() throws Exception {
        card("down-bob", "No network", "");
        AppDriver app = fromFeed("down-ann");
        StandIn.stop();
        try {
            app.click("rl_comment").untilFront(LinkDetailActivity.class, 5000);
            // Each list must stop its RotateLoading and show the network-exception toast. The
            // toasts are reset in between so the second check cannot see the first toast.
            app.until(() -> !spinning(app, LinkCommentFragment.class), 5000);
            assertEquals("网络异常，请稍后再试", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            app.click("tv_like").until(() -> !spinning(app, LinkLikeFragment.class), 5000);
            assertEquals("网络异常，请稍后再试", ShadowToast.getTextOfLatestToast());
        } finally {
            StandIn.start();
        }
    }

    @Test
    public void aNextPageOfCommentsThatCannotLoadSaysSo() throws Exception {
        String carol = Accounts.create("more-carol", "Carol", "pm");
        int card = card("more-bob", "More", "");
        // With 11 comments, the first page holds 10 and a second page exists, so the scroll asks
        // for it while requests fail.
        for (int i = 1; i <= 11; i++) {
            Accounts.comment(carol, card, "comment " + i);
        }
        AppDriver app = fromFeed("more-ann").click("rl_comment").untilFront(LinkDetailActivity.class, 5000);
        RecyclerView list = (RecyclerView) app.view("recycler_link_comment");
        app.until(() -> list.getAdapter().getItemCount() == 10, 5000);
        StandIn.stop();
        try {
            list.scrollBy(0, 100_000);
            app.until(() -> "网络异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast()), 5000);
        } finally {
            StandIn.start();
        }
    }

    @Test
    public void aCommentTheServerRefusesClosesTheProgressDialog() throws Exception {
        card("refuse-bob", "Say nothing", "");
        AppDriver app = fromFeed("refuse-ann").click("ll_write_comment").untilFront(WriteCommentActivity.class, 5000);
        // Whitespace gets past the app's empty check, so this comment reaches the server. The
        // refusal must show the network-exception text, dismiss the progress dialog and leave the
        // writing screen in front.
        app.type("et_comment", "   ").menu("action_comment");
        app.until(() -> failed().equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(app.front() instanceof WriteCommentActivity);
    }

    @Test
    public void aProfilesNextPageIsInsertedAndAFailedOneCanBeAskedAgain() throws Exception {
        String carol = Accounts.create("page-carol", "Carol", "pm");
        // With 21 cards, pages come as 10, 10 and then 1. The failure is forced on that third
        // page.
        for (int i = 1; i <= 21; i++) {
            post(carol, "carol " + i, "", "normal");
        }
        int card = card("page-bob", "Who likes this", "");
        Accounts.comment(carol, card, null);
        AppDriver app = fromFeed("page-ann").click("rl_comment").untilFront(LinkDetailActivity.class, 5000).click("tv_like");
        app.until(() -> rows(app, "rv_link_like", "tv_name").contains("Carol"), 5000);
        row(app, "rv_link_like", rows(app, "rv_link_like", "tv_name").indexOf("Carol")).performClick();
        RecyclerView list = (RecyclerView) app.untilFront(WatchProfileActivity.class, 5000).view("recycler_profile");
        app.until(() -> rows(app, "recycler_profile", "tv_name").size() == 10, 5000);
        List<String> seen = inserts(list);
        row(app, "recycler_profile", 0);
        list.scrollBy(0, 100_000);
        app.until(() -> rows(app, "recycler_profile", "tv_name").size() == 20, 5000);
        // The second page is reported as one insert of 10 rows at position 10, not as a whole-list
        // change.
        assertEquals("[10+10]", seen.toString());
        row(app, "recycler_profile", 0);
        StandIn.stop();
        try {
            list.scrollBy(0, 100_000);
            app.until(() -> failed().equals(ShadowToast.getTextOfLatestToast()), 5000);
            // The toast count is taken before the second attempt, so a rise proves the failed page
            // was requested again rather than the first toast being seen twice.
            int shown = ShadowToast.shownToastCount();
            row(app, "recycler_profile", 0);
            list.scrollBy(0, 100_000);
            app.until(() -> ShadowToast.shownToastCount() > shown, 5000);   // asked again
        } finally {
            StandIn.start();
        }
    }

    static Fragment fragment(AppDriver app, Class<? extends Fragment> type) {
        // Returns the first fragment of that type, searching only the front screen's support
        // fragment manager, and fails naming the screen if there is none.
        for (Fragment f : ((FragmentActivity) app.front()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + app.name());
    }

    static boolean spinning(AppDriver app, Class<? extends Fragment> type) {
        return ((RotateLoading) fragment(app, type).getView().findViewById(R.id.loading)).isStart();
    }

    @Test
    public void theLikeListInsertsItsNextRows() throws Exception {
        AppDriver app = new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(), DetailLikeActivity.class));
        RecyclerView list = (RecyclerView) app.view("recycler_detail_like");
        List<String> seen = inserts(list);
        list.scrollBy(0, 100_000);
        app.until(() -> !seen.isEmpty(), 5000);
        // The like list starts with 20 rows, and the next page inserts 15 at position 20.
        assertEquals("[20+15]", seen.toString());
    }

    @Test
    public void anEmptyLoadMoreListShowsItsLoadingRow() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        // The adapter is built with no data; null is passed as its second argument.
        LoadMoreRecyclerAdapter<String> adapter = new LoadMoreRecyclerAdapter<String>(list, null, R.layout.item_list_comment) {
            @Override
            public void convert(RecyclerHolder holder, String item, int position, boolean isScrolling) {
            }
        };
        adapter.setLoadStart();
        // With no items, a pending load makes position 0 the loading row, so creating a holder for
        // its view type yields a ProgressViewHolder.
        assertTrue(adapter.onCreateViewHolder(list, adapter.getItemViewType(0)) instanceof LoadMoreRecyclerAdapter.ProgressViewHolder);
    }

    static String failed() {
        // Reads the app's own string resource, so the comparison follows the app's text.
        return RuntimeEnvironment.getApplication().getString(R.string.network_exception);
    }

    /** Records the ranges a list's adapter reports inserted, as "start+count". */
    static List<String> inserts(RecyclerView list) {
        List<String> seen = new ArrayList<>();
        // The observer is registered on the adapter present now, so the list must already have
        // one, and a later swap of adapters goes unseen. Only insertions are recorded.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                seen.add(start + "+" + count);
            }
        });
        return seen;
    }

    /** Signs in and taps the feed's top card (the newest), which opens its detail. */
    static AppDriver fromFeed(String openid) throws Exception {
        // The account's name equals its openid, which is why the like lists show "pages-ann" and
        // "watch-ann".
        Accounts.create(openid, openid, "rd");
        AppDriver app = Accounts.signIn(openid, openid);
        app.until(() -> ((SwipeFlingAdapterView) app.view("swipe_home")).getSelectedView() != null, 15_000);
        View top = ((SwipeFlingAdapterView) app.view("swipe_home")).getSelectedView();
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point, 50 ms apart, form a tap on the top card.
        top.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        top.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        return app.untilFront(DetailActivity.class, 10_000);
    }

    /** Scrolls from the first page to the end; waits for the next page to make n rows. */
    static void nextPage(AppDriver app, String list, int n) {
        RecyclerView view = (RecyclerView) app.view(list);
        // Assumes a first page of exactly 10 rows; any other size times out.
        app.until(() -> view.getAdapter().getItemCount() == 10, 5000);
        view.scrollBy(0, 100_000);
        app.until(() -> view.getAdapter().getItemCount() == n, 5000);
    }

    /** Scrolls a placeholder list to its end twice (20 rows, 35, then 50) and leaves before the second load ends. */
    static void loadTwiceAndLeave(AppDriver app, String list) {
        RecyclerView view = (RecyclerView) app.view(list);
        view.scrollBy(0, 100_000);
        // The second scroll starts the third load, and back plus settle(1500) let its answer
        // arrive after the screen has gone.
        app.until(() -> view.getAdapter().getItemCount() == 36, 5000);   // the rows and the footer
        view.scrollBy(0, 100_000);
        app.back().untilFront(DetailActivity.class, 5000).settle(1500);
    }

    /** The texts of one view in each row of a list, binding every row; none while the list has no adapter yet. */
    static List<String> rows(AppDriver app, String list, String field) {
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(field, "id", "com.dalvero.caffeed");
        List<String> out = new ArrayList<>();
        RecyclerView view = (RecyclerView) app.view(list);
        // Every row is scrolled into view so that it is bound. A row without the field adds
        // nothing, so out can be shorter than the item count.
        for (int i = 0; view.getAdapter() != null && i < view.getAdapter().getItemCount(); i++) {
            TextView t = (TextView) row(app, list, i).findViewById(id);
            if (t != null) {
                out.add(t.getText().toString());
            }
        }
        return out;
    }

    /** Row i of a list, scrolled into view. */
    static View row(AppDriver app, String list, int i) {
        RecyclerView view = (RecyclerView) app.view(list);
        app.until(() -> {   // asked again: a scroll asked during a row's change animation can land short
            view.scrollToPosition(i);
            return view.findViewHolderForAdapterPosition(i) != null;
        }, 2000);
        // Safe to dereference here only because until() above threw unless the holder was found.
        return view.findViewHolderForAdapterPosition(i).itemView;
    }

    static String text(AppDriver app, String id) {
        return ((TextView) app.view(id)).getText().toString();
    }

    /**
     * Sends an unauthenticated GET. Checked exceptions are wrapped in AssertionError so the call
     * can be used inside until() conditions, which cannot throw them.
     */
    static String get(String path) {
        try {
            return Accounts.call(new Request.Builder().url(Accounts.API + path).build());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static boolean liked(int card, String name) {
        // Searches the raw JSON for the quoted name, so any field whose whole value is that name
        // counts. For example, "watch-ann" matches on "\"watch-ann\"".
        return get("message/like/list/?message=" + card).contains("\"" + name + "\"");
    }

    static int comments(int card) throws Exception {
        // Reads the server's count field rather than counting the rows returned.
        return new JSONObject(get("comments/?message=" + card)).getInt("count");
    }

    static int card(String author, String content, String link) throws Exception {
        // Each call creates a new author, all named Bob, and publishes one card; calling fromFeed
        // afterwards opens that card.
        return Accounts.publish(Accounts.create(author, "Bob", "rd"), content, link);
    }

    /**
     * Like Accounts.publish, but with a title and a chosen category, such as "share" for the card
     * whose link opens with the comment bar.
     */
    static int post(String token, String content, String link, String category) throws Exception {
        return new JSONObject(Accounts.call(Accounts.auth(token).url(Accounts.API + "messages/").post(Accounts.json(new JSONObject()
                .put("content", content).put("link", link).put("title", content).put("category", category))).build())).getInt("id");
    }
}
