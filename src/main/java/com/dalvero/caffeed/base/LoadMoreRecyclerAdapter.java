/*
 * Adapts a growing list to a RecyclerView with a header at position 0, regular rows after it, and
 * a progress row wherever the list holds null. A scroll listener, registered in the constructor,
 * watches how near the last visible row is to the end. When it comes within the threshold, the
 * listener appends a null placeholder through setLoadStart and asks the OnLoadMoreListener for
 * more. The loading flag then blocks further triggers until the caller calls setLoaded. The caller
 * must remove the placeholder with setLoadEnd before adding results with addAll, so that the
 * removed last entry is the placeholder. Subclasses fill rows through convert, which also gets
 * whether the list is still scrolling.
 */
package com.dalvero.caffeed.base;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.dalvero.caffeed.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Position 0 renders as the header, so realDatas.get(0) is the header's item. A null entry, even
 * at position 0 of an empty list, renders as the loading row.
 */
public abstract class LoadMoreRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list. It may be the caller's own List object, so later changes to that list show up
     * here, and placeholders added here show up there.
     */
    protected List<T> realDatas;
    protected final int mItemLayoutId;
    protected Context cxt;
    /**
     * True while the list is dragging or settling. It is passed to convert so subclasses can put
     * off heavy work until the idle rebind.
     */
    protected boolean isScrolling;
    private int lastVisibleItem, totalItemCount;
    /**
     * Set once a load-more trigger fires and cleared only by setLoaded, so each load gets one
     * trigger.
     */
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    private OnItemClickListener listener;
    private LinearLayoutManager linearLayoutManager;

    /**
     * View types returned by getItemViewType and dispatched on in onCreateViewHolder.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private final int VIEW_HEAD = 2;
    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private int visibleThreshold = 5;

    /**
     * Reads the Context from the RecyclerView and registers the scroll listener. The view's layout
     * manager must be a LinearLayoutManager, since onScrolled casts it.
     */
    public LoadMoreRecyclerAdapter(final RecyclerView recyclerView, Collection<T> datas, int itemLayoutId) {
        if (datas == null) {
            realDatas = new ArrayList<>();
        } else if (datas instanceof List) {
            realDatas = (List<T>) datas;
        } else {
            realDatas = new ArrayList<>(datas);
        }
        mItemLayoutId = itemLayoutId;
        this.cxt = recyclerView.getContext();
        //Scroll to Bottom Listener
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any non-idle state counts as scrolling. On reaching idle, every row is rebound
                // so convert sees isScrolling as false.
                isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
                if (!isScrolling) {
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Example: with 20 rows and the last visible row at position 15, 20 <= 15 + 5
                // triggers a load. loading is set even when no listener is registered, so no later
                // trigger happens until setLoaded.
                if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (onLoadMoreListener != null) {
                        setLoadStart();
                        onLoadMoreListener.onLoadMore();
                    }
                    loading = true;
                }
            }
        });
    }

    public void addAll(List<T> moreDatas) {
        realDatas.addAll(moreDatas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The header occupies position 0 unless the loading placeholder is there.
        if (position == 0 && realDatas.get(0) != null) {
            return VIEW_HEAD;
        } else {
            return realDatas.get(position) != null ? VIEW_ITEM : VIEW_PROG;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(cxt);
        View v;
        RecyclerView.ViewHolder vh;
        // Header and item rows both get a RecyclerHolder, so both go through convert and get the
        // click listener; only the progress row differs.
        if (viewType == VIEW_ITEM) {
            v = inflater.inflate(R.layout.item_list_comment, parent, false);
            vh = new RecyclerHolder(v);
        } else if (viewType == VIEW_PROG) {
            v = inflater.inflate(R.layout.progress_item, parent, false);
            vh = new ProgressViewHolder(v);
        } else {
            v = inflater.inflate(R.layout.comment_head, parent, false);
            vh = new RecyclerHolder(v);
        }
        return vh;
    }

    public abstract void convert(RecyclerHolder recyclerHolder, T item, int position, boolean isScrolling);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecyclerHolder) {
            convert((RecyclerHolder) holder, realDatas.get(position), position, isScrolling);
            // The click listener keeps this bind position and reads the list entry at click time.
            holder.itemView.setOnClickListener(getOnClickListener(position));
        } else if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        } else {
            convert((RecyclerHolder) holder, realDatas.get(position), position, isScrolling);
        }
    }

    public void setLoaded() {
        loading = false;
    }

    /**
     * Appends a null at the end, which getItemViewType renders as the progress row.
     */
    public void setLoadStart() {
        realDatas.add(null);
        notifyItemInserted(realDatas.size() - 1);
    }

    /**
     * Removes whatever entry is last, so it must run before new items are appended. After removal
     * the size equals the removed index: with 11 entries, index 10 goes and position 10 is
     * notified.
     */
    public void setLoadEnd() {
        realDatas.remove(realDatas.size() - 1);
        notifyItemRemoved(realDatas.size());
    }

    @Override
    public int getItemCount() {
        return realDatas.size();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        listener = l;
    }

    public View.OnClickListener getOnClickListener(final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(@Nullable View v) {
                if (listener != null && v != null) {
                    listener.onItemClick(v, realDatas.get(position), position);
                }
            }
        };
    }

    /**
     * Swaps the backing list the same way the constructor does but sends no change notification,
     * so the caller must call notifyDataSetChanged. It returns this for chaining.
     */
    public LoadMoreRecyclerAdapter<T> refresh(Collection<T> datas) {
        if (datas == null) {
            realDatas = new ArrayList<>();
        } else if (datas instanceof List) {
            realDatas = (List<T>) datas;
        } else {
            realDatas = new ArrayList<>(datas);
        }
        return this;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View v, T t, int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }
}
