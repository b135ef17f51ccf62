/*
 * Wires LinkCommentFragment's four @Bind fields to their views and clears them again.
 */
package com.dalvero.caffeed.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvero.caffeed.R;

public class LinkCommentFragment$$ViewBinder<T extends LinkCommentFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Finds each of the four views by id in source and casts it to its field's type; a missing id or
   * a wrong type fails with the quoted field name.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loading, "field 'mLoading'");
    target.mLoading = finder.castView(view, R.id.loading, "field 'mLoading'");
    view = finder.findRequiredView(source, R.id.recycler_link_comment, "field 'mRecyclerLinkComment'");
    target.mRecyclerLinkComment = finder.castView(view, R.id.recycler_link_comment, "field 'mRecyclerLinkComment'");
    view = finder.findRequiredView(source, R.id.swipe_link_comment, "field 'mSwipeLinkComment'");
    target.mSwipeLinkComment = finder.castView(view, R.id.swipe_link_comment, "field 'mSwipeLinkComment'");
    view = finder.findRequiredView(source, R.id.tv_null, "field 'mTvNull'");
    target.mTvNull = finder.castView(view, R.id.tv_null, "field 'mTvNull'");
  }

  /**
   * Nulls all four fields so the fragment holds no views once they are destroyed.
   */
  @Override public void unbind(T target) {
    target.mLoading = null;
    target.mRecyclerLinkComment = null;
    target.mSwipeLinkComment = null;
    target.mTvNull = null;
  }
}
