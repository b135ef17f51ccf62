package com.dalvero.caffeed;

import android.graphics.Bitmap;

import com.dalvero.caffeed.activity.AppGuideActivity;
import com.dalvero.caffeed.activity.LoginActivity;
import com.dalvero.caffeed.activity.MainActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Test accounts: a user the server knows, signed in through the app's own login screen. */
public final class Accounts {
    static final String API = "https://api.feedservice.example/caffeed/";
    private static final OkHttpClient client = new OkHttpClient();

    /** Makes a third-party account on the server (with a profession and an avatar, as a finished sign-up leaves it); returns its token. */
    public static String create(String openid, String name, String profession) throws Exception {
        String token = new JSONObject(call(new Request.Builder().url(API + "login/")
                .post(json(new JSONObject().put("openid", openid).put("unionid", openid).put("nickname", name))).build())).getString("access_token");
        JSONObject me = new JSONObject(call(auth(token).url(API + "profiles/").build())).getJSONArray("results").getJSONObject(0);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        JSONObject image = new JSONObject(call(auth(token).url(API + "images/").post(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("owner", "" + me.getInt("owner"))
                .addFormDataPart("image", "a.png", RequestBody.create(MediaType.parse("image/png"), png.toByteArray())).build()).build()));
        call(auth(token).url(API + "profiles/" + me.getInt("owner") + "/").put(json(new JSONObject().put("profession", profession)
                .put("company", "Acme").put("title", "dev").put("images", new org.json.JSONArray().put(image.getInt("id"))))).build());
        return token;
    }

    /** Publishes a card as the account with this token (as the publish screen posts it); returns its id. */
    public static int publish(String token, String content, String link) throws Exception {
        return new JSONObject(call(auth(token).url(API + "messages/").post(json(new JSONObject().put("content", content)
                .put("link", link).put("category", "normal"))).build())).getInt("id");
    }

    /** Comments on a card (as the comment screen posts it), or likes it when content is null. */
    public static void comment(String token, int card, String content) throws Exception {
        call(content == null ? auth(token).url(API + "feed/messages/operate/v2/?activity=like&message_id=" + card).build()
                : auth(token).url(API + "comments/").post(json(new JSONObject().put("content", content).put("message", card))).build());
    }

    /** The account the sign-in stand-in reports, as WeChat would on the device, with an avatar address the server answers. */
    static void wechat(String openid, String name) {
        Map<String, String> data = new HashMap<>();
        data.put("openid", openid);
        data.put("unionid", openid);
        data.put("nickname", name);
        data.put("headimgurl", API + "avatar/" + openid);
        UMShareAPI.get(RuntimeEnvironment.getApplication()).setAuthData(SHARE_MEDIA.WEIXIN, data);
    }

    /** Starts the app from its launcher and signs the account in through the guide and login screens. */
    public static AppDriver signIn(String openid, String name) throws Exception {
        wechat(openid, name);
        AppDriver app = new AppDriver().launch();
        app.until(() -> app.front() instanceof AppGuideActivity || app.front() instanceof LoginActivity, 10_000);
        if (app.front() instanceof AppGuideActivity) {
            app.click("btn_start");
        }
        app.untilFront(LoginActivity.class, 10_000);
        return app.click("btn_wechat_login").untilFront(MainActivity.class, 15_000);
    }

    static String call(Request request) throws Exception {
        okhttp3.Response response = client.newCall(request).execute();
        String body = response.body().string();
        if (!response.isSuccessful()) {
            throw new AssertionError(request.url() + " -> " + response.code() + " " + body);
        }
        return body;
    }

    static Request.Builder auth(String token) {
        return new Request.Builder().addHeader("Authorization", "Bearer " + token);
    }

    static RequestBody json(JSONObject body) {
        return RequestBody.create(MediaType.parse("application/json"), body.toString());
    }
}
