/*
 * Copies sixteen views from the source hierarchy into the package-private fields of a
 * ShareOvertimeActivity, and clears those fields again. ButterKnife runs bind when the activity
 * calls ButterKnife.bind, handing over a Finder that knows how to search the source, and runs
 * unbind on ButterKnife.unbind. Each id and field name here mirrors one @Bind annotation in the
 * activity. Adding, renaming or retyping a bound field therefore means changing the matching lines
 * in both methods.
 */
package com.dalvero.caffeed.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvero.caffeed.R;

public class ShareOvertimeActivity$$ViewBinder<T extends com.dalvero.caffeed.activity.ShareOvertimeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView casts to the field's declared type. A view of the wrong kind, for example a
    // non-CheckBox under R.id.is_share_weixin, fails with the same description instead of a bare
    // ClassCastException.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_current_time, "field 'mTvCurrentTime'");
    target.mTvCurrentTime = finder.castView(view, R.id.tv_current_time, "field 'mTvCurrentTime'");
    view = finder.findRequiredView(source, R.id.is_share_weixin, "field 'mIsShareWeixin'");
    target.mIsShareWeixin = finder.castView(view, R.id.is_share_weixin, "field 'mIsShareWeixin'");
    view = finder.findRequiredView(source, R.id.fl_share, "field 'mFlShare'");
    target.mFlShare = finder.castView(view, R.id.fl_share, "field 'mFlShare'");
    view = finder.findRequiredView(source, R.id.ll_clock_in, "field 'mLlClockIn'");
    target.mLlClockIn = finder.castView(view, R.id.ll_clock_in, "field 'mLlClockIn'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.et_content, "field 'mEtContent'");
    view = finder.findRequiredView(source, R.id.ll_check, "field 'mLlCheck'");
    target.mLlCheck = finder.castView(view, R.id.ll_check, "field 'mLlCheck'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_profession_title, "field 'mTvProfessionTitle'");
    target.mTvProfessionTitle = finder.castView(view, R.id.tv_profession_title, "field 'mTvProfessionTitle'");
    view = finder.findRequiredView(source, R.id.tv_share_content, "field 'mTvShareContent'");
    target.mTvShareContent = finder.castView(view, R.id.tv_share_content, "field 'mTvShareContent'");
    view = finder.findRequiredView(source, R.id.iv_share_avatar, "field 'mIvShareAvatar'");
    target.mIvShareAvatar = finder.castView(view, R.id.iv_share_avatar, "field 'mIvShareAvatar'");
    view = finder.findRequiredView(source, R.id.tv_share_name, "field 'mTvShareName'");
    target.mTvShareName = finder.castView(view, R.id.tv_share_name, "field 'mTvShareName'");
    view = finder.findRequiredView(source, R.id.tv_share_title, "field 'mTvShareTitle'");
    target.mTvShareTitle = finder.castView(view, R.id.tv_share_title, "field 'mTvShareTitle'");
    view = finder.findRequiredView(source, R.id.scroll_root, "field 'mScrollRoot'");
    target.mScrollRoot = finder.castView(view, R.id.scroll_root, "field 'mScrollRoot'");
  }

  @Override
  public void unbind(T target) {
    target.mTvTitle = null;
    target.mToolbar = null;
    target.mTvCurrentTime = null;
    target.mIsShareWeixin = null;
    target.mFlShare = null;
    target.mLlClockIn = null;
    target.mEtContent = null;
    target.mLlCheck = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvProfessionTitle = null;
    target.mTvShareContent = null;
    target.mIvShareAvatar = null;
    target.mTvShareName = null;
    target.mTvShareTitle = null;
    target.mScrollRoot = null;
  }
}
