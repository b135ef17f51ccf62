/*
 * Lists topics in one of three modes chosen from the launching intent and stored preferences:
 * recommended topics, the logged-in owner's followed topics, or another profile's followed topics.
 * initData picks dataUrl and the title, then wires swipe refresh, an adapter with item clicks and
 * a load-more listener on the recycler before calling loadData. loadData fetches dataUrl and
 * loadMore fetches nextUrl, both with the stored bearer token and a callback that holds this
 * activity.
 */
package com.dalvero.caffeed.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.utils.PrefUtils;
import com.dalvero.caffeed.base.BaseActivity;
import com.dalvero.caffeed.base.BaseListAdapter;
import com.dalvero.caffeed.base.DividerItemDecoration;
import com.dalvero.caffeed.entity.TopicEntity;
import com.dalvero.caffeed.widget.AutoLoadRecyclerView;
import com.victor.loading.rotate.RotateLoading;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class MoreTopicsActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_null)
    TextView mTvNull;
    @Bind(R.id.rv_more_topics)
    AutoLoadRecyclerView mRvMoreTopics;
    @Bind(R.id.swipe_more_topics)
    SwipeRefreshLayout mSwipeMoreTopics;
    @Bind(R.id.loading)
    RotateLoading mLoading;
    @Bind(R.id.alternate_view_group)
    LinearLayout mAlternateViewGroup;
    /**
     * Set from the "is_recommend" extra, which defaults to false; when it is true, the owner and
     * profile ids are still read but not used.
     */
    private boolean isRecommend;
    private int ownerId;
    private int profileId;
    BaseListAdapter<TopicEntity> adapter;

    List<TopicEntity> topics = new ArrayList<>();
    private String accessToken;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_more_topics);

    }

    @Override
    public void initData() {
        mLoading.start();
        isRecommend = getIntent().getBooleanExtra("is_recommend", false);
        // The cast requires the preference to hold an Integer, and -1, the default, is what the
        // checks below treat as no owner.
        ownerId = (Integer) PrefUtils.get(this, "owner", -1);
        profileId = getIntent().getIntExtra("profile_id",-1);
        accessToken = (String) PrefUtils.get(this, "access_token", "");
        initToolbar();
        // For example, is_recommend false with owner 7 and profile_id 12 first sets user=7 and
        // "我的话题", then overwrites both with user=12 and "关注的话题".
        if(isRecommend){
            dataUrl = "https://api.backend.example/caffeed/tm/recommend/";
            mTvTitle.setText("更多话题");
        } else {
            // When recommend is false and both ids are -1, no branch here assigns dataUrl, so
            // loadData uses whatever value it already holds.
            if (ownerId != -1) {
                dataUrl = "https://api.backend.example/caffeed/tm/followed/?user=" + ownerId;
                mTvTitle.setText("我的话题");
            }
            // a profile id from the intent takes precedence over the logged-in owner
            if(profileId != -1 ){
                dataUrl = "https://api.backend.example/caffeed/tm/followed/?user=" + profileId;
                mTvTitle.setText("关注的话题");
            }
        }
        // The empty-state text is the same for all three modes.
        mTvNull.setText("没有更多话题...");
        mSwipeMoreTopics.setColorSchemeResources(
                R.color.colorPrimary, R.color.colorPrimary,
                R.color.colorPrimary, R.color.colorPrimary);
        mSwipeMoreTopics.setOnRefreshListener(new TopicsRefreshListener(this));
        adapter = new TopicsAdapter(this, mRvMoreTopics, topics, R.layout.list_item_topic);
        // Item clicks go to a TopicItemClickListener that is given this activity.
        adapter.setOnItemClickListener(new TopicItemClickListener(this));

        mRvMoreTopics.setLayoutManager(new LinearLayoutManager(this));
        mRvMoreTopics.addItemDecoration
                (new DividerItemDecoration(MoreTopicsActivity.this, LinearLayoutManager.VERTICAL));
        mRvMoreTopics.setAdapter(adapter);
        mRvMoreTopics.setLoadMoreListener(new TopicsLoadMoreListener(this));
        // Clears any leftover refresh indicator, so only the rotating spinner started above marks
        // the first fetch.
        if (mSwipeMoreTopics.isRefreshing()) {
            mSwipeMoreTopics.setRefreshing(false);
        }

        loadData();
    }


    @Override
    public void loadData() {
        OkHttpUtils.get()
                .url(dataUrl)
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new TopicsCallback(this));
    }

    @Override
    public void loadMore() {
        // Uses nextUrl exactly as stored, so it must already hold the next page's address when the
        // recycler's load-more listener triggers this.
        OkHttpUtils.get()
                .url(nextUrl)
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new MoreTopicsCallback(this));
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
