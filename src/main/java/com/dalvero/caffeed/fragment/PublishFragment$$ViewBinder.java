/*
 * Binds the two TextView fields of a PublishFragment to the views with ids tv_share_link and
 * tv_original found in the source, casting each to its field type, and nulls both fields on
 * unbind.
 */
package com.dalvero.caffeed.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvero.caffeed.R;

public class PublishFragment$$ViewBinder<T extends PublishFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView gets the field description for its error text, so a layout missing either
    // id fails binding.
    view = finder.findRequiredView(source, R.id.tv_share_link, "field 'mTvShareLink'");
    target.mTvShareLink = finder.castView(view, R.id.tv_share_link, "field 'mTvShareLink'");
    view = finder.findRequiredView(source, R.id.tv_original, "field 'mTvOriginal'");
    target.mTvOriginal = finder.castView(view, R.id.tv_original, "field 'mTvOriginal'");
  }

  @Override public void unbind(T target) {
    target.mTvShareLink = null;
    target.mTvOriginal = null;
  }
}
