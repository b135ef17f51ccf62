package com.dalvero.caffeed.base;

import android.view.View;

/**
 * The holder of the adapters' rows under the name that LoadMoreRecyclerAdapter uses.
 */
public class RecyclerHolder extends BaseViewHolder {

    public RecyclerHolder(View itemView) {
        super(itemView);
    }
}
