/*
 * Shows one of three card lists, chosen by the list-type intent extra. initView picks a title,
 * empty-state text and endpoint, then wires swipe refresh, item clicks and load-more to helper
 * listeners and calls refresh. refresh fetches url and loadMore fetches nextUrl, each sending the
 * stored access token as a Bearer header. The responses go to callbacks built with this activity.
 */
package com.dalvero.caffeed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.util.PrefUtils;
import com.dalvero.caffeed.util.ToastUtil;
import com.dalvero.caffeed.adapter.HomeAdapter;
import com.dalvero.caffeed.base.BaseActivity;
import com.dalvero.caffeed.base.DividerItemDecoration;
import com.dalvero.caffeed.entity.CardEntity;
import com.dalvero.caffeed.widget.AutoLoadRecyclerView;
import com.victor.loading.rotate.RotateLoading;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我喜欢、评论或发布的文章列表
 */

public class MyCardListActivity extends BaseActivity {
    /**
     * Only TYPE_LIKE and TYPE_REPLY are compared against this extra's value; TYPE_PUBLISH is what
     * any other value maps to.
     */
    public static final String EXTRA_LIST_TYPE = "list_type";
    public static final String TYPE_PUBLISH = "list_publish";
    public static final String TYPE_LIKE = "list_like";
    public static final String TYPE_REPLY = "list_reply";

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_null)
    TextView mTvNull;
    @Bind(R.id.rv_list)
    AutoLoadRecyclerView mRvList;
    @Bind(R.id.swipe_list)
    SwipeRefreshLayout mSwipeList;
    @Bind(R.id.loading)
    RotateLoading mLoading;
    @Bind(R.id.alternate_view_group)
    FrameLayout mAlternateViewGroup;
    private String accessToken;
    List<CardEntity> cards = new ArrayList<>();
    HomeAdapter adapter;
    String listType;
    int currentPage = -1;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_my_card_list);
    }


    @Override
    public void onClick(View v) {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields; initView dereferences them, as in mLoading.start(), so it relies
        // on this binding having been done.
        ButterKnife.bind(this);
    }


    @Override
    public void initView() {
        // Read before the adapter and refresh, which both use it; defaults to "" when none is
        // stored.
        accessToken = (String) PrefUtils.get(this, "access_token", "");
        mLoading.start();

        listType = getIntent().getStringExtra(EXTRA_LIST_TYPE);

        initToolbar();
        // Only the like and reply types are matched; any other value, TYPE_PUBLISH included, gets
        // the published-list text and endpoint.
        if (listType.equals(TYPE_LIKE)) {
            mTvNull.setText("还没有喜欢过文章");
            mTvTitle.setText("我喜欢的");
            url = "https://api.service.example/caffeed/liked/messages/";
        } else if (listType.equals(TYPE_REPLY)) {
            mTvNull.setText("还没有评论过文章");
            mTvTitle.setText("我评论的");
            url = "https://api.service.example/caffeed/commented/messages/";
        } else {
            mTvNull.setText("还没有发布过文章");
            mTvTitle.setText("我发布的");
            url = "https://api.service.example/caffeed/my/messages/";
        }

        mSwipeList.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary);
        mSwipeList.setOnRefreshListener(new RefreshListener(this));

        adapter = new HomeAdapter(this, cards, accessToken);
        adapter.setOnItemClickListener(new ItemClickListener(this));

        mRvList.setHasFixedSize(false);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mRvList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRvList.setAdapter(adapter);
        mRvList.setLoadMoreListener(new LoadMoreListener(this));
        if (mSwipeList.isRefreshing()) {
            mSwipeList.setRefreshing(false);
        }
        // Issues the first request only after url and the adapter are set up above.
        refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair of request code 1234 and result code 333 triggers the deletion toast and a
        // reload from url; any other result is ignored here.
        if (requestCode == 1234 && resultCode == 333) {
            ToastUtil.show(context, "删除成功");
            refresh();
        }
    }


    @Override
    public void refresh() {
        // Each call issues a fresh request to url, and its response goes to CardListCallback;
        // loadMore's responses go to MoreCardsCallback instead.
        OkHttpUtils.get()
                .url(url)
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new CardListCallback(this));
    }

    @Override
    public void loadMore() {
        // Depends on nextUrl having been assigned before the load-more listener fires.
        OkHttpUtils.get()
                .url(nextUrl)
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new MoreCardsCallback(this));
    }
}
