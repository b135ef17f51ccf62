/*
 * Wires CommentFragment's two @Bind fields to their views and clears them again.
 */
package com.dalvero.caffeed.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvero.caffeed.R;

public class CommentFragment$$ViewBinder<T extends CommentFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Finds each view by id in source and casts it to the field's type; a missing id or a wrong type
   * fails with the quoted field name in the message.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_comment, "field 'mRecyclerComment'");
    target.mRecyclerComment = finder.castView(view, R.id.recycler_comment, "field 'mRecyclerComment'");
    view = finder.findRequiredView(source, R.id.swipe_message_comment, "field 'mSwipeMessageComment'");
    target.mSwipeMessageComment = finder.castView(view, R.id.swipe_message_comment, "field 'mSwipeMessageComment'");
  }

  /**
   * Nulling the fields drops the target's references to views that are being destroyed.
   */
  @Override public void unbind(T target) {
    target.mRecyclerComment = null;
    target.mSwipeMessageComment = null;
  }
}
