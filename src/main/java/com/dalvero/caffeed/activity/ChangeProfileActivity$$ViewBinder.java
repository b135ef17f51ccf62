/*
 * Connects a ChangeProfileActivity to its layout. bind finds the title, toolbar and edit-text
 * views by id, casts each to its field type and assigns it, and unbind sets those three fields
 * back to null. Both methods must name the same fields.
 */
package com.dalvero.caffeed.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvero.caffeed.R;

public class ChangeProfileActivity$$ViewBinder<T extends ChangeProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.et_update, "field 'mEtUpdate'");
    target.mEtUpdate = finder.castView(view, R.id.et_update, "field 'mEtUpdate'");
  }

  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mToolbar = null;
    target.mEtUpdate = null;
  }
}
