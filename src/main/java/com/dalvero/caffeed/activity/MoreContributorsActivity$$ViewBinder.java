/*
 * Fills MoreContributorsActivity's seven view fields from a ButterKnife finder's source and clears
 * them on unbind. Each id is looked up as required, so a missing view fails with the quoted field
 * description. Each view is then cast to the declared type of its field.
 */
package com.dalvero.caffeed.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvero.caffeed.R;

public class MoreContributorsActivity$$ViewBinder<T extends com.dalvero.caffeed.activity.MoreContributorsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_null, "field 'mTvNull'");
    target.mTvNull = finder.castView(view, R.id.tv_null, "field 'mTvNull'");
    // The cast targets the activity's AutoLoadRecyclerView field, so the layout must supply that
    // class under rv_more_contributors.
    view = finder.findRequiredView(source, R.id.rv_more_contributors, "field 'mRvMoreContributors'");
    target.mRvMoreContributors = finder.castView(view, R.id.rv_more_contributors, "field 'mRvMoreContributors'");
    view = finder.findRequiredView(source, R.id.swipe_more_contributors, "field 'mSwipeMoreContributors'");
    target.mSwipeMoreContributors = finder.castView(view, R.id.swipe_more_contributors, "field 'mSwipeMoreContributors'");
    view = finder.findRequiredView(source, R.id.loading, "field 'mLoading'");
    target.mLoading = finder.castView(view, R.id.loading, "field 'mLoading'");
    // The field is a LinearLayout, so the view under alternate_view_group must be a LinearLayout
    // or a subclass for the cast to succeed.
    view = finder.findRequiredView(source, R.id.alternate_view_group, "field 'mAlternateViewGroup'");
    target.mAlternateViewGroup = finder.castView(view, R.id.alternate_view_group, "field 'mAlternateViewGroup'");
  }

  /**
   * Nulls every field that bind set, matching it field for field, so the activity keeps no
   * references to the views afterward.
   */
  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mToolbar = null;
    target.mTvNull = null;
    target.mRvMoreContributors = null;
    target.mSwipeMoreContributors = null;
    target.mLoading = null;
    target.mAlternateViewGroup = null;
  }
}
