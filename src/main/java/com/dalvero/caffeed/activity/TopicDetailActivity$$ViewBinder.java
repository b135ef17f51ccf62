/*
 * Connects the eight view fields of TopicDetailActivity to the views of its layout, and later
 * disconnects them. bind looks up each view by its id in source and stores it in the target, cast
 * to the field's type. unbind sets the same eight fields back to null, so it belongs after the
 * views are no longer used.
 */
package com.dalvero.caffeed.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvero.caffeed.R;

public class TopicDetailActivity$$ViewBinder<T extends TopicDetailActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Every lookup is required. ButterKnife's findRequiredView fails with the quoted field
   * description when the id is absent from source, and castView fails the same way when the view
   * has a different type. A layout change that drops or retypes one of these ids therefore breaks
   * binding here.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_topic_title, "field 'mTvTopicTitle'");
    target.mTvTopicTitle = finder.castView(view, R.id.tv_topic_title, "field 'mTvTopicTitle'");
    view = finder.findRequiredView(source, R.id.tv_topic_des, "field 'mTvTopicDes'");
    target.mTvTopicDes = finder.castView(view, R.id.tv_topic_des, "field 'mTvTopicDes'");
    view = finder.findRequiredView(source, R.id.tv_more_topics, "field 'mTvMoreTopics'");
    target.mTvMoreTopics = finder.castView(view, R.id.tv_more_topics, "field 'mTvMoreTopics'");
    view = finder.findRequiredView(source, R.id.rv_contributors, "field 'mRvContributors'");
    target.mRvContributors = finder.castView(view, R.id.rv_contributors, "field 'mRvContributors'");
    view = finder.findRequiredView(source, R.id.iv_qr_code, "field 'mIvQrCode'");
    target.mIvQrCode = finder.castView(view, R.id.iv_qr_code, "field 'mIvQrCode'");
    view = finder.findRequiredView(source, R.id.ll_qr_code, "field 'mLlQrCode'");
    target.mLlQrCode = finder.castView(view, R.id.ll_qr_code, "field 'mLlQrCode'");
  }

  /**
   * Nulling the fields drops the target's references to the views, so the target no longer keeps
   * them alive after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.mTvTitle = null;
    target.mToolbar = null;
    target.mTvTopicTitle = null;
    target.mTvTopicDes = null;
    target.mTvMoreTopics = null;
    target.mRvContributors = null;
    target.mIvQrCode = null;
    target.mLlQrCode = null;
  }
}
