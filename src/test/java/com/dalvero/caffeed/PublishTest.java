package com.dalvero.caffeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import android.support.v7.widget.RecyclerView;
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
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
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
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Publishing: a card with images and a link, a shared link in a topic, the overtime post, the topic pickers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandIn.stop();
    }

    @Test
    public void aCardWithTwoImagesAndALinkIsPublishedIntoTheFeed() throws Exception {
        deviceImages(Color.RED, Color.BLUE);
        Accounts.create("pub-card", "Pia", "rd");
        AppDriver app = Accounts.signIn("pub-card", "Pia");
        app.click("btn_publish").untilFront(EditActivity.class, 5000);
        app.type("et_content", "A card with two pictures and a link");
        app.click("btn_input_image");
        ViewGroup picker = (ViewGroup) ((ViewGroup) app.front().findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) picker.getChildAt(1);
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        picker.getChildAt(2).performClick();
        app.untilFront(EditActivity.class, 2000);
        app.click("btn_input_link");
        MaterialDialog link = (MaterialDialog) ShadowDialog.getLatestDialog();
        link.getInputEditText().setText("www.example.org/read");
        link.getActionButton(DialogAction.POSITIVE).performClick();
        app.settle(300).shot("edit");
        app.click("tv_publish").untilFront(MainActivity.class, 15000);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        SwipeFlingAdapterView deck = (SwipeFlingAdapterView) app.view("swipe_home");
        app.until(() -> deck.getAdapter().getCount() > 0, 10000).shot("feed");
        CardEntity card = (CardEntity) deck.getAdapter().getItem(0);
        assertEquals("A card with two pictures and a link", card.content);
        assertEquals("http://www.example.org/read", card.link);
        assertEquals(2, card.images_url.size());
        byte[] png = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(card.images_url.get(0)).build()).execute().body().bytes();
        Bitmap first = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(Color.RED, first.getPixel(1, 1));
    }

    @Test
    public void explore() throws Exception {
        Accounts.create("pub-x", "Xia", "rd");
        AppDriver app = Accounts.signIn("pub-x", "Xia");
        System.out.println(System.currentTimeMillis() + " EXPLORE signed in");
        app.start(new Intent(context, SelectTopicListActivity.class));
        RecyclerView list = (RecyclerView) app.view("rv_select_topic");
        list.getChildAt(1).performClick();
        app.settle(300);
        list.getChildAt(3).performClick();
        app.settle(300).shot("select-list");
        app.back();
        OwnerEntity owner = new OwnerEntity();
        owner.name = "Xia";
        owner.company = "Acme";
        owner.title = "dev";
        app.start(new Intent(context, ShareOvertimeActivity.class).putExtra("ownerentity", owner));
        app.shot("overtime");
        app.type("et_content", "short");
        app.click("ll_clock_in");
        System.out.println("EXPLORE toast " + ShadowToast.getTextOfLatestToast());
        app.type("et_content", "Still at the desk at ten, shipping the release build.");
        app.click("ll_clock_in");
        app.settle(3000).shot("overtime-posted");
        System.out.println("EXPLORE toast " + ShadowToast.getTextOfLatestToast() + " result " + shadowOf(app.front()).getResultCode());
        app.start(new Intent(context, MyPublishActivity.class));
        app.settle(3000).shot("my-publish");
    }

    @Test
    public void exploreTopic() throws Exception {
        HttpServer web = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        web.createContext("/", ex -> {
            byte[] body;
            if (ex.getRequestURI().getPath().endsWith(".png")) {
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
                b.eraseColor(Color.GREEN);
                b.compress(Bitmap.CompressFormat.PNG, 100, png);
                body = png.toByteArray();
            } else {
                body = "<html><head><title>Why caches miss</title></head><body><img src=\"/pic.png\"><p>Three reasons.</p></body></html>".getBytes(StandardCharsets.UTF_8);
            }
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        web.start();
        String token = Accounts.create("pub-t", "Tia", "rd");
        int topic = new JSONObject(Accounts.call(Accounts.auth(token).url(Accounts.API + "topic/")
                .post(Accounts.json(new JSONObject().put("title", "Caching").put("description", "Caches, misses and eviction"))).build())).getInt("id");
        AppDriver app = Accounts.signIn("pub-t", "Tia");
        app.start(new Intent(context, TopicListActivity.class).putExtra("topic_id", topic));
        app.click("ll_share").shot("publish-dialog");
        app.click("tv_share_link").untilFront(PublishLinkActivity.class, 5000);
        app.type("et_link", "localhost:" + web.getAddress().getPort() + "/caches");
        app.click("tv_parse");
        app.settle(4000).shot("parsed");
        System.out.println("EXPLORE title " + ((TextView) app.view("et_title")).getText());
        app.type("et_content", "Worth a read");
        app.click("tv_publish").untilFront(TopicListActivity.class, 10000);
        app.settle(3000).shot("topic");
        web.stop(0);

        AppDriver again = app;
        SelectTopicFragment select = new SelectTopicFragment();
        final int[] chosen = {-1};
        select.setListener(id -> chosen[0] = id);
        select.show(app.front().getFragmentManager(), "select");
        app.settle(3000).shot("select-fragment");
        app.click("tv_publish");
        System.out.println("EXPLORE toast " + ShadowToast.getTextOfLatestToast());
        RecyclerView rv = (RecyclerView) app.view("recycler_view");
        rv.getChildAt(0).performClick();
        app.settle(300).shot("select-fragment-chosen");
        app.click("tv_publish");
        System.out.println("EXPLORE chosen " + chosen[0] + " topic " + topic);
    }

    /** PNG files on the device, listed in the media store that the image picker reads. */
    static void deviceImages(int... colors) throws Exception {
        MediaImages.paths.clear();
        for (int i = 0; i < colors.length; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo" + i + ".png");
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[i]);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            MediaImages.paths.add(file.getAbsolutePath());
        }
        Robolectric.setupContentProvider(MediaImages.class, MediaStore.AUTHORITY);
    }

    /** The device's media store: the image files written above. */
    public static class MediaImages extends ContentProvider {
        static final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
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
