/*
 * Binds the about screen's seven views into the activity's annotated fields and clears them again.
 * bind looks each view up by its resource id in the given source, casts it to the field's type and
 * assigns it directly. Because it assigns directly, the target fields must stay non-private and in
 * this package. unbind resets every one of those fields to null.
 */
package com.dalvero.caffeed.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvero.caffeed.R;

public class AboutActivity$$ViewBinder<T extends com.dalvero.caffeed.activity.AboutActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This is a required lookup: a missing id fails with the quoted field description rather than
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
    target.mIvIcon = finder.castView(view, R.id.iv_icon, "field 'mIvIcon'");
    view = finder.findRequiredView(source, R.id.btn_about_me, "field 'mBtnAboutMe'");
    target.mBtnAboutMe = finder.castView(view, R.id.btn_about_me, "field 'mBtnAboutMe'");
    view = finder.findRequiredView(source, R.id.tv_qq, "field 'mTvQq'");
    target.mTvQq = finder.castView(view, R.id.tv_qq, "field 'mTvQq'");
    view = finder.findRequiredView(source, R.id.tv_click1, "field 'mTvClick1'");
    target.mTvClick1 = finder.castView(view, R.id.tv_click1, "field 'mTvClick1'");
    view = finder.findRequiredView(source, R.id.tv_click2, "field 'mTvClick2'");
    target.mTvClick2 = finder.castView(view, R.id.tv_click2, "field 'mTvClick2'");
  }

  @Override public void unbind(T target) {
    // Clearing the references means the target no longer holds these views after unbinding.
    target.mTvTitle = null;
    target.mToolbar = null;
    target.mIvIcon = null;
    target.mBtnAboutMe = null;
    target.mTvQq = null;
    target.mTvClick1 = null;
    target.mTvClick2 = null;
  }
}
