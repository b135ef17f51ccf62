/*
 * Connects the views of a MyCardListActivity layout to its seven annotated fields. bind looks up
 * each view by resource id from the given source and assigns it, and unbind clears the same fields
 * afterwards. The fields are filled in declaration order, and the activity's code that reads them
 * depends on bind having run first.
 */
package com.dalvero.caffeed.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.widget.AutoLoadRecyclerView;
import com.victor.loading.rotate.RotateLoading;

public class MyCardListActivity$$ViewBinder<T extends MyCardListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, and castView
    // reports the same description if the found view does not match the field's type.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_null, "field 'mTvNull'");
    target.mTvNull = finder.castView(view, R.id.tv_null, "field 'mTvNull'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
    view = finder.findRequiredView(source, R.id.swipe_list, "field 'mSwipeList'");
    target.mSwipeList = finder.castView(view, R.id.swipe_list, "field 'mSwipeList'");
    view = finder.findRequiredView(source, R.id.loading, "field 'mLoading'");
    target.mLoading = finder.castView(view, R.id.loading, "field 'mLoading'");
    view = finder.findRequiredView(source, R.id.alternate_view_group, "field 'mAlternateViewGroup'");
    target.mAlternateViewGroup = finder.castView(view, R.id.alternate_view_group, "field 'mAlternateViewGroup'");
  }

  @Override public void unbind(T target) {
    // Drops every reference set in bind, so a target kept after unbind no longer holds its views.
    target.mTvTitle = null;
    target.mToolbar = null;
    target.mTvNull = null;
    target.mRvList = null;
    target.mSwipeList = null;
    target.mLoading = null;
    target.mAlternateViewGroup = null;
  }
}
