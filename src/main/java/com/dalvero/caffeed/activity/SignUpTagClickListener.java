/*
 * Click listener for one sign-up tag view. Each click flips the flag for its index in the
 * activity's tagSelected array, swaps the view's background, and adds the tag to or removes it
 * from selectedTags.
 */
package com.dalvero.caffeed.activity;

import android.view.View;
import android.widget.TextView;

import com.dalvero.caffeed.R;

class SignUpTagClickListener implements View.OnClickListener {
    final SignUpActivity activity;
    final int index;
    final String tag;

    SignUpTagClickListener(SignUpActivity activity, int index, String tag) {
        this.activity = activity;
        this.index = index;
        this.tag = tag;
    }

    @Override
    public void onClick(View view) {
        activity.tagSelected[index] = !activity.tagSelected[index];
        // The clicked view must be a TextView, or this cast throws a ClassCastException.
        TextView tv = (TextView) view;
        boolean selected = activity.tagSelected[index];
        System.out.println(selected);
        if (selected) {
            tv.setBackgroundResource(R.drawable.shape_tag_select_bg);
            activity.selectedTags.add(tag);
        } else {
            tv.setBackgroundResource(R.drawable.shape_tag_normal_bg);
            activity.selectedTags.remove(tag);
        }
    }
}
