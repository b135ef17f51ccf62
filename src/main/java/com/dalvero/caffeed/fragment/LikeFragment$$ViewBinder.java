/*
 * Wires LikeFragment's two @Bind fields to their views and clears them again.
 */
package com.dalvero.caffeed.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvero.caffeed.R;

public class LikeFragment$$ViewBinder<T extends LikeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Finds each view by id in source and casts it; a missing id or a wrong type fails with the
   * quoted field name.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_like, "field 'mRecyclerLike'");
    target.mRecyclerLike = finder.castView(view, R.id.recycler_like, "field 'mRecyclerLike'");
    view = finder.findRequiredView(source, R.id.swipe_message_like, "field 'mSwipeMessageLike'");
    target.mSwipeMessageLike = finder.castView(view, R.id.swipe_message_like, "field 'mSwipeMessageLike'");
  }

  /**
   * Nulling both fields leaves no reference to the destroyed views.
   */
  @Override public void unbind(T target) {
    target.mRecyclerLike = null;
    target.mSwipeMessageLike = null;
  }
}
