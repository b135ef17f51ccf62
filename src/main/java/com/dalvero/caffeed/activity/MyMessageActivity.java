/*
 * Shows the user's messages as tabs over swipeable pages. initViews reads the saved token, sets up
 * the toolbar and title, and then builds the pager. The pages come from MyMessagePagerAdapter,
 * built with the support fragment manager. The TabLayout takes its tabs from that pager.
 */
package com.dalvero.caffeed.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.base.BaseActivity;
import com.dalvero.caffeed.entity.CardEntity;
import com.dalvero.caffeed.util.SpUtils;

import java.util.ArrayList;

public class MyMessageActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tabLayout)
    TabLayout mTabLayout;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;

    private String accessToken;
    private PagerAdapter pagerAdapter;
    private ArrayList<CardEntity> likedCards = new ArrayList<>();
    private ArrayList<CardEntity> commentedCards = new ArrayList<>();

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_my_message);
    }

    @Override
    public void initViews() {
        // Defaults to an empty string when no token is saved.
        accessToken = (String) SpUtils.get(this, "access_token", "");
        setupToolbar();
        mTvTitle.setText("我的消息");
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);
        initViewPager();
    }

    /**
     * 初始化viewpager
     */
    private void initViewPager() {
        // The adapter gets the activity and the support fragment manager, so the pages belong to
        // this activity.
        pagerAdapter = new MyMessagePagerAdapter(this, getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // Must come after setAdapter, because the tab layout builds its tabs from the pager's
        // adapter.
        mTabLayout.setupWithViewPager(mViewPager);

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the content view already set, since lookups search the activity's view hierarchy.
        ButterKnife.bind(this);
    }
}
