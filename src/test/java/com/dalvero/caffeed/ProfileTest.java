package com.dalvero.caffeed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.dalvero.caffeed.activity.AboutActivity;
import com.dalvero.caffeed.activity.AboutUsActivity;
import com.dalvero.caffeed.activity.ChangeProfileActivity;
import com.dalvero.caffeed.activity.GetVipActivity;
import com.dalvero.caffeed.activity.IntroduceActivity;
import com.dalvero.caffeed.activity.MainActivity;
import com.dalvero.caffeed.activity.MessageActivity;
import com.dalvero.caffeed.activity.MyCardListActivity;
import com.dalvero.caffeed.activity.MyLikeActivity;
import com.dalvero.caffeed.activity.MyProfileActivity;
import com.dalvero.caffeed.activity.MyPublishActivity;
import com.dalvero.caffeed.activity.MyTakeInActivity;
import com.dalvero.caffeed.fragment.ProfileFragment;
import com.dalvero.caffeed.utils.SPrefUtils;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/** My profile, my cards, about, introduction and the verified badge (jobs 11, 12, 17, 18). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {
    /** The one picture the device's media store holds (the avatar picker reads it from there). */
    private static File picture;

    @BeforeClass
    public static void server() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandIn.stop();
    }

    private static Application ctx() {
        return RuntimeEnvironment.getApplication();
    }

    private static int id(String name) {
        return ctx().getResources().getIdentifier(name, "id", ctx().getPackageName());
    }

    private static String text(AppDriver app, String id) {
        return ((TextView) app.view(id)).getText().toString();
    }

    /** A view of the profile tab (MainActivity also holds the home tab's views under the same ids). */
    private static View tab(AppDriver app, String id) {
        for (Fragment f : ((MainActivity) app.front()).getSupportFragmentManager().getFragments()) {
            if (f instanceof ProfileFragment) {
                return f.getView().findViewById(id(id));
            }
        }
        throw new AssertionError("no profile tab");
    }

    private static String tabText(AppDriver app, String id) {
        return ((TextView) tab(app, id)).getText().toString();
    }

    private static JSONObject profile(String token) throws Exception {
        return new JSONObject(Accounts.call(Accounts.auth(token).url(Accounts.API + "profiles/").build()))
                .getJSONArray("results").getJSONObject(0);
    }

    private static String row(RecyclerView list, int index) {
        return ((TextView) list.getChildAt(index).findViewById(id("tv_content"))).getText().toString();
    }

    /** Scrolls a list to its end and waits for the next page to be appended. */
    private static void scrollToEnd(AppDriver app, RecyclerView list, int expected) {
        list.scrollBy(0, 50_000);
        app.until(() -> list.getAdapter().getItemCount() == expected, 10_000);
    }

    private static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Picks the media store's picture in the avatar picker, as a person taps it and then the done button. */
    private static void pickPicture(AppDriver app) {
        app.click("ll_avatar").untilFront(MultiImageSelectorActivity.class, 5000);
        GridView grid = find(app.front().getWindow().getDecorView(), GridView.class);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        find(app.front().getWindow().getDecorView(), Button.class).performClick();
        app.untilFront(MyProfileActivity.class, 5000);
    }

    private static void mediaStoreHolds(byte[] bytes) throws Exception {
        picture = new File(ctx().getCacheDir(), "picture-" + bytes.length + ".png");
        Files.write(picture.toPath(), bytes);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
                MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
                cursor.addRow(new Object[]{picture.getAbsolutePath()});
                return cursor;
            }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues v) { return null; }
            @Override public int delete(Uri uri, String s, String[] a) { return 0; }
            @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
    }

    /** A person's pull-down on a list at its top. */
    private static void pullDown(View swipe) {
        long t = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        for (int i = 1; i <= 10; i++) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, 20 + i * 60, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, 620, 0));
    }

    /** Ends the pull's spinner animation, as the frames of a device would (nothing draws frames here). */
    private static void endAnimations(ViewGroup group) throws Exception {
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getAnimation() != null) {
                end.invoke(group.getChildAt(i));
            }
        }
    }

    @Test
    public void aNewNameIsSavedAndShownOnTheProfileTab() throws Exception {
        String token = Accounts.create("profile-name", "Ann", "rd");
        AppDriver app = Accounts.signIn("profile-name", "Ann").click("tab_profile");
        assertEquals("Ann", tabText(app, "tv_name"));
        assertEquals("Acme dev", tabText(app, "tv_profile_title"));
        app.click("btn_edit").untilFront(MyProfileActivity.class, 5000);
        app.until(() -> text(app, "tv_company").equals("Acme"), 10_000);
        app.click("ll_name").untilFront(ChangeProfileActivity.class, 5000).type("et_update", "Bea").menu("action_update");
        app.untilFront(MyProfileActivity.class, 10_000);
        assertEquals("Bea", text(app, "tv_name"));
        assertEquals("Bea", profile(token).getString("name"));
        app.back().untilFront(MainActivity.class, 5000);
        app.shot("profile-tab-renamed");
        assertEquals("Bea", tabText(app, "tv_name"));
    }

    @Test
    public void aPickedPictureIsUploadedAndSavedAsTheAvatar() throws Exception {
        Bitmap red = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        mediaStoreHolds(png.toByteArray());
        String token = Accounts.create("profile-avatar", "Cid", "rd");
        long before = profile(token).getJSONArray("images").getLong(0);
        AppDriver app = Accounts.signIn("profile-avatar", "Cid").click("tab_profile");
        app.click("btn_edit").untilFront(MyProfileActivity.class, 5000);
        app.until(() -> text(app, "tv_name").equals("Cid"), 10_000);
        pickPicture(app);
        app.until(() -> {
            try {
                return profile(token).getJSONArray("images").getLong(0) != before;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 10_000);
        app.settle(1000).shot("my-profile-new-avatar");
        String url = profile(token).getJSONArray("images_url").getString(0);
        okhttp3.Response image = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute();
        assertArrayEquals(png.toByteArray(), image.body().bytes());
        assertEquals("Cid", profile(token).getString("name"));
    }

    @Test
    public void myCommentedAndPublishedCardsArePagedAndRefreshed() throws Exception {
        String token = Accounts.create("profile-cards", "Dan", "rd");
        for (int i = 1; i <= 12; i++) {
            Accounts.comment(token, Accounts.publish(token, "card number " + i, ""), "comment " + i);
        }
        AppDriver app = Accounts.signIn("profile-cards", "Dan").click("tab_profile");
        app.until(() -> tabText(app, "tv_my_publish_count").equals("12") && tabText(app, "tv_my_take_in_count").equals("12"), 10_000);

        app.click("ll_my_take_in").untilFront(MyTakeInActivity.class, 5000);
        RecyclerView takeIn = (RecyclerView) app.view("rv_take_in");
        app.until(() -> takeIn.getAdapter().getItemCount() == 10, 10_000);
        app.shot("my-take-in");
        assertEquals("card number 12", row(takeIn, 0));
        scrollToEnd(app, takeIn, 12);
        app.back().untilFront(MainActivity.class, 5000);

        app.click("ll_my_publish").untilFront(MyPublishActivity.class, 5000);
        RecyclerView published = (RecyclerView) app.view("rv_publish");
        app.until(() -> published.getAdapter().getItemCount() == 10, 10_000);
        app.shot("my-publish");
        assertEquals("card number 12", row(published, 0));
        scrollToEnd(app, published, 12);
        Accounts.publish(token, "card number 13", "");
        published.scrollToPosition(0);
        app.settle(200);
        pullDown(app.view("swipe_publish"));
        endAnimations((ViewGroup) app.view("swipe_publish"));
        app.until(() -> published.getAdapter().getItemCount() == 10, 10_000).settle(200);
        assertEquals("card number 13", row(published, 0));
        assertFalse(((SwipeRefreshLayout) app.view("swipe_publish")).isRefreshing());
    }

    @Test
    public void likedCardsAndEachCardListType() throws Exception {
        String other = Accounts.create("profile-lists-o", "Eve", "rd");
        String token = Accounts.create("profile-lists", "Fay", "rd");
        for (int i = 1; i <= 11; i++) {
            Accounts.comment(token, Accounts.publish(other, "liked " + i, ""), null);
        }
        Accounts.comment(token, Accounts.publish(other, "commented", ""), "nice");
        Accounts.publish(token, "mine", "");
        AppDriver app = Accounts.signIn("profile-lists", "Fay");

        app.start(new Intent(ctx(), MyLikeActivity.class));
        RecyclerView liked = (RecyclerView) app.view("rv_publish");
        app.until(() -> liked.getAdapter().getItemCount() == 10, 10_000);
        assertEquals("我喜欢的", text(app, "tv_title"));
        assertEquals("liked 11", row(liked, 0));
        scrollToEnd(app, liked, 11);
        app.back();

        String[][] types = {{"list_like", "我喜欢的", "liked 11"}, {"list_reply", "我评论的", "commented"}, {"list_publish", "我发布的", "mine"}};
        for (String[] type : types) {
            app.start(new Intent(ctx(), MyCardListActivity.class).putExtra("list_type", type[0]));
            RecyclerView list = (RecyclerView) app.view("rv_list");
            app.until(() -> list.getAdapter().getItemCount() > 0, 10_000);
            assertEquals(type[1], text(app, "tv_title"));
            assertEquals(type[2], row(list, 0));
            if (type[0].equals("list_like")) {
                scrollToEnd(app, list, 11);
            } else {
                assertEquals(1, list.getAdapter().getItemCount());
            }
            app.back();
        }
    }

    @Test
    public void aboutCopiesTheGroupNumberOpensTheIntroductionAndVipSendsAnEmail() throws Exception {
        Accounts.create("profile-about", "Gil", "rd");
        AppDriver app = Accounts.signIn("profile-about", "Gil").click("tab_profile");
        ClipboardManager clipboard = (ClipboardManager) ctx().getSystemService(Context.CLIPBOARD_SERVICE);
        app.click("ll_about_me").untilFront(AboutActivity.class, 5000);
        clipboard.setText("");
        app.click("tv_click1");
        assertEquals(text(app, "tv_qq"), clipboard.getText().toString());
        assertEquals("qq群已复制到剪切板", ShadowToast.getTextOfLatestToast());
        app.click("btn_about_me").untilFront(IntroduceActivity.class, 5000);
        app.shot("introduce");
        assertEquals(ctx().getString(R.string.introduce_title), text(app, "tv_title"));

        app.start(new Intent(ctx(), AboutUsActivity.class));
        assertEquals("V1.1.0", text(app, "tv_version"));
        clipboard.setText("");
        app.click("tv_click2");
        assertEquals(text(app, "tv_qq"), clipboard.getText().toString());

        app.start(new Intent(ctx(), GetVipActivity.class)).click("ll_send_email");
        Intent mail = app.others.get(app.others.size() - 1);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
    }

    @Test
    public void anEmptyFieldAndAPictureOver3MbAreRefusedAndNothingIsSaved() throws Exception {
        mediaStoreHolds(new byte[4 * 1024 * 1024]);
        String token = Accounts.create("profile-refuse", "Hal", "rd");
        JSONObject before = profile(token);
        AppDriver app = Accounts.signIn("profile-refuse", "Hal").click("tab_profile");
        app.click("btn_edit").untilFront(MyProfileActivity.class, 5000);
        app.until(() -> text(app, "tv_name").equals("Hal"), 10_000);
        app.click("ll_company").untilFront(ChangeProfileActivity.class, 5000).menu("action_update");
        assertEquals("请输入修改内容", ShadowToast.getTextOfLatestToast());
        assertTrue(app.front() instanceof ChangeProfileActivity);
        app.back().untilFront(MyProfileActivity.class, 5000);
        assertEquals("Acme", text(app, "tv_company"));

        pickPicture(app);
        assertEquals("图片太大，请重新选择", ShadowToast.getTextOfLatestToast());
        app.settle(1000);
        JSONObject after = profile(token);
        assertEquals(before.getString("company"), after.getString("company"));
        assertEquals(before.getJSONArray("images").toString(), after.getJSONArray("images").toString());
        assertEquals(before.getString("last_modified"), after.getString("last_modified"));
    }

    @Test
    public void theRemindDotAndTheEmptyTakeInLeadingToTheHomeTab() throws Exception {
        Accounts.create("profile-empty", "Ida", "rd");
        AppDriver app = Accounts.signIn("profile-empty", "Ida").click("tab_profile");
        assertEquals(View.GONE, tab(app, "iv_remind").getVisibility());
        // what the push receiver does when a notification arrives
        SPrefUtils.put(ctx(), "has_message_in_profile", true);
        ctx().sendBroadcast(new Intent(ProfileFragment.UpdateRemindInProfile));
        app.settle(300);
        assertEquals(View.VISIBLE, tab(app, "iv_remind").getVisibility());
        app.click("ll_message").untilFront(MessageActivity.class, 5000);
        assertFalse((boolean) SPrefUtils.get(ctx(), "has_message_in_profile", true));
        app.back().untilFront(MainActivity.class, 5000);
        assertEquals(View.GONE, tab(app, "iv_remind").getVisibility());

        app.click("ll_my_take_in").untilFront(MyTakeInActivity.class, 5000);
        app.until(() -> app.view("ll_message_null").getVisibility() == View.VISIBLE, 10_000);
        app.shot("my-take-in-empty");
        app.click("btn_new_message").untilFront(MainActivity.class, 5000);
        assertFalse(tab(app, "tv_name").isShown());
    }
}
