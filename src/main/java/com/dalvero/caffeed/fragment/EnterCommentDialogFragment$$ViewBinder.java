/*
 * Binds the two views of EnterCommentDialogFragment. bind finds each required view by id in the
 * source and casts it into the target's package-private field. unbind nulls both fields so the
 * fragment lets go of its views.
 */
package com.dalvero.caffeed.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.dalvero.caffeed.R;

public class EnterCommentDialogFragment$$ViewBinder<T extends EnterCommentDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is missing from the inflated
    // layout.
    view = finder.findRequiredView(source, R.id.et_enter_comment, "field 'mEtEnterComment'");
    target.mEtEnterComment = finder.castView(view, R.id.et_enter_comment, "field 'mEtEnterComment'");
    view = finder.findRequiredView(source, R.id.btn_comment, "field 'mBtnComment'");
    target.mBtnComment = finder.castView(view, R.id.btn_comment, "field 'mBtnComment'");
  }

  @Override public void unbind(T target) {
    target.mEtEnterComment = null;
    target.mBtnComment = null;
  }
}
