/*
 * Fills MoreTopicsActivity's seven view fields from a ButterKnife finder's source and clears them
 * on unbind. Each id is required, so a missing view fails with the quoted field description. Each
 * view is cast to the declared type of its field.
 */
package com.dalvero.caffeed.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvero.caffeed.R;

public class MoreTopicsActivity$$ViewBinder<T extends com.dalvero.caffeed.activity.MoreTopicsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_null, "field 'mTvNull'");
    target.mTvNull = finder.castView(view, R.id.tv_null, "field 'mTvNull'");
    // The cast targets the activity's AutoLoadRecyclerView field, so the layout must supply that
    // class under rv_more_topics.
    view = finder.findRequiredView(source, R.id.rv_more_topics, "field 'mRvMoreTopics'");
    target.mRvMoreTopics = finder.castView(view, R.id.rv_more_topics, "field 'mRvMoreTopics'");
    view = finder.findRequiredView(source, R.id.swipe_more_topics, "field 'mSwipeMoreTopics'");
    target.mSwipeMoreTopics = finder.castView(view, R.id.swipe_more_topics, "field 'mSwipeMoreTopics'");
    view = finder.findRequiredView(source, R.id.loading, "field 'mLoading'");
    target.mLoading = finder.castView(view, R.id.loading, "field 'mLoading'");
    view = finder.findRequiredView(source, R.id.alternate_view_group, "field 'mAlternateViewGroup'");
    target.mAlternateViewGroup = finder.castView(view, R.id.alternate_view_group, "field 'mAlternateViewGroup'");
  }

  /**
   * Releases all seven references that bind assigned, in the same order.
   */
  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mToolbar = null;
    target.mTvNull = null;
    target.mRvMoreTopics = null;
    target.mSwipeMoreTopics = null;
    target.mLoading = null;
    target.mAlternateViewGroup = null;
  }
}
