package com.dalvero.caffeed.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvero.caffeed.R;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

/**
 * Base of the screens. The screens come from two versions that name their hooks differently, so
 * onCreate runs every name: the layout hooks, then ButterKnife, then the view, data and listener
 * hooks.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    public Context mContext;
    public Context context;
    public Gson gson = new Gson();
    public String url;
    public String nextUrl;
    public String next;
    public String dataUrl;
    /** The title view of the toolbar, found by the toolbar set-up. */
    public TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        context = this;
        initContentView();
        initLayout();
        setLayout();
        // The hooks below use the bound views, while the subclasses bind only after this returns.
        ButterKnife.bind(this);
        initView();
        initViews();
        initData();
        initListener();
        initListeners();
        setListeners();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void initContentView() {
    }

    public void initLayout() {
    }

    public void setLayout() {
    }

    public void initView() {
    }

    /**
     * Unless overridden, sets up the toolbar when no earlier hook did; DetailActivity calls it for
     * that.
     */
    public void initViews() {
        if (getSupportActionBar() == null) {
            initToolbar();
        }
    }

    public void initData() {
    }

    public void initListener() {
    }

    public void initListeners() {
    }

    public void setListeners() {
    }

    public void bindListeners() {
    }

    public void loadData() {
    }

    public void loadMore() {
    }

    public void loadMoreData() {
    }

    public void loadTopicList() {
    }

    public void refresh() {
    }

    protected boolean isSupportSwipeBack() {
        return true;
    }

    /**
     * Makes the layout's R.id.toolbar the action bar, with its own title view R.id.tv_title and a
     * back arrow that finishes the screen.
     */
    public void initToolbar() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar == null) {
            return;
        }
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    public void initToolBar() {
        initToolbar();
    }

    public void setupToolbar() {
        initToolbar();
    }

    public void initCommon() {
        initToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
