/*
 * Lists the likes for one message id, fetched over HTTP with a bearer token. onCreate reads the id
 * from the arguments, and initViews reads the token, wires the refresh, adapter and load-more
 * listener, sends the first request through onRefresh and then sets the item click listener.
 * LinkLikeCallback receives the first page and LinkLikeMoreCallback the later ones, each given
 * this fragment.
 */
package com.dalvero.caffeed.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.activity.LinkDetailActivity;
import com.dalvero.caffeed.base.BaseFragment;
import com.dalvero.caffeed.base.BaseRecyclerAdapter;
import com.dalvero.caffeed.entity.OwnerLikeEntity;
import com.dalvero.caffeed.util.SpUtils;
import com.dalvero.caffeed.widget.AutoLoadRecyclerView;
import com.victor.loading.rotate.RotateLoading;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

public class LinkLikeFragment extends BaseFragment {

    @Bind(R.id.rv_link_like)
    AutoLoadRecyclerView mRvLinkLike;
    /**
     * The list is created at construction, and initViews builds the adapter over it.
     */
    ArrayList<OwnerLikeEntity> likes = new ArrayList<>();
    private String accessToken;

    @Bind(R.id.loading)
    RotateLoading mLoading;
    @Bind(R.id.tv_null)
    TextView mTvNull;
    @Bind(R.id.swipe_link_like)
    SwipeRefreshLayout mSwipeLinkLike;
    /**
     * This is set in onCreate and used in the likes query.
     */
    private int messageId;
    BaseRecyclerAdapter<OwnerLikeEntity> adapter;
    LinkDetailActivity activity;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_link_like;
    }

    public static LinkLikeFragment newInstance(int messageId) {
        LinkLikeFragment fragment = new LinkLikeFragment();
        Bundle args = new Bundle();
        args.putInt("message_id", messageId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless arguments were set, as newInstance does, so any other way
        // of creating the fragment throws here.
        messageId = getArguments().getInt("message_id");
    }

    @Override
    public void initViews() {
        // The cast fails unless the host is a LinkDetailActivity.
        activity = (LinkDetailActivity) getActivity();
        // The token is read once, and both requests send it in the Authorization header.
        accessToken = (String) SpUtils.get(getActivity(), "access_token", "");
        mLoading.start();
        //引入下拉刷新
        mSwipeLinkLike.setColorSchemeResources(R.color.primary, R.color.primary, R.color.primary, R.color.primary);
        mSwipeLinkLike.setOnRefreshListener(new LinkLikeRefreshListener(this));
        adapter = new LinkLikeAdapter(LinkLikeFragment.this, mRvLinkLike, likes, R.layout.item_list_like);
        mRvLinkLike.setHasFixedSize(false);
        mRvLinkLike.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvLinkLike.setAdapter(adapter);
        mRvLinkLike.setLoadMoreListener(new LinkLikeLoadMoreListener(this));
        if (mSwipeLinkLike.isRefreshing()) {
            mSwipeLinkLike.setRefreshing(false);
        }
        // Unlike LinkCommentFragment, the first load goes through onRefresh rather than loadData.
        onRefresh();
        adapter.setItemClickListener(new LinkLikeItemClickListener(this));
    }

    @Override
    public void onRefresh() {
        // Requests the first page, sending messageId as the message query parameter.
        OkHttpUtils
                .get()
                .url("https://api.feedhub.example/caffeed/message/like/list/?message=" + messageId)
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new LinkLikeCallback(this));
    }

    // Loads further likes from the next-page URL of the last response.
    final void loadMoreLikes() {
        // Sends the same bearer header as onRefresh, but the response goes to LinkLikeMoreCallback
        // instead.
        OkHttpUtils
                .get()
                .url(nextPage)
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new LinkLikeMoreCallback(this));
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The @Bind fields are filled here and stay null before this call.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
