package com.dalvero.caffeed.activity;

import android.view.View;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.base.BaseActivity;

/**
 * The app's introduction, opened from AboutActivity: a plain page of text.
 */
public class IntroduceActivity extends BaseActivity {

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_introduce);
    }

    @Override
    public void initView() {
        initToolBar();
        mTvTitle.setText(R.string.introduce_title);
    }

    @Override
    public void onClick(View v) {
    }
}
