/*
 * Binds the views of WatchProfileActivity's layout to its package-visible fields and clears those
 * fields again. bind handles each of the eleven views in the same way. It first looks the view up
 * by id and then casts it to the field's declared type. The quoted field name only labels the
 * error that ButterKnife raises when a required view is missing or has a different type. Because
 * these lookups assign fields directly, every field the activity declares with @Bind has to be
 * reachable here. So a new bound field needs both a matching lookup in bind and a matching null in
 * unbind.
 */
package com.dalvero.caffeed.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.dalvero.caffeed.R;

public class WatchProfileActivity$$ViewBinder<T extends WatchProfileActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each lookup; only the cast result is stored on the target.
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.toolbar_layout, "field 'mToolbarLayout'");
        target.mToolbarLayout = (CollapsingToolbarLayout) finder.castView(view, R.id.toolbar_layout, "field 'mToolbarLayout'");
        view = finder.findRequiredView(source, R.id.app_bar, "field 'mAppBar'");
        target.mAppBar = (AppBarLayout) finder.castView(view, R.id.app_bar, "field 'mAppBar'");
        view = finder.findRequiredView(source, R.id.recycler_profile, "field 'mRecyclerProfile'");
        target.mRecyclerProfile = (FamiliarRecyclerView) finder.castView(view, R.id.recycler_profile, "field 'mRecyclerProfile'");
        view = finder.findRequiredView(source, R.id.swipe_profile, "field 'mSwipeProfile'");
        target.mSwipeProfile = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_profile, "field 'mSwipeProfile'");
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
        target.mIvAvatar = (ImageView) finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = (TextView) finder.castView(view, R.id.tv_name, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.tv_profession_title, "field 'mTvProfessionTitle'");
        target.mTvProfessionTitle = (TextView) finder.castView(view, R.id.tv_profession_title, "field 'mTvProfessionTitle'");
        view = finder.findRequiredView(source, R.id.tv_like_count, "field 'mTvLikeCount'");
        target.mTvLikeCount = (TextView) finder.castView(view, R.id.tv_like_count, "field 'mTvLikeCount'");
        view = finder.findRequiredView(source, R.id.iv_profile_bg, "field 'mIvProfileBg'");
        target.mIvProfileBg = (ImageView) finder.castView(view, R.id.iv_profile_bg, "field 'mIvProfileBg'");
    }

    /**
     * Sets the same eleven fields back to null, so the activity stops referring to its views after
     * unbinding.
     */
    @Override
    public void unbind(T target) {
        target.mTvTitle = null;
        target.mToolbar = null;
        target.mToolbarLayout = null;
        target.mAppBar = null;
        target.mRecyclerProfile = null;
        target.mSwipeProfile = null;
        target.mIvAvatar = null;
        target.mTvName = null;
        target.mTvProfessionTitle = null;
        target.mTvLikeCount = null;
        target.mIvProfileBg = null;
    }
}
