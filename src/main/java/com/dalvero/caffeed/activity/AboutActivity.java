/*
 * Shows an about screen whose toolbar title is set in code and whose clickable views all route
 * through one click handler. initListener registers the activity itself as the listener on the
 * about button and three text views. onClick opens the introduction screen for the button. For any
 * of the three texts, it copies the trimmed text of mTvQq to the clipboard and shows a toast.
 */
package com.dalvero.caffeed.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.base.BaseActivity;
import com.dalvero.caffeed.utils.ToastUtils;

public class AboutActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.iv_icon)
    ImageView mIvIcon;
    @Bind(R.id.btn_about_me)
    ImageButton mBtnAboutMe;
    @Bind(R.id.tv_qq)
    TextView mTvQq;
    @Bind(R.id.tv_click1)
    TextView mTvClick1;
    @Bind(R.id.tv_click2)
    TextView mTvClick2;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_about);
    }

    @Override
    public void initView() {
        initToolBar();
        mTvTitle.setText("关于");
        mIvIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void initListener() {
        // Each of these four ids needs a case in onClick's switch, otherwise clicking that view
        // does nothing.
        mBtnAboutMe.setOnClickListener(this);
        mTvQq.setOnClickListener(this);
        mTvClick1.setOnClickListener(this);
        mTvClick2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_about_me:
                startActivity(new Intent(this, IntroduceActivity.class));
                break;
            case R.id.tv_qq:
            // Both extra text views fall through to the same branch, so clicking any of the three
            // copies mTvQq's text, not their own.
            case R.id.tv_click1:
            case R.id.tv_click2:
                // copy the QQ group number to the clipboard
                String qq = mTvQq.getText().toString().trim();
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(qq);
                ToastUtils.showToastByContext(mContext, "qq群已复制到剪切板");
                break;

        }

    }
}
