/*
 * Shows the about screen: a toolbar with a fixed title, a fixed version label, and text views that
 * copy a contact number to the clipboard when tapped. onCreate lets the base class run first and
 * then binds the annotated fields, so those fields are usable only after that bind. initListeners
 * sends clicks from four views to this activity's onClick, which switches on the view id.
 */
package com.dalvero.caffeed.activity;

import android.content.ClipboardManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.base.BaseActivity;
import com.dalvero.caffeed.util.ToastHelper;

public class AboutUsActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.iv_icon)
    ImageView mIvIcon;
    @Bind(R.id.btn_about_me)
    ImageButton mBtnAboutMe;
    @Bind(R.id.tv_click1)
    TextView mTvClick1;
    @Bind(R.id.tv_click2)
    TextView mTvClick2;
    @Bind(R.id.tv_qq)
    TextView mTvQq;
    @Bind(R.id.tv_version)
    TextView mTvVersion;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_about_us);
    }

    @Override
    public void initViews() {
        initToolbar();
        mTvTitle.setText("关于");
        // 左侧的小箭头
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);
        mTvVersion.setText("V1.1.0");
    }

    @Override
    public void initListeners() {
        mBtnAboutMe.setOnClickListener(this);
        mTvQq.setOnClickListener(this);
        mTvClick1.setOnClickListener(this);
        mTvClick2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_click1:
            case R.id.tv_click2:
            case R.id.tv_qq:
                // All three ids fall through to the same copy. Tapping either click label or mTvQq
                // itself copies mTvQq's trimmed text, not the text of the view that was tapped.
                String qq = mTvQq.getText().toString().trim();
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                clipboardManager.setText(qq);
                ToastHelper.showShortToast(mContext, "qq群已复制到剪切板");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
