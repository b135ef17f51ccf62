/*
 * Links MyProfileActivity's thirteen view fields to the views with the matching ids: the title,
 * the toolbar, the avatar image and row, a text view and row for each of the four text fields, and
 * the profile background. bind must run once a layout containing every one of these ids is in
 * place. findRequiredView fails on a missing id and names the field in the error. unbind nulls the
 * same fields, so the activity no longer references its views.
 */
package com.dalvero.caffeed.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvero.caffeed.R;

public class MyProfileActivity$$ViewBinder<T extends MyProfileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id, then cast to the declared type. A wrong view type therefore
   * fails during binding, not on first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    // The avatar row and its image are separate fields. The row receives taps; the image shows the
    // picture.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.ll_avatar, "field 'mLlAvatar'");
    target.mLlAvatar = finder.castView(view, R.id.ll_avatar, "field 'mLlAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.ll_name, "field 'mLlName'");
    target.mLlName = finder.castView(view, R.id.ll_name, "field 'mLlName'");
    view = finder.findRequiredView(source, R.id.tv_company, "field 'mTvCompany'");
    target.mTvCompany = finder.castView(view, R.id.tv_company, "field 'mTvCompany'");
    view = finder.findRequiredView(source, R.id.ll_company, "field 'mLlCompany'");
    target.mLlCompany = finder.castView(view, R.id.ll_company, "field 'mLlCompany'");
    view = finder.findRequiredView(source, R.id.tv_profession, "field 'mTvProfession'");
    target.mTvProfession = finder.castView(view, R.id.tv_profession, "field 'mTvProfession'");
    view = finder.findRequiredView(source, R.id.ll_profession, "field 'mLlProfession'");
    target.mLlProfession = finder.castView(view, R.id.ll_profession, "field 'mLlProfession'");
    view = finder.findRequiredView(source, R.id.tv_university, "field 'mTvUniversity'");
    target.mTvUniversity = finder.castView(view, R.id.tv_university, "field 'mTvUniversity'");
    view = finder.findRequiredView(source, R.id.ll_university, "field 'mLlUniversity'");
    target.mLlUniversity = finder.castView(view, R.id.ll_university, "field 'mLlUniversity'");
    // The background container is bound even though the profile activity only declares it.
    view = finder.findRequiredView(source, R.id.ll_profile_bg, "field 'mLlProfileBg'");
    target.mLlProfileBg = finder.castView(view, R.id.ll_profile_bg, "field 'mLlProfileBg'");
  }

  /**
   * Resets the same thirteen fields bind assigned. A field added to bind needs its null here as
   * well.
   */
  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mToolbar = null;
    target.mIvAvatar = null;
    target.mLlAvatar = null;
    target.mTvName = null;
    target.mLlName = null;
    target.mTvCompany = null;
    target.mLlCompany = null;
    target.mTvProfession = null;
    target.mLlProfession = null;
    target.mTvUniversity = null;
    target.mLlUniversity = null;
    target.mLlProfileBg = null;
  }
}
