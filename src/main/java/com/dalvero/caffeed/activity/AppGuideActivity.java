/*
 * Shows the first-launch guide as a ViewPager whose pages are centred TextViews, one per entry of
 * the app_guide_pages string array. The pager also gets a page-change listener built with this
 * activity. onLastPageSelected is the only code here that makes mBtnStart visible. initViews must
 * run before setListeners, because the click listener is set on the mBtnStart that initViews
 * finds. Tapping the button opens GuideActivity and finishes this screen.
 */
package com.dalvero.caffeed.activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.base.BaseActivity;

/**
 * The guide pages of a first launch. The last page shows the start button, which hands on to
 * GuideActivity's routing.
 */
public class AppGuideActivity extends BaseActivity {

    ViewPager mPager;
    /** The pager starts with the light background set in the layout. */
    boolean pagerBackgroundSet = true;
    private View mBtnStart;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_app_guide);
    }

    @Override
    public void initViews() {
        mPager = (ViewPager) findViewById(R.id.pager);
        mBtnStart = findViewById(R.id.btn_start);
        // The adapter captures this final array, and its length fixes the page count, so an empty
        // array gives a pager with no pages.
        final String[] pages = getResources().getStringArray(R.array.app_guide_pages);
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the TextView itself, so an identity comparison is enough to
                // match a view to its key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(AppGuideActivity.this);
                page.setGravity(Gravity.CENTER);
                page.setTextSize(24);
                page.setTextColor(getResources().getColor(R.color.dark_gray));
                page.setText(pages[position]);
                // The pager only receives the returned key, so the adapter has to add the page to
                // the container itself.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Undoes the addView from instantiateItem when the pager drops a page.
                container.removeView((View) object);
            }
        });
        mPager.addOnPageChangeListener(new AppGuidePageListener(this));
    }

    @Override
    public void setListeners() {
        mBtnStart.setOnClickListener(this);
    }

    void onLastPageSelected() {
        mBtnStart.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, GuideActivity.class));
        // finish removes the guide from the back stack, so Back from GuideActivity does not return
        // to it.
        finish();
    }
}
