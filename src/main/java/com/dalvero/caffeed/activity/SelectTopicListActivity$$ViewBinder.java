/*
 * Generated ButterKnife binder that fills SelectTopicListActivity's title, toolbar and topic-list
 * fields from the layout by resource id, and sets them back to null on unbind.
 */
package com.dalvero.caffeed.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dalvero.caffeed.R;

public class SelectTopicListActivity$$ViewBinder<T extends com.dalvero.caffeed.activity.SelectTopicListActivity> implements ViewBinder<T> {
  /**
   * Each view is required: findRequiredView fails with the quoted field name when the id is
   * absent, and castView converts the found view to the field's declared type.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rv_select_topic, "field 'mRvSelectTopic'");
    target.mRvSelectTopic = finder.castView(view, R.id.rv_select_topic, "field 'mRvSelectTopic'");
  }

  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mToolbar = null;
    target.mRvSelectTopic = null;
  }
}
