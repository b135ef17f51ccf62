/*
 * Shows a list of likes with pull-to-refresh and loading on scroll. initData fills the list with
 * twenty placeholder strings and attaches LikeAdapter, a load-more scroll listener and a refresh
 * listener. It then adds a footer with a progress bar and text before setting the adapter. Clicks
 * are not handled here.
 */
package com.dalvero.caffeed.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.base.BaseActivity;
import com.dalvero.caffeed.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class DetailLikeActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.recycler_detail_like)
    FamiliarRecyclerView mRecyclerDetailLike;
    @Bind(R.id.swipe_detail_like)
    SwipeRefreshLayout mSwipeDetailLike;
    boolean loadingMore = false;

    List<String> items;
    BaseRecyclerAdapter<String> adapter;
    View footerView;
    ProgressBar loadingBar;
    TextView footerText;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_detail_like);
    }

    @Override
    public void initData() {
        initViews();
        mTvTitle.setText("喜欢");
        items = new ArrayList<>();
        // Fills the list with placeholder entries "position0" through "position19".
        for (int i = 0; i < 20; i++) {
            items.add("position"+i);
        }
        adapter = new LikeAdapter(this, mRecyclerDetailLike, items, R.layout.item_list_like);
        // The scroll listener receives this activity and the layout manager the list has at this
        // point.
        mRecyclerDetailLike.addOnScrollListener(new LikeLoadMoreListener(this, mRecyclerDetailLike.getLayoutManager()));
        // The same primary color is used for all four steps of the refresh spinner.
        mSwipeDetailLike.setColorSchemeResources(R.color.primary, R.color.primary, R.color.primary, R.color.primary);
        mSwipeDetailLike.setOnRefreshListener(new LikeRefreshListener(this));

        //添加加载更多的view
        footerView = View.inflate(this, R.layout.footer_view_load_more, null);
        // View.inflate with a null parent leaves the footer without layout params, so full-width,
        // wrap-height params are set before it is added.
        footerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        loadingBar = (ProgressBar) footerView.findViewById(R.id.pb_progressBar);
        // The progress bar and text are kept in fields so the footer can be updated after it is
        // attached.
        footerText = (TextView) footerView.findViewById(R.id.tv_text);
        mRecyclerDetailLike.addFooterView(footerView);

        // The adapter is set only after the footer has been added to the list.
        mRecyclerDetailLike.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }



}
