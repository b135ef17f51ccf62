/*
 * Builds a shareable card for a topic: a nine-cell avatar grid, the topic title and a QR code of
 * the topic's share page. initData takes the avatar list and topic from the intent, pads the
 * avatars and builds the URL, then showQrCode fills the views. The share buttons and the save
 * label each render the share panel to a PNG through saveLayoutToImage, keep the path in
 * imagePath, and hand the file to WeChat, Moments or the QQ app, or just report where it was
 * saved.
 */
package com.dalvero.caffeed.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.base.BaseActivity;
import com.dalvero.caffeed.entity.TopicEntity;
import com.dalvero.caffeed.util.DensityUtils;
import com.dalvero.caffeed.util.QrCodeUtils;
import com.dalvero.caffeed.util.ShareUtils;
import com.dalvero.caffeed.util.ToastUtil;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ShareTopicQRCodeActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.grid_image)
    GridView mGridImage;
    @Bind(R.id.tv_share_topic_title)
    TextView mTvShareTopicTitle;
    @Bind(R.id.iv_share_qr_code)
    ImageView mIvShareQrCode;
    @Bind(R.id.ll_share_image)
    LinearLayout mLlShareImage;
    @Bind(R.id.ll_weixin)
    LinearLayout mLlWeixin;
    @Bind(R.id.ll_circle)
    LinearLayout mLlCircle;
    @Bind(R.id.ll_qq)
    LinearLayout mLlQq;
    @Bind(R.id.tv_save_image)
    TextView mTvSaveImage;
    /**
     * Placeholder until initData replaces it with the topic's share page URL; the QR code is built
     * only after that.
     */
    private String shareUrl = "http://www.baidu.com";
    /**
     * Path of the saved PNG, null until the first successful save; later taps reuse this file
     * instead of rendering again, so changes to the panel after that save are not captured.
     */
    private String imagePath = null;
    private TopicEntity topic;
    private DateFormat dateFormat;
    ArrayList<String> avatars;
    /**
     * Marker string stored in avatars for grid cells that have no real avatar.
     */
    public static final String DEFAULT_AVATAR = "default_avatar";

    public ShareTopicQRCodeActivity() {
        // Underscore-separated year-to-second pattern for saved file names, so the names contain
        // no colons or spaces.
        dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
    }


    @Override
    public void setLayout() {
        setContentView(R.layout.activity_share_topic_qrcode);
    }

    @Override
    public void initData() {
        avatars = getIntent().getStringArrayListExtra("share_topic_avatars");
        Logger.d(avatars.size() + "二维码分享头像个数");
        // pad the avatar grid to nine cells
        if (avatars.size() < 9) {
            // For example 4 avatars get 5 markers, giving 9; a list of 12 stays at 12, since
            // nothing trims it.
            for (int i = avatars.size(); i < 9; i++) {
                avatars.add(DEFAULT_AVATAR);
            }
        }
        Logger.d(avatars.size() + "二维码分享头像个数" + ",填充9个");
        topic = (TopicEntity) getIntent().getSerializableExtra("topic_entity");
        shareUrl = "https://api.app.example/page/shareTopicList.html?topicId=" + topic.id;
        initToolbar();
        mTvTitle.setText("分享二维码");
        showQrCode();
    }

    private void showQrCode() {
        mTvShareTopicTitle.setText(topic.title);
        mGridImage.setAdapter(new AvatarGridAdapter(this));
        // The QR image is 200dp square converted to pixels for this screen; if QrCodeUtils returns
        // null the image view keeps whatever the layout gave it.
        Bitmap qrCode = QrCodeUtils.createQrCode(shareUrl, DensityUtils.dp2px(context, 200.0F), DensityUtils.dp2px(context, 200.0F), null);
        if (qrCode != null) {
            mIvShareQrCode.setImageBitmap(qrCode);
        }
    }


    @Override
    public void initListener() {
        mLlCircle.setOnClickListener(this);
        mLlWeixin.setOnClickListener(this);
        mLlQq.setOnClickListener(this);
        mTvSaveImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_weixin:
                // The layout is written to a file once, and every share button reuses that path.
                // A failed write leaves imagePath null: the tap stops here and the next one retries.
                if (imagePath == null) {
                    imagePath = saveLayoutToImage(mLlShareImage);
                }
                if (imagePath == null) {
                    break;
                }
                File f = new File(imagePath);
                ShareUtils.shareImageToWeChat(context, f);
                // Disabling the button after a share makes later taps on it do nothing while the
                // activity lives.
                mLlWeixin.setEnabled(false);
                break;
            case R.id.ll_circle:
                if (imagePath == null) {
                    imagePath = saveLayoutToImage(mLlShareImage);
                }
                if (imagePath == null) {
                    break;
                }
                ArrayList<Uri> images = new ArrayList<>();
                images.add(Uri.fromFile(new File(imagePath)));
                // Moments gets an empty caption and a one-item list holding the saved file's URI.
                ShareUtils.shareImagesToMoments(context, "", images);
                mLlCircle.setEnabled(false);

                break;
            case R.id.ll_qq:
                if (imagePath == null) {
                    imagePath = saveLayoutToImage(mLlShareImage);
                }
                if (imagePath == null) {
                    break;
                }
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
                shareIntent.setType("image/*");
                // Limits the send to one app's package; if it is not installed, startActivity
                // throws ActivityNotFoundException and the user is told.
                shareIntent.setPackage("com.tencent.mobileqq");
                try {
                    startActivity(shareIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "QQ客户端未安装，请确认", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.tv_save_image:
                if (imagePath == null) {
                    imagePath = saveLayoutToImage(mLlShareImage);
                }
                if (imagePath == null) {
                    break;
                }
                // Only reports the folder; the file itself was written by saveLayoutToImage under
                // a timestamped name.
                ToastUtil.show(context, "图像保存到" + Environment.getExternalStorageDirectory() + "/Caffeed/image/");
                break;
        }
    }

    /**
     * Draws the layout at its current size into an ARGB bitmap and writes it as a PNG under
     * external storage in Caffeed/image/. The view must already be laid out, since createBitmap
     * rejects a zero width or height. Returns null if the file cannot be opened or written.
     */
    private String saveLayoutToImage(LinearLayout layout) {
        Bitmap bitmap = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        layout.draw(canvas);
        String bitmapName;
        // This local shadows the field; the method only returns the path and the caller stores it.
        String imagePath;
        File file;
        FileOutputStream fos;
        String dirPath = Environment.getExternalStorageDirectory() + "/Caffeed/image/";
        File fileDir = new File(dirPath);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        // The timestamp has one-second resolution, so two saves in the same second map to one file
        // name, and the older file is deleted before the new one is written.
        bitmapName = dateFormat.format(new Date()) + "_share_topic.png";
        file = new File(dirPath, bitmapName);
        if (file.exists()) {
            file.delete();
        }
        imagePath = file.getAbsolutePath();
        try {

            // If the file cannot be opened, fos stays null, the write step is skipped and null is
            // returned after a toast.
            fos = new FileOutputStream(imagePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            fos = null;
            Toast.makeText(context, "生成图片失败", Toast.LENGTH_SHORT).show();
            imagePath = null;
        }
        if (fos != null) {
            try {
                // PNG is lossless, so the quality argument 100 has no effect; a write error thrown
                // by flush or close turns the result into null with the same toast.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            } catch (IOException e) {
                Toast.makeText(context, "生成图片失败", Toast.LENGTH_SHORT).show();
                imagePath = null;
            }
        }
        return imagePath;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
