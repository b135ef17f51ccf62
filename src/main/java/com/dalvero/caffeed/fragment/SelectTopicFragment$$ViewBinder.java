/*
 * Binds SelectTopicFragment's recycler view and its cancel and publish TextViews to the views with
 * ids recycler_view, tv_cancel and tv_publish in the source, casting each to its field type.
 */
package com.dalvero.caffeed.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.widget.AutoLoadRecyclerView;

public class SelectTopicFragment$$ViewBinder<T extends SelectTopicFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel'");
    target.mTvCancel = finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'");
    view = finder.findRequiredView(source, R.id.tv_publish, "field 'mTvPublish'");
    target.mTvPublish = finder.castView(view, R.id.tv_publish, "field 'mTvPublish'");
  }

  /**
   * Nulling all three fields drops references to the destroyed views. The fragment reaches this
   * through ButterKnife.unbind in onDestroyView.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mTvCancel = null;
    target.mTvPublish = null;
  }
}
