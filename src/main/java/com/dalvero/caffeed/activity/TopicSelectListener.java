/*
 * Keeps a single selection in the activity's topics list. selectedIndex holds the selected row,
 * and -1 means none is selected.
 */
package com.dalvero.caffeed.activity;

import android.view.View;

import com.dalvero.caffeed.base.BaseRecyclerAdapter;

/**
 * Makes the tapped topic the only selected one.
 */
class TopicSelectListener implements BaseRecyclerAdapter.OnItemClickListener {
    final SelectTopicListActivity activity;

    TopicSelectListener(SelectTopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, Object entity, int position) {
        // The -1 check prevents get(-1). Tapping the row that is already selected clears it and
        // sets it again, so it stays selected.
        if (activity.selectedIndex != -1) {
            activity.topics.get(activity.selectedIndex).isSelected = false;
        }
        activity.topics.get(position).isSelected = true;
        activity.selectedIndex = position;
        activity.adapter.notifyDataSetChanged();
    }
}
