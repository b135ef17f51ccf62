/*
 * Keeps the sign-in state on fields that the chained callbacks fill in turn. openId, unionId,
 * nickname and avatarUrl come from the authorization, tokenEntity from the login reply, and owner
 * from the profile reply. Each step therefore has to run after the one that sets what it reads.
 * Every server request is a path under SERVER, and fetchProfile and postDevice send the token as a
 * Bearer header. The two progress dialogs are built once in initViews and reused.
 */
package com.dalvero.caffeed.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvero.caffeed.R;
import com.dalvero.caffeed.app.MyApplication;
import com.dalvero.caffeed.base.BaseActivity;
import com.dalvero.caffeed.entity.AccessTokenEntity;
import com.dalvero.caffeed.entity.OwnerEntity;
import com.dalvero.caffeed.net.callback.ResultCallback;
import com.dalvero.caffeed.net.request.OkHttpRequest;
import com.dalvero.caffeed.util.SpUtils;
import com.dalvero.caffeed.utils.SPrefUtils;
import com.squareup.okhttp.Request;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面: WeChat sign-in. LoginAuthListener -> getToken (LoginCallback) -> fetchProfile
 * (OwnerCallback: rd, pm and uie go on, others open SignUpActivity) -> downloadAvatar
 * (AvatarCallback) -> registerDevice (LoginSuccessCallback) -> MainActivity.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Every request path in this screen is appended to this base, which ends with a slash.
     */
    private static final String SERVER = "https://api.feedservice.example/caffeed/";

    /**
     * Set from the profile reply; registerDevice stores owner.owner as the user id.
     */
    OwnerEntity owner;
    /**
     * Set from the login reply. fetchProfile and postDevice read its access_token, so neither may
     * run before it is set.
     */
    AccessTokenEntity tokenEntity;
    MaterialDialog wechatDialog;
    MaterialDialog loginDialog;
    String openId;
    String unionId;
    String nickname;
    String avatarUrl;
    private UMShareAPI mShareAPI;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_login);
    }

    @Override
    public void initViews() {
        mShareAPI = UMShareAPI.get(this);
        // SignUpNextActivity closes this screen by name once signed up.
        MyApplication.addDestroyActivity(this, "LoginActivity");
        // progress(true, 0) gives an indeterminate spinner.
        wechatDialog = new MaterialDialog.Builder(this).content("正在授权...").progress(true, 0).build();
        loginDialog = new MaterialDialog.Builder(this).content("正在登录...").progress(true, 0).build();
    }

    @Override
    public void setListeners() {
        findViewById(R.id.btn_wechat_login).setOnClickListener(this);
        findViewById(R.id.tv_delete_auth).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_wechat_login:
                wechatDialog.show();
                // The authorization comes back through onActivityResult, which passes the result
                // on to mShareAPI.
                mShareAPI.doOauthVerify(this, SHARE_MEDIA.WEIXIN, new LoginAuthListener(this));
                break;
            case R.id.tv_delete_auth:
                mShareAPI.deleteOauth(this, SHARE_MEDIA.WEIXIN, new DeleteAuthListener(this));
                break;
        }
    }

    /**
     * 用微信账号换取 access_token
     */
    void getToken(String openId) {
        // JSONObject.put with a null value removes the key, so a field that is still null is left
        // out of the body. The parameter openId is sent, not the field of the same name.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("openid", openId);
            jsonObject.put("unionid", unionId);
            jsonObject.put("nickname", nickname);
            jsonObject.put("headimgurl", avatarUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No Authorization header is sent, since this call is the one that obtains the token.
        OkHttpUtils.postString().url(SERVER + "login/").content(String.valueOf(jsonObject))
                .build().execute(new LoginCallback(this));
    }

    void fetchProfile() {
        OkHttpUtils.get().url(SERVER + "profiles/")
                .addHeader("Authorization", "Bearer " + tokenEntity.access_token)
                .build().execute(new OwnerCallback(this));
    }

    void downloadAvatar(String url) {
        // The path is fixed, so each download overwrites the previous avatar. mkdirs creates the
        // folders if they are missing, and its false result when they already exist is ignored.
        File file = new File(Environment.getExternalStorageDirectory() + "/Caffeed/image/image_avatar.png");
        file.getParentFile().mkdirs();
        OkHttpUtils.get().url(url).build().execute(new AvatarCallback(this, file));
    }

    void registerDevice() {
        // The other screens know the signed-in user by "user" (its id) and "history_user" (its
        // profile), and MainActivity's feed reads the card ids under "ids", as the start stores them.
        SpUtils.put(context, "user", owner.owner);
        // The whole profile is stored as Gson JSON text.
        SpUtils.put(context, "history_user", gson.toJson(owner));
        // postDevice runs from the callback, so device registration starts only after the feed
        // request has finished, whether it succeeded or failed.
        storeCardIds(context, new Runnable() {
            @Override
            public void run() {
                postDevice();
            }
        });
    }

    /** Stores the card ids of the signed-in user's feed under "ids", then runs next. */
    static void storeCardIds(final Context context, final Runnable next) {
        // next runs on both error and success, so the chain continues even when the ids cannot be
        // fetched.
        new OkHttpRequest.Builder().url(SERVER + "feed/messages/").get(new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                next.run();
            }

            @Override
            public void onResponse(String response) {
                try {
                    // The activities field is stored as raw JSON text. On a malformed reply
                    // nothing is stored, and next still runs.
                    SPrefUtils.put(context, "ids", new JSONObject(response).getString("activities"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                next.run();
            }
        });
    }

    private void postDevice() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The JPush registration id is the only field sent to the device endpoint.
            jsonObject.put("registration_id", JPushInterface.getRegistrationID(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString().url(SERVER + "device/")
                .addHeader("Authorization", "Bearer " + tokenEntity.access_token)
                .content(String.valueOf(jsonObject))
                .build().execute(new LoginSuccessCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this call, UMShareAPI would not receive the result of the authorization started
        // in onClick.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }
}
