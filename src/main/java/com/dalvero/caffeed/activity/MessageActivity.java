/*
 * Shows the user's message cards in a pull-to-refresh list, each with a participant count, content
 * text and an unread dot. initView wires the list and adapter and makes the first load. initData
 * fetches the notification list, trims it to 100 and moves the screen from the loading state to
 * the list or the empty-state panel. Tapping a row marks it read locally, posts the read marker
 * and opens DetailActivity once the server answers, while the empty-state button leaves for
 * EditActivity.
 */
package com.dalvero.caffeed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.dalvero.caffeed.net.OkHttpClientManager;
import com.dalvero.caffeed.net.callback.ResultCallback;
import com.dalvero.caffeed.net.request.OkHttpRequest;
import com.dalvero.caffeed.widget.DividerItemDecoration;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.wang.avi.AVLoadingIndicatorView;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.rv_message)
    RecyclerView mRvMessage;
    @Bind(R.id.swipe_message)
    SwipeRefreshLayout mSwipeMessage;
    @Bind(R.id.avloadingIndicatorView)
    AVLoadingIndicatorView mAvloadingIndicatorView;

    /**
     * mCards is the list the adapter is built over, and the item click handler reads rows from it
     * by position.
     */
    private BaseRecyclerAdapter<CardEntity> mAdapter;
    private ArrayList<CardEntity> mCards = new ArrayList<>();

    @Bind(R.id.tv_null_1)
    TextView mTvNull1;
    @Bind(R.id.tv_null_2)
    TextView mTvNull2;
    @Bind(R.id.btn_new_message)
    Button mBtnNewMessage;
    @Bind(R.id.ll_message_null)
    LinearLayout mLlMessageNull;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_message);
    }

    @Override
    public void initView() {
        // Both the empty-state panel and the list start hidden until initData's reply decides
        // which to show; INVISIBLE keeps the list's layout space while it waits.
        mLlMessageNull.setVisibility(View.GONE);
        mRvMessage.setVisibility(View.INVISIBLE);

        initToolBar();

        mTvTitle.setText("消息");

        mSwipeMessage.setColorSchemeResources(
                R.color.color_main_blue,
                R.color.color_main_blue,
                R.color.color_main_blue,
                R.color.color_main_blue);
        // A pull re-runs the same request as the first load.
        mSwipeMessage.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });

        mAdapter = new BaseRecyclerAdapter<CardEntity>(mRvMessage, mCards, R.layout.item_list_message) {
            @Override
            public void convert(RecyclerHolder holder, CardEntity cardEntity, int position, boolean isScrolling) {

                holder.setText(R.id.tv_person_number, cardEntity.comment_info.actor_count + "");
                holder.setText(R.id.tv_content, cardEntity.content);

                ImageView ivNewMessage = holder.getView(R.id.iv_new_message);
                // The unread dot shows only while comment_info.is_read is false; INVISIBLE keeps
                // the row's layout the same either way.
                if (cardEntity.comment_info.is_read) {
                    ivNewMessage.setVisibility(View.INVISIBLE);
                } else {
                    ivNewMessage.setVisibility(View.VISIBLE);
                }

            }
        };

        mRvMessage.setHasFixedSize(false);
        mRvMessage.setLayoutManager(new LinearLayoutManager(this));
        mRvMessage.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRvMessage.setAdapter(mAdapter);

        if (mSwipeMessage.isRefreshing()) {
            mSwipeMessage.setRefreshing(false);
        }


        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {

                // The row is marked read and redrawn at once, without waiting for the server;
                // DetailActivity opens only from read's success callback.
                read(mCards.get(position).comment_info.activity_id, position);
                mCards.get(position).comment_info.is_read = true;
                mAdapter.notifyItemChanged(position);

            }
        });

        initData();
    }

    /**
     * Posts {"activity_id": ...} to url, which holds the notification address that initData
     * assigns before any row exists to tap.
     */
    private void read(String activity_id, final int position) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("activity_id", activity_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String json = String.valueOf(jsonObject);

        OkHttpClientManager.postJson(url, json,
                new ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        Intent intent = new Intent(mContext, DetailActivity.class);
                        // position was captured when the row was tapped, and the card is looked up
                        // again in mCards when the reply arrives.
                        intent.putExtra("card", mCards.get(position));
                        startActivity(intent);
                    }
                });
    }


    @Override
    public void initData() {
        // url is assigned here and reused later by read.
        url = "https://www.feedapp.example/app/notification/";
        new OkHttpRequest.Builder().url(url)
                .get(new ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        showLoadFailure();
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String resultsJson = jsonObject.getString("results");

                            Type listType = new TypeToken<ArrayList<CardEntity>>() {
                            }.getType();
                            ArrayList<CardEntity> cards = gson.fromJson(resultsJson, listType);

                            // An empty results array shows the empty-state panel; the list and
                            // adapter are still updated below.
                            if (cards.size() == 0) {
                                mLlMessageNull.setVisibility(View.VISIBLE);
                            } else {
                                mLlMessageNull.setVisibility(View.GONE);
                            }

                            // Keep at most the first 100 messages
                            int fullSize = cards.size();
                            // With 150 cards the loop runs 50 times and removes the last card each
                            // time, leaving the first 100; exactly 100 passes the check but
                            // removes nothing.
                            if (cards.size() > 99) {
                                for (int i = 100; i < fullSize; i++) {
                                    cards.remove(cards.size() - 1);
                                }
                            }
                            // mCards is emptied before the fresh cards are handed to the adapter,
                            // so a refresh does not keep the previous cards.
                            mCards.clear();
                            mAdapter.addAll(cards);

                            // On the first load these checks hide the indicator and reveal the
                            // list. On later refreshes both are already done, and only the pull
                            // spinner is stopped.
                            if (mAvloadingIndicatorView.getVisibility() == View.VISIBLE) {
                                mAvloadingIndicatorView.setVisibility(View.GONE);
                            }
                            if (mRvMessage.getVisibility() == View.INVISIBLE) {
                                mRvMessage.setVisibility(View.VISIBLE);
                            }
                            if (mSwipeMessage.isRefreshing()) {
                                mSwipeMessage.setRefreshing(false);
                            }

                        } catch (JSONException e) {
                            // A reply without a results key, or with malformed JSON, ends here and
                            // is shown as a load failure.
                            e.printStackTrace();
                            showLoadFailure();
                        }
                    }
                });

    }

    /**
     * Stops the loading indicator and the refresh spinner and tells the user the list could not
     * be loaded.
     */
    private void showLoadFailure() {
        mAvloadingIndicatorView.setVisibility(View.GONE);
        mSwipeMessage.setRefreshing(false);
        Toast.makeText(mContext, R.string.network_exception, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void initListener() {
        // Only the empty-state button is registered, so onClick does not check the view id.
        mBtnNewMessage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, EditActivity.class));
        // Finishing means that leaving EditActivity does not return to this list.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through MessageActivity$$ViewBinder.
        ButterKnife.bind(this);
    }
}
