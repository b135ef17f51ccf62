/*
 * Wires the views of a DetailActivity to its fields and releases them again. bind looks up each
 * view by its resource id inside the source and casts it to the field's declared type, with one
 * lookup-and-cast pair per field. unbind sets the same fifteen fields back to null. The
 * description string passed with each id names the target field, so a missing view or a wrong type
 * is reported against that field.
 */
package com.dalvero.caffeed.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvero.caffeed.R;

/**
 * Generic over T so the same binder serves DetailActivity and any subclass of it; it assigns the
 * package-visible fields directly.
 */
public class DetailActivity$$ViewBinder<T extends DetailActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single view local is reused for every lookup; each result is held only long enough to be
    // cast into its field.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.<TextView>castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.<Toolbar>castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.<TextView>castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.ll_write_comment, "field 'mLlWriteComment'");
    target.mLlWriteComment = finder.<LinearLayout>castView(view, R.id.ll_write_comment, "field 'mLlWriteComment'");
    view = finder.findRequiredView(source, R.id.iv_comment, "field 'mIvComment'");
    target.mIvComment = finder.<ImageView>castView(view, R.id.iv_comment, "field 'mIvComment'");
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'mTvCommentCount'");
    target.mTvCommentCount = finder.<TextView>castView(view, R.id.tv_comment_count, "field 'mTvCommentCount'");
    view = finder.findRequiredView(source, R.id.rl_comment, "field 'mRlComment'");
    target.mRlComment = finder.<RelativeLayout>castView(view, R.id.rl_comment, "field 'mRlComment'");
    view = finder.findRequiredView(source, R.id.iv_heart, "field 'mIvHeart'");
    target.mIvHeart = finder.<ImageView>castView(view, R.id.iv_heart, "field 'mIvHeart'");
    view = finder.findRequiredView(source, R.id.tv_like_count, "field 'mTvLikeCount'");
    target.mTvLikeCount = finder.<TextView>castView(view, R.id.tv_like_count, "field 'mTvLikeCount'");
    view = finder.findRequiredView(source, R.id.rl_like, "field 'mRlLike'");
    target.mRlLike = finder.<RelativeLayout>castView(view, R.id.rl_like, "field 'mRlLike'");
    view = finder.findRequiredView(source, R.id.ll_share, "field 'mLlShare'");
    target.mLlShare = finder.<LinearLayout>castView(view, R.id.ll_share, "field 'mLlShare'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = finder.<ImageView>castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.<TextView>castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_profession_title, "field 'mTvProfessionTitle'");
    target.mTvProfessionTitle = finder.<TextView>castView(view, R.id.tv_profession_title, "field 'mTvProfessionTitle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.<TextView>castView(view, R.id.tv_content, "field 'mTvContent'");
  }

  @Override
  public void unbind(T target) {
    target.mTvTitle = null;
    target.mToolbar = null;
    target.mTvTime = null;
    target.mLlWriteComment = null;
    target.mIvComment = null;
    target.mTvCommentCount = null;
    target.mRlComment = null;
    target.mIvHeart = null;
    target.mTvLikeCount = null;
    target.mRlLike = null;
    target.mLlShare = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvProfessionTitle = null;
    target.mTvContent = null;
  }
}
