/*
 * Finds the avatar image and the email row by id in the source and casts each to its field type,
 * failing if either is absent. unbind nulls both fields so the activity stops referencing the
 * views.
 */
package com.dalvero.caffeed.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvero.caffeed.R;

public class GetVipActivity$$ViewBinder<T extends GetVipActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.ll_send_email, "field 'mLlSendEmail'");
    target.mLlSendEmail = finder.castView(view, R.id.ll_send_email, "field 'mLlSendEmail'");
  }

  @Override public void unbind(T target) {
    target.mIvAvatar = null;
    target.mLlSendEmail = null;
  }
}
