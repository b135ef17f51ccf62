/*
 * Generated ButterKnife binder for ShareCommentLikeActivity: bind looks up the title, toolbar, the
 * comment and like tab labels, the fragment container and the write-comment bar by id and assigns
 * them to the target's fields, and unbind sets each of those six fields back to null.
 */
package com.dalvero.caffeed.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dalvero.caffeed.R;

public class ShareCommentLikeActivity$$ViewBinder<T extends com.dalvero.caffeed.activity.ShareCommentLikeActivity> implements ViewBinder<T> {
  /**
   * Any missing id makes findRequiredView fail with the quoted field name, so a layout lacking one
   * of these views cannot be bound.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'mTvComment'");
    target.mTvComment = finder.castView(view, R.id.tv_comment, "field 'mTvComment'");
    view = finder.findRequiredView(source, R.id.tv_like, "field 'mTvLike'");
    target.mTvLike = finder.castView(view, R.id.tv_like, "field 'mTvLike'");
    view = finder.findRequiredView(source, R.id.fl_content, "field 'mFlContent'");
    target.mFlContent = finder.castView(view, R.id.fl_content, "field 'mFlContent'");
    view = finder.findRequiredView(source, R.id.ll_comment, "field 'mLlComment'");
    target.mLlComment = finder.castView(view, R.id.ll_comment, "field 'mLlComment'");
  }

  /**
   * After this the fields are null, so the activity must not touch these views again.
   */
  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mToolbar = null;
    target.mTvComment = null;
    target.mTvLike = null;
    target.mFlContent = null;
    target.mLlComment = null;
  }
}
