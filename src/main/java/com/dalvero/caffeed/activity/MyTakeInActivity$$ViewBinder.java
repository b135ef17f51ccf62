/*
 * Connects MyTakeInActivity's nine view fields to the views in its layout, and later disconnects
 * them. bind looks up each view by resource id in the source and casts it to the field's declared
 * type. unbind nulls the same fields so the activity no longer holds references to its views. bind
 * must run after the layout is set, because every lookup is required.
 */
package com.dalvero.caffeed.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvero.caffeed.R;

public class MyTakeInActivity$$ViewBinder<T extends MyTakeInActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field in its message, when the id is absent,
    // rather than leaving the field null; castView then converts to the field's declared type,
    // e.g. rv_take_in becomes an AutoLoadRecyclerView.
    view = finder.findRequiredView(source, R.id.rv_take_in, "field 'mRvTakeIn'");
    target.mRvTakeIn = finder.castView(view, R.id.rv_take_in, "field 'mRvTakeIn'");
    view = finder.findRequiredView(source, R.id.swipe_take_in, "field 'mSwipeTakeIn'");
    target.mSwipeTakeIn = finder.castView(view, R.id.swipe_take_in, "field 'mSwipeTakeIn'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.avloadingIndicatorView, "field 'mAvloadingIndicatorView'");
    target.mAvloadingIndicatorView = finder.castView(view, R.id.avloadingIndicatorView, "field 'mAvloadingIndicatorView'");
    view = finder.findRequiredView(source, R.id.tv_null_1, "field 'mTvNull1'");
    target.mTvNull1 = finder.castView(view, R.id.tv_null_1, "field 'mTvNull1'");
    view = finder.findRequiredView(source, R.id.tv_null_2, "field 'mTvNull2'");
    target.mTvNull2 = finder.castView(view, R.id.tv_null_2, "field 'mTvNull2'");
    view = finder.findRequiredView(source, R.id.btn_new_message, "field 'mBtnNewMessage'");
    target.mBtnNewMessage = finder.castView(view, R.id.btn_new_message, "field 'mBtnNewMessage'");
    view = finder.findRequiredView(source, R.id.ll_message_null, "field 'mLlMessageNull'");
    target.mLlMessageNull = finder.castView(view, R.id.ll_message_null, "field 'mLlMessageNull'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields bind assigned, so after this call the activity must not touch its
    // views until it is bound again.
    target.mRvTakeIn = null;
    target.mSwipeTakeIn = null;
    target.mTvTitle = null;
    target.mToolbar = null;
    target.mAvloadingIndicatorView = null;
    target.mTvNull1 = null;
    target.mTvNull2 = null;
    target.mBtnNewMessage = null;
    target.mLlMessageNull = null;
  }
}
