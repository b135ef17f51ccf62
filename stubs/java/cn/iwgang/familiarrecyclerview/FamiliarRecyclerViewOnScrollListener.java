// Small stand-in for the FamiliarRecyclerView library (not to be had here): a scroll listener that tells when a scroll reaches the top or the bottom of the list.
package cn.iwgang.familiarrecyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class FamiliarRecyclerViewOnScrollListener extends RecyclerView.OnScrollListener {

    private final RecyclerView.LayoutManager layoutManager;

    public FamiliarRecyclerViewOnScrollListener(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract void onScrolledToTop();

    public abstract void onScrolledToBottom();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager manager = layoutManager != null ? layoutManager : recyclerView.getLayoutManager();
        boolean atTop;
        boolean atBottom;
        if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager linear = (LinearLayoutManager) manager;
            atTop = linear.findFirstCompletelyVisibleItemPosition() == 0;
            // the last row of the caller's items: a footer row holding a hidden footer has no height
            int footers = recyclerView instanceof FamiliarRecyclerView ? ((FamiliarRecyclerView) recyclerView).footerCount() : 0;
            atBottom = linear.findLastVisibleItemPosition() >= manager.getItemCount() - 1 - footers;
        } else {
            atTop = !recyclerView.canScrollVertically(-1);
            atBottom = !recyclerView.canScrollVertically(1);
        }
        if (dy > 0 && atBottom) {
            onScrolledToBottom();
        } else if (dy < 0 && atTop) {
            onScrolledToTop();
        }
    }
}
