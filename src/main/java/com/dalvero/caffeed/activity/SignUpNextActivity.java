/*
 * Second signup screen: it collects name, university, company and job title, plus one of three
 * profession tags. It joins them with the phone, password and code passed in by the intent extras
 * and posts them as a JSON signup request. A failed request is mapped to a specific toast from the
 * server's error detail. A successful one stores the user, then chains the device registration and
 * card-id requests before opening MainActivity.
 */
package com.dalvero.caffeed.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.app.MyApplication;
import com.dalvero.caffeed.base.BaseActivity;
import com.dalvero.caffeed.entity.UserEntity;
import com.dalvero.caffeed.net.OkHttpClientManager;
import com.dalvero.caffeed.net.callback.ResultCallback;
import com.dalvero.caffeed.net.request.OkHttpRequest;
import com.dalvero.caffeed.utils.NetWorkUtil;
import com.dalvero.caffeed.utils.SPrefUtils;
import com.dalvero.caffeed.utils.ToastUtils;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;

import me.james.biuedittext.BiuEditText;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册页面
 */
public class SignUpNextActivity extends BaseActivity {


    /**
     * These values are sent as "profession" in the signup body.
     */
    public static final String PROFESSION_UIE = "uie"; //用户界面设计师
    public static final String PROFESSION_PM = "pm";   //产品经理
    public static final String PROFESSION_RD = "rd";   //研发

