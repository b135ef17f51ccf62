/*
 * Robolectric tests for publishing. They cover a card with pictures and a link from EditActivity,
 * a link card parsed from a local web page and shared into a topic, the overtime note from
 * ShareOvertimeActivity, and the two topic pickers. Results are checked on screen and also read
 * back over the API with Accounts. Pictures are checked by fetching the uploaded URLs and reading
 * a pixel's color. deviceImages fills MediaImages' static list and registers the provider under
 * the media store authority, so the image picker lists those files in order. The failure tests
 * call publishOffline, which stops StandIn and restarts it in a finally block.
 */
package com.dalvero.caffeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvero.caffeed.activity.EditActivity;
import com.dalvero.caffeed.activity.MainActivity;
import com.dalvero.caffeed.activity.MyPublishActivity;
import com.dalvero.caffeed.activity.PublishLinkActivity;
import com.dalvero.caffeed.activity.SelectTopicListActivity;
import com.dalvero.caffeed.activity.ShareOvertimeActivity;
import com.dalvero.caffeed.activity.TopicListActivity;
import com.dalvero.caffeed.entity.CardEntity;
import com.dalvero.caffeed.entity.OwnerEntity;
import com.dalvero.caffeed.fragment.SelectTopicFragment;
import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Publishing: a card with images and a link, a shared link in a topic, the overtime post, the topic pickers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishTest {
    /**
     * The Robolectric application, used to build intents for the screens each test opens directly.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @ClassRule
    public static final ExternalResource server = StandIn.rule();

    @Test
    public void aCardWithTwoImagesAndALinkIsPublishedIntoTheFeed() throws Exception {
        // Three images are put on the device and only the first two are picked. Green must
        // therefore be absent from the uploaded images.
        deviceImages(Color.RED, Color.BLUE, Color.GREEN);
        Accounts.create("pub-card", "Pia", "rd");
        AppDriver app = Accounts.signIn("pub-card", "Pia");
        app.click("btn_publish").untilFront(EditActivity.class, 5000);
        app.type("et_content", "A card with two pictures and a link");
        app.click("btn_input_image");
        ViewGroup picker = (ViewGroup) ((ViewGroup) app.front().findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) picker.getChildAt(1);
        // A null view is enough for the grid's item click, since positions 0 and 1 pick the red
        // and blue images.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        picker.getChildAt(2).performClick();
        app.untilFront(EditActivity.class, 2000).click("btn_input_link");
        MaterialDialog link = (MaterialDialog) ShadowDialog.getLatestDialog();
        link.getInputEditText().setText("www.example.org/read");
        link.getActionButton(DialogAction.POSITIVE).performClick();
        app.settle(300).shot("edit");
        app.click("tv_publish").untilFront(MainActivity.class, 15000);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        SwipeFlingAdapterView deck = (SwipeFlingAdapterView) app.view("swipe_home");
        app.until(() -> deck.getAdapter() != null && deck.getAdapter().getCount() > 0, 10000).shot("feed");
        CardEntity card = (CardEntity) deck.getAdapter().getItem(0);
        assertEquals("A card with two pictures and a link", card.content);
        assertEquals("http://www.example.org/read", card.link);
        Set<Integer> colors = new HashSet<>();
        // Each uploaded URL is downloaded and decoded, and its pixel color is collected. The set
        // must be exactly red and blue.
        for (String url : card.images_url) {
            colors.add(fetchImage(url).getPixel(1, 1));
        }
        assertEquals(Set.of(Color.RED, Color.BLUE), colors);
    }

    @Test
    public void aTextUnderTenCharactersIsRefusedAndLeavingAsksFirst() throws Exception {
        String token = Accounts.create("pub-short", "Sam", "rd");
        AppDriver app = Accounts.signIn("pub-short", "Sam");
        app.click("btn_publish").untilFront(EditActivity.class, 5000);
        // The padding checks that spaces do not count toward the minimum.
        app.type("et_content", "  too short  ");   // 9 characters once trimmed
        app.click("tv_publish");
        assertEquals("长度至少10个字符", ShadowToast.getTextOfLatestToast());
        assertTrue(app.name(), app.front() instanceof EditActivity);
        app.back();
        // Going back asks for confirmation in a dialog, and its positive button leaves the screen.
        MaterialDialog exit = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("退出此次编辑？", exit.getContentView().getText().toString());
        exit.getActionButton(DialogAction.POSITIVE).performClick();
        app.untilFront(MainActivity.class, 2000);
        // Zero cards on the server shows that the refused text was never sent.
        assertEquals(0, myCards(token));
    }

    @Test
    public void aLinkSharedInATopicAppearsInTheTopic() throws Exception {
        // A served page with a title and one image, from which the parser fills the title and
        // takes the picture.
        HttpServer web = webPage("<html><head><title>Why caches miss</title></head><body><img src=\"/pic.png\"><p>Three reasons.</p></body></html>");
        try {
            String token = Accounts.create("pub-link", "Lia", "rd");
            int topic = topic(token, "Caching");
            AppDriver app = Accounts.signIn("pub-link", "Lia");
            app.start(new Intent(context, TopicListActivity.class).putExtra("topic_id", topic));
            app.click("ll_share").click("tv_share_link").untilFront(PublishLinkActivity.class, 5000);
            // Publishing before parsing is refused.
            app.click("tv_publish");
            assertEquals("请先解析链接", ShadowToast.getTextOfLatestToast());
            // The link is given without a scheme, as host and free port, and the parse dialog is
            // awaited until it closes.
            app.type("et_link", "localhost:" + web.getAddress().getPort() + "/caches").click("tv_parse");
            Dialog parsing = ShadowDialog.getLatestDialog();
            app.until(() -> !parsing.isShowing(), 10000).shot("parsed");
            assertEquals("Why caches miss", ((TextView) app.view("et_title")).getText().toString());
            // Publishing returns to the topic list, where the parsed title must appear.
            app.type("et_content", "Worth a read").click("tv_publish").untilFront(TopicListActivity.class, 10000);
            app.until(() -> texts(app.view("rv_topic")).contains("Why caches miss"), 10000).shot("topic");
            JSONObject card = new JSONObject(Accounts.call(Accounts.auth(token).url(Accounts.API + "tm/?topic=" + topic).build()))
                    .getJSONArray("results").getJSONObject(0);
            int pixel = fetchImage(card.getJSONArray("images_url").getString(0)).getPixel(1, 1);   // a JPEG of the page's green image
            // The bounds allow for JPEG loss: green above 240, red and blue below 16.
            assertTrue(Integer.toHexString(pixel), Color.green(pixel) > 240 && Color.red(pixel) < 16 && Color.blue(pixel) < 16);
        } finally {
            web.stop(0);
        }
    }

    @Test
    public void anOvertimeNoteNeedsElevenTo120Characters() throws Exception {
        String token = Accounts.create("pub-night", "Nia", "rd");
        AppDriver app = Accounts.signIn("pub-night", "Nia");
        OwnerEntity owner = new OwnerEntity();
        owner.name = "Nia";
        app.start(new Intent(context, ShareOvertimeActivity.class).putExtra("ownerentity", owner));
        // "ten chars!" is exactly 10 characters, one short of the minimum of 11.
        app.type("et_content", "ten chars!").click("ll_clock_in");
        assertEquals("字数太少了，多说一些吧~", ShadowToast.getTextOfLatestToast());
        // Builds 121 'x' characters, one over the maximum of 120.
        app.type("et_content", new String(new char[121]).replace('\0', 'x')).click("ll_clock_in");
        assertEquals("超过字数限制，最多120", ShadowToast.getTextOfLatestToast());
        app.type("et_content", "Still at the desk at ten, shipping the build.").click("ll_clock_in");
        // Result code 88 marks a sent note, and the shared text shows on the screen.
        app.until(() -> shadowOf(app.front()).getResultCode() == 88, 10000).shot("overtime");
        assertEquals("Still at the desk at ten, shipping the build.", ((TextView) app.view("tv_share_content")).getText().toString());
        app.start(new Intent(context, MyPublishActivity.class));
        app.until(() -> texts(app.view("rv_publish")).contains("Still at the desk at ten"), 10000);
        assertEquals(1, myCards(token));   // the refused texts were not sent
    }

    @Test
    public void aFailedImageUploadClosesThePublishDialogWithAMessage() throws Exception {
        deviceImages(Color.RED);
        // Not signed in; EditActivity is opened directly.
        AppDriver app = new AppDriver().start(new Intent(context, EditActivity.class));
        app.type("et_content", "A card whose picture cannot be sent").click("btn_input_image");
        ViewGroup picker = (ViewGroup) ((ViewGroup) app.front().findViewById(android.R.id.content)).getChildAt(0);
        ((GridView) picker.getChildAt(1)).performItemClick(null, 0, 0);
        picker.getChildAt(2).performClick();
        app.untilFront(EditActivity.class, 2000);
        publishOffline(app, "tv_publish");
        // A failed publish leaves the edit screen open.
        assertTrue(app.name(), app.front() instanceof EditActivity);
    }

    @Test
    public void aFailedFeedRefreshAfterPublishingClosesTheDialogWithAMessage() throws Exception {
        String token = Accounts.create("pub-feed", "Fay", "rd");
        AppDriver app = Accounts.signIn("pub-feed", "Fay");
        app.click("btn_publish").untilFront(EditActivity.class, 5000);
        app.type("et_content", "Published just before the network drops");
        // The looper waits, so the main thread has not yet seen the reply.
        app.view("tv_publish").performClick();   // the main looper waits, so the publish reply waits too
        Dialog publishing = ShadowDialog.getLatestDialog();
        // Polls the server for up to 200 × 50 ms = 10 s until the card exists.
        for (int i = 0; i < 200 && myCards(token) == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, myCards(token));
        // The pause lets the publish reply arrive before StandIn stops.
        Thread.sleep(500);
        StandIn.stop();   // the feed id refresh that follows the reply fails
        try {
            app.until(() -> !publishing.isShowing(), 10000);
            // showedToast checks every toast, not only the latest.
            assertTrue(ShadowToast.showedToast("网络异常，请稍后再试"));
            app.untilFront(MainActivity.class, 10000);   // the card went out, so the page closes
        } finally {
            StandIn.start();
        }
    }

    @Test
    public void aLinkShareThatTheServerRefusesOrCannotReachEndsItsDialogs() throws Exception {
        HttpServer web = webPage("<html><head><title>Offline first</title></head><body><img src=\"/pic.png\"><p>Sync later.</p></body></html>");
        try {
            // signed out, so the server answers the image upload with an error that has no id
            AppDriver app = new AppDriver().start(new Intent(context, PublishLinkActivity.class));
            // The scheme-less local link is parsed, and the page title must arrive before
            // publishing.
            app.type("et_link", "localhost:" + web.getAddress().getPort() + "/offline").click("tv_parse");
            Dialog parsing = ShadowDialog.getLatestDialog();
            app.until(() -> !parsing.isShowing(), 10000);
            assertEquals("Offline first", ((TextView) app.view("et_title")).getText().toString());
            publishOffline(app, "tv_publish");
            // The link screen stays open after the failure.
            assertTrue(app.name(), app.front() instanceof PublishLinkActivity);
        } finally {
            web.stop(0);
        }
    }

    @Test
    public void aFailedOvertimeNoteClosesTheDialogWithAMessage() throws Exception {
        OwnerEntity owner = new OwnerEntity();
        owner.name = "Lou";
        // The owner extra carries only a name, enough for the screen to open without a sign-in.
        AppDriver app = new AppDriver().start(new Intent(context, ShareOvertimeActivity.class).putExtra("ownerentity", owner));
        app.type("et_content", "Still at the desk at ten, and the network is down.");
        publishOffline(app, "ll_clock_in");
        // A failed note leaves the result as RESULT_CANCELED, not 88.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(app.front()).getResultCode());
    }

    /** Taps the button while the server is down: the dialog it opens closes with the network message. */
    private static void publishOffline(AppDriver app, String button) throws Exception {
        StandIn.stop();
        try {
            app.click(button);
            // Read straight after the click, so it is the dialog that the tap opened.
            Dialog publishing = ShadowDialog.getLatestDialog();
            app.until(() -> !publishing.isShowing(), 10000);
            assertEquals("网络异常，请稍后再试", ShadowToast.getTextOfLatestToast());
        } finally {
            StandIn.start();
        }
    }

    @Test
    public void theTopicPickerOffersFollowedTopicsElseRecommendedAndReportsTheChoice() throws Exception {
        String other = Accounts.create("pub-topics", "Ola", "rd");
        // Both topics belong to another user, and Kai follows none, so the picker shows
        // recommended topics.
        topic(other, "Compilers");
        int databases = topic(other, "Databases");
        String token = Accounts.create("pub-pick", "Kai", "rd");
        AppDriver app = Accounts.signIn("pub-pick", "Kai");
        // A one-element array, so the lambda can write the chosen id.
        int[] chosen = {-1};
        SelectTopicFragment select = new SelectTopicFragment();
        select.setListener(id -> chosen[0] = id);
        select.show(app.front().getFragmentManager(), "select");
        app.settle(300).until(() -> texts(app.view("recycler_view")).contains("Databases"), 10000);
        // Publishing before a row is picked is refused.
        app.click("tv_publish");
        assertEquals("请选择话题", ShadowToast.getTextOfLatestToast());
        ViewGroup rows = (ViewGroup) app.view("recycler_view");
        // Taps every visible row whose text includes Databases.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains("Databases")) {
                rows.getChildAt(i).performClick();
            }
        }
        app.settle(300).shot("picker");
        app.click("tv_publish");
        assertEquals(databases, chosen[0]);
        // After the choice is reported, the dialog fragment is no longer added.
        assertFalse(select.isAdded());
        // once the user follows a topic, only followed topics are offered
        Accounts.call(Accounts.auth(token).url(Accounts.API + "follow/").post(Accounts.json(new JSONObject().put("topic", databases - 1).put("op", "follow"))).build());
        new SelectTopicFragment().show(app.front().getFragmentManager(), "select");
        app.settle(300).until(() -> texts(app.view("recycler_view")).contains("Compilers"), 10000);
        // Only the followed topic is offered, so Databases is missing.
        assertFalse(texts(app.view("recycler_view")).contains("Databases"));
    }

    @Test
    public void theTopicListPickerKeepsOneTopicChecked() {
        // Opened without a sign-in; the rows must be present as soon as the screen starts.
        AppDriver app = new AppDriver().start(new Intent(context, SelectTopicListActivity.class));
        ViewGroup rows = (ViewGroup) app.view("rv_select_topic");
        // Rows 1 then 3 are tapped, so only row 3 may show its tick.
        rows.getChildAt(1).performClick();
        rows.getChildAt(3).performClick();
        app.settle(300);
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertEquals("row " + i, i == 3, rows.getChildAt(i).findViewById(R.id.iv_selected).getVisibility() == View.VISIBLE);
        }
    }

    private static int topic(String token, String title) throws Exception {
        // Creates a topic as the token's user and returns the id the server gives it.
        return new JSONObject(Accounts.call(Accounts.auth(token).url(Accounts.API + "topic/").post(Accounts.json(
                new JSONObject().put("title", title).put("description", title + " and more"))).build())).getInt("id");
    }

    private static int myCards(String token) throws Exception {
        // The server's count of the token's own cards.
        return new JSONObject(Accounts.call(Accounts.auth(token).url(Accounts.API + "my/messages/").build())).getInt("count");
    }

    private static Bitmap fetchImage(String url) throws Exception {
        // A plain GET with a new OkHttp client. BitmapFactory returns null for bytes it cannot
        // decode, so a later getPixel would throw.
        byte[] bytes = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute().body().bytes();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Gathers the text of every TextView under the view, depth first in child order, each followed
     * by a newline. EditTexts count as TextViews, and any other view yields "".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        // The instanceof test in the loop condition ends it at once for a view that is not a
        // ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** A web page on this machine (at http://localhost:port/...) with a green image at /pic.png. */
    private static HttpServer webPage(String html) throws Exception {
        // Port 0 takes a free port, which tests read back through getAddress().
        HttpServer web = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        web.createContext("/", ex -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // Any path ending in .png gets a 40×30 green PNG, and every other path gets the page's
            // HTML.
            if (ex.getRequestURI().getPath().endsWith(".png")) {
                Bitmap image = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
                image.eraseColor(Color.GREEN);
                image.compress(Bitmap.CompressFormat.PNG, 100, body);
            } else {
                body.write(html.getBytes("UTF-8"));
            }
            // The body is fully built first, so its exact length can go into the headers.
            ex.sendResponseHeaders(200, body.size());
            ex.getResponseBody().write(body.toByteArray());
            ex.close();
        });
        web.start();
        return web;
    }

    /** Image files on the device, listed in the media store that the image picker reads. */
    private static void deviceImages(int... colors) throws Exception {
        // The list is static, so images from an earlier test are cleared first.
        MediaImages.paths.clear();
        for (int i = 0; i < colors.length; i++) {
            // Files are named photo0, photo1, and so on in the app's files directory, in the order
            // of the colors given.
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo" + i + ".png");
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[i]);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            MediaImages.paths.add(file.getAbsolutePath());
        }
        // Registers the provider under the media store authority.
        Robolectric.setupContentProvider(MediaImages.class, MediaStore.AUTHORITY);
    }

    /** The device's media store, listing the files above. */
    public static class MediaImages extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance, not the test; deviceImages
         * fills this list and query reads it.
         */
        static final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores the uri, selection and order, and returns one DATA row per path in the order
            // the paths were added.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
