/*
 * Attaches six views from the inflated layout to HomeFragment's package-visible fields, and
 * detaches them again. bind finds each view by id with findRequiredView and casts it to its
 * field's type; the quoted field name is used in error messages. HomeFragment calls these through
 * ButterKnife.bind in onCreateView and ButterKnife.unbind in onDestroyView.
 */
package com.dalvero.caffeed.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvero.caffeed.R;
import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.victor.loading.rotate.RotateLoading;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup is required, so a layout without one of these ids fails here rather than leaving
    // a field null.
    view = finder.findRequiredView(source, R.id.swipe_home, "field 'mSwipeHome'");
    target.mSwipeHome = finder.castView(view, R.id.swipe_home, "field 'mSwipeHome'");
    view = finder.findRequiredView(source, R.id.loading, "field 'mLoading'");
    target.mLoading = finder.castView(view, R.id.loading, "field 'mLoading'");
    view = finder.findRequiredView(source, R.id.tv_profession_total_count, "field 'mTvProfessionTotalCount'");
    target.mTvProfessionTotalCount = finder.castView(view, R.id.tv_profession_total_count, "field 'mTvProfessionTotalCount'");
    view = finder.findRequiredView(source, R.id.tv_profession_total, "field 'mTvProfessionTotal'");
    target.mTvProfessionTotal = finder.castView(view, R.id.tv_profession_total, "field 'mTvProfessionTotal'");
    view = finder.findRequiredView(source, R.id.iv_refresh, "field 'mIvRefresh'");
    target.mIvRefresh = finder.castView(view, R.id.iv_refresh, "field 'mIvRefresh'");
    view = finder.findRequiredView(source, R.id.ll_refresh, "field 'mLlRefresh'");
    target.mLlRefresh = finder.castView(view, R.id.ll_refresh, "field 'mLlRefresh'");
  }

  @Override public void unbind(T target) {
    // After unbind all six fields are null, so code running after onDestroyView must not touch
    // them.
    target.mSwipeHome = null;
    target.mLoading = null;
    target.mTvProfessionTotalCount = null;
    target.mTvProfessionTotal = null;
    target.mIvRefresh = null;
    target.mLlRefresh = null;
  }
}
