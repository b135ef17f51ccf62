/*
 * Shows a pull-to-refresh list of strings with a load-more footer. initViews builds the list and
 * adapter, attaches the scroll and refresh listeners, adds the footer and then sets the adapter.
 * The views exist between ButterKnife.bind in onCreateView and unbind in onDestroyView. The
 * listener and adapter classes are each handed this fragment.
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

public class CommentFragment extends BaseFragment {
    @Bind(R.id.recycler_comment)
    FamiliarRecyclerView mRecyclerComment;
    @Bind(R.id.swipe_message_comment)
    SwipeRefreshLayout mSwipeMessageComment;

    View footerView;
    ProgressBar footerProgressBar;
    TextView footerText;
    boolean isLoading = false;
    BaseRecyclerAdapter<String> adapter;
    List<String> commentList;

    /**
     * The card's id goes into the arguments under "message_id".
     */
    public static CommentFragment newInstance(int messageId) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putInt("message_id", messageId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reloads the list the way a pull-to-refresh does.
     */
    public void refresh(String accessToken) {
        // Builds a new CommentRefreshListener over this fragment and calls its onRefresh directly,
        // with no swipe gesture involved.
        new CommentRefreshListener(this).onRefresh();
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_comment;
    }

    @Override
    public void initViews() {
        // The list is created here, so it exists only after initViews; the loop fills it with
        // twenty strings, position0 through position19.
        commentList = new ArrayList<String>();
        for (int i = 0; i < 20; i++) {
            commentList.add("position" + i);
        }
        adapter = new CommentAdapter(this, mRecyclerComment, commentList, R.layout.item_list_message_comment);
        mRecyclerComment.addOnScrollListener(new CommentLoadMoreListener(this, mRecyclerComment.getLayoutManager()));
        // The same color is passed four times, so the refresh spinner stays one color.
        mSwipeMessageComment.setColorSchemeResources(R.color.primary, R.color.primary, R.color.primary, R.color.primary);
        mSwipeMessageComment.setOnRefreshListener(new CommentRefreshListener(this));
        mRecyclerComment.setItemAnimator(new DefaultItemAnimator());
        // Inflating with a null root leaves the footer without layout params, so they are set here
        // to span the full width and wrap the content's height.
        footerView = View.inflate(getActivity(), R.layout.footer_view_load_more, null);
        footerView.setLayoutParams(
                new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        // pb_progressBar and tv_text are looked up inside the footer, not in the fragment's own
        // layout.
        footerProgressBar = (ProgressBar)footerView.findViewById(R.id.pb_progressBar);
        footerText = (TextView) footerView.findViewById(R.id.tv_text);
        mRecyclerComment.addFooterView(footerView);
        mRecyclerComment.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding the returned view fills the @Bind fields, which stay null until this line.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the base teardown nulls the bound fields.
        ButterKnife.unbind(this);
    }

    
}
