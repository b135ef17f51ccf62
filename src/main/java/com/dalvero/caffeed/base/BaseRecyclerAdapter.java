/*
 * Holds the items in realDatas and inflates mItemLayoutId from the RecyclerView's context for
 * every row. On each bind it calls the three fill hooks in turn, then sets a row click that
 * forwards to the registered OnItemClickListener. A scroll listener added in the constructor keeps
 * isScrolling current for the four-argument convert.
 */
package com.dalvero.caffeed.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter that inflates one item layout for every row. Subclasses fill a row in one
 * of the hooks convert(RecyclerHolder, T, int, boolean), convert(BaseViewHolder, T, int) or
 * bindItem(BaseViewHolder, T, int).
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerHolder> {

    /**
     * Never null after construction, because a null collection becomes an empty list.
     */
    protected List<T> realDatas;
    protected final int mItemLayoutId;
    protected Context cxt;
    protected boolean isScrolling;
    private OnItemClickListener listener;

    public BaseRecyclerAdapter(RecyclerView recyclerView, Collection<T> datas, int itemLayoutId) {
        if (datas == null) {
            realDatas = new ArrayList<>();
        } else if (datas instanceof List) {
            // A List is kept by reference, so the caller and the adapter share one list.
            realDatas = (List<T>) datas;
        } else {
            // Any other collection is copied, so later changes to it are not seen by the adapter.
            realDatas = new ArrayList<>(datas);
        }
        mItemLayoutId = itemLayoutId;
        // Every row is inflated with this context.
        this.cxt = recyclerView.getContext();
        // Each adapter built on a RecyclerView adds one more scroll listener to it.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // True while the list is dragging or settling and false only when it is idle, so
                // subclasses can skip heavy work while the list moves.
                isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
            }
        });
    }

    /**
     * Appends the items and redraws all rows. When the list is shared with a caller, the caller
     * sees the new items too.
     */
    public void addAll(List<T> moreDatas) {
        realDatas.addAll(moreDatas);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout.
        return new RecyclerHolder(LayoutInflater.from(cxt).inflate(mItemLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        T item = realDatas.get(position);
        // All three hooks run on every bind, in this order. A subclass overrides the one it needs,
        // and the others stay empty.
        convert(holder, item, position, isScrolling);
        convert(holder, item, position);
        bindItem(holder, item, position);
        // Each bind replaces the row's click listener, so a recycled view reports the position it
        // now shows.
        holder.itemView.setOnClickListener(getOnClickListener(position));
    }

    public void convert(RecyclerHolder holder, T item, int position, boolean isScrolling) {
    }

    public void convert(BaseViewHolder holder, T item, int position) {
    }

    public void bindItem(BaseViewHolder holder, T item, int position) {
    }

    @Override
    public int getItemCount() {
        return realDatas.size();
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        listener = l;
    }

    public void setItemClickListener(OnItemClickListener l) {
        setOnItemClickListener(l);
    }

    /**
     * The item is read from realDatas when clicked, not when bound.
     */
    public View.OnClickListener getOnClickListener(final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // With no listener set, clicks are ignored.
                    listener.onItemClick(v, realDatas.get(position), position);
                }
            }
        };
    }

    /**
     * The adapter stores this listener without a type argument, so implementations such as
     * TopicSelectListener receive the item as Object.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(View v, T t, int position);
    }
}
