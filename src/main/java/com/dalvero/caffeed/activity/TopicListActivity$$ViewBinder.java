/*
 * Connects the nine view fields of TopicListActivity to the views of its layout, and later
 * releases them. These include the AutoLoadRecyclerView list, the SwipeRefreshLayout and the
 * RotateLoading spinner. bind finds each view by id in source and assigns it to the target, cast
 * to the field's type. unbind nulls the same nine fields.
 */
package com.dalvero.caffeed.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.widget.AutoLoadRecyclerView;
import com.victor.loading.rotate.RotateLoading;

public class TopicListActivity$$ViewBinder<T extends TopicListActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Every lookup is required. findRequiredView fails with the quoted field description when an id
   * is missing from source, and castView fails when a view has another type. A layout that drops
   * or retypes any of these ids breaks binding here.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_null, "field 'mTvNull'");
    target.mTvNull = finder.castView(view, R.id.tv_null, "field 'mTvNull'");
    view = finder.findRequiredView(source, R.id.rv_topic, "field 'mRvTopic'");
    target.mRvTopic = finder.castView(view, R.id.rv_topic, "field 'mRvTopic'");
    view = finder.findRequiredView(source, R.id.swipe_topic, "field 'mSwipeTopic'");
    target.mSwipeTopic = finder.castView(view, R.id.swipe_topic, "field 'mSwipeTopic'");
    view = finder.findRequiredView(source, R.id.loading, "field 'mLoading'");
    target.mLoading = finder.castView(view, R.id.loading, "field 'mLoading'");
    view = finder.findRequiredView(source, R.id.ll_share, "field 'mLlShare'");
    target.mLlShare = finder.castView(view, R.id.ll_share, "field 'mLlShare'");
    view = finder.findRequiredView(source, R.id.ll_focus, "field 'mLlFocus'");
    target.mLlFocus = finder.castView(view, R.id.ll_focus, "field 'mLlFocus'");
    // rl_tip must exist in the layout even though the activity hides it unless opened to create a
    // topic, because this lookup is required like the rest.
    view = finder.findRequiredView(source, R.id.rl_tip, "field 'mRlTip'");
    target.mRlTip = finder.castView(view, R.id.rl_tip, "field 'mRlTip'");
  }

  /**
   * Releasing the fields stops the target from holding the views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.mTvTitle = null;
    target.mToolbar = null;
    target.mTvNull = null;
    target.mRvTopic = null;
    target.mSwipeTopic = null;
    target.mLoading = null;
    target.mLlShare = null;
    target.mLlFocus = null;
    target.mRlTip = null;
  }
}
