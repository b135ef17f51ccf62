/*
 * Robolectric tests that drive the profile area through AppDriver and check what the screens show
 * against what the API returns. Each test creates its own account with Accounts under its own
 * openid and signs in. The helpers find views inside the profile tab's fragment, read the profile
 * back over the API, page through card lists, serve one picture to the avatar picker through a
 * media store provider, and fake a pull-down gesture. Tests that stop StandIn restart it in a
 * finally block, so the next test finds it running. Toast checks read only the latest toast, so
 * some tests reset ShadowToast between steps.
 */
package com.dalvero.caffeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.*;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvero.caffeed.activity.*;
import com.dalvero.caffeed.fragment.ProfileFragment;
import com.dalvero.caffeed.utils.SPrefUtils;
import com.victor.loading.rotate.RotateLoading;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/** My profile, my cards, about, introduction and the verified badge (jobs 11, 12, 17, 18). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {
    /**
     * Shared by every test in the class; each test keeps its data apart by using its own openid
     * string.
     */
    @ClassRule
    public static final ExternalResource server = StandIn.rule();

    /**
     * The Robolectric application, used for resources, the package name, broadcasts and intents.
     */
    private static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Casts to TextView, so passing any other kind of view throws ClassCastException.
     */
    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** A view of the profile tab (MainActivity also holds the home tab's views under the same ids). */
    private static View tab(AppDriver app, String id) {
        // The front activity must be MainActivity, or the cast fails.
        for (Fragment f : ((MainActivity) app.front()).getSupportFragmentManager().getFragments()) {
            if (f instanceof ProfileFragment) {
                // The id name is resolved at run time, so callers pass strings such as "tv_name".
                // Searching only this fragment's view avoids the home tab's view with the same id.
                // If the fragment currently has no view, getView() returns null and this throws.
                return f.getView().findViewById(ctx().getResources().getIdentifier(id, "id", ctx().getPackageName()));
            }
        }
        // Reached when the fragment manager holds no ProfileFragment.
        throw new AssertionError("no profile tab");
    }

    /**
     * Fetches the profiles list as the token's user and keeps the first entry of results. Tests
     * compare its name, its images or the whole JSON before and after an action.
     */
    private static JSONObject profile(String token) throws Exception {
        return new JSONObject(Accounts.call(Accounts.auth(token).url(Accounts.API + "profiles/").build()))
                .getJSONArray("results").getJSONObject(0);
    }

    private static String row(RecyclerView list, int index) {
        // The index counts visible children, not adapter positions, so 0 is the topmost row on
        // screen.
        return text(list.getChildAt(index).findViewById(R.id.tv_content));
    }

    /** Checks the first page's first row, then scrolls to the end: the next page is appended and shown. */
    private static void pages(AppDriver app, RecyclerView list, String first, int all, String last) {
        // Pages hold 10 items. With all = 12, this first waits for 10 and then, after the scroll,
        // for 12. With all = 1 or 11, the first wait is for 1 or 10.
        app.until(() -> list.getAdapter().getItemCount() == Math.min(all, 10), 10_000);
        assertEquals(first, row(list, 0));
        // Scrolling 50 000 px reaches the bottom whatever the row height, which makes the list ask
        // for its next page.
        list.scrollBy(0, 50_000);
        app.until(() -> list.getAdapter().getItemCount() == all, 10_000);
        // The second scroll brings the newly appended rows into view, and settle lets them lay out
        // before the last visible child is read.
        list.scrollBy(0, 50_000);
        app.settle(200);
        assertEquals(last, row(list, list.getChildCount() - 1));
    }

    private static AppDriver myProfile(String openid, String name) throws Exception {
        // Opening the profile tab first is needed because btn_edit is clicked from there.
        AppDriver app = Accounts.signIn(openid, name).click("tab_profile");
        app.click("btn_edit").untilFront(MyProfileActivity.class, 5000);
        // Waiting for the name shows that the profile has arrived from the server. The driver is
        // returned so callers can chain further steps.
        return app.until(() -> text(app.view("tv_name")).equals(name), 10_000);
    }

    /** Puts one picture in the media store, where the avatar picker reads it, and picks it. */
    private static void pickPicture(AppDriver app, byte[] bytes) throws Exception {
        // Naming the file by its byte count keeps the small picture and the 4 MB one in separate
        // files.
        File picture = new File(ctx().getCacheDir(), "picture-" + bytes.length + ".png");
        Files.write(picture.toPath(), bytes);
        // Every query, whatever its uri or selection, returns a single DATA row holding this
        // file's path. The picker therefore lists just this picture.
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
        app.click("ll_avatar").untilFront(MultiImageSelectorActivity.class, 5000);
        // Reaches into the picker library's layout by child index: child 1 is the grid and child 2
        // the done button. A change in that layout breaks these casts.
        ViewGroup picker = (ViewGroup) ((ViewGroup) app.front().findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) picker.getChildAt(1);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        picker.getChildAt(2).performClick();   // the done button
        // Only the return to MyProfileActivity is awaited. Callers then wait on the avatar or the
        // dialog for the upload's outcome.
        app.untilFront(MyProfileActivity.class, 5000);
    }

    /** A pull-down on a list at its top; the spinner's animation is ended as a device's frames would. */
    private static void pullDown(ViewGroup swipe) throws Exception {
        float x = swipe.getWidth() / 2f;
        // Sends 12 events: a down at i = 0, moves for i = 1 to 10, and an up at i = 11. y runs 20,
        // 80, … 620, and the up stays at 620 because of the min, so the pull is 600 px over 220
        // ms.
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            swipe.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, action, x, 20 + Math.min(i, 10) * 60, 0));
        }
        // onAnimationEnd is protected in View, so reflection is needed to call it. Ending each
        // animated child's animation here is what the test relies on for the refresh to begin.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < swipe.getChildCount(); i++) {
            if (swipe.getChildAt(i).getAnimation() != null) {
                end.invoke(swipe.getChildAt(i));
            }
        }
    }

    @Test
    public void aNewNameIsSavedAndShownOnTheProfileTab() throws Exception {
        // The account name "Ann" is also what myProfile waits for in tv_name.
        String token = Accounts.create("profile-name", "Ann", "rd");
        AppDriver app = myProfile("profile-name", "Ann");
        // The rename goes through ChangeProfileActivity's update menu action, not a button.
        app.click("ll_name").untilFront(ChangeProfileActivity.class, 5000).type("et_update", "Bea").menu("action_update");
        app.untilFront(MyProfileActivity.class, 10_000);
        assertEquals("Bea", text(app.view("tv_name")));
        // Checks the name on the server as well as on the screen.
        assertEquals("Bea", profile(token).getString("name"));
        // Going back must leave the profile tab showing the new name. The title is set by
        // Accounts.create and should not change with the rename.
        app.back().untilFront(MainActivity.class, 5000).shot("profile-tab-renamed");
        assertEquals("Bea", text(tab(app, "tv_name")));
        assertEquals("Acme dev", text(tab(app, "tv_profile_title")));
    }

    @Test
    public void aPickedPictureIsUploadedAndSavedAsTheAvatar() throws Exception {
        // A 64×64 solid red bitmap, stored as a PNG so the picker reads a real image file.
        Bitmap red = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        String token = Accounts.create("profile-avatar", "Cid", "rd");
        // The images field before the upload, compared at the end to show the server's value
        // changed.
        String before = profile(token).getString("images");
        AppDriver app = myProfile("profile-avatar", "Cid");
        pickPicture(app, png.toByteArray());
        ImageView avatar = (ImageView) app.view("iv_avatar");
        app.until(() -> avatar.getDrawable() instanceof RoundedBitmapDrawable, 10_000).shot("my-profile-new-avatar");
        // A red pixel at (5, 5) shows that the picked picture itself is displayed, not a
        // placeholder.
        assertEquals(Color.RED, ((RoundedBitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(5, 5));
        assertFalse(before.equals(profile(token).getString("images")));
    }

    @Test
    public void myCommentedAndPublishedCardsArePagedAndRefreshed() throws Exception {
        String token = Accounts.create("profile-cards", "Dan", "rd");
        // Twelve cards, each published and commented on by the same user, so both tab counts reach
        // 12. Each list then shows 10 cards and 2 more on the next page, newest first.
        for (int i = 1; i <= 12; i++) {
            Accounts.comment(token, Accounts.publish(token, "card " + i, ""), "comment " + i);
        }
        AppDriver app = Accounts.signIn("profile-cards", "Dan").click("tab_profile");
        app.until(() -> text(tab(app, "tv_my_publish_count")).equals("12") && text(tab(app, "tv_my_take_in_count")).equals("12"), 10_000);
        app.click("ll_my_take_in").untilFront(MyTakeInActivity.class, 5000);
        pages(app, (RecyclerView) app.view("rv_take_in"), "card 12", 12, "card 1");
        app.back().untilFront(MainActivity.class, 5000).click("ll_my_publish").untilFront(MyPublishActivity.class, 5000);
        RecyclerView published = (RecyclerView) app.view("rv_publish");
        pages(app, published, "card 12", 12, "card 1");

        // A 13th card is added after the list has loaded. Refreshing reloads only the first page,
        // so the count drops from 12 back to 10 with the new card on top.
        Accounts.publish(token, "card 13", "");
        // The pull-down only refreshes when the list is at its top.
        published.scrollToPosition(0);
        pullDown((ViewGroup) app.settle(200).view("swipe_publish"));
        app.until(() -> published.getAdapter().getItemCount() == 10, 10_000).settle(200);
        assertEquals("card 13", row(published, 0));
        // The spinner must be stopped once the refreshed page is shown.
        assertFalse(((SwipeRefreshLayout) app.view("swipe_publish")).isRefreshing());
    }

    @Test
    public void likedCardsAndEachCardListType() throws Exception {
        String other = Accounts.create("profile-lists-o", "Eve", "rd");
        String token = Accounts.create("profile-lists", "Fay", "rd");
        // Eleven cards by the other user, each given a comment with null text by this user. The
        // liked lists below expect these 11 and not the commented card.
        for (int i = 1; i <= 11; i++) {
            Accounts.comment(token, Accounts.publish(other, "liked " + i, ""), null);
        }
        // One card with a text comment, for the reply list, and one own card, for the publish
        // list.
        Accounts.comment(token, Accounts.publish(other, "commented", ""), "nice");
        Accounts.publish(token, "mine", "");
        AppDriver app = Accounts.signIn("profile-lists", "Fay");
        app.start(new Intent(ctx(), MyLikeActivity.class));
        assertEquals("我喜欢的", text(app.view("tv_title")));
        pages(app, (RecyclerView) app.view("rv_publish"), "liked 11", 11, "liked 1");
        // Each row holds the list_type extra, the expected title, the first row's text, and the
        // item count. Only the liked list has a second page, so its last row is "liked 1". The
        // other lists have a single row that is both first and last.
        String[][] types = {{"list_like", "我喜欢的", "liked 11", "11"}, {"list_reply", "我评论的", "commented", "1"}, {"list_publish", "我发布的", "mine", "1"}};
        for (String[] type : types) {
            // back() closes the previous list first, so only one list screen is open at a time.
            app.back().start(new Intent(ctx(), MyCardListActivity.class).putExtra("list_type", type[0]));
            assertEquals(type[1], text(app.view("tv_title")));
            pages(app, (RecyclerView) app.view("rv_list"), type[2], Integer.parseInt(type[3]), type[0].equals("list_like") ? "liked 1" : type[2]);
        }
    }

    @Test
    public void laterPagesOfMyLikedAndPublishedCardsAreInsertedAndShowTheirLinks() throws Exception {
        String other = Accounts.create("profile-more-o", "Jon", "rd");
        String token = Accounts.create("profile-more", "Kim", "rd");
        // The link cards are created before the ten plain ones, so with newest first each is the
        // 11th item and lands on the second page.
        Accounts.comment(token, DetailTest.post(other, "liked link", "https://www.feedapp.example/page/jon", "share"), null);
        DetailTest.post(token, "my link", "https://www.feedapp.example/page/kim", "share");
        for (int i = 1; i <= 10; i++) {
            Accounts.comment(token, Accounts.publish(other, "liked " + i, ""), null);
            Accounts.publish(token, "mine " + i, "");
        }
        AppDriver app = Accounts.signIn("profile-more", "Kim");
        for (Class<?> screen : new Class<?>[]{MyLikeActivity.class, MyPublishActivity.class}) {
            RecyclerView list = (RecyclerView) app.start(new Intent(ctx(), screen)).view("rv_publish");
            app.until(() -> list.getAdapter().getItemCount() == 10, 10_000);
            // Collects what DetailTest.inserts observes on the list from this point on, so only
            // the second page's arrival is in it.
            List<String> seen = DetailTest.inserts(list);
            list.scrollBy(0, 50_000);
            app.until(() -> list.getAdapter().getItemCount() == 11, 10_000);
            list.scrollBy(0, 50_000);
            app.settle(200);
            assertEquals("[10+1]", seen.toString());
            // The last visible row is the oldest card, the one with the link, and it must hold an
            // ll_link view.
            assertTrue(list.getChildAt(list.getChildCount() - 1).findViewById(R.id.ll_link) != null);
            app.back();
        }
    }

    @Test
    public void aFailedFirstPageOfMyLikedCardsOrMyTakeInStopsItsSpinner() throws Exception {
        Accounts.create("profile-down", "Lou", "rd");
        AppDriver app = Accounts.signIn("profile-down", "Lou");
        // Every request fails from here until the finally block restarts StandIn.
        StandIn.stop();
        try {
            app.start(new Intent(ctx(), MyLikeActivity.class));
            // The liked list signals loading with a RotateLoading, while MyTakeInActivity uses a
            // separate indicator that must turn GONE.
            app.until(() -> !((RotateLoading) app.view("loading")).isStart(), 10_000);
            assertEquals(DetailTest.failed(), ShadowToast.getTextOfLatestToast());
            // The reset means the second assertion cannot pass on the first screen's toast.
            ShadowToast.reset();
            app.back().start(new Intent(ctx(), MyTakeInActivity.class));
            app.until(() -> app.view("avloadingIndicatorView").getVisibility() == View.GONE, 10_000);
            assertEquals(DetailTest.failed(), ShadowToast.getTextOfLatestToast());
        } finally {
            StandIn.start();
        }
    }

    @Test
    public void aboutCopiesTheGroupNumberOpensTheIntroductionAndVipSendsAnEmail() throws Exception {
        Accounts.create("profile-about", "Gil", "rd");
        AppDriver app = Accounts.signIn("profile-about", "Gil").click("tab_profile");
        ClipboardManager clipboard = (ClipboardManager) ctx().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard is emptied first, so a value left from before cannot satisfy the
        // assertion.
        clipboard.setText("");
        app.click("ll_about_me").untilFront(AboutActivity.class, 5000).click("tv_click1");
        // The copied text must equal the number shown in tv_qq.
        assertEquals(text(app.view("tv_qq")), clipboard.getText().toString());
        assertEquals("qq群已复制到剪切板", ShadowToast.getTextOfLatestToast());
        app.click("btn_about_me").untilFront(IntroduceActivity.class, 5000).shot("introduce");
        assertEquals(ctx().getString(R.string.introduce_title), text(app.view("tv_title")));

        // AboutUsActivity has its own copy action (tv_click2), checked the same way after the
        // clipboard is emptied again.
        app.start(new Intent(ctx(), AboutUsActivity.class));
        assertEquals("V1.1.0", text(app.view("tv_version")));
        clipboard.setText("");
        app.click("tv_click2");
        assertEquals(text(app.view("tv_qq")), clipboard.getText().toString());

        app.start(new Intent(ctx(), GetVipActivity.class)).click("ll_send_email");
        // The last intent in the driver's others list must be the mail intent the tap sent.
        Intent mail = app.others.get(app.others.size() - 1);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
    }

    @Test
    public void anEmptyFieldAndAPictureOver3MbAreRefusedAndNothingIsSaved() throws Exception {
        String token = Accounts.create("profile-refuse", "Hal", "rd");
        // The whole profile JSON, compared at the end to show that nothing changed.
        String before = profile(token).toString();
        AppDriver app = myProfile("profile-refuse", "Hal");
        // The field is left empty and the update is sent straight away.
        app.click("ll_company").untilFront(ChangeProfileActivity.class, 5000).menu("action_update");
        assertEquals("请输入修改内容", ShadowToast.getTextOfLatestToast());
        assertTrue(app.front() instanceof ChangeProfileActivity);
        app.back().untilFront(MyProfileActivity.class, 5000);

        // 4 MB of zero bytes is over the 3 MB limit. The size check must refuse the file whatever
        // its content.
        pickPicture(app, new byte[4 * 1024 * 1024]);
        assertEquals("图片太大，请重新选择", ShadowToast.getTextOfLatestToast());
        // The pause gives any upload time to reach the server before the profile is compared.
        app.settle(1000);
        assertEquals(before, profile(token).toString());
    }

    @Test
    public void theTabsCountsAndLogOutGoOverHttps() throws Exception {
        Accounts.create("profile-https", "Kay", "rd");
        AppDriver app = Accounts.signIn("profile-https", "Kay");
        // AppDriver.sent records the URLs requested while the block runs: opening the tab, tapping
        // exit, and confirming in the dialog.
        List<String> sent = AppDriver.sent(() -> {
            app.click("tab_profile").click("ll_exit");
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
            app.untilFront(LoginActivity.class, 10_000);
        });
        // Keeps only the tab's two count requests and the logout request, then requires a logout
        // among them and https on all of them.
        List<String> calls = sent.stream().filter(url -> url.matches(".*/caffeed/(my/messages|commented/messages|logout)/.*")).toList();
        assertTrue(sent.toString(), calls.stream().anyMatch(url -> url.contains("/logout/")));
        assertTrue(calls.toString(), calls.stream().allMatch(url -> url.startsWith("https://")));
    }

    @Test
    public void repliesAndBroadcastsForTheTabWhileItHasNoViewAreSkipped() throws Exception {
        String token = Accounts.create("profile-noview", "Lu", "rd");
        // One card, so the first load shows a count of 1.
        Accounts.publish(token, "first", "");
        AppDriver app = Accounts.signIn("profile-noview", "Lu").click("tab_profile");
        app.until(() -> text(tab(app, "tv_my_publish_count")).equals("1"), 10_000);
        // The fragment is looked up once and reused across the detach and attach steps below.
        FragmentManager fm = ((MainActivity) app.front()).getSupportFragmentManager();
        Fragment profile = fm.getFragments().stream().filter(f -> f instanceof ProfileFragment).findFirst().get();
        // the view is built again, which asks for the counts, and taken down before they come back
        fm.beginTransaction().detach(profile).commitNow();
        fm.beginTransaction().attach(profile).commitNow();
        fm.beginTransaction().detach(profile).commitNow();
        // Both broadcasts arrive while the fragment has no view.
        ctx().sendBroadcast(new Intent(ProfileFragment.UpdateRemindInProfile));
        ctx().sendBroadcast(new Intent(ProfileFragment.UpdateMyPublishCount));
        // The wait lets the count replies and broadcasts be handled while there is no view.
        app.settle(1500);
        // A second card is published before reattaching, so the tab must fetch the counts again
        // and show 2.
        Accounts.publish(token, "second", "");
        fm.beginTransaction().attach(profile).commitNow();
        app.until(() -> text(tab(app, "tv_my_publish_count")).equals("2"), 10_000);
    }

    @Test
    public void theRemindDotAndTheEmptyTakeInLeadingToTheHomeTab() throws Exception {
        Accounts.create("profile-empty", "Ida", "rd");
        AppDriver app = Accounts.signIn("profile-empty", "Ida").click("tab_profile");
        // The remind dot starts hidden for a new account.
        assertEquals(View.GONE, tab(app, "iv_remind").getVisibility());
        SPrefUtils.put(ctx(), "has_message_in_profile", true);   // as the push receiver leaves it
        ctx().sendBroadcast(new Intent(ProfileFragment.UpdateRemindInProfile));
        // The broadcast makes the tab read the flag again, and the dot shows.
        assertEquals(View.VISIBLE, tab(app.settle(300), "iv_remind").getVisibility());
        app.click("ll_message").untilFront(MessageActivity.class, 5000).back().untilFront(MainActivity.class, 5000);
        // Opening messages and coming back hides the dot and clears the stored flag.
        assertEquals(View.GONE, tab(app, "iv_remind").getVisibility());
        // The default true makes this fail if the flag was removed instead of set to false.
        assertFalse((boolean) SPrefUtils.get(ctx(), "has_message_in_profile", true));

        app.click("ll_my_take_in").untilFront(MyTakeInActivity.class, 5000);
        // A new account has no take-in cards, so the empty view shows.
        app.until(() -> app.view("ll_message_null").getVisibility() == View.VISIBLE, 10_000).shot("my-take-in-empty");
        app.click("btn_new_message").untilFront(MainActivity.class, 5000);
        // Its button returns to MainActivity on the home tab, so the profile tab's name is hidden.
        assertFalse(tab(app, "tv_name").isShown());
    }

    private static byte[] png() {
        // A blank 16×16 PNG, small enough to pass the size check.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    private static void noDialogAndTheToast(AppDriver app, String toast) {
        // getLatestDialog must be non-null here; the dialog has to close before the toast is read.
        app.until(() -> !ShadowDialog.getLatestDialog().isShowing(), 10_000);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAvatarIsSavedEvenWhenItsImageFolderIsGone() throws Exception {
        Accounts.create("profile-nodir", "Jan", "rd");
        AppDriver app = myProfile("profile-nodir", "Jan");
        File folder = new File(Environment.getExternalStorageDirectory(), "Caffeed/image");
        // Reverse order sorts each child before its parent, so each folder is empty by the time it
        // is deleted.
        try (java.util.stream.Stream<java.nio.file.Path> all = Files.walk(folder.toPath())) {
            all.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
        }
        pickPicture(app, png());
        ImageView avatar = (ImageView) app.view("iv_avatar");
        app.until(() -> avatar.getDrawable() instanceof RoundedBitmapDrawable, 10_000);
        // The upload dialog must also close with the folder gone.
        app.until(() -> !ShadowDialog.getLatestDialog().isShowing(), 5_000);
    }

    @Test
    public void aFailedOrRefusedChangeAndUploadCloseTheirDialogAndSaySo() throws Exception {
        Accounts.create("profile-fail", "Kai", "rd");
        AppDriver app = myProfile("profile-fail", "Kai");
        // The new name is typed first, so both update attempts below send it.
        app.click("ll_name").untilFront(ChangeProfileActivity.class, 5000).type("et_update", "Lee");
        StandIn.stop();
        try {
            // With StandIn stopped, the update fails, its dialog closes, and the failure toast
            // shows.
            app.menu("action_update");
            noDialogAndTheToast(app, DetailTest.failed());
        } finally {
            StandIn.start();
        }
        // the server restarted empty, so it refuses the old session
        ShadowToast.reset();
        app.menu("action_update");
        noDialogAndTheToast(app, DetailTest.failed());
        // A refused update leaves the change screen open, and the name on the profile stays Kai.
        assertTrue(app.name(), app.front() instanceof ChangeProfileActivity);
        app.back().untilFront(MyProfileActivity.class, 5000);
        assertEquals("Kai", text(app.view("tv_name")));
        ShadowToast.reset();
        // The avatar upload fails the same way and closes its dialog.
        pickPicture(app, png());
        noDialogAndTheToast(app, DetailTest.failed());
        // a profile that never loaded: the picked picture is not uploaded and the dialog closes
        app.start(new Intent(ctx(), MyProfileActivity.class));
        pickPicture(app, png());
        app.until(() -> !ShadowDialog.getLatestDialog().isShowing(), 5_000);
    }

    @Test
    public void vipWithoutAMailAppSaysSo() throws Exception {
        // No account is signed in; the screen is opened directly.
        AppDriver app = new AppDriver().start(new Intent(ctx(), GetVipActivity.class));
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // no activity resolves, which is how a device with no mail app behaves.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        app.click("ll_send_email");
        assertEquals("没有可以发送邮件的应用", ShadowToast.getTextOfLatestToast());
        assertTrue(app.front() instanceof GetVipActivity);
    }
}
