/*
 * Lists the articles the signed-in user has liked in a refreshable, auto-loading list. initViews
 * reads the saved access token, sets up the toolbar, refresh layout and list, then calls loadData.
 * loadData asks for the first page and loadMore for the page at nextUrl; each response goes to a
 * callback object that holds this activity. On finish, any liked-message ids the adapter collected
 * go back to the caller as the result.
 */
package com.dalvero.caffeed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.adapter.HomeAdapter;
import com.dalvero.caffeed.base.BaseActivity;
import com.dalvero.caffeed.base.DividerItemDecoration;
import com.dalvero.caffeed.entity.CardEntity;
import com.dalvero.caffeed.util.SpUtils;
import com.dalvero.caffeed.widget.AutoLoadRecyclerView;
import com.victor.loading.rotate.RotateLoading;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

/**
 * Description: 我喜欢的页面
 */
public class MyLikeActivity extends BaseActivity {

    @Bind(R.id.tv_null)
    TextView mTvNull;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.rv_publish)
    AutoLoadRecyclerView mRvPublish;
    @Bind(R.id.loading)
    RotateLoading mLoading;
    @Bind(R.id.swipe_publish)
    SwipeRefreshLayout mSwipePublish;


    /**
     * Read once in initViews and sent as the bearer token on every request this screen makes.
     */
    private String accessToken;
    /**
     * Backing list handed to the adapter when it is built in initViews.
     */
    ArrayList<CardEntity> cards = new ArrayList<>();
    HomeAdapter adapter;

    @Override
    public void initLayout() {
        // Reuses the publish-list layout, which is why the bound ids are rv_publish and
        // swipe_publish.
        setContentView(R.layout.activity_my_publish);
    }

    @Override
    public void initViews() {
        // Falls back to an empty string when no token has been saved.
        accessToken = (String) SpUtils.get(this, "access_token", "");
        mLoading.start();
        setupToolbar();
        mTvTitle.setText("我喜欢的");
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);
        mTvNull.setText("还没有喜欢过文章");

        // The same colour is passed four times, so every stage of the refresh spinner uses the
        // primary colour.
        mSwipePublish.setColorSchemeResources(R.color.primary, R.color.primary, R.color.primary, R.color.primary);
        // Both listeners receive the activity rather than the views, so they can call back into
        // its methods.
        mSwipePublish.setOnRefreshListener(new MyLikeRefreshListener(this));

        adapter = new HomeAdapter(this, cards, accessToken);
        // Set to false because item heights vary with card content.
        mRvPublish.setHasFixedSize(false);
        mRvPublish.setLayoutManager(new LinearLayoutManager(this));
        mRvPublish.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRvPublish.setAdapter(adapter);
        mRvPublish.setLoadMoreListener(new MyLikeLoadMoreListener(this));

        // Clears any refresh spinner left running before the first load starts.
        if (mSwipePublish.isRefreshing()) {
            mSwipePublish.setRefreshing(false);
        }

        loadData();
    }

    @Override
    public void loadData() {
        // First page request. MyLikeInitCallback receives the activity so it can update this
        // screen's state.
        OkHttpUtils.get().url("https://api.feedservice.example/caffeed/liked/messages/")
                .addHeader("Authorization", "Bearer " + accessToken)
                .build().execute(new MyLikeInitCallback(MyLikeActivity.this));
    }

    /**
     * 加载下一页
     */
    @Override
    public void loadMore() {
        // Requests whatever URL nextUrl holds at the moment of the call, so it must not run before
        // a next-page URL is known.
        OkHttpUtils.get().url(nextUrl)
                .addHeader("Authorization", "Bearer " + accessToken)
                .build().execute(new MyLikeLoadMoreCallback(MyLikeActivity.this));
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void finish() {
        // A result is set only when at least one id was recorded. Otherwise the caller gets the
        // default result and no "like_list" extra.
        if (adapter.likedMessageIds.size() > 0) {
            Intent intent = new Intent();
            intent.putIntegerArrayListExtra("like_list", adapter.likedMessageIds);
            // The caller has to check for result code 22 to read "like_list".
            setResult(22, intent);
        }

        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks views up in the activity's hierarchy, so the content view must already be
        // set when this line runs.
        ButterKnife.bind(this);
    }

}
