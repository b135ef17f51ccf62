package com.dalvero.caffeed.activity;

import android.content.Intent;
import android.view.View;

import com.dalvero.caffeed.base.BaseRecyclerAdapter;

/**
 * Opens the tapped card's detail; MyCardListActivity reloads the list when the detail reports the
 * card deleted (request 1234, result 333).
 */
class ItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {

    final MyCardListActivity activity;

    ItemClickListener(MyCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, Object data, int position) {
        activity.startActivityForResult(new Intent(activity, DetailActivity.class)
                .putExtra("card", activity.cards.get(position)), 1234);
    }
}
