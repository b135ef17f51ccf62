/*
 * Binds four views of a DetailLikeActivity by resource id: the title, the toolbar, the list and
 * its swipe-to-refresh container. Each view is cast to its field type, and unbind sets those
 * fields back to null. Each lookup is required, so a layout missing any of these ids stops the
 * bind.
 */
package com.dalvero.caffeed.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.dalvero.caffeed.R;

public class DetailLikeActivity$$ViewBinder<T extends DetailLikeActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.<TextView>castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.<Toolbar>castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.recycler_detail_like, "field 'mRecyclerDetailLike'");
    // Cast to FamiliarRecyclerView, the type DetailLikeActivity needs for addFooterView.
    target.mRecyclerDetailLike = finder.<FamiliarRecyclerView>castView(view, R.id.recycler_detail_like, "field 'mRecyclerDetailLike'");
    view = finder.findRequiredView(source, R.id.swipe_detail_like, "field 'mSwipeDetailLike'");
    target.mSwipeDetailLike = finder.<SwipeRefreshLayout>castView(view, R.id.swipe_detail_like, "field 'mSwipeDetailLike'");
  }

  @Override
  public void unbind(T target) {
    target.mTvTitle = null;
    target.mToolbar = null;
    target.mRecyclerDetailLike = null;
    target.mSwipeDetailLike = null;
  }
}
