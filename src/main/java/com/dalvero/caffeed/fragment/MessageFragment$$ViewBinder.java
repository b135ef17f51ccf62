/*
 * Connects MessageFragment's recycler, loading spinner and empty-state text fields to their views
 * by id, and clears the same three fields on unbind. findRequiredView throws when an id is missing
 * from the layout and names the field in the message. MessageFragment.onDestroyView triggers the
 * unbind through ButterKnife.unbind.
 */
package com.dalvero.caffeed.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvero.caffeed.R;

public class MessageFragment$$ViewBinder<T extends MessageFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler, "field 'mRecycler'");
        target.mRecycler = finder.castView(view, R.id.recycler, "field 'mRecycler'");
        view = finder.findRequiredView(source, R.id.loading, "field 'mLoading'");
        target.mLoading = finder.castView(view, R.id.loading, "field 'mLoading'");
        view = finder.findRequiredView(source, R.id.tv_null, "field 'mTvNull'");
        target.mTvNull = finder.castView(view, R.id.tv_null, "field 'mTvNull'");
    }

    @Override
    public void unbind(T target) {
        target.mRecycler = null;
        target.mLoading = null;
        target.mTvNull = null;
    }
}
