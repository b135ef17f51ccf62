/*
 * Shows a paged list of message cards fetched from a commented-messages endpoint, with
 * pull-to-refresh, paging triggered by scrolling, and an empty state. initView wires the views and
 * listeners and then calls initData, which fetches the first page, replaces the list and reveals
 * the recycler view. loadMoreData follows the next-page URL that each response stores in the
 * shared next field. Tapping a card opens DetailActivity with that card, and the empty-state
 * button finishes the activity with RESULT_NULL_TAKE_IN.
 */
package com.dalvero.caffeed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.base.BaseActivity;
import com.dalvero.caffeed.base.BaseRecyclerAdapter;
import com.dalvero.caffeed.base.RecyclerHolder;
import com.dalvero.caffeed.entity.CardEntity;
import com.dalvero.caffeed.net.callback.ResultCallback;
import com.dalvero.caffeed.net.request.OkHttpRequest;
import com.dalvero.caffeed.widget.AutoLoadRecyclerView;
import com.dalvero.caffeed.widget.DividerItemDecoration;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.wang.avi.AVLoadingIndicatorView;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件描述：我的参与页面Activity
 */
public class MyTakeInActivity extends BaseActivity {
    /** 我的参与的请求结果 */
    public static final int RESULT_NULL_TAKE_IN = 12;

    /** RecyclerView数据 */
    private ArrayList<CardEntity> mCards = new ArrayList<>();
    /** Adapter */
    private BaseRecyclerAdapter<CardEntity> mAdapter;

