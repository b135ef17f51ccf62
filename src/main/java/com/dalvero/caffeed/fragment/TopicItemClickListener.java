/*
 * Keeps a single selection in SelectTopicFragment's topics and redraws the whole list.
 */
package com.dalvero.caffeed.fragment;

import android.view.View;

import com.dalvero.caffeed.base.BaseRecyclerAdapter;

/**
 * Makes the tapped topic the dialog's only selection.
 */
class TopicItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    final SelectTopicFragment fragment;

    TopicItemClickListener(SelectTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, Object entity, int position) {
        // -1 means nothing selected yet. Example: tapping row 2 after row 5 clears row 5, sets row
        // 2 and stores 2.
        if (fragment.selectedPosition != -1) {
            fragment.topics.get(fragment.selectedPosition).isSelected = false;
        }
        fragment.topics.get(position).isSelected = true;
        fragment.selectedPosition = position;
        fragment.adapter.notifyDataSetChanged();
    }
}
