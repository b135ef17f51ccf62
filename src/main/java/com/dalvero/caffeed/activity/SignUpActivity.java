/*
 * Collects name, university, company, title, one of three professions and any number of tags. It
 * writes them into the OwnerEntity taken from the intent and PUTs the whole entity as the owner's
 * profile. The done button checks fields in a fixed order and stops at the first gap. Each tag
 * view gets a SignUpTagClickListener with its index and text, and tagSelected and selectedTags are
 * package-visible to it. registerDevice stores the user locally, waits for
 * LoginActivity.storeCardIds, and only then posts the push registration id.
 */
package com.dalvero.caffeed.activity;

import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvero.caffeed.R;
import com.dalvero.caffeed.app.MyApplication;
import com.dalvero.caffeed.base.BaseActivity;
import com.dalvero.caffeed.entity.OwnerEntity;
import com.dalvero.caffeed.util.SpUtils;
import com.dalvero.caffeed.util.ToastHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册页面: completes the profile of a WeChat owner whose profession is not yet rd, pm or uie
 * ("ownerentity" extra). The saved profile (SignUpOwnerInfoCallback) -> loadAvatar
 * (SignUpAvatarCallback) -> registerDevice (SignUpRegisterCallback) -> MainActivity.
 */
public class SignUpActivity extends BaseActivity {