    /**
     * These fields are filled by ButterKnife.bind in onCreate and nulled by the binder's unbind;
     * each id must exist in the bound layout or binding fails.
     */
    @Bind(R.id.rv_take_in) AutoLoadRecyclerView mRvTakeIn;
    @Bind(R.id.swipe_take_in) SwipeRefreshLayout mSwipeTakeIn;
    @Bind(R.id.tv_title) TextView mTvTitle;
    @Bind(R.id.toolbar) Toolbar mToolbar;
    @Bind(R.id.avloadingIndicatorView)AVLoadingIndicatorView mAvloadingIndicatorView;
    @Bind(R.id.tv_null_1) TextView mTvNull1;
    @Bind(R.id.tv_null_2) TextView mTvNull2;
    @Bind(R.id.btn_new_message) Button mBtnNewMessage;
    @Bind(R.id.ll_message_null) LinearLayout mLlMessageNull;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_my_take_in);
    }

    @Override
    public void initView() {
        // The empty state starts hidden and is shown only by initData, once a first page arrives
        // with no cards; the texts below adapt the shared empty layout to this page.
        mLlMessageNull.setVisibility(View.GONE);
        mTvNull1.setText("还没有参与过话题讨论");
        mTvNull2.setText("快去首页看看吧");
        mBtnNewMessage.setText("发现新话题");

        // INVISIBLE rather than GONE matters: initData reveals the list only when it finds exactly
        // INVISIBLE, so setting GONE here would leave the list hidden after a successful load.
        mRvTakeIn.setVisibility(View.INVISIBLE);
        initToolBar();

        mTvTitle.setText("我的参与");
        mSwipeTakeIn.setColorSchemeResources(R.color.color_main_blue, R.color.color_main_blue,
                R.color.color_main_blue, R.color.color_main_blue);
        mSwipeTakeIn.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                // Resets the auto-load state before the first page is fetched again, so paging
                // that was pending or finished can trigger again against the new next URL.
                mRvTakeIn.setLoadFinish();
                initData();
            }
        });

        mRvTakeIn.setLoadMoreListener(new AutoLoadRecyclerView.onLoadMoreListener() {
            @Override public void loadMore() {
                // For a JSON null, getString yields the text "null", so both checks are needed; on
                // the last page loading is marked finished instead of requesting the URL "null".
                if (next != null && !"null".equals(next)) {
                    loadMoreData();
                } else {
                   mRvTakeIn.setLoadFinish();
                }
            }
        });

        mRvTakeIn.setHasFixedSize(false);
        mRvTakeIn.setLayoutManager(new LinearLayoutManager(this));
        mRvTakeIn.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // Rows reuse the item_list_message layout; convert labels each row as the user's reply and
        // hides the person count and the new-message dot that the layout also carries.
        mAdapter = new BaseRecyclerAdapter<CardEntity>(mRvTakeIn, mCards, R.layout.item_list_message) {
            @Override
            public void convert(RecyclerHolder holder, CardEntity item, int position, boolean isScrolling) {
                holder.setText(R.id.tv_me_comment, "我回复了:");
                TextView tvPersonNumber = holder.getView(R.id.tv_person_number);
                tvPersonNumber.setVisibility(View.GONE);

                holder.setText(R.id.tv_content, item.content);
                // 不显示小点点
                holder.getView(R.id.iv_new_message).setVisibility(View.GONE);
            }
        };
        mRvTakeIn.setAdapter(mAdapter);
        if (mSwipeTakeIn.isRefreshing()) {
            mSwipeTakeIn.setRefreshing(false);
        }

        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override public void onItemClick(View view, Object data, int position) {
                Intent intent = new Intent(mContext, DetailActivity.class);
                // position indexes mCards, so this relies on mCards holding the same cards, in the
                // same order, as the adapter shows.
                intent.putExtra("card", mCards.get(position));
                MyTakeInActivity.this.startActivity(intent);
            }
        });

        initData();
    }

    @Override
    public void loadMoreData() {
        new OkHttpRequest.Builder().url(next).get(new ResultCallback<String>() {
            @Override public void onError(Request request, Exception e) {
                // Only the loading state is cleared on failure and next is left unchanged, so a
                // later scroll retries the same page URL.
                mRvTakeIn.setLoadFinish();
                Toast.makeText(mContext, R.string.network_exception, Toast.LENGTH_SHORT).show();
            }

            @Override public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String results = jsonObject.getString("results");
                    Type listType = new TypeToken<ArrayList<CardEntity>>(){}.getType();
                    // next is overwritten with the following page's URL before the cards are
                    // appended, so the next scroll continues from here; a JSON null here stops
                    // further paging.
                    next = jsonObject.getString("next");
                    ArrayList<CardEntity> cards = gson.fromJson(results, listType);

                    // Appends to the current list, unlike initData, which clears it first.
                    mAdapter.addAll(cards);
                    mRvTakeIn.setLoadFinish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initData() {
        // url always points at the first page; later pages come only from next.
        url = "https://www.caffeed-api.example/caffeed/commented/messages/";
        new OkHttpRequest.Builder().url(url).get(new ResultCallback<String>() {
            @Override public void onError(Request request, Exception e) {
                mAvloadingIndicatorView.setVisibility(View.GONE);
                mSwipeTakeIn.setRefreshing(false);
                Toast.makeText(mContext, R.string.network_exception, Toast.LENGTH_SHORT).show();
            }

            @Override public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String results = jsonObject.getString("results");
                    Type listType = new TypeToken<ArrayList<CardEntity>>(){}.getType();
                    // Resets next to the second page's URL, which also drops any paging position
                    // reached before a refresh.
                    next = jsonObject.getString("next");
                    ArrayList<CardEntity> cards = gson.fromJson(results, listType);
                // An empty results array such as [] gives size 0 and shows the empty-state layout;
                // any cards hide it again, e.g. when a refresh finds new ones.
                if (cards.size() == 0) {
                    mLlMessageNull.setVisibility(View.VISIBLE);
                } else {
                    mLlMessageNull.setVisibility(View.GONE);
                }
                // Clearing mCards before adding makes a refresh replace the list instead of
                // stacking the first page on old cards, provided the adapter shares this list, as
                // the item-click lookup also assumes.
                mCards.clear();
                mAdapter.addAll(cards);
                // The indicator, the list visibility and the spinner are each changed only from
                // their initial-load state, so this handler serves both the first load and every
                // pull-to-refresh.
                if (mAvloadingIndicatorView.getVisibility() == View.VISIBLE) {
                    mAvloadingIndicatorView.setVisibility(View.GONE);
                }
                if (mRvTakeIn.getVisibility() == View.INVISIBLE) {
                    mRvTakeIn.setVisibility(View.VISIBLE);
                }
                if (mSwipeTakeIn.isRefreshing()) {
                    mSwipeTakeIn.setRefreshing(false);
                }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initListener() {
        mBtnNewMessage.setOnClickListener(this);
    }

    /**
     * Only mBtnNewMessage is registered with this listener, so every click here comes from the
     * empty-state button; the result code lets the calling screen react to that choice.
     */
    @Override public void onClick(View v) {
        setResult(RESULT_NULL_TAKE_IN);
        finish();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding after super.onCreate assigns the @Bind fields; the layout must already be set by
        // then for the required lookups to succeed.
        ButterKnife.bind(this);
    }
}
