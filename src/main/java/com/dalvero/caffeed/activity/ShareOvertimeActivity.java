/*
 * Shows a screen where the signed-in owner writes a short overtime note, posts it to a remote
 * messages endpoint, and can render the card as a PNG to share. initData reads the owner from the
 * launching intent and other values through SpUtils, fills the profile views and starts a
 * one-minute timer. onClick validates the text, copies it into the share card and calls
 * submitPost, whose result goes to ShareOvertimeSubmitCallback. The view fields are
 * package-private because ShareOvertimeActivity$$ViewBinder assigns them directly.
 */
package com.dalvero.caffeed.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.dalvero.caffeed.R;
import com.dalvero.caffeed.base.BaseActivity;
import com.dalvero.caffeed.entity.OwnerEntity;
import com.dalvero.caffeed.util.StatusBarUtils;
import com.dalvero.caffeed.util.DensityHelper;
import com.dalvero.caffeed.util.ShareUtils;
import com.dalvero.caffeed.util.SpUtils;
import com.dalvero.caffeed.util.ToastHelper;
import com.dalvero.caffeed.widget.CircleCropTransformation;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareOvertimeActivity extends BaseActivity{

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_current_time)
    TextView mTvCurrentTime;
    @Bind(R.id.is_share_weixin)
    CheckBox mIsShareWeixin;
    @Bind(R.id.fl_share)
    FrameLayout mFlShare;
    @Bind(R.id.ll_clock_in)
    LinearLayout mLlClockIn;
    @Bind(R.id.et_content)
    EditText mEtContent;
    @Bind(R.id.ll_check)
    LinearLayout mLlCheck;
    @Bind(R.id.iv_avatar)
    ImageView mIvAvatar;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_profession_title)
    TextView mTvProfessionTitle;
    @Bind(R.id.tv_share_content)
    TextView mTvShareContent;
    @Bind(R.id.iv_share_avatar)
    ImageView mIvShareAvatar;
    @Bind(R.id.tv_share_name)
    TextView mTvShareName;
    @Bind(R.id.tv_share_title)
    TextView mTvShareTitle;
    @Bind(R.id.scroll_root)
    ScrollView mScrollRoot;

    /**
     * Names have one-second resolution, so two images saved in the same second share a file name.
     */
    private DateFormat fileNameFormat = new SimpleDateFormat(
            "yyyy_MM_dd_HH_mm_ss");
    private OwnerEntity owner;
    private String content;
    private String accessToken;
    private int ownerId;
    private double latitude;
    private double longitude;

    private UMShareListener shareListener = new ShareOvertimeShareListener(this);

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_share_overtime);
        //透明状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    public void initData() {
        //从上一个页面接受度数据
        owner = (OwnerEntity) getIntent().getSerializableExtra("ownerentity");
        //加载头像
        loadAvatars();
        //拿owner和accesstoken
        ownerId = (int) SpUtils.get(mContext,"owner",-1);
        // ownerId falls back to the default -1 and accessToken to an empty string, and submitPost
        // sends these as they stand: owner "-1" and the header "Bearer ".
        accessToken = (String) SpUtils.get(this, "access_token", "");
        // A stored value that is not a decimal number makes parseDouble throw
        // NumberFormatException. When nothing is stored, both coordinates become 0.0.
        latitude = Double.parseDouble((String) SpUtils.get(mContext, "latitude", "0.0"));
        longitude = Double.parseDouble((String) SpUtils.get(mContext,"longitude","0.0"));
        initCommon();

        mTvTitle.setText("加班夜话");


        //沉浸式通知栏
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mToolbar.getLayoutParams();
        // The cast requires the toolbar's parent to be a LinearLayout. With the translucent status
        // bar set in initLayout, content starts at the screen top, so this margin keeps the
        // toolbar below the status bar.
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(this);
        mToolbar.setLayoutParams(layoutParams);

        //倒计时用于更新时间
        countDownTimer = new ShareOvertimeCountdownTimer(this, 1000000000L, 60000L);
        // 1000000000 ms is about 11.6 days, so the timer effectively ticks every 60000 ms for the
        // life of the screen until onDestroy cancels it.
        countDownTimer.start();
    }

    private CountDownTimer countDownTimer ;


    /**
     * owner must be non-null, since every branch reads its fields; an intent without "ownerentity"
     * leads to a NullPointerException. The first URL in images_url is drawn, circle-cropped, into
     * both avatars, with a placeholder shown until loading finishes.
     */
    private void loadAvatars() {
//        加载头像
        if(owner.images != null && owner.images.size() > 0){
            Glide.with(this)
                    .load(owner.images_url.get(0))
                    .centerCrop()
                    .crossFade()
                    .transform(new CircleCropTransformation(this))
                    .placeholder(DensityHelper.getPlaceholderAvatar(this))
                    .into(mIvAvatar);
            Glide.with(mContext)
                    .load(owner.images_url.get(0))
                    .centerCrop()
                    .crossFade()
                    .transform(new CircleCropTransformation(mContext))
                    .placeholder(DensityHelper.getPlaceholderAvatar(mContext))
                    .into(mIvShareAvatar);
        }else{
            mIvAvatar.setImageDrawable(DensityHelper.getPlaceholderAvatar(this));
            mIvShareAvatar.setImageDrawable(DensityHelper.getPlaceholderShareAvatar(this));
        }
        mTvName.setText(owner.name);
        // A null company or title appears as "null" through string concatenation.
        mTvProfessionTitle.setText(owner.company+" "+owner.title);
        mTvShareTitle.setText(owner.company+" "+owner.title);
        mTvShareName.setText(owner.name);
//        End
        if(owner.images != null && owner.images.size() > 0){
            Glide.with(mContext)
                    .load(owner.images_url.get(0))
                    .centerCrop()
                    .crossFade()
                    .transform(new CircleCropTransformation(mContext))
                    .placeholder(DensityHelper.getPlaceholderAvatar(mContext))
                    .into(mIvShareAvatar);
        }else{
            mIvAvatar.setImageDrawable(DensityHelper.getPlaceholderAvatar(mContext));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //不用的时候将定时器 置空
        if (countDownTimer != null) {
            // cancel stops further onTick and onFinish calls, so the timer no longer touches this
            // activity's views; clearing the field makes a second call a no-op.
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Built on the first submit and reused for later ones.
     */
    MaterialDialog publishDialog;

    @Override
    public void initListeners() {
        //为打卡添加点击事件
        mLlClockIn.setOnClickListener(this);
    }

    /*
    点击事件
     */
    @Override
    public void onClick(View v) {
        // The text is kept in the content field because submitPost reads it there. Lengths count
        // chars: 10 characters is rejected as too short, 11 is accepted, and 121 or more is over
        // the limit.
        content = mEtContent.getText().toString();
        if(TextUtils.isEmpty(content)){
            ToastHelper.showShortToast(mContext, "请输入要发布的内容");
        }else if(content.length()<=10){
            ToastHelper.showShortToast(mContext, "字数太少了，多说一些吧~");
        }else if(content.length()>120){
            ToastHelper.showShortToast(mContext, "超过字数限制，最多120");
        }else{
            //分享
            mTvShareContent.setText(content);
            submitPost();
        }
    }

    /**
     * 发布夜话信息
     */
    private void submitPost(){
        if (publishDialog == null) {
            // Not cancelable, so the user cannot dismiss the progress dialog while the request
            // runs.
            publishDialog = new MaterialDialog.Builder(this).content(R.string.publish).progress(true, 0).cancelable(false).progressIndeterminateStyle(false).build();
        }
        publishDialog.show();
        JSONObject jsonObj = new JSONObject();

        try {
            // images, title and link are always empty, and category is fixed. owner goes as a
            // string such as "-1", while latitude and longitude go as numbers.
            jsonObj.put("images",new JSONArray());
            jsonObj.put("title","");
            jsonObj.put("link","");
            jsonObj.put("content",content);
            jsonObj.put("owner",""+ownerId);
            jsonObj.put("category","overtime");
            jsonObj.put("latitude",latitude);
            jsonObj.put("longitude",longitude);
        } catch (JSONException e) {
            // put throws JSONException for a NaN or infinite double. The exception is only
            // printed, so the request still goes out with the keys added before the failing one.
            e.printStackTrace();
        }

        String jdata = String.valueOf(jsonObj);

        OkHttpUtils.postString().url("https://api.service.example/caffeed/messages/")
                .addHeader("Authorization","Bearer "+accessToken)
                .content(jdata)
                .build().execute(new ShareOvertimeSubmitCallback(this));
    }



    /**
     * 判断微信是否安装
     */
    public static boolean isWeixinInstalled(Context context) {
        // Compares each installed package name exactly and returns at the first match; a null list
        // gives false.
        List<PackageInfo> packages = context.getPackageManager()
                .getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                String packageName = packages.get(i).packageName;
                if (packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    void saveScrollViewAsImage(ScrollView scrollView) {
        // The size is fixed at 750 by 1334 pixels whatever the screen, and parts of the scroll
        // view beyond it are clipped. At 4 bytes per ARGB_8888 pixel, 750 x 1334 x 4 = 4,002,000
        // bytes.
        Bitmap bitmap = Bitmap.createBitmap(750, 1334,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        String dirPath = Environment.getExternalStorageDirectory()+"/Caffeed/image/share_weixin";

        File path = new File(dirPath);
        // If the directory cannot be created, opening the stream below fails and the failure toast
        // is shown.
        if(!path.exists()){
            path.mkdirs();
        }
        String fileName = fileNameFormat.format(new Date()) + "_overtime.png";
        File imageFile = new File(dirPath, fileName);
        if (imageFile.exists()) {
            // Replaces a file left by an earlier save in the same second.
            imageFile.delete();
        }

        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(imageFile.getAbsolutePath());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(mContext, "生成图片失败", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            if (fOut != null) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
                fOut.close();
            }
            Toast.makeText(mContext, "生成图片成功,跳转到微信", Toast.LENGTH_SHORT).show();
            ArrayList<Uri> imageUris = new ArrayList<Uri>();
            imageUris.add(Uri.fromFile(new File(imageFile.getAbsolutePath())));

            // The file is handed to ShareUtils.shareFiles as a file Uri with empty text.
            ShareUtils.shareFiles(mContext, "", imageUris);

        } catch (IOException e) {
            Toast.makeText(mContext, "生成图片失败", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes each result on so the UMeng share SDK receives results of screens it opened from
        // here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }





    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through ShareOvertimeActivity$$ViewBinder after super.onCreate
        // returns; until then they are null.
        ButterKnife.bind(this);
    }
}
