/*
 * Links each view field of MyLikeActivity to the view with the matching id in the supplied source,
 * and clears those links again. bind must run after the layout containing these ids is in place:
 * findRequiredView fails for an absent id, and the quoted field name identifies the failing field.
 * unbind nulls the same six fields, so the activity stops holding its views once it is unbound.
 */
package com.dalvero.caffeed.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.widget.AutoLoadRecyclerView;
import com.victor.loading.rotate.RotateLoading;

public class MyLikeActivity$$ViewBinder<T extends MyLikeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: look the view up by id, then cast it to the field's declared type.
   * A view of the wrong type fails at the cast, not later at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rv_publish, "field 'mRvPublish'");
    target.mRvPublish = finder.castView(view, R.id.rv_publish, "field 'mRvPublish'");
    view = finder.findRequiredView(source, R.id.loading, "field 'mLoading'");
    target.mLoading = finder.castView(view, R.id.loading, "field 'mLoading'");
    view = finder.findRequiredView(source, R.id.swipe_publish, "field 'mSwipePublish'");
    target.mSwipePublish = finder.castView(view, R.id.swipe_publish, "field 'mSwipePublish'");
    view = finder.findRequiredView(source, R.id.tv_null, "field 'mTvNull'");
    target.mTvNull = finder.castView(view, R.id.tv_null, "field 'mTvNull'");
  }

  /**
   * Nulls exactly the fields that bind set, in the same order; any field added to bind needs a
   * matching line here.
   */
  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mToolbar = null;
    target.mRvPublish = null;
    target.mLoading = null;
    target.mSwipePublish = null;
    target.mTvNull = null;
  }
}
