/*
 * Shows a web page for the "link" extra. The action bar gets a custom title view on the right and
 * the link as its title, and a BrowserWebFragment for that link fills the content area.
 */
package com.dalvero.caffeed.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.View;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.base.BaseActivity;
import com.dalvero.caffeed.fragment.BrowserWebFragment;

public class WebViewActivity extends BaseActivity {

    /**
     * Left empty: no layout is set here because the fragment supplies all the content.
     */
    @Override
    public void initContentView() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        View customTitle = getLayoutInflater().inflate(R.layout.browserwebactivity_title_layout, null);
        String link = getIntent().getStringExtra("link");
        // Gravity.RIGHT places the custom title view at the right end of the action bar, next to
        // the link title.
        getSupportActionBar().setCustomView(customTitle, new ActionBar.LayoutParams(Gravity.RIGHT));
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setTitle(link);
        BrowserWebFragment browserWebFragment = BrowserWebFragment.getInstance(link);

        // Replacing android.R.id.content makes the fragment fill the window's content area.
        getFragmentManager().beginTransaction().replace(android.R.id.content, browserWebFragment).commit();
    }
}
