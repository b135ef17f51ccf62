/*
 * Copies five views from a ButterKnife finder's source into CreateTopicActivity's package-visible
 * fields, and clears them again on unbind. bind looks up each id as a required view, failing with
 * the quoted field description if it is absent. It then casts the view to the field's declared
 * type. unbind nulls the same five fields so the activity no longer holds the views.
 */
package com.dalvero.caffeed.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvero.caffeed.R;

public class CreateTopicActivity$$ViewBinder<T extends com.dalvero.caffeed.activity.CreateTopicActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each cast takes its type from the target field, so a view of another class under one of these
   * ids fails here rather than at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.et_topic_title, "field 'mEtTopicTitle'");
    target.mEtTopicTitle = finder.castView(view, R.id.et_topic_title, "field 'mEtTopicTitle'");
    view = finder.findRequiredView(source, R.id.et_topic_des, "field 'mEtTopicDes'");
    target.mEtTopicDes = finder.castView(view, R.id.et_topic_des, "field 'mEtTopicDes'");
    view = finder.findRequiredView(source, R.id.btn_create_topic, "field 'mBtnCreateTopic'");
    target.mBtnCreateTopic = finder.castView(view, R.id.btn_create_topic, "field 'mBtnCreateTopic'");
  }

  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mToolbar = null;
    target.mEtTopicTitle = null;
    target.mEtTopicDes = null;
    target.mBtnCreateTopic = null;
  }
}
