/*
 * Supplies two fixed tabs. Tab 0 is MessageFragment.newInstance(true), titled "评论" (comments), and
 * tab 1 is newInstance(false), titled "喜欢" (likes). Any position other than 0 maps to the second
 * kind, so getCount must stay at 2 for the titles to match.
 */
package com.dalvero.caffeed.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dalvero.caffeed.fragment.MessageFragment;

class MyMessagePagerAdapter extends FragmentPagerAdapter {
    final MyMessageActivity activity;
    MyMessagePagerAdapter(MyMessageActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return MessageFragment.newInstance(true);
        } else {
            return MessageFragment.newInstance(false);
        }
    }
    @Override
    public int getCount() {
        return 2;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "评论" : "喜欢";
    }
}
