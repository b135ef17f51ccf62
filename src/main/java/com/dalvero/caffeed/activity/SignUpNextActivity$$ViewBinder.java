/*
 * Binds each of the eleven view fields of a SignUpNextActivity to the layout view with the
 * matching id, and clears the same fields again on unbind.
 */
package com.dalvero.caffeed.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvero.caffeed.R;

import me.james.biuedittext.BiuEditText;

public class SignUpNextActivity$$ViewBinder<T extends SignUpNextActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up in source and then cast to the field's declared type. The quoted field
   * name appears in the error if the view is missing or has the wrong type, so a layout without
   * one of these ids fails here rather than later. Assignment is direct, so the target fields
   * cannot be private.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'mEtName'");
    target.mEtName = finder.castView(view, R.id.et_name, "field 'mEtName'");
    view = finder.findRequiredView(source, R.id.et_company, "field 'mEtCompany'");
    target.mEtCompany = finder.castView(view, R.id.et_company, "field 'mEtCompany'");
    view = finder.findRequiredView(source, R.id.et_profession, "field 'mEtProfession'");
    target.mEtProfession = finder.castView(view, R.id.et_profession, "field 'mEtProfession'");
    view = finder.findRequiredView(source, R.id.tv_uie, "field 'mTvUie'");
    target.mTvUie = finder.castView(view, R.id.tv_uie, "field 'mTvUie'");
    view = finder.findRequiredView(source, R.id.tv_pm, "field 'mTvPm'");
    target.mTvPm = finder.castView(view, R.id.tv_pm, "field 'mTvPm'");
    view = finder.findRequiredView(source, R.id.tv_rd, "field 'mTvRd'");
    target.mTvRd = finder.castView(view, R.id.tv_rd, "field 'mTvRd'");
    view = finder.findRequiredView(source, R.id.btn_done, "field 'mBtnDone'");
    target.mBtnDone = finder.castView(view, R.id.btn_done, "field 'mBtnDone'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.et_university, "field 'mEtUniversity'");
    target.mEtUniversity = finder.castView(view, R.id.et_university, "field 'mEtUniversity'");
    view = finder.findRequiredView(source, R.id.et_title, "field 'mEtTitle'");
    target.mEtTitle = finder.castView(view, R.id.et_title, "field 'mEtTitle'");
  }

  /**
   * Nulls every field set in bind, so the activity stops holding its views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.mEtName = null;
    target.mEtCompany = null;
    target.mEtProfession = null;
    target.mTvUie = null;
    target.mTvPm = null;
    target.mTvRd = null;
    target.mBtnDone = null;
    target.mTvTitle = null;
    target.mToolbar = null;
    target.mEtUniversity = null;
    target.mEtTitle = null;
  }
}
