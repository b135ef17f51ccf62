/*
 * Robolectric tests that drive the app's screens through AppDriver while the StandIn class rule
 * serves the API; helpers post straight to that API through Accounts to create accounts, issue
 * codes and check what the app sent. Results are read back from the latest toast, the front
 * activity and the preference keys "user", "access_token" and "history_user" that SPrefUtils
 * holds. Several tests sign in more than once and clear "user" between runs, and one stops the
 * server mid-test and restarts it in a finally block so later tests still have it.
 */
package com.dalvero.caffeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvero.caffeed.activity.AppGuideActivity;
import com.dalvero.caffeed.activity.ForgetPasswordActivity;
import com.dalvero.caffeed.activity.LoginActivity;
import com.dalvero.caffeed.activity.MainActivity;
import com.dalvero.caffeed.activity.SignUpActivity;
import com.dalvero.caffeed.activity.SignUpNextActivity;
import com.dalvero.caffeed.entity.OwnerEntity;
import com.dalvero.caffeed.utils.SPrefUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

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

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/** Sign in (WeChat), sign up (both screens), reset the password with a texted or spoken code, log out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {
    /**
     * The application context, whose preferences file SPrefUtils reads in the assertions.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * One server for the whole class, started before the first test and stopped after the last.
     */
    @ClassRule
    public static final ExternalResource server = StandIn.rule();

    /** The phone's SMS inbox, where a texted code arrives. */
    public static class Inbox extends ContentProvider {
        /**
         * Static so a test can set the message body before notifying the app; it starts empty.
         */
        static String sms = "";

        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the URI and selection and answers with a single-row cursor whose "body" column
         * holds sms.
         */
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"body"});
            cursor.addRow(new Object[]{sms});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    private static JSONObject profile(String token) throws Exception {
        // Lists profiles with the token's auth and takes the first result; optJSONObject gives
        // null when results is empty, which the log-out test relies on.
        return new JSONObject(Accounts.call(Accounts.auth(token).url(Accounts.API + "profiles/").build()))
                .getJSONArray("results").optJSONObject(0);
    }

    private static String post(String path, JSONObject body) throws Exception {
        // Unauthenticated JSON POST that returns the response body text.
        return Accounts.call(new Request.Builder().url(Accounts.API + path).post(Accounts.json(body)).build());
    }

    private static String issueCode(String mobile) throws Exception {
        // Requests a texted code, then reads back the code StandIn issued for that number.
        post("getcode/", new JSONObject().put("mobile", mobile).put("sms_type", "txt"));
        return StandIn.code(mobile);
    }

    private AppDriver signUpNext(AppDriver app, String phone, String code) {
        // The password "secret1" is what the server-goes-away test later signs in with.
        return app.start(new Intent(context, SignUpNextActivity.class)
                .putExtra("code", code).putExtra("phone", phone).putExtra("password", "secret1"));
    }

    private static String toast() {
        // null when no toast has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    private static void untilToast(AppDriver app, String text) {
        // text.equals tolerates a null toast while polling.
        app.until(() -> text.equals(toast()), 5000);
    }

    /** Launches the app and passes the guide pages (a first launch in this JVM only) to the login screen. */
    private static AppDriver toLogin() {
        AppDriver app = new AppDriver().launch();
        if (app.front() instanceof AppGuideActivity) {
            app.click("btn_start");
        }
        return app.untilFront(LoginActivity.class, 10_000);
    }

    private String text(AppDriver app, String id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) app.view(id)).getText().toString();
    }

    @Test
    public void weChatSignInStoresTheUserTheOtherScreensRead() throws Exception {
        // The owner id the server assigned is what sign-in must store under "user".
        int owner = profile(Accounts.create("acc-in", "Ann", "rd")).getInt("owner");
        AppDriver app = Accounts.signIn("acc-in", "Ann");
        // An Integer default makes SPrefUtils use getInt, so the stored id must be an int.
        assertEquals(owner, SPrefUtils.get(context, "user", -1));
        ViewGroup tabs = (ViewGroup) app.click("tab_profile").view("fl_content");
        // The profile tab's view is taken as the last child of fl_content; its tv_name must show
        // the name given at creation.
        assertEquals("Ann", ((TextView) tabs.getChildAt(tabs.getChildCount() - 1).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void withTheAuthorisationDeletedSignInIsRefused() {
        Map<String, String> data = new HashMap<>();
        data.put("openid", "acc-del");
        // Seeds the social library's WeChat auth data so the login screen has an openid to use.
        UMShareAPI.get(context).setAuthData(SHARE_MEDIA.WEIXIN, data);
        AppDriver app = toLogin();
        app.click("tv_delete_auth");
        // The delete link must report success before the sign-in attempt.
        assertEquals("delete Authorize succeed", toast());
        app.click("btn_wechat_login");
        assertEquals("授权失败", toast());
        assertTrue(app.name(), app.front() instanceof LoginActivity);
        // -1, the default, means nothing was stored under "user".
        assertEquals(-1, SPrefUtils.get(context, "user", -1));
    }

    @Test
    public void aNewWeChatUserCompletesTheProfileThenReachesHome() throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put("openid", "acc-new");
        data.put("nickname", "Cy");
        data.put("headimgurl", Accounts.API + "avatar/acc-new");
        // The avatar address points into the test API.
        UMShareAPI.get(context).setAuthData(SHARE_MEDIA.WEIXIN, data);
        AppDriver app = toLogin()
                .click("btn_wechat_login").untilFront(SignUpActivity.class, 10_000);
        // The sign-up form is prefilled from the WeChat nickname.
        assertEquals("Cy", text(app, "et_name"));
        // tv_rd selects the "rd" profession that the server profile is later checked for.
        app.type("et_university", "Uni").type("et_company", "Acme").type("et_title", "dev").click("tv_rd");
        ((ViewGroup) app.view("gl_tags")).getChildAt(0).performClick();
        app.click("btn_done").untilFront(MainActivity.class, 15_000);
        // The stored access token is used to read back what the app saved on the server.
        JSONObject me = profile((String) SPrefUtils.get(context, "access_token", ""));
        assertEquals("rd", me.getString("profession"));
        assertEquals("Acme", me.getString("company"));
        // One tag, from the single gl_tags child clicked above.
        assertEquals(1, me.getJSONArray("tags").length());
        assertEquals(me.getInt("owner"), SPrefUtils.get(context, "user", -1));
    }

    /** Makes the avatar file unwritable: a folder stands where the login and sign-up write it. */
    private static void blockAvatarFile() {
        // mkdirs returns false if the path already exists, so the assert needs the path absent
        // first.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Caffeed/image/image_avatar.png").mkdirs());
    }

    /** A WeChat account the server knows, with this avatar address ("" for none) and profession. */
    private static void weChatAccount(String openid, String avatar, String profession) throws Exception {
        // The openid doubles as unionid; the returned access_token is needed to edit the new
        // profile.
        String token = new JSONObject(post("login/", new JSONObject().put("openid", openid).put("unionid", openid)
                .put("nickname", "Hu").put("headimgurl", avatar))).getString("access_token");
        // Sets the profile's profession through a PUT to profiles/<owner>/.
        Accounts.call(Accounts.auth(token).url(Accounts.API + "profiles/" + profile(token).getInt("owner") + "/")
                .put(Accounts.json(new JSONObject().put("profession", profession))).build());
    }

    @Test
    public void signInReachesHomeWithAnAvatarMissingUnreachableOrUnsaved() throws Exception {
        // No asserts: the test passes if each Accounts.signIn returns without throwing.
        weChatAccount("acc-noimg", "", "rd");
        Accounts.signIn("acc-noimg", "Hu");
        // Clears "user" before the next account signs in.
        SPrefUtils.remove(context, "user");
        // "media/0" is the unreachable avatar of the test's name.
        weChatAccount("acc-404", Accounts.API + "media/0", "pm");
        Accounts.signIn("acc-404", "Hu");
        SPrefUtils.remove(context, "user");
        Accounts.create("acc-nosave", "Hu", "uie");
        // The third account's avatar then cannot be written.
        blockAvatarFile();
        Accounts.signIn("acc-nosave", "Hu");
    }

    /** A new WeChat user with this avatar address ("" for none) completes the profile and reaches home. */
    private void signUpWeChat(String openid, String avatar) {
        Map<String, String> data = new HashMap<>();
        data.put("openid", openid);
        data.put("nickname", "Hu");
        data.put("headimgurl", avatar);
        UMShareAPI.get(context).setAuthData(SHARE_MEDIA.WEIXIN, data);
        // Fills every required field and chooses rd, then waits for MainActivity with a limit of
        // 15000.
        toLogin().click("btn_wechat_login").untilFront(SignUpActivity.class, 10_000)
                .type("et_university", "Uni").type("et_company", "Acme").type("et_title", "dev").click("tv_rd")
                .click("btn_done").untilFront(MainActivity.class, 15_000);
        // Clears "user" before the next case in the same test.
        SPrefUtils.remove(context, "user");
    }

    @Test
    public void signUpReachesHomeWithAnAvatarMissingUnreachableOrUnsaved() {
        signUpWeChat("acc-up-noimg", "");
        signUpWeChat("acc-up-404", Accounts.API + "media/0");
        // Blocking comes before the last case, so only that case meets an unwritable avatar file.
        blockAvatarFile();
        signUpWeChat("acc-up-nosave", Accounts.API + "avatar/acc-up-nosave");
    }

    @Test
    public void signUpAsksForEachEmptyFieldAndAProfessionBeforeSending() {
        // An OwnerEntity with just a name, passed as the "ownerentity" extra, opens the form
        // directly.
        OwnerEntity owner = new OwnerEntity();
        owner.name = "Di";
        AppDriver app = new AppDriver().start(new Intent(context, SignUpActivity.class).putExtra("ownerentity", owner));
        app.click("btn_done");
        // With every field empty, the first refusal is the school prompt.
        assertEquals("请输入学校", toast());
        app.type("et_university", "Uni").type("et_company", "Acme").type("et_title", "dev").click("btn_done");
        // With the text fields filled but no profession chosen, the profession prompt follows.
        assertEquals("请选择职业", toast());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void signUpNextRegistersWithTheIssuedCodeAndClosesTheLoginScreen() throws Exception {
        AppDriver app = toLogin();
        // Keeps the login activity so its finishing can be checked after sign-up.
        Activity login = app.front();
        signUpNext(app, "13800000001", issueCode("13800000001"));
        app.type("et_name", "Bo").type("et_university", "Uni").type("et_company", "Acme").type("et_title", "dev")
                .click("tv_pm").click("btn_done").untilFront(MainActivity.class, 10_000);
        assertTrue(login.isFinishing());
        // "history_user" holds the signed-up user as JSON text.
        JSONObject user = new JSONObject((String) SPrefUtils.get(context, "history_user", ""));
        assertEquals("pm", user.getString("profession"));
        assertEquals(user.getInt("owner"), SPrefUtils.get(context, "user", -1));
    }

    @Test
    public void signUpNextRefusesEmptyFieldsAndWrongOrMissingCodes() throws Exception {
        String code = issueCode("13800000002");
        // Picks a code that differs from the issued one: 000000, or 111111 if 000000 was issued.
        AppDriver app = signUpNext(new AppDriver(), "13800000002", code.equals("000000") ? "111111" : "000000");
        app.type("et_name", "Ed").type("et_university", "Uni").type("et_company", "Acme").click("btn_done");
        // An empty et_title gives the title prompt.
        assertEquals("请输入职位", toast());
        app.type("et_title", "dev").click("btn_done");
        // This toast comes later, so it is polled for.
        untilToast(app, "验证码错误");
        // No code was ever issued for this number, so 123456 meets the get-a-code-first refusal.
        signUpNext(app, "13800000003", "123456");
        app.type("et_name", "Ed").type("et_university", "Uni").type("et_company", "Acme").type("et_title", "dev")
                .click("btn_done");
        untilToast(app, "请获取验证码再注册");
        assertTrue(app.name(), app.front() instanceof SignUpNextActivity);
        assertEquals(-1, SPrefUtils.get(context, "user", -1));
    }

    @Test
    public void signUpNextReachesHomeWhenTheServerGoesAwayAfterSigningUp() throws Exception {
        AppDriver app = signUpNext(new AppDriver(), "13800000006", issueCode("13800000006"))
                .type("et_name", "Ik").type("et_university", "Uni").type("et_company", "Acme").type("et_title", "dev");
        app.view("btn_done").performClick();   // the main looper stays still: the sign-up's answer waits on it
        // Polls up to 100 times, 50 ms apart, until a password login with "secret1" succeeds,
        // which shows the server has the new account.
        for (int i = 0; i < 100; i++) {
            try {
                passwordLogin("13800000006", "secret1");
                break;
            } catch (AssertionError notYet) {
                Thread.sleep(50);
            }
        }
        Thread.sleep(1000);
        // With the server gone, the app must still reach home from the sign-up answer it already
        // has.
        StandIn.stop();
        try {
            app.untilFront(MainActivity.class, 10_000);
        } finally {
            // Restarts the class-wide server so the tests after this one still have it.
            StandIn.start();
        }
    }

    private void phoneAccount(String mobile) throws Exception {
        // Registers the number directly with password "old-pw", which the forget-password tests
        // later check.
        post("signup/", new JSONObject().put("username", mobile).put("mobile", mobile).put("password", "old-pw")
                .put("code", issueCode(mobile)).put("name", "Fay"));
    }

    private static void passwordLogin(String mobile, String password) throws Exception {
        // A refusal surfaces as an AssertionError from Accounts.call, which the retry loop in the
        // server-goes-away test catches.
        post("login/", new JSONObject().put("username", mobile).put("password", password));
    }

    @Test
    public void forgetPasswordSetsTheNewPasswordWithTheTextedCode() throws Exception {
        phoneAccount("13800000004");
        Robolectric.setupContentProvider(Inbox.class, "sms");
        AppDriver app = new AppDriver().start(new Intent(context, ForgetPasswordActivity.class));
        app.type("et_username", "13800000004").click("btn_get_code");
        // The body is set only after the code exists, then the inbox URI is notified so the app
        // reads it.
        Inbox.sms = "【同行说】验证码 " + StandIn.code("13800000004") + ",10分钟内有效";
        context.getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
        // Waits for the app to copy the code into et_code.
        app.until(() -> !text(app, "et_code").isEmpty(), 5000);
        app.type("et_new_password", "new-pw");
        app.click("btn_next");
        untilToast(app, "修改成功,请重新登录");
        // Signing in with the new password proves the reset reached the server.
        passwordLogin("13800000004", "new-pw");
    }

    @Test
    public void forgetPasswordChecksThePhoneAndRefusesAWrongSpokenCode() throws Exception {
        phoneAccount("13800000005");
        AppDriver app = new AppDriver().start(new Intent(context, ForgetPasswordActivity.class)).click("btn_next");
        // Next with empty fields asks for the code first.
        assertEquals("请输入验证码", toast());
        app.type("et_username", "1380000").click("btn_get_code");
        // A seven-digit number is refused with a format prompt, and the code button text stays
        // unchanged.
        assertEquals("手机号码格式不正确", toast());
        assertEquals("获取验证码", text(app, "btn_get_code"));
        app.type("et_username", "13800000005").click("tv_audio");
        String code = StandIn.code("13800000005");
        app.until(() -> text(app, "tv_audio").equals("语音播报验证"), 5000);
        // Same wrong-code choice as in the sign-up test.
        app.type("et_code", code.equals("000000") ? "111111" : "000000").type("et_new_password", "new-pw")
                .click("btn_next").settle(1000);
        assertFalse(app.front().isFinishing());
        // The old password must still work, so nothing was changed.
        passwordLogin("13800000005", "old-pw");
    }

    @Test
    public void logOutForgetsTheUserAndTheServerSession() throws Exception {
        Accounts.create("acc-out", "Gus", "uie");
        AppDriver app = Accounts.signIn("acc-out", "Gus").click("tab_profile").click("ll_exit");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The confirm dialog's positive button was clicked above; login must then come to the
        // front.
        app.untilFront(LoginActivity.class, 10_000);
        assertEquals(-1, SPrefUtils.get(context, "user", -1));
        // Reads whatever token is stored after log-out, "" if none.
        String session = (String) SPrefUtils.get(context, "access_token", "");
        // No profile comes back for that token, so the server-side session is gone as well.
        assertEquals(null, profile(session));
        // A fresh launch must also land on login.
        new AppDriver().launch().untilFront(LoginActivity.class, 10_000);
    }
}
