/*
 * Binds the views of EditActivity's layout to its fields, and clears them again. bind looks up
 * each of the sixteen view ids in the given source and stores the view, cast to the field's type,
 * on the target. unbind sets the same sixteen fields to null. The fields are package-private,
 * which lets this class, in the same package, assign them directly. bind must run before the
 * activity touches any of these fields. After unbind, any access to them fails until bind runs
 * again.
 */
package com.dalvero.caffeed.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvero.caffeed.R;

public class EditActivity$$ViewBinder<T extends EditActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is found with findRequiredView, which fails if the id is missing from the source.
     * It is then passed to castView, which checks that the view matches the field's declared type.
     * The string argument names the field, so a failure message points to the field that could not
     * be filled. Both steps repeat in the same way for every field.
     */
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // view is a scratch variable that each lookup reuses. Only the field assignment that
        // follows keeps the result.
        view = (View) finder.findRequiredView(source, R.id.et_content, "field 'mEtContent'");
        target.mEtContent = (EditText) finder.castView(view, R.id.et_content, "field 'mEtContent'");
        view = (View) finder.findRequiredView(source, R.id.btn_image1, "field 'mBtnImage1'");
        target.mBtnImage1 = (ImageButton) finder.castView(view, R.id.btn_image1, "field 'mBtnImage1'");
        view = (View) finder.findRequiredView(source, R.id.fl_image1, "field 'mFlImage1'");
        target.mFlImage1 = (FrameLayout) finder.castView(view, R.id.fl_image1, "field 'mFlImage1'");
        view = (View) finder.findRequiredView(source, R.id.btn_image2, "field 'mBtnImage2'");
        target.mBtnImage2 = (ImageButton) finder.castView(view, R.id.btn_image2, "field 'mBtnImage2'");
        view = (View) finder.findRequiredView(source, R.id.fl_image2, "field 'mFlImage2'");
        target.mFlImage2 = (FrameLayout) finder.castView(view, R.id.fl_image2, "field 'mFlImage2'");
        view = (View) finder.findRequiredView(source, R.id.btn_image3, "field 'mBtnImage3'");
        target.mBtnImage3 = (ImageButton) finder.castView(view, R.id.btn_image3, "field 'mBtnImage3'");
        view = (View) finder.findRequiredView(source, R.id.fl_image3, "field 'mFlImage3'");
        target.mFlImage3 = (FrameLayout) finder.castView(view, R.id.fl_image3, "field 'mFlImage3'");
        view = (View) finder.findRequiredView(source, R.id.btn_delete_link, "field 'mBtnDeleteLink'");
        target.mBtnDeleteLink = (ImageButton) finder.castView(view, R.id.btn_delete_link, "field 'mBtnDeleteLink'");
        view = (View) finder.findRequiredView(source, R.id.btn_input_image, "field 'mBtnInputImage'");
        target.mBtnInputImage = (ImageButton) finder.castView(view, R.id.btn_input_image, "field 'mBtnInputImage'");
        view = (View) finder.findRequiredView(source, R.id.btn_input_link, "field 'mBtnInputLink'");
        target.mBtnInputLink = (ImageButton) finder.castView(view, R.id.btn_input_link, "field 'mBtnInputLink'");
        view = (View) finder.findRequiredView(source, R.id.tv_link, "field 'mTvLink'");
        target.mTvLink = (TextView) finder.castView(view, R.id.tv_link, "field 'mTvLink'");
        view = (View) finder.findRequiredView(source, R.id.ll_link, "field 'mLlLink'");
        target.mLlLink = (LinearLayout) finder.castView(view, R.id.ll_link, "field 'mLlLink'");
        view = (View) finder.findRequiredView(source, R.id.tv_publish, "field 'mTvPublish'");
        target.mTvPublish = (TextView) finder.castView(view, R.id.tv_publish, "field 'mTvPublish'");
        view = (View) finder.findRequiredView(source, R.id.iv_image1, "field 'mIvImage1'");
        target.mIvImage1 = (ImageView) finder.castView(view, R.id.iv_image1, "field 'mIvImage1'");
        view = (View) finder.findRequiredView(source, R.id.iv_image2, "field 'mIvImage2'");
        target.mIvImage2 = (ImageView) finder.castView(view, R.id.iv_image2, "field 'mIvImage2'");
        view = (View) finder.findRequiredView(source, R.id.iv_image3, "field 'mIvImage3'");
        target.mIvImage3 = (ImageView) finder.castView(view, R.id.iv_image3, "field 'mIvImage3'");
    }

    /**
     * Setting every bound field to null drops the activity's references to the old view tree. Any
     * use of these fields after this call throws until bind runs again.
     */
    @Override public void unbind(T target) {
        target.mEtContent = null;
        target.mBtnImage1 = null;
        target.mFlImage1 = null;
        target.mBtnImage2 = null;
        target.mFlImage2 = null;
        target.mBtnImage3 = null;
        target.mFlImage3 = null;
        target.mBtnDeleteLink = null;
        target.mBtnInputImage = null;
        target.mBtnInputLink = null;
        target.mTvLink = null;
        target.mLlLink = null;
        target.mTvPublish = null;
        target.mIvImage1 = null;
        target.mIvImage2 = null;
        target.mIvImage3 = null;
    }
}
