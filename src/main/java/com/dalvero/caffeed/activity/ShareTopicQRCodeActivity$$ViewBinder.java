/*
 * Generated ButterKnife binder for ShareTopicQRCodeActivity. bind assigns ten fields from the
 * layout: title and toolbar, the avatar grid, topic title and QR image, the share panel that is
 * later saved as a picture, the three share buttons and the save label; unbind nulls the same ten.
 */
package com.dalvero.caffeed.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dalvero.caffeed.R;

public class ShareTopicQRCodeActivity$$ViewBinder<T extends com.dalvero.caffeed.activity.ShareTopicQRCodeActivity> implements ViewBinder<T> {
  /**
   * Each pair first finds the view by id, failing with the quoted field name if it is absent, then
   * castView converts it to the field's type, failing with the same name if the types do not
   * match.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.grid_image, "field 'mGridImage'");
    target.mGridImage = finder.castView(view, R.id.grid_image, "field 'mGridImage'");
    view = finder.findRequiredView(source, R.id.tv_share_topic_title, "field 'mTvShareTopicTitle'");
    target.mTvShareTopicTitle = finder.castView(view, R.id.tv_share_topic_title, "field 'mTvShareTopicTitle'");
    view = finder.findRequiredView(source, R.id.iv_share_qr_code, "field 'mIvShareQrCode'");
    target.mIvShareQrCode = finder.castView(view, R.id.iv_share_qr_code, "field 'mIvShareQrCode'");
    view = finder.findRequiredView(source, R.id.ll_share_image, "field 'mLlShareImage'");
    target.mLlShareImage = finder.castView(view, R.id.ll_share_image, "field 'mLlShareImage'");
    view = finder.findRequiredView(source, R.id.ll_weixin, "field 'mLlWeixin'");
    target.mLlWeixin = finder.castView(view, R.id.ll_weixin, "field 'mLlWeixin'");
    view = finder.findRequiredView(source, R.id.ll_circle, "field 'mLlCircle'");
    target.mLlCircle = finder.castView(view, R.id.ll_circle, "field 'mLlCircle'");
    view = finder.findRequiredView(source, R.id.ll_qq, "field 'mLlQq'");
    target.mLlQq = finder.castView(view, R.id.ll_qq, "field 'mLlQq'");
    view = finder.findRequiredView(source, R.id.tv_save_image, "field 'mTvSaveImage'");
    target.mTvSaveImage = finder.castView(view, R.id.tv_save_image, "field 'mTvSaveImage'");
  }

  /**
   * Clears every bound reference; none of these fields may be used afterwards.
   */
  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mToolbar = null;
    target.mGridImage = null;
    target.mTvShareTopicTitle = null;
    target.mIvShareQrCode = null;
    target.mLlShareImage = null;
    target.mLlWeixin = null;
    target.mLlCircle = null;
    target.mLlQq = null;
    target.mTvSaveImage = null;
  }
}
