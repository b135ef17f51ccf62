/*
 * Exercises the notification screens against the server from StandIn's class rule:
 * MessageActivity's list and the comment and like tabs of MyMessageActivity. Each test makes
 * accounts, cards and comments straight through Accounts, signs in and opens a screen. It then
 * waits with row, which polls until a list shows exactly the expected number of rows, reads or
 * clicks views by id and follows the next screen with untilFront. Tab pages are reached through
 * the tag a fragment pager gives each page, so a page must be created before it is read. Tests
 * that stop the server restart it in finally.
 */
package com.dalvero.caffeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalvero.caffeed.activity.BrowserWebActivity;
import com.dalvero.caffeed.activity.DetailActivity;
import com.dalvero.caffeed.activity.EditActivity;
import com.dalvero.caffeed.activity.LinkDetailActivity;
import com.dalvero.caffeed.activity.MainActivity;
import com.dalvero.caffeed.activity.MessageActivity;
import com.dalvero.caffeed.activity.MyMessageActivity;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import com.victor.loading.rotate.RotateLoading;

/**
 * Read state is checked by leaving a screen, making a change on the server and opening the screen
 * again, since each opening loads the list anew.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessagesTest {
    /**
     * One timeout for every wait in the class, in milliseconds.
     */
    private static final long WAIT = 30_000;

    @ClassRule
    public static final ExternalResource server = StandIn.rule();

    /** The notification list of the screen in front: MessageActivity's, or the given MyMessageActivity tab's. */
    private static RecyclerView list(AppDriver app, int tab) {
        // A negative tab selects MessageActivity's own list; otherwise the page at that pager
        // position must already exist with its view.
        if (tab < 0) {
            return (RecyclerView) app.view("rv_message");
        }
        return ((FragmentActivity) app.front()).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + tab).getView().findViewById(R.id.recycler);
    }

    private static View row(AppDriver app, int tab, int count) {
        // The wait needs both an adapter and exactly count laid-out rows; more rows than expected
        // make it time out. The first row is returned.
        app.until(() -> list(app, tab).getAdapter() != null && list(app, tab).getChildCount() == count, WAIT);
        return list(app, tab).getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static AppDriver openMyMessages(AppDriver app) {
        return app.start(new Intent(RuntimeEnvironment.getApplication(), MyMessageActivity.class));
    }

    @Test
    public void commentOnMyCardShowsAsNotificationAndIsReadOnceOpened() throws Exception {
        String ann = Accounts.create("msg-a1", "Ann", "rd");
        String bob = Accounts.create("msg-b1", "Bob", "rd");
        int card = Accounts.publish(ann, "Our espresso machine broke again today", "");
        // A comment from another account on Ann's card is what puts a row in her notification
        // list.
        Accounts.comment(bob, card, "Descale it weekly");
        AppDriver app = Accounts.signIn("msg-a1", "Ann");
        app.click("tab_profile").click("ll_message").untilFront(MessageActivity.class, WAIT);
        View row = row(app, -1, 1);
        app.shot("messages");
        assertEquals("Our espresso machine broke again today", text(row, R.id.tv_content));
        // One person has commented, so the row's count reads "1".
        assertEquals("1", text(row, R.id.tv_person_number));
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_new_message).getVisibility());
        row.performClick();
        app.untilFront(DetailActivity.class, WAIT);
        app.shot("detail");
        assertEquals(card, ((com.dalvero.caffeed.entity.CardEntity) app.front().getIntent().getSerializableExtra("card")).id);
        // Two backs lead to MainActivity with the profile tab still showing, so ll_message can be
        // clicked without choosing the tab again.
        app.back().untilFront(MessageActivity.class, WAIT);
        app.back().untilFront(MainActivity.class, WAIT);
        app.click("ll_message").untilFront(MessageActivity.class, WAIT);
        row = row(app, -1, 1);
        app.shot("messages-after");
        // Opening the card once marks the notification read, so the new-message mark is INVISIBLE
        // on the next load.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.iv_new_message).getVisibility());
    }

    @Test
    public void noNotificationsOffersToPublish() throws Exception {
        Accounts.create("msg-a2", "Cid", "rd");
        AppDriver app = Accounts.signIn("msg-a2", "Cid");
        app.click("tab_profile").click("ll_message").untilFront(MessageActivity.class, WAIT);
        app.until(() -> app.view("ll_message_null").getVisibility() == View.VISIBLE, WAIT);
        app.shot("messages-empty");
        app.click("btn_new_message").untilFront(EditActivity.class, WAIT);
    }

    @Test
    public void ownCommentsMakeNoNotificationAndANewCommentMakesItUnreadAgain() throws Exception {
        String hal = Accounts.create("msg-a5", "Hal", "rd");
        String ida = Accounts.create("msg-b5", "Ida", "rd");
        String jon = Accounts.create("msg-c5", "Jon", "rd");
        int card = Accounts.publish(hal, "Cold brew or iced pour-over?", "");
        // Hal comments on his own card, and the list below must stay empty.
        Accounts.comment(hal, card, "I start: cold brew");
        AppDriver app = Accounts.signIn("msg-a5", "Hal");
        app.click("tab_profile").click("ll_message").untilFront(MessageActivity.class, WAIT);
        app.until(() -> app.view("ll_message_null").getVisibility() == View.VISIBLE, WAIT);
        Accounts.comment(ida, card, "Pour-over");
        app.back().untilFront(MainActivity.class, WAIT).click("ll_message").untilFront(MessageActivity.class, WAIT);
        // Opening the row marks it read before Jon's comment arrives.
        row(app, -1, 1).performClick();
        app.untilFront(DetailActivity.class, WAIT);
        Accounts.comment(jon, card, "Cold brew");
        app.back().untilFront(MessageActivity.class, WAIT);
        app.back().untilFront(MainActivity.class, WAIT).click("ll_message").untilFront(MessageActivity.class, WAIT);
        View row = row(app, -1, 1);
        app.shot("messages-unread-again");
        // Ida and Jon make two people; Hal's own comment is not counted, and Jon's later comment
        // makes the row unread again.
        assertEquals("2", text(row, R.id.tv_person_number));
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_new_message).getVisibility());
    }

    @Test
    public void myMessagesShowCommentsAndLikesInTheirTabs() throws Exception {
        String dan = Accounts.create("msg-a3", "Dan", "rd");
        String eve = Accounts.create("msg-b3", "Eve", "rd");
        int card = Accounts.publish(dan, "Which grinder do you use at work?", "");
        Accounts.comment(eve, card, "A flat burr one");
        // With null text the call produces the entry that shows up in the likes tab below.
        Accounts.comment(eve, card, null);
        AppDriver app = openMyMessages(Accounts.signIn("msg-a3", "Dan"));
        View comment = row(app, 0, 1);
        app.shot("my-messages-comments");
        assertEquals("收到1个人新评论", text(comment, R.id.tv_notification));
        assertEquals("Which grinder do you use at work?", text(comment, R.id.tv));
        ((TabLayout) app.view("tabLayout")).getTabAt(1).select();
        app.settle(500);
        View like = row(app, 1, 1);
        app.shot("my-messages-likes");
        assertEquals("收到1个人的喜欢", text(like, R.id.tv_notification));
        ((TabLayout) app.view("tabLayout")).getTabAt(0).select();
        app.settle(500);
        row(app, 0, 1).performClick();
        app.untilFront(DetailActivity.class, WAIT);
        app.back().untilFront(MyMessageActivity.class, WAIT);
        app.back().untilFront(MainActivity.class, WAIT);
        openMyMessages(app);
        comment = row(app, 0, 1);
        // After the card was opened from this tab, the comment row switches to its read wording
        // and its unread mark is GONE, while the likes row keeps its text.
        assertEquals("1个人评论了你创作的", text(comment, R.id.tv_notification));
        assertEquals(View.GONE, comment.findViewById(R.id.iv_un_read).getVisibility());
        assertEquals("收到1个人的喜欢", text(row(app, 1, 1), R.id.tv_notification));
    }

    @Test
    public void aTabBuiltAgainListsEachNotificationOnceAndAFailedLoadStopsTheSpinner() throws Exception {
        String kai = Accounts.create("msg-a6", "Kai", "rd");
        String lou = Accounts.create("msg-b6", "Lou", "rd");
        // The card is published and commented on in one step; only Lou's comment makes the
        // notification.
        Accounts.comment(lou, Accounts.publish(kai, "Oat or whole milk?", ""), "Oat");
        AppDriver app = openMyMessages(Accounts.signIn("msg-a6", "Kai"));
        row(app, 0, 1);
        FragmentManager fm = ((FragmentActivity) app.front()).getSupportFragmentManager();
        Fragment tab = fm.findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
        // as a pager does with a page: its view is built again, which asks for the list, and taken
        // down before the list comes back, then built once more
        fm.beginTransaction().detach(tab).commitNow();
        fm.beginTransaction().attach(tab).commitNow();
        fm.beginTransaction().detach(tab).commitNow();
        app.settle(1500);
        fm.beginTransaction().attach(tab).commitNow();
        app.until(() -> list(app, 0).getAdapter() != null, WAIT);
        // Two loads were started for the same page, yet exactly one item must be listed.
        assertEquals(1, list(app, 0).getAdapter().getItemCount());

        StandIn.stop();   // last, as the server comes back empty
        try {
            // Rebuilding the page with the server down starts a load that fails; its spinner must
            // stop and the failure toast appear.
            fm.beginTransaction().detach(tab).commitNow();
            fm.beginTransaction().attach(tab).commitNow();
            app.settle(1500);
            assertFalse(((RotateLoading) tab.getView().findViewById(R.id.loading)).isStart());
            assertEquals(DetailTest.failed(), ShadowToast.getTextOfLatestToast());
        } finally {
            StandIn.start();
        }
    }

    @Test
    public void sharedLinkNotificationOpensTheLinkOrItsComments() throws Exception {
        String fay = Accounts.create("msg-a4", "Fay", "rd");
        String gus = Accounts.create("msg-b4", "Gus", "rd");
        // Posted straight to the messages/ endpoint so the card carries a link, a title and the
        // category "share"; the row then shows the title.
        int card = new JSONObject(Accounts.call(Accounts.auth(fay).url(Accounts.API + "messages/").post(Accounts.json(new JSONObject()
                .put("content", "Worth reading on milk foam").put("link", "https://blog.example/foam").put("title", "Milk foam")
                .put("category", "share"))).build())).getInt("id");
        Accounts.comment(gus, card, "Great read");
        AppDriver app = openMyMessages(Accounts.signIn("msg-a4", "Fay"));
        View row = row(app, 0, 1);
        app.shot("my-messages-link");
        assertEquals("Milk foam", text(row, R.id.tv));
        // The link area opens BrowserWebActivity with the card's URL in the "link" extra.
        row.findViewById(R.id.ll_link).performClick();
        app.untilFront(BrowserWebActivity.class, WAIT);
        assertEquals("https://blog.example/foam", app.front().getIntent().getStringExtra("link"));
        app.back().untilFront(MyMessageActivity.class, WAIT);
        row = row(app, 0, 1);
        assertEquals("1个人评论了你分享的", text(row, R.id.tv_notification));
        // The notification text itself opens the comments of the shared link in
        // LinkDetailActivity.
        row.findViewById(R.id.tv_notification).performClick();
        app.untilFront(LinkDetailActivity.class, WAIT);
        app.shot("link-detail");
    }

    @Test
    public void aFailedLoadStopsTheSpinnersAndSaysSo() throws Exception {
        Accounts.create("msg-a7", "Kit", "rd");
        AppDriver app = Accounts.signIn("msg-a7", "Kit").click("tab_profile");
        // The server stops after sign-in and the profile tab switch, so only the message list's
        // load fails.
        StandIn.stop();
        try {
            app.click("ll_message").untilFront(MessageActivity.class, WAIT);
            // Once the loading indicator is GONE, the pull-to-refresh spinner must also be stopped
            // and the failure toast shown.
            app.until(() -> app.view("avloadingIndicatorView").getVisibility() == View.GONE, WAIT);
            assertFalse(((SwipeRefreshLayout) app.view("swipe_message")).isRefreshing());
            assertEquals(DetailTest.failed(), ShadowToast.getTextOfLatestToast());
        } finally {
            StandIn.start();
        }
    }
}
