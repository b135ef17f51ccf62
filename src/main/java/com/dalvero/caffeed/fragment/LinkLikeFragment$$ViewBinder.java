/*
 * Wires LinkLikeFragment's four @Bind fields to their views and clears them again.
 */
package com.dalvero.caffeed.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvero.caffeed.R;

public class LinkLikeFragment$$ViewBinder<T extends LinkLikeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Finds each view by id in source and casts it to its field's type; a missing id or a wrong type
   * fails with the quoted field name.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_link_like, "field 'mRvLinkLike'");
    target.mRvLinkLike = finder.castView(view, R.id.rv_link_like, "field 'mRvLinkLike'");
    view = finder.findRequiredView(source, R.id.loading, "field 'mLoading'");
    target.mLoading = finder.castView(view, R.id.loading, "field 'mLoading'");
    view = finder.findRequiredView(source, R.id.swipe_link_like, "field 'mSwipeLinkLike'");
    target.mSwipeLinkLike = finder.castView(view, R.id.swipe_link_like, "field 'mSwipeLinkLike'");
    view = finder.findRequiredView(source, R.id.tv_null, "field 'mTvNull'");
    target.mTvNull = finder.castView(view, R.id.tv_null, "field 'mTvNull'");
  }

  /**
   * Nulls all four fields so the fragment keeps no reference to destroyed views.
   */
  @Override public void unbind(T target) {
    target.mRvLinkLike = null;
    target.mLoading = null;
    target.mSwipeLinkLike = null;
    target.mTvNull = null;
  }
}
