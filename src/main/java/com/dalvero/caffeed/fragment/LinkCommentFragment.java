/*
 * Lists the comments for one message id, fetched over HTTP with a bearer token. onCreate reads the
 * id from the arguments; initViews reads the token, wires the refresh, adapter, layout manager and
 * load-more listener, then calls loadData. loadData responses go to LinkCommentCallback and
 * further pages go to LinkCommentMoreCallback, each given this fragment. addComment places a
 * comment at the top of the list that the adapter is built over.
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
import com.dalvero.caffeed.entity.CommentEntity;
import com.dalvero.caffeed.util.SpUtils;
import com.dalvero.caffeed.widget.AutoLoadRecyclerView;
import com.victor.loading.rotate.RotateLoading;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

public class LinkCommentFragment extends BaseFragment {
    @Bind(R.id.recycler_link_comment)
    AutoLoadRecyclerView mRecyclerLinkComment;
    @Bind(R.id.swipe_link_comment)
    SwipeRefreshLayout mSwipeLinkComment;
    @Bind(R.id.loading)
    RotateLoading mLoading;
    private int messageId;
    BaseRecyclerAdapter<CommentEntity> adapter;
    /**
     * This is kept as a field so that addComment can scroll it.
     */
    private LinearLayoutManager layoutManager;
    @Bind(R.id.tv_null)
    TextView mTvNull;
    private String accessToken;
    LinkDetailActivity activity;

    public static LinkCommentFragment newInstance(int messageId) {
        LinkCommentFragment fragment = new LinkCommentFragment();
        Bundle args = new Bundle();
        args.putInt("message_id", messageId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless arguments were set, as newInstance does, so creating the
        // fragment another way throws here.
        messageId = getArguments().getInt("message_id");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_link_comment;
    }

    /**
     * The list is created at construction, so it exists before initViews hands it to the adapter.
     */
    ArrayList<CommentEntity> comments = new ArrayList<>();

    @Override
    public void initViews() {
        // The cast requires the host activity to be a LinkDetailActivity; any other host throws
        // ClassCastException.
        activity = (LinkDetailActivity) getActivity();
        mLoading.start();
        // The token is read once here, and both requests below send it in the Authorization
        // header.
        accessToken = (String) SpUtils.get(getActivity(), "access_token", "");
        mSwipeLinkComment.setColorSchemeResources(R.color.primary, R.color.primary, R.color.primary, R.color.primary);
        mSwipeLinkComment.setOnRefreshListener(new LinkCommentRefreshListener(this));
        adapter = new LinkCommentAdapter(LinkCommentFragment.this, mRecyclerLinkComment, comments, R.layout.item_list_comment);
        mRecyclerLinkComment.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerLinkComment.setLayoutManager(layoutManager);
        mRecyclerLinkComment.setAdapter(adapter);
        mRecyclerLinkComment.setLoadMoreListener(new LinkCommentLoadMoreListener(this));

        // The swipe indicator is hidden if it is showing, while mLoading, started above, runs
        // during the first load.
        if (mSwipeLinkComment.isRefreshing()) {
            mSwipeLinkComment.setRefreshing(false);
        }
        loadData();
    }

    // Loads further comments from the next-page URL of the last response.
    final void loadMoreComments() {
        // Uses the same bearer header as loadData, but the response goes to
        // LinkCommentMoreCallback instead.
        OkHttpUtils
                .get()
                .url(nextPage)
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new LinkCommentMoreCallback(this));
    }

    @Override
    public void loadData() {
        // Always requests the first page, sending messageId as the message query parameter.
        OkHttpUtils
                .get()
                .url("https://api.feedhub.example/caffeed/comments/?message=" + messageId)
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new LinkCommentCallback(this));
    }

    public void addComment(CommentEntity commentEntity) {
        // The item is inserted at index 0 before notifying so that the list and the adapter agree;
        // scrolling to 0 then brings the new comment into view.
        comments.add(0, commentEntity);
        adapter.notifyItemInserted(0);
        layoutManager.scrollToPosition(0);
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding fills the @Bind fields from the returned view, and unbind in onDestroyView nulls
        // them again.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
