/*
 * On each downward scroll, onScrolled checks whether a LinearLayoutManager shows the last item; if
 * so it sets isLoading and calls whichever of the two listener types are set, and setLoadFinish is
 * the only way to clear the flag.
 */
package com.dalvero.caffeed.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that asks its listener for more rows when the user scrolls to the last one. It
 * asks once, then waits for setLoadFinish() before it asks again.
 */
public class AutoLoadRecyclerView extends RecyclerView {

    private AutoLoadListener autoLoadListener;
    /**
     * Both listener kinds can be set at once, and both are then called.
     */
    private onLoadMoreListener loadMoreListener;
    private boolean isLoading;

    public AutoLoadRecyclerView(Context context) {
        super(context);
    }

    public AutoLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLoadRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Passing a bare null to setLoadMoreListener does not compile, since both overloads accept it;
     * cast it to pick one.
     */
    public void setLoadMoreListener(AutoLoadListener listener) {
        autoLoadListener = listener;
    }

    public void setLoadMoreListener(onLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * Callers must call this after every load, failed ones too, or no further load is requested.
     */
    public void setLoadFinish() {
        isLoading = false;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // dy <= 0 skips upward and horizontal-only scrolls; other layout managers are ignored,
        // though GridLayoutManager qualifies as a subclass.
        if (isLoading || dy <= 0 || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        // With 20 items, last visible position 19 >= 20 - 1 triggers a load.
        if (manager.findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
            // The flag is set before the callbacks, so a listener that finishes synchronously and
            // calls setLoadFinish re-arms it.
            isLoading = true;
            if (autoLoadListener != null) {
                autoLoadListener.onLoadMore();
            }
            if (loadMoreListener != null) {
                loadMoreListener.loadMore();
            }
        }
    }

    public interface AutoLoadListener {
        void onLoadMore();
    }

    public interface onLoadMoreListener {
        void loadMore();
    }
}
