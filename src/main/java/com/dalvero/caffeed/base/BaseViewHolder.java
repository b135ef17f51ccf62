/*
 * Caches child views by id in a SparseArray, so findViewById runs once per id for each holder.
 * setText is built on getView.
 */
package com.dalvero.caffeed.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * A row's holder that looks each child view up once and keeps it.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // An id that is not found is cached as null, so it is looked up again on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
        // in the caller.
        return (T) view;
    }

    public void setText(int viewId, String text) {
        // The id must name a TextView or one of its subclasses.
        TextView tv = getView(viewId);
        tv.setText(text);
    }
}
