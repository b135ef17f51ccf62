package com.dalvero.caffeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalvero.caffeed.activity.ChangeProfileActivity;
import com.dalvero.caffeed.activity.MainActivity;
import com.dalvero.caffeed.activity.MyProfileActivity;
import com.dalvero.caffeed.activity.MyPublishActivity;
import com.dalvero.caffeed.activity.MyTakeInActivity;
import com.dalvero.caffeed.fragment.ProfileFragment;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {
    @BeforeClass
    public static void server() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandIn.stop();
    }

    static long t0 = System.currentTimeMillis();

    static void log(String s) {
        System.out.println("T+" + (System.currentTimeMillis() - t0) + " " + s);
    }

    private static String text(AppDriver app, String id) {
        return ((TextView) app.view(id)).getText().toString();
    }

    /** A view of the profile tab (MainActivity also holds the home tab's views). */
    private static TextView tab(AppDriver app, String id) {
        for (android.support.v4.app.Fragment f : ((MainActivity) app.front()).getSupportFragmentManager().getFragments()) {
            if (f instanceof ProfileFragment) {
                return (TextView) f.getView().findViewById(RuntimeEnvironment.getApplication().getResources()
                        .getIdentifier(id, "id", RuntimeEnvironment.getApplication().getPackageName()));
            }
        }
        throw new AssertionError("no profile tab");
    }

    @Test
    public void changedNameShowsOnTheProfileTab() throws Exception {
        log("start");
        Accounts.create("profile-1", "Ann", "rd");
        log("created");
        AppDriver app = Accounts.signIn("profile-1", "Ann");
        log("signed in");
        app.click("tab_profile");
        log("tab");
        app.click("btn_edit").untilFront(MyProfileActivity.class, 5000);
        app.until(() -> text(app, "tv_name").equals("Ann"), 10_000);
        log("myprofile");
        app.click("ll_name").untilFront(ChangeProfileActivity.class, 5000);
        log("change");
        app.type("et_update", "Bea");
        app.menu("action_update");
        app.untilFront(MyProfileActivity.class, 10_000);
        log("back in myprofile");
        assertEquals("Bea", text(app, "tv_name"));
        app.back().untilFront(MainActivity.class, 5000);
        log("back in main");
        app.shot("profile-tab-after");
        assertEquals("Bea", tab(app, "tv_name").getText().toString());
    }

    @Test
    public void avatarUpload() throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "red.png");
        Bitmap red = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
                MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
                c.addRow(new Object[]{png.getAbsolutePath()});
                return c;
            }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues v) { return null; }
            @Override public int delete(Uri uri, String s, String[] a) { return 0; }
            @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
        String token = Accounts.create("profile-2", "Cid", "rd");
        AppDriver app = Accounts.signIn("profile-2", "Cid");
        app.click("tab_profile");
        app.click("btn_edit").untilFront(MyProfileActivity.class, 5000);
        app.click("ll_avatar").untilFront(MultiImageSelectorActivity.class, 5000);
        app.shot("picker");
        android.widget.GridView grid = findGrid(app.front().getWindow().getDecorView());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        app.settle(500);
        findView(app.front().getWindow().getDecorView(), android.widget.Button.class).performClick();
        app.settle(500);
        log("picked; front " + app.name());
        app.settle(5000);
        app.shot("after-avatar");
        JSONObject me = new JSONObject(Accounts.call(Accounts.auth(token).url(Accounts.API + "profiles/").build())).getJSONArray("results").getJSONObject(0);
        log("profile " + me);
        app.back().untilFront(MainActivity.class, 5000);
        for (int i = 0; i < 10; i++) {
            app.settle(1000);
            for (android.support.v4.app.Fragment f : ((MainActivity) app.front()).getSupportFragmentManager().getFragments())
                if (f instanceof ProfileFragment) {
                    android.widget.ImageView iv = (android.widget.ImageView) f.getView().findViewById(com.dalvero.caffeed.R.id.iv_avatar);
                    log("avatar " + iv.getDrawable() + " resumed " + f.isResumed() + " child " + f.getChildFragmentManager().getFragments());
                }
        }
        app.shot("tab-after-avatar");
    }

    static android.widget.GridView findGrid(View v) {
        return findView(v, android.widget.GridView.class);
    }

    static <T extends View> T findView(View v, Class<T> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T f = findView(g.getChildAt(i), cls);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void pagesOfMyCards() throws Exception {
        String token = Accounts.create("profile-3", "Dan", "rd");
        for (int i = 1; i <= 12; i++) {
            JSONObject card = new JSONObject(Accounts.call(Accounts.auth(token).url(Accounts.API + "messages/")
                    .post(Accounts.json(new JSONObject().put("content", "card number " + i + " of mine"))).build()));
            Accounts.call(Accounts.auth(token).url(Accounts.API + "comments/")
                    .post(Accounts.json(new JSONObject().put("content", "my comment " + i).put("message", card.getInt("id")))).build());
        }
        AppDriver app = Accounts.signIn("profile-3", "Dan");
        app.click("tab_profile");
        app.settle(2000);
        app.shot("tab-counts");
        log("counts " + tab(app, "tv_my_publish_count").getText() + " " + tab(app, "tv_my_take_in_count").getText());
        app.click("ll_my_take_in").untilFront(MyTakeInActivity.class, 5000);
        RecyclerView rv = (RecyclerView) app.view("rv_take_in");
        app.until(() -> rv.getAdapter().getItemCount() > 0, 10_000);
        app.shot("take-in");
        log("take in " + rv.getAdapter().getItemCount());
        rv.scrollBy(0, 20000);
        app.settle(3000);
        log("take in after scroll " + rv.getAdapter().getItemCount());
        app.shot("take-in-scrolled");
        app.back().untilFront(MainActivity.class, 5000);
        app.click("ll_my_publish").untilFront(MyPublishActivity.class, 5000);
        RecyclerView rp = (RecyclerView) app.view("rv_publish");
        app.until(() -> rp.getAdapter().getItemCount() > 0, 10_000);
        app.shot("publish");
        log("publish " + rp.getAdapter().getItemCount());
        rp.scrollBy(0, 20000);
        app.settle(3000);
        log("publish after scroll " + rp.getAdapter().getItemCount());
        app.shot("publish-scrolled");
    }
}
