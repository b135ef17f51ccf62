/*
 * Connects the view fields of a ProfileFragment to views looked up by resource id, and later
 * clears those fields. bind finds each view with findRequiredView, which fails with the given
 * field description if the id is absent, then casts it to the field's declared type with castView.
 * unbind sets the same fourteen fields back to null. bind must run before any of the fields is
 * read, and unbind drops only the fragment's references.
 */
package com.dalvero.caffeed.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvero.caffeed.R;

public class ProfileFragment$$ViewBinder<T extends ProfileFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is searched for views through finder. The target's fields are written directly, so
   * they must stay visible to this class, which sits in the same package. The views are bound in a
   * fixed order, and the first missing required id stops binding at that point.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.btn_edit, "field 'mBtnEdit'");
    target.mBtnEdit = finder.castView(view, R.id.btn_edit, "field 'mBtnEdit'");
    view = finder.findRequiredView(source, R.id.ll_message, "field 'mLlMessage'");
    target.mLlMessage = finder.castView(view, R.id.ll_message, "field 'mLlMessage'");
    view = finder.findRequiredView(source, R.id.ll_my_publish, "field 'mLlMyPublish'");
    target.mLlMyPublish = finder.castView(view, R.id.ll_my_publish, "field 'mLlMyPublish'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_profile_title, "field 'mTvProfileTitle'");
    target.mTvProfileTitle = finder.castView(view, R.id.tv_profile_title, "field 'mTvProfileTitle'");
    view = finder.findRequiredView(source, R.id.ll_exit, "field 'mLlExit'");
    target.mLlExit = finder.castView(view, R.id.ll_exit, "field 'mLlExit'");
    view = finder.findRequiredView(source, R.id.ll_my_take_in, "field 'mLlMyTakeIn'");
    target.mLlMyTakeIn = finder.castView(view, R.id.ll_my_take_in, "field 'mLlMyTakeIn'");
    view = finder.findRequiredView(source, R.id.tv_my_publish_count, "field 'mTvMyPublishCount'");
    target.mTvMyPublishCount = finder.castView(view, R.id.tv_my_publish_count, "field 'mTvMyPublishCount'");
    view = finder.findRequiredView(source, R.id.tv_my_take_in_count, "field 'mTvMyTakeInCount'");
    target.mTvMyTakeInCount = finder.castView(view, R.id.tv_my_take_in_count, "field 'mTvMyTakeInCount'");
    view = finder.findRequiredView(source, R.id.ll_about_me, "field 'mLlAboutMe'");
    target.mLlAboutMe = finder.castView(view, R.id.ll_about_me, "field 'mLlAboutMe'");
    // mViewLine is declared as a plain View, so the found view is stored as is, without a cast.
    view = finder.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mViewLine = view;
    view = finder.findRequiredView(source, R.id.tv_university, "field 'mTvUniversity'");
    target.mTvUniversity = finder.castView(view, R.id.tv_university, "field 'mTvUniversity'");
    view = finder.findRequiredView(source, R.id.iv_remind, "field 'mIvRemind'");
    target.mIvRemind = finder.castView(view, R.id.iv_remind, "field 'mIvRemind'");
  }

  /**
   * Only the fragment's fields are cleared; the views themselves are left untouched, so this can
   * run after the view tree has been discarded.
   */
  @Override public void unbind(T target) {
    target.mIvAvatar = null;
    target.mBtnEdit = null;
    target.mLlMessage = null;
    target.mLlMyPublish = null;
    target.mTvName = null;
    target.mTvProfileTitle = null;
    target.mLlExit = null;
    target.mLlMyTakeIn = null;
    target.mTvMyPublishCount = null;
    target.mTvMyTakeInCount = null;
    target.mLlAboutMe = null;
    target.mViewLine = null;
    target.mTvUniversity = null;
    target.mIvRemind = null;
  }
}
