/*
 * Test screen that requests the latest-news feed from a public URL, passing the response to
 * LatestNewsCallback, and places a CommentFragment for a fixed message id in its container.
 */
package com.dalvero.caffeed.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.base.BaseActivity;
import com.dalvero.caffeed.fragment.CommentFragment;
import com.zhy.http.okhttp.OkHttpUtils;

public class TestActivity extends BaseActivity {
    @Bind(R.id.tv)
    TextView mTv;
    private String latestNewsUrl = "http://news-at.zhihu.com/api/4/news/latest";
    @Bind(R.id.fl_content)
    FrameLayout mFlContent;

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_test);
    }

    @Override
    public void initData() {
        OkHttpUtils.get()
                .url(latestNewsUrl)
                .build()
                .execute(new LatestNewsCallback(TestActivity.this));
        // The fragment is added directly with no hide or show handling, and its id is a fixed
        // value rather than one read from the intent.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, CommentFragment.newInstance(2738)).commit();

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