    /**
     * The ViewBinder fills these fields by id when ButterKnife.bind runs in onCreate, so they must
     * stay package-visible.
     */
    @Bind(R.id.et_name)
    BiuEditText mEtName;
    @Bind(R.id.et_company)
    BiuEditText mEtCompany;
    @Bind(R.id.et_profession)
    TextView mEtProfession;
    @Bind(R.id.tv_uie)
    TextView mTvUie;
    @Bind(R.id.tv_pm)
    TextView mTvPm;
    @Bind(R.id.tv_rd)
    TextView mTvRd;
    @Bind(R.id.btn_done)
    Button mBtnDone;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.et_university)
    BiuEditText mEtUniversity;
    @Bind(R.id.et_title)
    BiuEditText mEtTitle;
    /**
     * These come from the intent extras in initView. If an extra is missing, the value is null,
     * and JSONObject.put with a null value drops that key from the signup body.
     */
    private String mCode;
    private String mPhone;
    private String mPassword;

    /**
     * This is the profession sent if no tag is tapped; it is the same text as PROFESSION_UIE.
     */
    private String mProfession = "uie";


    @Override
    public void initContentView() {
        setContentView(R.layout.activity_sign_up_next);
    }

    @Override
    public void initView() {
        initToolBar();
        mTvTitle.setText("下一步");
        mCode = getIntent().getStringExtra("code");
        mPhone = getIntent().getStringExtra("phone");
        mPassword = getIntent().getStringExtra("password");
    }

    @Override
    public void initListener() {
        // The activity is the single listener for all four views, and onClick tells them apart by
        // view id.
        mBtnDone.setOnClickListener(this);
        mTvPm.setOnClickListener(this);
        mTvRd.setOnClickListener(this);
        mTvUie.setOnClickListener(this);
    }

    /**
     * Resets all three tags to the unselected look (black text, not-chosen shape), so that after
     * any tap only one tag is highlighted.
     */
    private void clearAllProfessionState() {
        mTvPm.setTextColor(Color.BLACK);
        mTvUie.setTextColor(Color.BLACK);
        mTvRd.setTextColor(Color.BLACK);
        mTvRd.setBackgroundResource(R.drawable.shape_not_choose);
        mTvUie.setBackgroundResource(R.drawable.shape_not_choose);
        mTvPm.setBackgroundResource(R.drawable.shape_not_choose);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Example: tapping the product-manager tag after the UI-design tag turns all three
            // black, turns only that tag white on blue, and sets mProfession from "uie" to "pm".
            case R.id.tv_uie:
                clearAllProfessionState();
                mTvUie.setTextColor(Color.WHITE);
                mTvUie.setBackgroundResource(R.drawable.shape_blue);
                mProfession = PROFESSION_UIE;
                break;
            case R.id.tv_pm:
                clearAllProfessionState();
                mTvPm.setTextColor(Color.WHITE);
                mTvPm.setBackgroundResource(R.drawable.shape_blue);
                mProfession = PROFESSION_PM;
                break;
            case R.id.tv_rd:
                clearAllProfessionState();
                mTvRd.setTextColor(Color.WHITE);
                mTvRd.setBackgroundResource(R.drawable.shape_blue);
                mProfession = PROFESSION_RD;
                break;
            // Nothing is validated or sent while offline; a connect-to-network toast is shown
            // instead.
            case R.id.btn_done:
                //注册
                if (!NetWorkUtil.isNetWorkConnected(mContext)) {
                    ToastUtils.showToastByContext(mContext, "请连接网络");
                    return;
                }
                // Trimming means a field holding only spaces counts as empty in the checks below.
                String name = mEtName.getText().toString().trim();
                String company = mEtCompany.getText().toString().trim();
                String university = mEtUniversity.getText().toString().trim();
                String title = mEtTitle.getText().toString().trim();

                // The fields are checked in the order name, university, company, title. The first
                // empty one gets its prompt toast from the matching else branch and no request is
                // sent. Example: a filled name with a blank university shows the enter-school
                // prompt.
                if (name != null && !TextUtils.isEmpty(name)) {
                    if (university != null && !TextUtils.isEmpty(university)) {
                        if (company != null && !TextUtils.isEmpty(company)) {
                            if (title != null && !TextUtils.isEmpty(title)) {
                                // The phone number fills both "username" and "mobile". "images" is
                                // always sent as an empty array, and "profession" takes the
                                // currently selected tag.
                                final JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("name", name);
                                    jsonObject.put("username", mPhone);
                                    jsonObject.put("mobile", mPhone);
                                    jsonObject.put("password", mPassword);
                                    jsonObject.put("company", company);
                                    jsonObject.put("university", university);
                                    jsonObject.put("title", title);
                                    jsonObject.put("code", mCode);
                                    jsonObject.put("images", new JSONArray());
                                    jsonObject.put("profession", mProfession);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // String.valueOf calls JSONObject.toString, which produces the
                                // request body text.
                                final String json = String.valueOf(jsonObject);
                                String url = "https://www.app-server.example/caffeed/signup/";
                                OkHttpClientManager.postJson(url, json, new ResultCallback<String>() {

                                    @Override
                                    public void onError(Request request, Exception e) {
                                        System.out.println(e.getMessage() + "------注册");
                                        try {
                                            JSONObject error = new JSONObject(e.getMessage());
                                            // Only the first key from the detail's key iterator is
                                            // tested. A "username" entry that is not first is not
                                            // reported here.
                                            String key = error.getJSONObject("detail").keys().next();
                                            if (key.equals("username")) {
                                                String reason = error.getJSONObject("detail").getJSONArray("username").getString(0);
                                                if (reason != null && reason.equals("该号码已经注册过了")) {
                                                    ToastUtils.showToastByContext(mContext, "该号码已经注册过了");
                                                    return;
                                                }
                                            }
                                            // If "detail" has no "code" array, reason is null and
                                            // only the mobile check below can match.
                                            JSONArray codes = error.getJSONObject("detail").optJSONArray("code");
                                            String reason = codes == null ? null : codes.getString(0);
                                            System.out.println(reason + "-----code----" + codes);
                                            if (reason != null && reason.equals("Signup Code Timeout")) {
                                                ToastUtils.showToastByContext(mContext, "验证码超时");
                                                return;
                                            }
                                            // Same first key as above; the mobile message is only
                                            // checked when "mobile" is that key.
                                            key = error.getJSONObject("detail").keys().next();
                                            if (key.equals("mobile")) {
                                                String mobileReason = error.getJSONObject("detail").getJSONArray("mobile").getString(0);
                                                if (mobileReason != null && mobileReason.equals("Invalid Mobile")) {
                                                    ToastUtils.showToastByContext(mContext, "请获取验证码再注册");
                                                    return;
                                                }
                                            }

                                            // Reuses the first entry of the "code" array read
                                            // above, so a code error that is not a timeout ends
                                            // here.
                                            if (reason != null && reason.equals("Invalid Signup Code")) {
                                                ToastUtils.showToastByContext(mContext, "验证码错误");
                                                return;
                                            }
                                        } catch (JSONException jsonException) {
                                            jsonException.printStackTrace();
                                        }
                                        ToastUtils.showToastByContext(mContext, "注册失败,请稍后重试");
                                    }

                                    @Override
                                    public void onResponse(final String response) {
                                        // On success the chain is: save the user, register the
                                        // push device, fetch the card ids, then open MainActivity.
                                        // Each step starts when the previous request ends, whether
                                        // it succeeds or fails: the user is signed up.
                                        ToastUtils.showToastByContext(mContext, "注册成功,进入首页");
                                        // The response body is parsed into UserEntity. owner is
                                        // saved under "user", and the full response text is saved
                                        // under "history_user".
                                        UserEntity userEntity = gson.fromJson(response, UserEntity.class);
                                        SPrefUtils.put(mContext, "user", userEntity.owner);
                                        SPrefUtils.put(mContext, "history_user", response);
                                        // Prefixing with "" turns owner into a string for the
                                        // analytics sign-in, whatever its type; an owner of 42 is
                                        // sent as "42".
                                        MobclickAgent.onProfileSignIn("" + userEntity.owner);
                                        updateRegisterID();
                                    }
                                });
                            } else {
                                // The else branches unwind the nested checks from the inside out,
                                // so this prompt is for the title, the innermost check.
                                ToastUtils.showToast(this, "请输入职位");
                            }
                        } else {
                            ToastUtils.showToast(this, "请输入公司");
                        }
                    } else {
                        ToastUtils.showToast(this, "请输入学校");
                    }
                } else {
                    ToastUtils.showToast(this, "请输入姓名");
                }
                break;
        }
    }

    /**
     * 更新注册ID
     */
    private void updateRegisterID() {
        // Sends the push registration id for this device to the device endpoint. The error path
        // calls onResponse(null), so success and failure both continue to getCardIds.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("registration_id", JPushInterface.getRegistrationID(mContext));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = String.valueOf(jsonObject);
        String url = "https://www.app-server.example/caffeed/device/";
        OkHttpClientManager.postJson(url, json, new ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                // Only the push registration failed; the signed-up user goes on all the same.
                onResponse(null);
            }

            @Override
            public void onResponse(final String response) {

                // getCardIds only starts its request, so the two destroy calls below run before
                // the card ids arrive.
                getCardIds();

                // Asks MyApplication to close the earlier login and signup screens by name once
                // the new user is signed up.
                MyApplication.destroyActivity("LoginActivity");
                MyApplication.destroyActivity("SignUpActivity");
            }
        });

    }

    /**
     * 获取消息中心的卡片Ids
     */
    private void getCardIds() {

        // Fetches the message-centre feed. Its "activities" value is stored under "ids" before
        // MainActivity opens. If the request fails, MainActivity opens without touching "ids".
        String url = "https://www.app-server.example/caffeed/feed/messages/";
        new OkHttpRequest.Builder().url(url).get(new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
            }

            @Override
            public void onResponse(final String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    SPrefUtils.remove(mContext, "ids");
                    // getString also turns a non-string value into its JSON text, so an array such
                    // as [3,7] is stored as "[3,7]".
                    String activities = jsonObject.getString("activities");
                    SPrefUtils.put(mContext, "ids", activities);
                    // finish follows startActivity so this screen is removed and MainActivity
                    // takes its place.
                    startActivity(new Intent(mContext, MainActivity.class));
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    protected boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding needs the layout's views to exist, since every field is required and a missing
        // id throws in the ViewBinder.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
