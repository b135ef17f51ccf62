/*
 * Robolectric tests of the topic screens, run against the server replacement from StandIn's class
 * rule. Native graphics mode gives real pixels, so the QR bitmap can be decoded with ZXing. Most
 * tests create a fresh account with its own openid through Accounts and createTopic, then drive
 * screens by view-id name through AppDriver. They wait with until or untilFront for server-backed
 * state, and read shown text through the recursive texts helper. Two tests stop the server to
 * check offline behaviour and restart it in finally. The share-screen tests open
 * ShareTopicQRCodeActivity directly with a hand-built TopicEntity.
 */
package com.dalvero.caffeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvero.caffeed.activity.CreateTopicActivity;
import com.dalvero.caffeed.activity.EditActivity;
import com.dalvero.caffeed.activity.MoreContributorsActivity;
import com.dalvero.caffeed.activity.MoreTopicsActivity;
import com.dalvero.caffeed.activity.ShareTopicQRCodeActivity;
import com.dalvero.caffeed.activity.TopicDetailActivity;
import com.dalvero.caffeed.activity.TopicListActivity;
import com.dalvero.caffeed.entity.TopicEntity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.victor.loading.rotate.RotateLoading;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Topics: create, follow, a topic's cards and contributors, more topics, the QR share image. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TopicsTest {
    /**
     * The application context serves both for building intents and for system services such as the
     * clipboard.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @ClassRule
    public static final ExternalResource server = StandIn.rule();

    @Test
    public void aNewTopicOpensItsEmptyListWithTheFirstPostTip() throws Exception {
        // Each test uses its own openid, so accounts never collide on the one server process the
        // class shares.
        AppDriver app = createTopic("topics-create", "Ria", "Rust", "Ownership, lifetimes and crates");
        assertEquals("Rust", ((TextView) app.view("tv_title")).getText().toString());
        assertEquals(View.VISIBLE, app.view("rl_tip").getVisibility());
        // tv_null becomes visible once the topic's still-empty card list has loaded.
        app.until(() -> app.view("tv_null").getVisibility() == View.VISIBLE, 10_000);
        app.shot("new-topic");
    }

    @Test
    public void followingPutsTheTopicInMyTopicsAndTheShareSheetUnfollows() throws Exception {
        AppDriver app = createTopic("topics-follow", "Kim", "Kotlin", "Coroutines, flows and the JVM");
        // topic_id is read from the intent that opened the list; -1 would mean it was missing.
        int topicId = app.front().getIntent().getIntExtra("topic_id", -1);
        app.click("ll_focus");
        // The follow button hides at once after the click, before any new screen reads the server.
        assertEquals(View.GONE, app.view("ll_focus").getVisibility());
        // a new visit reads the follow state from the server
        app.start(new Intent(context, TopicListActivity.class).putExtra("topic_id", topicId));
        app.until(() -> app.view("ll_focus").getVisibility() == View.GONE, 10_000);
        app.start(new Intent(context, MoreTopicsActivity.class));
        // Opened without is_recommend, the screen shows this title; the is_recommend case further
        // down shows another.
        assertEquals("我的话题", ((TextView) app.view("tv_title")).getText().toString());
        // back returns to the topic list, where share-sheet item ll_operate3 unfollows and shows
        // ll_focus again.
        app.until(() -> texts(app.view("rv_more_topics")).contains("Kotlin"), 10_000).back();
        app.menu("action_share").click("ll_operate3");
        assertEquals(View.VISIBLE, app.view("ll_focus").getVisibility());
        app.start(new Intent(context, MoreTopicsActivity.class));
        app.until(() -> app.view("tv_null").getVisibility() == View.VISIBLE, 10_000);
        // After the unfollow, the followed-topics list is empty and no longer names the topic.
        assertFalse(texts(app.view("rv_more_topics")).contains("Kotlin"));
    }

    @Test
    public void aCardPublishedInTheTopicShowsInItsListAndItsContributors() throws Exception {
        AppDriver app = createTopic("topics-publish", "Nia", "Swift", "SwiftUI, actors and packages");
        // ll_share, then tv_original, opens the editor for a card in this topic.
        app.click("ll_share").click("tv_original").untilFront(EditActivity.class, 5_000);
        app.type("et_content", "Actors keep state safe");
        // Publishing returns to the topic list; 15 s is allowed for the upload.
        app.click("tv_publish").untilFront(TopicListActivity.class, 15_000);
        app.until(() -> texts(app.view("rv_topic")).contains("Actors keep state safe"), 10_000);
        // publishing in a topic one does not follow follows it
        app.until(() -> app.view("ll_focus").getVisibility() == View.GONE, 5_000);
        app.shot("topic-with-card");
        app.menu("action_topic_detail").untilFront(TopicDetailActivity.class, 5_000);
        app.until(() -> texts(app.view("rv_contributors")).contains("Nia"), 10_000);
        app.shot("topic-detail");
        // In the detail screen tv_more_topics opens the full contributors list, where the
        // publisher must also appear.
        app.click("tv_more_topics").untilFront(MoreContributorsActivity.class, 5_000);
        app.until(() -> texts(app.view("rv_more_contributors")).contains("Nia"), 10_000);
    }

    @Test
    public void theQrImageEncodesTheTopicsShareLink() throws Exception {
        AppDriver app = createTopic("topics-qr", "Dan", "Dart", "Isolates, streams and Flutter");
        int topicId = app.front().getIntent().getIntExtra("topic_id", -1);
        app.until(() -> app.view("tv_null").getVisibility() == View.VISIBLE, 10_000);
        // Share-sheet item ll_operate1 copies the topic's share link to the clipboard.
        app.menu("action_share").click("ll_operate1");
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getText().toString().endsWith("shareTopicList.html?topicId=" + topicId));
        // without contributors the share sheet's QR item opens nothing
        Activity list = app.front();
        app.menu("action_share").click("ll_operate2");
        assertTrue(app.front() == list);
        app.menu("action_topic_detail").untilFront(TopicDetailActivity.class, 5_000);
        app.click("ll_qr_code").untilFront(ShareTopicQRCodeActivity.class, 5_000);
        app.shot("topic-qr");
        // The share screen's image grid must hold 9 cells.
        assertEquals(9, ((GridView) app.view("grid_image")).getAdapter().getCount());
        Bitmap qr = ((BitmapDrawable) ((ImageView) app.view("iv_share_qr_code")).getDrawable()).getBitmap();
        // The pixels are read row by row with the bitmap width as stride, which is the ARGB layout
        // RGBLuminanceSource expects. decode throws if no QR code is found, which fails the test.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertTrue(text, text.endsWith("shareTopicList.html?topicId=" + topicId));
    }

    @Test
    public void aTooShortDescriptionOrTooLongTitleIsRefusedAndNothingIsSent() throws Exception {
        Accounts.create("topics-refuse", "Ola", "rd");
        AppDriver app = Accounts.signIn("topics-refuse", "Ola");
        app.start(new Intent(context, CreateTopicActivity.class));
        // The description is 12 characters with its spaces and 9 without, so the expected refusal
        // relies on the trimmed length falling below 10.
        app.type("et_topic_title", "Zig").type("et_topic_des", "  too short ").click("btn_create_topic");
        assertEquals("话题描述在10-60字之间", ShadowToast.getTextOfLatestToast());
        // The title is 30 characters, while the description is 23, inside 10–60, so only the title
        // length is refused.
        app.type("et_topic_title", "A title far longer than twenty").type("et_topic_des", "Comptime and allocators");
        app.click("btn_create_topic");
        assertEquals("话题标题最多10个字符", ShadowToast.getTextOfLatestToast());
        // A second of settling gives any request time to finish before checking that the create
        // screen is still in front.
        app.settle(1000);
        assertTrue(app.name(), app.front() instanceof CreateTopicActivity);
        // The recommended list is read once its spinner stops; neither refused title may appear,
        // showing nothing was created on the server.
        app.start(new Intent(context, MoreTopicsActivity.class).putExtra("is_recommend", true));
        assertEquals("更多话题", ((TextView) app.view("tv_title")).getText().toString());
        app.until(() -> !((RotateLoading) app.view("loading")).isStart(), 10_000);
        String shown = texts(app.view("rv_more_topics"));
        assertFalse(shown, shown.contains("Zig") || shown.contains("A title far"));
    }

    @Test
    public void theTopicsCardsLoadPageByPage() throws Exception {
        // This second account's token posts the cards straight to the API, outside the app.
        String token = Accounts.create("topics-pager", "Pat", "rd");
        AppDriver app = createTopic("topics-pages", "Pam", "Elixir", "Processes, OTP and Phoenix");
        int topicId = app.front().getIntent().getIntExtra("topic_id", -1);
        // Posting 11 cards gives one more than the 10 the first page shows.
        for (int i = 1; i <= 11; i++) {
            Accounts.call(Accounts.auth(token).url(Accounts.API + "messages/").post(Accounts.json(new JSONObject()
                    .put("content", "card " + i).put("topic", topicId))).build());
        }
        app.start(new Intent(context, TopicListActivity.class).putExtra("topic_id", topicId));
        RecyclerView list = (RecyclerView) app.view("rv_topic");
        app.until(() -> list.getAdapter().getItemCount() == 10, 10_000);
        // scrolling down to the last row asks for the next page
        app.until(() -> {
            // Each poll scrolls 300 px further until the adapter reaches 11 rows, which means the
            // next page was fetched.
            list.scrollBy(0, 300);
            return list.getAdapter().getItemCount() == 11;
        }, 10_000);
        // The trailing newline from texts stops "card 10" or "card 11" from matching "card 1".
        assertTrue(texts(list).contains("card 1\n"));
    }

    @Test
    public void theDetailItemWaitsForTheTopic() throws Exception {
        AppDriver app = createTopic("topics-wait", "Uma", "Lua", "Tables, metatables and coroutines");
        int topicId = app.front().getIntent().getIntExtra("topic_id", -1);
        // The server is stopped after the topic exists, so the reopened list cannot load it.
        StandIn.stop();
        try {
            app.start(new Intent(context, TopicListActivity.class).putExtra("topic_id", topicId));
            app.menu("action_topic_detail");
            // The detail menu opens nothing while the topic has not loaded, so the list stays in
            // front.
            assertTrue(app.name(), app.front() instanceof TopicListActivity);
        } finally {
            StandIn.start();
        }
    }

    @Test
    public void anImageThatCannotBeSavedIsNeitherSharedNorReportedSaved() throws Exception {
        TopicEntity topic = new TopicEntity();
        topic.id = 7;
        topic.title = "Go";
        File storage = Environment.getExternalStorageDirectory();
        // mkdirs makes sure the storage directory exists, so createNewFile can place the blocking
        // file.
        storage.mkdirs();
        new File(storage, "Caffeed").createNewFile();   // no image folder can be made there
        AppDriver app = new AppDriver().start(new Intent(context, ShareTopicQRCodeActivity.class)
                .putExtra("topic_entity", topic).putExtra("share_topic_avatars", new java.util.ArrayList<String>()));
        app.click("tv_save_image");
        assertEquals("生成图片失败", ShadowToast.getTextOfLatestToast());
        app.click("ll_qq");
        // After the failed save, ll_qq starts no activity, so app.others stays empty.
        assertTrue(app.others.isEmpty());
    }

    @Test
    public void sharingToQqWithoutQqSaysSo() throws Exception {
        TopicEntity topic = new TopicEntity();
        topic.title = "Go";
        AppDriver app = new AppDriver().start(new Intent(context, ShareTopicQRCodeActivity.class)
                .putExtra("topic_entity", topic).putExtra("share_topic_avatars", new java.util.ArrayList<String>()));
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent
        // nothing resolves. The QQ intent therefore fails as it would without QQ, and the screen
        // must show its toast.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        app.click("ll_qq");
        assertEquals("QQ客户端未安装，请确认", ShadowToast.getTextOfLatestToast());
    }

    /** Signs a new account in and creates a topic through the create screen; the topic's list is in front. */
    private AppDriver createTopic(String openid, String name, String title, String description) throws Exception {
        Accounts.create(openid, name, "rd");
        AppDriver app = Accounts.signIn(openid, name);
        app.start(new Intent(context, CreateTopicActivity.class));
        app.type("et_topic_title", title).type("et_topic_des", description);
        // Creating the topic needs the server, so up to 10 s is allowed for the topic's list to
        // come to the front.
        return app.click("btn_create_topic").untilFront(TopicListActivity.class, 10_000);
    }

    /**
     * Collects text depth-first, one line per TextView. A list whose attached rows show "A" and
     * "B" gives "A\nB\n". A view that is neither a TextView nor a ViewGroup adds nothing, and only
     * attached children are visited, so rows not yet laid out are missed.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
