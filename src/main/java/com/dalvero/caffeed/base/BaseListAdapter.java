package com.dalvero.caffeed.base;

import android.support.v7.widget.RecyclerView;

import java.util.Collection;

/**
 * The base of the topic and contributor list adapters; it works as BaseRecyclerAdapter.
 */
public abstract class BaseListAdapter<T> extends BaseRecyclerAdapter<T> {

    public BaseListAdapter(RecyclerView recyclerView, Collection<T> datas, int itemLayoutId) {
        super(recyclerView, datas, itemLayoutId);
    }
}
