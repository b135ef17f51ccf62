/*
 * Shows the signed-in user's published cards in a HomeAdapter list with pull-to-refresh and
 * scroll-to-load. initViews reads the access token, wires MyPublishRefreshListener and
 * MyPublishLoadMoreListener, builds the adapter over cardList and then requests the first page.
 * The two kinds of page response are handed to MyPublishInitCallback and MyPublishMoreCallback,
 * and both kinds of request carry the same bearer token.
 */
package com.dalvero.caffeed.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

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
 * 我发布的页面: the cards the user published, paged, with pull-to-refresh. Shares its layout with
 * MyLikeActivity.
 */
public class MyPublishActivity extends BaseActivity {

    TextView mTvNull;
    AutoLoadRecyclerView mRvPublish;
    RotateLoading mLoading;
    SwipeRefreshLayout mSwipePublish;

    private String accessToken;
    ArrayList<CardEntity> cardList = new ArrayList<>();
    HomeAdapter adapter;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_my_publish);
    }

    @Override
    public void initViews() {
        mTvNull = (TextView) findViewById(R.id.tv_null);
        mRvPublish = (AutoLoadRecyclerView) findViewById(R.id.rv_publish);
        mLoading = (RotateLoading) findViewById(R.id.loading);
        mSwipePublish = (SwipeRefreshLayout) findViewById(R.id.swipe_publish);
        // The token is read before the adapter and any request are built, because both use it. It
        // is an empty string when none is stored.
        accessToken = (String) SpUtils.get(this, "access_token", "");
        // The spinner is started before the first request is sent.
        mLoading.start();
        setupToolbar();
        mTvTitle.setText("我发布的");
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);
        mTvNull.setText("还没有发布过文章");

        // All four refresh-spinner colours are the same primary colour.
        mSwipePublish.setColorSchemeResources(R.color.primary, R.color.primary, R.color.primary, R.color.primary);
        mSwipePublish.setOnRefreshListener(new MyPublishRefreshListener(this));

        // The adapter is built over cardList, the list the screen shows.
        adapter = new HomeAdapter(this, cardList, accessToken);
        mRvPublish.setHasFixedSize(false);
        mRvPublish.setLayoutManager(new LinearLayoutManager(this));
        mRvPublish.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRvPublish.setAdapter(adapter);
        mRvPublish.setLoadMoreListener(new MyPublishLoadMoreListener(this));

        // This request is sent last, after the list, adapter and listeners exist, so a response
        // never arrives before there is somewhere to show it.
        loadMessages();
    }

    /**
     * 加载第一页
     */
    void loadMessages() {
        OkHttpUtils.get().url("https://api.feedservice.example/caffeed/my/messages/")
                .addHeader("Authorization", "Bearer " + accessToken)
                .build().execute(new MyPublishInitCallback(this));
    }

    /**
     * 加载下一页
     */
    void loadMoreMessages() {
        // Requests whatever URL nextUrl holds, with the same bearer header, and passes the
        // response to MyPublishMoreCallback.
        OkHttpUtils.get().url(nextUrl)
                .addHeader("Authorization", "Bearer " + accessToken)
                .build().execute(new MyPublishMoreCallback(this));
    }

    @Override
    public void onClick(View v) {
    }
}
