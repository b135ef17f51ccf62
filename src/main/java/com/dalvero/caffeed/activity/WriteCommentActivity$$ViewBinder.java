/*
 * Binds WriteCommentActivity's title, toolbar and comment field to its package-visible fields, and
 * clears them again. bind looks each view up by id and casts it to the field's type. The quoted
 * field name labels the error raised when the view is missing or is of another type. unbind sets
 * all three fields back to null.
 */
package com.dalvero.caffeed.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvero.caffeed.R;

/**
 * Each field bound in WriteCommentActivity needs a matching lookup in bind and a matching null in
 * unbind.
 */
public class WriteCommentActivity$$ViewBinder<T extends WriteCommentActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.et_comment, "field 'mEtComment'");
        target.mEtComment = (EditText) finder.castView(view, R.id.et_comment, "field 'mEtComment'");
    }

    @Override
    public void unbind(T target) {
        target.mTvTitle = null;
        target.mToolbar = null;
        target.mEtComment = null;
    }
}
