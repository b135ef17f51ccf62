/*
 * Shows the verification page: a circular avatar loaded from a fixed image URL, and an email row
 * that opens a mail app addressed to the verification mailbox.
 */
package com.dalvero.caffeed.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dalvero.caffeed.R;
import com.dalvero.caffeed.base.BaseActivity;
import com.dalvero.caffeed.utils.DensityUtil;
import com.dalvero.caffeed.widget.GlideCircleTransform;

public class GetVipActivity extends BaseActivity {


    @Bind(R.id.iv_avatar)
    ImageView mIvAvatar;
    @Bind(R.id.ll_send_email)
    LinearLayout mLlSendEmail;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_get_vip);
    }

    @Override
    public void initView() {
        initToolBar();
        mTvTitle.setText("加V认证");
        // Glide shows the circular empty placeholder until the image arrives, fades the image in,
        // and renders it through GlideCircleTransform into mIvAvatar.
        Glide.with(this)
                .load("http://ww1.sinaimg.cn/large/7a8aed7bjw1exvmxmy36wj20ru114gqq.jpg")
                .placeholder(DensityUtil.getCircleEmptyDrawable(this))
                .crossFade()
                .centerCrop()
                .transform(new GlideCircleTransform(this))
                .into(mIvAvatar);
    }

    @Override
    public void initListener() {
        mLlSendEmail.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_send_email:
                Uri uri = Uri.parse("mailto:vip@service.example");
                // ACTION_SENDTO with a mailto URI matches only apps that handle that scheme.
                // startActivity throws ActivityNotFoundException when none is installed, and the
                // catch turns that into a toast.
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "没有可以发送邮件的应用", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
