/*
 * Binds the forgot-password activity's six views. bind looks up each id in the source with
 * findRequiredView, which fails with the quoted field description if the id is absent. It then
 * casts the view to the field's type and stores it on the target. unbind sets the same six fields
 * back to null, so the target stops holding the views.
 */
package com.dalvero.caffeed.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvero.caffeed.R;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_username, "field 'mEtUsername'");
    target.mEtUsername = finder.castView(view, R.id.et_username, "field 'mEtUsername'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'mEtCode'");
    target.mEtCode = finder.castView(view, R.id.et_code, "field 'mEtCode'");
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'mBtnGetCode'");
    target.mBtnGetCode = finder.castView(view, R.id.btn_get_code, "field 'mBtnGetCode'");
    view = finder.findRequiredView(source, R.id.et_new_password, "field 'mEtNewPassword'");
    target.mEtNewPassword = finder.castView(view, R.id.et_new_password, "field 'mEtNewPassword'");
    view = finder.findRequiredView(source, R.id.tv_audio, "field 'mTvAudio'");
    target.mTvAudio = finder.castView(view, R.id.tv_audio, "field 'mTvAudio'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext'");
    target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
  }

  /**
   * This must clear exactly the fields that bind sets, so a field added to one method needs adding
   * to the other.
   */
  @Override public void unbind(T target) {
    target.mEtUsername = null;
    target.mEtCode = null;
    target.mBtnGetCode = null;
    target.mEtNewPassword = null;
    target.mTvAudio = null;
    target.mBtnNext = null;
  }
}
