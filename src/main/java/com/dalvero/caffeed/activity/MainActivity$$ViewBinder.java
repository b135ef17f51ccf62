/*
 * Binds MainActivity's layout views to its @Bind fields for ButterKnife: bind looks up each id in
 * the given source and stores the cast view on the target, and unbind clears those same eleven
 * fields again.
 */
package com.dalvero.caffeed.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvero.caffeed.R;

public class MainActivity$$ViewBinder<T extends com.dalvero.caffeed.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair of calls first finds a view by id in source, and findRequiredView requires that
     * view to exist. It then casts the view to the field's type. The quoted field text is what
     * ButterKnife puts in its error when the view is missing or has another type. The fields are
     * assigned directly, so they must not be private on MainActivity.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.fl_content, "field 'mFlContent'");
        target.mFlContent = (FrameLayout) finder.castView(view, R.id.fl_content, "field 'mFlContent'");
        view = (View) finder.findRequiredView(source, R.id.btn_tab_bottom_home, "field 'mBtnTabBottomHome'");
        target.mBtnTabBottomHome = (ImageButton) finder.castView(view, R.id.btn_tab_bottom_home, "field 'mBtnTabBottomHome'");
        view = (View) finder.findRequiredView(source, R.id.tv_home, "field 'mTvHome'");
        target.mTvHome = (TextView) finder.castView(view, R.id.tv_home, "field 'mTvHome'");
        view = (View) finder.findRequiredView(source, R.id.tab_home, "field 'mTabHome'");
        target.mTabHome = (LinearLayout) finder.castView(view, R.id.tab_home, "field 'mTabHome'");
        view = (View) finder.findRequiredView(source, R.id.btn_tab_bottom_profile, "field 'mBtnTabBottomProfile'");
        target.mBtnTabBottomProfile = (ImageButton) finder.castView(view, R.id.btn_tab_bottom_profile, "field 'mBtnTabBottomProfile'");
        view = (View) finder.findRequiredView(source, R.id.tv_profile, "field 'mTvProfile'");
        target.mTvProfile = (TextView) finder.castView(view, R.id.tv_profile, "field 'mTvProfile'");
        view = (View) finder.findRequiredView(source, R.id.tab_profile, "field 'mTabProfile'");
        target.mTabProfile = (LinearLayout) finder.castView(view, R.id.tab_profile, "field 'mTabProfile'");
        view = (View) finder.findRequiredView(source, R.id.btn_publish, "field 'mBtnPublish'");
        target.mBtnPublish = (ImageButton) finder.castView(view, R.id.btn_publish, "field 'mBtnPublish'");
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = (View) finder.findRequiredView(source, R.id.iv_remind, "field 'mIvRemind'");
        target.mIvRemind = (ImageView) finder.castView(view, R.id.iv_remind, "field 'mIvRemind'");
    }

    /**
     * Nulls the same set of fields that bind assigns, so the target no longer holds its views; a
     * field added to bind must be cleared here too.
     */
    @Override public void unbind(T target) {
        target.mFlContent = null;
        target.mBtnTabBottomHome = null;
        target.mTvHome = null;
        target.mTabHome = null;
        target.mBtnTabBottomProfile = null;
        target.mTvProfile = null;
        target.mTabProfile = null;
        target.mBtnPublish = null;
        target.mTvTitle = null;
        target.mToolbar = null;
        target.mIvRemind = null;
    }
}
