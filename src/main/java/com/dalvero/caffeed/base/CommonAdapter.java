/*
 * Works like a classic ListView adapter. getView inflates a row only when no view is recycled,
 * stores the row's ViewHolder as the view's tag and reads it back on reuse, then has convert fill
 * the row from the item at that position.
 */
package com.dalvero.caffeed.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over the given list, which it keeps by reference: each item is inflated from
 * getItemLayoutId() and filled by convert.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;

    public CommonAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    public abstract void convert(ViewHolder holder, T item);

    public abstract int getItemLayoutId();

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items are inserted or removed before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(LayoutInflater.from(mContext).inflate(getItemLayoutId(), parent, false));
            // The tag lets a recycled view skip both inflation and the holder's view lookups.
            holder.itemView.setTag(holder);
        } else {
            // A recycled view must come from this adapter, because its tag is cast to ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled holder still shows the previous item, so convert must set every view that can
        // differ between items.
        convert(holder, getItem(position));
        return holder.itemView;
    }
}
