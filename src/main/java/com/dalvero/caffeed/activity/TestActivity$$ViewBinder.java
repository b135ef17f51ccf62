/*
 * Generated ButterKnife binder for TestActivity that binds the text view and the fragment
 * container by id, each required, and nulls both fields on unbind.
 */
package com.dalvero.caffeed.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dalvero.caffeed.R;

public class TestActivity$$ViewBinder<T extends com.dalvero.caffeed.activity.TestActivity> implements ViewBinder<T> {
  /**
   * A missing id fails with the quoted field name.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv, "field 'mTv'");
    target.mTv = finder.castView(view, R.id.tv, "field 'mTv'");
    view = finder.findRequiredView(source, R.id.fl_content, "field 'mFlContent'");
    target.mFlContent = finder.castView(view, R.id.fl_content, "field 'mFlContent'");
  }

  @Override public void unbind(T target) {
    target.mTv = null;
    target.mFlContent = null;
  }
}
