/*
 * Shows a paged list of a topic's active members that can be pulled to refresh and grows as the
 * user scrolls. initData reads the topic from the launching intent and the token from preferences.
 * It then wires a swipe-refresh listener, an adapter over the contributors list and a load-more
 * listener before fetching the first page. loadData requests the topic's member ranking and
 * loadMore follows nextUrl, each passing its response to a callback that holds this activity.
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
import com.dalvero.caffeed.entity.ProfileEntity;
import com.dalvero.caffeed.entity.TopicEntity;
import com.dalvero.caffeed.widget.AutoLoadRecyclerView;
import com.victor.loading.rotate.RotateLoading;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class MoreContributorsActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_null)
    TextView mTvNull;
    @Bind(R.id.rv_more_contributors)
    AutoLoadRecyclerView mRvMoreContributors;
    @Bind(R.id.swipe_more_contributors)
    SwipeRefreshLayout mSwipeMoreContributors;
    @Bind(R.id.loading)
    RotateLoading mLoading;
    @Bind(R.id.alternate_view_group)
    LinearLayout mAlternateViewGroup;

    /**
     * Must come from the intent's "topic_entity" extra; loadData reads its id, so launching
     * without it fails at the first request.
     */
    private TopicEntity topic;
    BaseListAdapter<ProfileEntity> adapter;
    List<ProfileEntity> contributors = new ArrayList<>();
    private String accessToken;


    @Override
    public void initLayout() {
        setContentView(R.layout.activity_more_contributors);


    }

    @Override
    public void initData() {
        topic = (TopicEntity) getIntent().getSerializableExtra("topic_entity");
        mLoading.start();
        accessToken = (String) PrefUtils.get(this, "access_token", "");
        initToolbar();
        mTvTitle.setText("活跃成员");
        // Passing the same colour four times gives the refresh indicator a single colour
        // throughout its animation.
        mSwipeMoreContributors.setColorSchemeResources(
                R.color.colorPrimary, R.color.colorPrimary,
                R.color.colorPrimary, R.color.colorPrimary);
        mSwipeMoreContributors.setOnRefreshListener(new ContributorsRefreshListener(this));

        adapter = new ContributorsAdapter(this, mRvMoreContributors, contributors, R.layout.list_item_topic_active_user);
        mRvMoreContributors.setLayoutManager(new LinearLayoutManager(this));
        mRvMoreContributors.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRvMoreContributors.setAdapter(adapter);
        mRvMoreContributors.setLoadMoreListener(new ContributorsLoadMoreListener(this));
        // Clears any refresh indicator still showing before the first load, so only the rotating
        // spinner started above marks the initial fetch.
        if (mSwipeMoreContributors.isRefreshing()) {
            mSwipeMoreContributors.setRefreshing(false);
        }
        loadData();
    }

    @Override
    public void loadData() {
        // The topic id goes in as a query parameter: for id 42 the query becomes topic=42.
        OkHttpUtils.get()
                .url("https://api.backend.example/caffeed/tm/toplist/?topic=" + topic.id)
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new ContributorsCallback(this));
    }

    @Override
    public void loadMore() {
        // Requests nextUrl exactly as stored, so it must already hold the next page's address when
        // the recycler's load-more listener triggers this.
        OkHttpUtils.get()
                .url(nextUrl)
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new MoreContributorsCallback(this));
    }

    @Override
    public void initListener() {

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
