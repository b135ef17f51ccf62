package com.dalvero.caffeed.base;

import android.view.View;

/**
 * The holder of CommonAdapter's items, kept as the item view's tag.
 */
public class ViewHolder extends BaseViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }
}