    private static final String SERVER = "https://api.feedservice.example/caffeed/";
    /**
     * Media type of the profile PUT body.
     */
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    OwnerEntity owner;
    MaterialDialog progressDialog;
    /**
     * tagSelected has one slot per string in R.array.sign_up_tags, indexed like the tag views.
     * selectedTags holds the tag texts that go into the profile.
     */
    boolean[] tagSelected;
    ArrayList<String> selectedTags = new ArrayList<>();
    private String accessToken;
    private String mProfession;
    private EditText mEtName;
    private EditText mEtUniversity;
    private EditText mEtCompany;
    private EditText mEtTitle;
    private TextView mTvUie;
    private TextView mTvPm;
    private TextView mTvRd;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_sign_up);
    }

    @Override
    public void initViews() {
        initToolbar();
        // SignUpNextActivity closes this screen by name once signed up.
        MyApplication.addDestroyActivity(this, "SignUpActivity");
        mTvTitle.setText("完善资料");
        accessToken = (String) SpUtils.get(this, "access_token", "");
        // The screen needs the "ownerentity" extra, because owner is read immediately below.
        owner = (OwnerEntity) getIntent().getSerializableExtra("ownerentity");
        mEtName = (EditText) findViewById(R.id.et_name);
        mEtUniversity = (EditText) findViewById(R.id.et_university);
        mEtCompany = (EditText) findViewById(R.id.et_company);
        mEtTitle = (EditText) findViewById(R.id.et_title);
        mTvUie = (TextView) findViewById(R.id.tv_uie);
        mTvPm = (TextView) findViewById(R.id.tv_pm);
        mTvRd = (TextView) findViewById(R.id.tv_rd);
        mEtName.setText(owner.name);
        progressDialog = new MaterialDialog.Builder(this).content("正在注册...").progress(true, 0).build();

        String[] tags = getResources().getStringArray(R.array.sign_up_tags);
        tagSelected = new boolean[tags.length];
        GridLayout tagGrid = (GridLayout) findViewById(R.id.gl_tags);
        // 6 dp converted to pixels. At density 2.0 this is 12 px, so each tag gets 24 px side
        // padding, 12 px top and bottom padding, and 24 px right and bottom margins.
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < tags.length; i++) {
            TextView tv = new TextView(this);
            tv.setText(tags[i]);
            tv.setBackgroundResource(R.drawable.shape_tag_normal_bg);
            tv.setPadding(2 * padding, padding, 2 * padding, padding);
            // Each added view needs its own LayoutParams instance.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.setMargins(0, 0, 2 * padding, 2 * padding);
            tv.setOnClickListener(new SignUpTagClickListener(this, i, tags[i]));
            tagGrid.addView(tv, params);
        }
    }

    @Override
    public void setListeners() {
        findViewById(R.id.btn_done).setOnClickListener(this);
        mTvUie.setOnClickListener(this);
        mTvPm.setOnClickListener(this);
        mTvRd.setOnClickListener(this);
    }

    /**
     * All three professions are reset to the unselected look, and then the chosen one is
     * highlighted. mProfession stays null until one is picked, and the done check relies on that.
     */
    private void chooseProfession(TextView chosen, String profession) {
        for (TextView tv : new TextView[]{mTvUie, mTvPm, mTvRd}) {
            tv.setTextColor(Color.BLACK);
            tv.setBackgroundResource(R.drawable.shape_not_choose);
        }
        chosen.setTextColor(Color.WHITE);
        chosen.setBackgroundResource(R.drawable.shape_blue);
        mProfession = profession;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_uie:
                chooseProfession(mTvUie, SignUpNextActivity.PROFESSION_UIE);
                break;
            case R.id.tv_pm:
                chooseProfession(mTvPm, SignUpNextActivity.PROFESSION_PM);
                break;
            case R.id.tv_rd:
                chooseProfession(mTvRd, SignUpNextActivity.PROFESSION_RD);
                break;
            case R.id.btn_done:
                String name = mEtName.getText().toString().trim();
                String university = mEtUniversity.getText().toString().trim();
                String company = mEtCompany.getText().toString().trim();
                String title = mEtTitle.getText().toString().trim();
                // Only the first empty field or missing profession is reported. The profile is
                // sent only when all checks pass.
                if (TextUtils.isEmpty(name)) {
                    ToastHelper.showToast(this, "请输入姓名");
                } else if (TextUtils.isEmpty(university)) {
                    ToastHelper.showToast(this, "请输入学校");
                } else if (TextUtils.isEmpty(company)) {
                    ToastHelper.showToast(this, "请输入公司");
                } else if (TextUtils.isEmpty(title)) {
                    ToastHelper.showToast(this, "请输入职位");
                } else if (mProfession == null) {
                    ToastHelper.showToast(this, "请选择职业");
                } else {
                    owner.name = name;
                    owner.university = university;
                    owner.company = company;
                    owner.title = title;
                    owner.profession = mProfession;
                    // The tags are rebuilt from selectedTags as one TagsEntity per text, in list
                    // order. The list is empty when no tag is chosen.
                    owner.tags = new ArrayList<>();
                    for (String tag : selectedTags) {
                        OwnerEntity.TagsEntity tagsEntity = new OwnerEntity.TagsEntity();
                        tagsEntity.tag = tag;
                        owner.tags.add(tagsEntity);
                    }
                    progressDialog.show();
                    saveProfile();
                }
                break;
        }
    }

    /**
     * PUTs the Gson form of the whole owner to profiles/<owner id>/. OkHttp's enqueue delivers
     * SignUpOwnerInfoCallback on a worker thread, not the main thread.
     */
    private void saveProfile() {
        Request request = new Request.Builder()
                .url(SERVER + "profiles/" + owner.owner + "/")
                .addHeader("Authorization", "Bearer " + accessToken)
                .put(RequestBody.create(JSON_MEDIA_TYPE, gson.toJson(owner)))
                .build();
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new SignUpOwnerInfoCallback(this));
    }

    void loadAvatar(String url) {
        // The avatar goes to a fixed path on external storage, so each sign-up overwrites the same
        // file. mkdirs creates the folder before the download callback writes into it.
        File file = new File(Environment.getExternalStorageDirectory() + "/Caffeed/image/image_avatar.png");
        file.getParentFile().mkdirs();
        OkHttpUtils.get().url(url).build().execute(new SignUpAvatarCallback(this, file));
    }

    void registerDevice() {
        // The other screens know the signed-in user by "user" (its id) and "history_user" (its
        // profile), and MainActivity's feed reads the card ids under "ids", as the start stores them.
        SpUtils.put(context, "user", owner.owner);
        SpUtils.put(context, "history_user", gson.toJson(owner));
        // postDevice runs only when storeCardIds invokes this Runnable.
        LoginActivity.storeCardIds(context, new Runnable() {
            @Override
            public void run() {
                postDevice();
            }
        });
    }

    private void postDevice() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The JPush registration id of this device is the only field in the body.
            jsonObject.put("registration_id", JPushInterface.getRegistrationID(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // SignUpRegisterCallback handles the reply.
        OkHttpUtils.postString().url(SERVER + "device/")
                .addHeader("Authorization", "Bearer " + accessToken)
                .content(String.valueOf(jsonObject))
                .build().execute(new SignUpRegisterCallback(this));
    }
}
