/*
 * Binds MessageActivity's nine @Bind fields for ButterKnife: bind fetches each view by id from the
 * source and casts it into the target's field, and unbind sets the same fields back to null.
 */
package com.dalvero.caffeed.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvero.caffeed.R;
import com.wang.avi.AVLoadingIndicatorView;

public class MessageActivity$$ViewBinder<T extends com.dalvero.caffeed.activity.MessageActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the quoted field text if an id is absent from the layout, and
     * castView fails the same way if the view has another type. The layout must therefore supply
     * the list, refresh layout, toolbar, loading indicator and empty-state views.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.rv_message, "field 'mRvMessage'");
        target.mRvMessage = (RecyclerView) finder.castView(view, R.id.rv_message, "field 'mRvMessage'");
        view = (View) finder.findRequiredView(source, R.id.swipe_message, "field 'mSwipeMessage'");
        target.mSwipeMessage = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_message, "field 'mSwipeMessage'");
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        // The loading indicator comes from the com.wang.avi library and is bound the same way as
        // the platform views.
        view = (View) finder.findRequiredView(source, R.id.avloadingIndicatorView, "field 'mAvloadingIndicatorView'");
        target.mAvloadingIndicatorView = (AVLoadingIndicatorView) finder.castView(view, R.id.avloadingIndicatorView, "field 'mAvloadingIndicatorView'");
        view = (View) finder.findRequiredView(source, R.id.tv_null_1, "field 'mTvNull1'");
        target.mTvNull1 = (TextView) finder.castView(view, R.id.tv_null_1, "field 'mTvNull1'");
        view = (View) finder.findRequiredView(source, R.id.tv_null_2, "field 'mTvNull2'");
        target.mTvNull2 = (TextView) finder.castView(view, R.id.tv_null_2, "field 'mTvNull2'");
        view = (View) finder.findRequiredView(source, R.id.btn_new_message, "field 'mBtnNewMessage'");
        target.mBtnNewMessage = (Button) finder.castView(view, R.id.btn_new_message, "field 'mBtnNewMessage'");
        view = (View) finder.findRequiredView(source, R.id.ll_message_null, "field 'mLlMessageNull'");
        target.mLlMessageNull = (LinearLayout) finder.castView(view, R.id.ll_message_null, "field 'mLlMessageNull'");
    }

    /**
     * Clears exactly the fields bind assigned so the activity no longer holds its views; the two
     * lists must stay in step.
     */
    @Override public void unbind(T target) {
        target.mRvMessage = null;
        target.mSwipeMessage = null;
        target.mTvTitle = null;
        target.mToolbar = null;
        target.mAvloadingIndicatorView = null;
        target.mTvNull1 = null;
        target.mTvNull2 = null;
        target.mBtnNewMessage = null;
        target.mLlMessageNull = null;
    }
}
