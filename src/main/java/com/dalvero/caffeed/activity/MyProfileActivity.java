/*
 * Shows and edits the signed-in user's profile. initViews reads the saved access token and
 * requests the profile; MyProfileOwnerCallback receives the activity, and bindProfile fills the
 * avatar and text rows from owner. Tapping a text row opens ChangeProfileActivity with owner and a
 * request code. A result of 111 writes the new text into both the row and owner, then notifyResult
 * stores owner as this activity's result. Tapping the avatar opens an image picker; a small enough
 * file is uploaded as multipart form data behind a non-cancelable dialog, and updateProfile sends
 * owner as JSON with PUT.
 */
package com.dalvero.caffeed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.dalvero.caffeed.R;
import com.dalvero.caffeed.base.BaseActivity;
import com.dalvero.caffeed.entity.OwnerEntity;
import com.dalvero.caffeed.util.DensityHelper;
import com.dalvero.caffeed.util.SpUtils;
import com.dalvero.caffeed.util.ToastHelper;
import com.dalvero.caffeed.widget.CircleCropTransformation;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class MyProfileActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.iv_avatar)
    ImageView mIvAvatar;
    @Bind(R.id.ll_avatar)
    LinearLayout mLlAvatar;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.ll_name)
    LinearLayout mLlName;
    @Bind(R.id.tv_company)
    TextView mTvCompany;
    @Bind(R.id.ll_company)
    LinearLayout mLlCompany;
    @Bind(R.id.tv_profession)
    TextView mTvProfession;
    @Bind(R.id.ll_profession)
    LinearLayout mLlProfession;
    @Bind(R.id.tv_university)
    TextView mTvUniversity;
    @Bind(R.id.ll_university)
    LinearLayout mLlUniversity;
    @Bind(R.id.ll_profile_bg)
    LinearLayout mLlProfileBg;

    /**
     * Codes 1 to 4 are sent both as the startActivityForResult code and as the "request_code"
     * extra, so the edit screen and onActivityResult agree on which field is edited. Code 0 is
     * kept for the avatar picker.
     */
    public static final int REQUEST_NAME = 1;
    public static final int REQUEST_COMPANY = 2;
    public static final int REQUEST_PROFESSION = 3;
    public static final int REQUEST_UNIVERSITY = 4;
    private static final int REQUEST_AVATAR = 0;
    /**
     * Content type of the JSON body that updateProfile sends.
     */
    private static MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    private String accessToken;
    /**
     * Has no initial value, so it is null until the profile arrives. bindProfile, onClick,
     * onActivityResult, notifyResult, uploadAvatar and updateProfile all read it.
     */
    OwnerEntity owner;
    String avatarPath;
    int imageId;
    String imageUrl;

    /**
     * notifyResult hands one of these back to the caller, chosen by fromCallback.
     */
    public static final int RESULT_PROFILE = 11;
    public static final int RESULT_PROFILE_FROM_CALLBACK = 12;
    String tempValue;
    int requestCode;

    boolean fromCallback;

    /**
     * Built on the first avatar upload and reused for later ones.
     */
    MaterialDialog loadingDialog;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_my_profile);
    }

    @Override
    public void initViews() {
        // Empty string when no token has been saved.
        accessToken = (String) SpUtils.get(this, "access_token", "");
        setupToolbar();
        mTvTitle.setText("个人信息");
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);

        // The profile is requested once, when the views are set up.
        loadProfile();
    }

    /**
     * ============= 加载profile ===========
     */
    private void loadProfile() {
        OkHttpUtils.get().url("https://api.feedservice.example/caffeed/profiles/")
                .addHeader("Authorization", "Bearer " + accessToken)
                .build().execute(new MyProfileOwnerCallback(this));
    }

    /**
     * Package-private and final, so other classes in this package can call it. It needs owner set
     * and owner.images_url non-empty, because the first URL is read unchecked. The avatar is
     * centre-cropped, cross-faded and cut to a circle, with a density-based placeholder while it
     * loads.
     */
    final void bindProfile() {
        Glide.with(this).load(owner.images_url.get(0))
                .centerCrop().crossFade()
                .transform(new CircleCropTransformation(this))
                .placeholder(DensityHelper.getPlaceholder(this))
                .into(mIvAvatar);


        mTvName.setText(owner.name);
        mTvCompany.setText(owner.company);
        mTvProfession.setText(owner.title);
        mTvUniversity.setText(owner.university);
    }

    @Override
    public void setListeners() {
        // The activity itself is the listener, so a tap on any of the five rows arrives in
        // onClick.
        mLlName.setOnClickListener(this);
        mLlCompany.setOnClickListener(this);
        mLlProfession.setOnClickListener(this);
        mLlUniversity.setOnClickListener(this);
        mLlAvatar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Built before the switch so each text-row case only adds its request code. The avatar
        // case leaves it unused.
        Intent intent = new Intent(this, ChangeProfileActivity.class);
        intent.putExtra("ownerentity", owner);
        switch (v.getId()) {
            case R.id.ll_avatar:
                pickAvatar();
                break;
            case R.id.ll_name:
                intent.putExtra("request_code", REQUEST_NAME);
                startActivityForResult(intent, REQUEST_NAME);
                break;
            case R.id.ll_company:
                intent.putExtra("request_code", REQUEST_COMPANY);
                startActivityForResult(intent, REQUEST_COMPANY);
                break;
            case R.id.ll_profession:
                intent.putExtra("request_code", REQUEST_PROFESSION);
                startActivityForResult(intent, REQUEST_PROFESSION);
                break;
            case R.id.ll_university:
                intent.putExtra("request_code", REQUEST_UNIVERSITY);
                startActivityForResult(intent, REQUEST_UNIVERSITY);
                break;
        }
    }

    private void pickAvatar() {
        // The picker allows one image and shows the camera option; its answer comes back under
        // REQUEST_AVATAR.
        Intent intent = new Intent(context, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", 1);
        intent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_MULTI);
        startActivityForResult(intent, REQUEST_AVATAR);
    }

    /**
     * =======================回调==========================
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 111 marks an edited text field. The request code decides which view and which owner
        // field take the returned text, and every case calls notifyResult so the caller receives
        // the edited owner.
        if (resultCode == 111) {
            String changedProfile = data.getStringExtra("change_profile");
            switch (requestCode) {
                case REQUEST_NAME:
                    mTvName.setText(changedProfile);
                    owner.name = changedProfile;
                    notifyResult();
                    break;
                case REQUEST_COMPANY:
                    mTvCompany.setText(changedProfile);
                    owner.company = changedProfile;
                    notifyResult();
                    break;
                case REQUEST_PROFESSION:
                    mTvProfession.setText(changedProfile);
                    owner.title = changedProfile;
                    notifyResult();
                    break;
                case REQUEST_UNIVERSITY:
                    mTvUniversity.setText(changedProfile);
                    owner.university = changedProfile;
                    notifyResult();
                    break;
            }
        }

        // The picker result is read only on RESULT_OK, and the path list is checked before its
        // first entry is used.
        if (requestCode == REQUEST_AVATAR && resultCode == RESULT_OK) {
            List<String> paths = data.getStringArrayListExtra("select_result");
            if (paths != null && paths.size() >= 1) {
                avatarPath = paths.get(0);

                File file = new File(avatarPath);
                // Integer division rounds down to whole MiB. A 4,000,000-byte file gives 3906 KiB,
                // then 3 MiB, and is accepted; 4,194,304 bytes gives 4 and is rejected. In effect
                // only files under 4 MiB pass.
                long fileSize = file.length() / 1024 / 1024;
                if (fileSize > 3) {//头像大于3M，报错
                    ToastHelper.showShortToast(context, "图片太大，请重新选择");
                } else {

                    if (loadingDialog == null) {
                        loadingDialog = new MaterialDialog.Builder(this)
                                .content("正在更新头像...")
                                .progress(true, 0)
                                .cancelable(false)
                                .progressIndeterminateStyle(false)
                                .build();
                    }
                    // The dialog is shown before the upload is queued. uploadAvatar dismisses it
                    // at once when it cannot upload.
                    loadingDialog.show();

                    uploadAvatar(new File(avatarPath));
                }

            }
        }
    }

    /**
     * 把修改后的 owner 作为结果返回
     */
    final void notifyResult() {
        // Both branches put the current owner under "ownerentity". They differ only in the result
        // code: 12 when fromCallback is set, 11 otherwise.
        if (fromCallback) {
            Intent intent = new Intent();
            intent.putExtra("ownerentity", owner);
            setResult(RESULT_PROFILE_FROM_CALLBACK, intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("ownerentity", owner);
            setResult(RESULT_PROFILE, intent);
        }
    }

    /**
     * =======================上传信息==========================
     */
    private void uploadAvatar(File file) {
        // When the profile is not loaded or owner.owner is -1, nothing is uploaded and the
        // dialog is closed again.
        if (owner != null && owner.owner != -1) {
            MultipartBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("owner", "" + owner.owner)
                    .addFormDataPart("image", file.getAbsolutePath(), RequestBody.create(MediaType.parse("image/*"), file))
                    .build();

            Request request = new Request.Builder()
                    .url("https://api.feedservice.example/caffeed/images/")
                    .addHeader("Authorization", "Bearer " + accessToken)
                    .post(requestBody)
                    .build();

            // Queued on the shared OkHttp client, so MyProfileAvatarUploadCallback runs on an
            // OkHttp worker thread, not the main thread; UI changes it makes need the main thread.
            OkHttpUtils.getInstance().getOkHttpClient()
                    .newCall(request)
                    .enqueue(new MyProfileAvatarUploadCallback(MyProfileActivity.this));

        } else {
            loadingDialog.dismiss();
        }

    }

    /**
     * Serialises the whole owner with the inherited gson field and sends it with PUT to that
     * owner's profile path. owner must be loaded before this is called.
     */
    final void updateProfile() {
        Request request = new Request.Builder()
                .url("https://api.feedservice.example/caffeed/profiles/" + owner.owner + "/")
                .addHeader("Authorization", "Bearer " + accessToken)
                .put(RequestBody.create(JSON_MEDIA_TYPE, gson.toJson(owner)))
                .build();
        // As with the upload, the callback runs on an OkHttp worker thread.
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new MyProfileUpdateCallback(MyProfileActivity.this));
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding searches the activity's views, so setContentView must already have run.
        ButterKnife.bind(this);
    }


}
