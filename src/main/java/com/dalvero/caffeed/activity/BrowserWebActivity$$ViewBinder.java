/*
 * Binds each ButterKnife-annotated view field of BrowserWebActivity to the view with the matching
 * resource id in the given source, and clears those fields again on unbind. Both methods cover the
 * same fourteen fields.
 */
package com.dalvero.caffeed.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvero.caffeed.R;

public class BrowserWebActivity$$ViewBinder<T extends com.dalvero.caffeed.activity.BrowserWebActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, the view is first located by id and then cast to the field's declared type.
   * The quoted description, such as "field 'mTvTitle'", only feeds the error message ButterKnife
   * produces when a lookup or cast fails.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup; each value is assigned to its target field
    // before the next lookup overwrites it.
    View view;
    // findRequiredView throws if the id is absent from the layout, so any missing view stops
    // binding at that field.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'mProgressbar'");
    target.mProgressbar = finder.castView(view, R.id.progressbar, "field 'mProgressbar'");
    view = finder.findRequiredView(source, R.id.ll_write_comment, "field 'mLlWriteComment'");
    target.mLlWriteComment = finder.castView(view, R.id.ll_write_comment, "field 'mLlWriteComment'");
    view = finder.findRequiredView(source, R.id.iv_comment, "field 'mIvComment'");
    target.mIvComment = finder.castView(view, R.id.iv_comment, "field 'mIvComment'");
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'mTvCommentCount'");
    target.mTvCommentCount = finder.castView(view, R.id.tv_comment_count, "field 'mTvCommentCount'");
    view = finder.findRequiredView(source, R.id.rl_comment, "field 'mRlComment'");
    target.mRlComment = finder.castView(view, R.id.rl_comment, "field 'mRlComment'");
    view = finder.findRequiredView(source, R.id.iv_heart, "field 'mIvHeart'");
    target.mIvHeart = finder.castView(view, R.id.iv_heart, "field 'mIvHeart'");
    view = finder.findRequiredView(source, R.id.tv_like_count, "field 'mTvLikeCount'");
    target.mTvLikeCount = finder.castView(view, R.id.tv_like_count, "field 'mTvLikeCount'");
    view = finder.findRequiredView(source, R.id.ll_share, "field 'mLlShare'");
    target.mLlShare = finder.castView(view, R.id.ll_share, "field 'mLlShare'");
    view = finder.findRequiredView(source, R.id.rl_like, "field 'mRlLike'");
    target.mRlLike = finder.castView(view, R.id.rl_like, "field 'mRlLike'");
    view = finder.findRequiredView(source, R.id.ll_all_comment, "field 'mLlAllComment'");
    target.mLlAllComment = finder.castView(view, R.id.ll_all_comment, "field 'mLlAllComment'");
    view = finder.findRequiredView(source, R.id.scroll, "field 'mScroll'");
    target.mScroll = finder.castView(view, R.id.scroll, "field 'mScroll'");
  }

  /**
   * Sets every bound field back to null, so the target no longer holds the views after unbinding;
   * any later use of those fields throws NullPointerException.
   */
  @Override
  public void unbind(T target) {
    target.mTvTitle = null;
    target.mToolbar = null;
    target.mWebView = null;
    target.mProgressbar = null;
    target.mLlWriteComment = null;
    target.mIvComment = null;
    target.mTvCommentCount = null;
    target.mRlComment = null;
    target.mIvHeart = null;
    target.mTvLikeCount = null;
    target.mLlShare = null;
    target.mRlLike = null;
    target.mLlAllComment = null;
    target.mScroll = null;
  }
}
