package com.dalvero.caffeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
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
import com.dalvero.caffeed.entity.CardEntity;
import com.google.gson.Gson;
import com.lorentzos.flingswipe.SwipeFlingAdapterView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/** A card's detail: like, link, comments and likes in pages, writing a comment, profiles, sharing. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    @BeforeClass
    public static void server() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandIn.stop();
    }

    @Test
    public void likingAndUnlikingTheCardReachTheServer() throws Exception {
        int card = Accounts.publish(Accounts.create("like-bob", "Bob", "rd"), "Like me", "");
        AppDriver app = fromFeed("like-ann");
        ImageView heart = (ImageView) app.view("iv_heart");
        app.click("rl_like");
        assertEquals(R.mipmap.heart_red, shadowOf(heart.getDrawable()).getCreatedFromResId());
        app.click("rl_like").until(() -> !likers(card).contains("like-ann"), 5000);
        assertEquals(R.mipmap.heart, shadowOf(heart.getDrawable()).getCreatedFromResId());
        app.click("rl_like").until(() -> likers(card).contains("like-ann"), 5000);
    }

    @Test
    public void theLinkOpensInTheBrowserWithoutTheCommentBar() throws Exception {
        Accounts.publish(Accounts.create("link-bob", "Bob", "rd"), "Read this", "https://www.sharefeed.example/page/read");
        AppDriver app = fromFeed("link-ann");
        TextView content = (TextView) app.view("tv_content");
        Spanned text = (Spanned) content.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content);
        app.untilFront(BrowserWebActivity.class, 5000);
        assertEquals("https://www.sharefeed.example/page/read", shadowOf((WebView) app.view("webView")).getLastLoadedUrl());
        assertEquals(View.GONE, app.view("ll_all_comment").getVisibility());
    }

    @Test
    public void commentsAndLikesComeInTwoPages() throws Exception {
        String carol = Accounts.create("pages-carol", "Carol", "pm");
        int card = Accounts.publish(Accounts.create("pages-bob", "Bob", "rd"), "Many comments", "");
        for (int i = 1; i <= 12; i++) {
            Accounts.comment(carol, card, "comment " + i);
            Accounts.comment(Accounts.create("pages-liker" + i, "Liker" + i, "rd"), card, null);
        }
        AppDriver app = fromFeed("pages-ann").click("rl_comment").untilFront(LinkDetailActivity.class, 5000);
        app.until(() -> text(app, "tv_like").equals("13 喜欢") && text(app, "tv_comment").equals("12 评论"), 5000);
        assertEquals("comment 12", nextPage(app, "recycler_link_comment", 12).get(0));
        assertEquals("comment 1", rows(app, "recycler_link_comment", "tv_comment_content").get(11));
        app.click("tv_like");
        assertEquals("pages-ann", nextPage(app, "rv_link_like", 13).get(0));
        assertEquals("Liker1", rows(app, "rv_link_like", "tv_name").get(12));
    }

    @Test
    public void aWrittenCommentIsListedAndCounted() throws Exception {
        int card = Accounts.publish(Accounts.create("write-bob", "Bob", "rd"), "Say something", "");
        AppDriver app = fromFeed("write-ann").click("ll_write_comment").untilFront(WriteCommentActivity.class, 5000);
        app.menu("action_comment");
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(app.front() instanceof WriteCommentActivity);
        assertEquals(0, comments(card).length());
        app.type("et_comment", "first words").menu("action_comment").untilFront(LinkDetailActivity.class, 5000);
        app.until(() -> rows(app, "recycler_link_comment", "tv_comment_content").contains("first words"), 5000);
        app.back().untilFront(DetailActivity.class, 5000);
        assertEquals("1", text(app, "tv_comment_count"));
        // from the comment list's own bar: the new comment goes on top, the count back to the detail
        app.click("rl_comment").untilFront(LinkDetailActivity.class, 5000).click("ll_comment");
        app.type("et_comment", "second words").menu("action_comment").untilFront(LinkDetailActivity.class, 5000);
        app.until(() -> "second words".equals(rows(app, "recycler_link_comment", "tv_comment_content").get(0)), 5000);
        assertEquals("2 评论", text(app, "tv_comment"));
        app.back().untilFront(DetailActivity.class, 5000);
        assertEquals("2", text(app, "tv_comment_count"));
        assertEquals(2, comments(card).length());
    }

    @Test
    public void aLikersProfilePagesTheirCardsToLikeAndOpensTheirLinkWithItsBar() throws Exception {
        String carol = Accounts.create("watch-carol", "Carol", "pm");
        int shared = post(carol, "A page", "https://www.feedapp.example/page/carol", "share");
        int newest = 0;
        for (int i = 1; i <= 10; i++) {
            newest = post(carol, "carol " + i, "", "normal");
        }
        int card = Accounts.publish(Accounts.create("watch-bob", "Bob", "rd"), "Who likes this", "");
        Accounts.comment(carol, card, null);
        AppDriver app = fromFeed("watch-ann").click("rl_comment").untilFront(LinkDetailActivity.class, 5000).click("tv_like");
        app.until(() -> rows(app, "rv_link_like", "tv_name").contains("Carol"), 5000);
        row(app, "rv_link_like", rows(app, "rv_link_like", "tv_name").indexOf("Carol")).performClick();
        app.untilFront(WatchProfileActivity.class, 5000).until(() -> rows(app, "recycler_profile", "tv_name").size() == 10, 5000);
        assertEquals("Carol", text(app, "tv_name"));
        row(app, "recycler_profile", 0);
        ((RecyclerView) app.view("recycler_profile")).scrollBy(0, 100_000);
        app.until(() -> rows(app, "recycler_profile", "tv_name").size() == 11, 5000);
        final int liked = newest;
        row(app, "recycler_profile", 0).findViewById(R.id.iv_like).performClick();
        app.until(() -> likers(liked).contains("watch-ann"), 5000);
        row(app, "recycler_profile", 10).findViewById(R.id.ll_link).performClick();
        app.untilFront(BrowserWebActivity.class, 5000);
        assertEquals("https://www.feedapp.example/page/carol", shadowOf((WebView) app.view("webView")).getLastLoadedUrl());
        assertEquals(View.VISIBLE, app.view("ll_all_comment").getVisibility());
        app.click("rl_like").until(() -> likers(shared).contains("watch-ann"), 5000);
    }

    @Test
    public void sharingTheCardReportsItsResult() throws Exception {
        Accounts.publish(Accounts.create("share-bob", "Bob", "rd"), "Share me", "");
        AppDriver app = fromFeed("share-ann").click("ll_share").click("ll_weixin");
        assertEquals("WEIXIN 分享成功啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCommentAndLikeTabsWriteFromTheirBar() throws Exception {
        String bob = Accounts.create("tabs-bob", "Bob", "rd");
        int card = Accounts.publish(bob, "Tabs", "");
        Accounts.comment(bob, card, "mine");
        Accounts.create("tabs-ann", "Ann", "rd");
        AppDriver app = Accounts.signIn("tabs-ann", "Ann");
        app.start(new Intent(RuntimeEnvironment.getApplication(), ShareCommentLikeActivity.class).putExtra("card", card(card)));
        app.until(() -> text(app, "tv_comment").equals("1 评论") && text(app, "tv_like").equals("0 喜欢"), 5000);
        app.click("ll_comment").type("et_comment", "from the tabs").menu("action_comment");
        app.untilFront(ShareCommentLikeActivity.class, 5000).until(() -> shadowOf(RuntimeEnvironment.getApplication())
                .getBroadcastIntents().stream().anyMatch(i -> "update_comment_count".equals(i.getAction())), 5000);
        assertEquals(2, comments(card).length());
    }

    @Test
    public void theLikeListAndTheTestScreenOpenByTheirIntents() throws Exception {
        Accounts.publish(Accounts.create("test-bob", "Bob", "rd"), "News of the day", "");
        AppDriver app = new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(), DetailLikeActivity.class));
        assertEquals("喜欢", text(app, "tv_title"));
        assertTrue(((RecyclerView) app.view("recycler_detail_like")).getAdapter().getItemCount() > 0);
        app.start(new Intent(RuntimeEnvironment.getApplication(), TestActivity.class));
        app.until(() -> text(app, "tv").contains("News of the day"), 5000);
    }

    /** Signs in and taps the feed's top card (the newest), which opens its detail. */
    static AppDriver fromFeed(String openid) throws Exception {
        Accounts.create(openid, openid, "rd");
        AppDriver app = Accounts.signIn(openid, openid);
        app.until(() -> ((SwipeFlingAdapterView) app.view("swipe_home")).getSelectedView() != null, 15_000);
        View top = ((SwipeFlingAdapterView) app.view("swipe_home")).getSelectedView();
        long t = SystemClock.uptimeMillis();
        top.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        top.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        return app.untilFront(DetailActivity.class, 10_000);
    }

    /** Scrolls the list to its end, waits for the next page to fill it to n rows; returns the rows' first texts. */
    static List<String> nextPage(AppDriver app, String list, int n) {
        RecyclerView view = (RecyclerView) app.view(list);
        app.until(() -> view.getAdapter().getItemCount() == 10, 5000);
        view.scrollBy(0, 100_000);
        app.until(() -> view.getAdapter().getItemCount() == n, 5000);
        view.scrollToPosition(0);
        return rows(app, list, list.equals("rv_link_like") ? "tv_name" : "tv_comment_content");
    }

    /** The texts of one view in each row of a list, binding every row. */
    static List<String> rows(AppDriver app, String list, String field) {
        RecyclerView view = (RecyclerView) app.view(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getItemCount(); i++) {
            view.scrollToPosition(i);
            app.settle(20);
            RecyclerView.ViewHolder row = view.findViewHolderForAdapterPosition(i);
            TextView t = row == null ? null : (TextView) row.itemView.findViewById(
                    RuntimeEnvironment.getApplication().getResources().getIdentifier(field, "id", "com.dalvero.caffeed"));
            if (t != null) {
                out.add(t.getText().toString());
            }
        }
        return out;
    }

    /** Row i of a list, scrolled into view. */
    static View row(AppDriver app, String list, int i) {
        RecyclerView view = (RecyclerView) app.view(list);
        view.scrollToPosition(i);
        try { app.until(() -> view.findViewHolderForAdapterPosition(i) != null, 2000); } catch (AssertionError e) {
            StringBuilder sb = new StringBuilder("DBG count=" + view.getAdapter().getItemCount() + " lm=" + view.getLayoutManager().getItemCount() + " children:");
            for (int k = 0; k < view.getChildCount(); k++) { RecyclerView.ViewHolder h = view.getChildViewHolder(view.getChildAt(k)); sb.append(" " + h); }
            sb.append(" req=" + view.isLayoutRequested() + " pend=" + view.hasPendingAdapterUpdates() + " state=" + view.getScrollState() + " anim=" + view.isAnimating() + " h=" + view.getHeight() + " shown=" + view.isShown() + " attached=" + view.isAttachedToWindow() + " front=" + app.front() + " rootReq=" + view.getRootView().isLayoutRequested());
            System.out.println(sb);
            view.scrollToPosition(i); app.settle(300);
            sb = new StringBuilder("DBG again:"); for (int k = 0; k < view.getChildCount(); k++) sb.append(" " + view.getChildViewHolder(view.getChildAt(k)).getAdapterPosition() + "@" + view.getChildAt(k).getTop() + "/" + view.getChildAt(k).getHeight());
            view.scrollBy(0, 100000); app.settle(300);
            sb.append(" after scrollBy:"); for (int k = 0; k < view.getChildCount(); k++) sb.append(" " + view.getChildViewHolder(view.getChildAt(k)).getAdapterPosition() + "@" + view.getChildAt(k).getTop() + "/" + view.getChildAt(k).getHeight());
            System.out.println(sb); throw e; }
        return view.findViewHolderForAdapterPosition(i).itemView;
    }

    static String text(AppDriver app, String id) {
        return ((TextView) app.view(id)).getText().toString();
    }

    static List<String> likers(int card) {
        try {
            JSONArray all = new JSONObject(Accounts.call(new Request.Builder().url(Accounts.API + "message/like/list/?message=" + card).build()))
                    .getJSONArray("results");
            List<String> names = new ArrayList<>();
            for (int i = 0; i < all.length(); i++) {
                names.add(all.getJSONObject(i).getJSONObject("owner").getJSONObject("profile").getString("name"));
            }
            return names;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static JSONArray comments(int card) throws Exception {
        return new JSONObject(Accounts.call(new Request.Builder().url(Accounts.API + "comments/?message=" + card).build())).getJSONArray("results");
    }

    /** The card as the app receives it from the server. */
    static CardEntity card(int id) throws Exception {
        String body = Accounts.call(new Request.Builder().url(Accounts.API + "feed/messages/detail/")
                .post(Accounts.json(new JSONObject().put("ids", new JSONArray().put(id)))).build());
        return new Gson().fromJson(new JSONObject(body).getJSONArray("results").getJSONObject(0).toString(), CardEntity.class);
    }

    static int post(String token, String content, String link, String category) throws Exception {
        return new JSONObject(Accounts.call(Accounts.auth(token).url(Accounts.API + "messages/").post(Accounts.json(new JSONObject()
                .put("content", content).put("link", link).put("title", content).put("category", category))).build())).getInt("id");
    }
}
