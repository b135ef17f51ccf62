/*
 * Shows a pull-to-refresh list of strings with a load-more footer, in the same way as
 * CommentFragment but without a public refresh method. initViews fills itemList, builds
 * LikeAdapter, attaches LikeLoadMoreListener and LikeRefreshListener, adds the footer and sets the
 * adapter. The views exist between ButterKnife.bind in onCreateView and unbind in onDestroyView.
 */
package com.dalvero.caffeed.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.base.BaseFragment;
import com.dalvero.caffeed.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class LikeFragment extends BaseFragment {

    @Bind(R.id.recycler_like)
    FamiliarRecyclerView mRecyclerLike;
    @Bind(R.id.swipe_message_like)
    SwipeRefreshLayout mSwipeMessageLike;
    List<String> itemList;
    View footerView;
    ProgressBar footerProgressBar;
    TextView footerText;
    BaseRecyclerAdapter<String> adapter;
    boolean isLoading = false;

    /**
     * The card's id goes into the arguments under "message_id".
     */
    public static LikeFragment newInstance(int messageId) {
        LikeFragment fragment = new LikeFragment();
        Bundle args = new Bundle();
        args.putInt("message_id", messageId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_like;
    }

    @Override
    public void initViews() {
        // The list exists only after initViews and is filled with twenty strings, position0
        // through position19.
        itemList = new ArrayList<String>();
        for (int i = 0; i < 20; i++) {
            itemList.add("position" + i);
        }
        // This reuses item_list_message_comment, the same item layout that CommentFragment uses.
        adapter = new LikeAdapter(this, mRecyclerLike, itemList, R.layout.item_list_message_comment);
        mRecyclerLike.addOnScrollListener(new LikeLoadMoreListener(this, mRecyclerLike.getLayoutManager()));
        // Four identical colors keep the refresh spinner a single color.
        mSwipeMessageLike.setColorSchemeResources(R.color.primary, R.color.primary, R.color.primary, R.color.primary);
        mSwipeMessageLike.setOnRefreshListener(new LikeRefreshListener(this));
        mRecyclerLike.setItemAnimator(new DefaultItemAnimator());
        // Inflating with a null root yields no layout params, so they are set to full width and
        // wrapped height.
        footerView = View.inflate(getActivity(), R.layout.footer_view_load_more, null);
        footerView.setLayoutParams(
                new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        // These lookups search the footer itself, not the fragment layout.
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.pb_progressBar);
        footerText = (TextView) footerView.findViewById(R.id.tv_text);
        mRecyclerLike.addFooterView(footerView);
        mRecyclerLike.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The @Bind fields are null until this bind call.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields after the base teardown.
        ButterKnife.unbind(this);
    }
}
