// Small stand-in for the FamiliarRecyclerView library (not to be had here): a vertical RecyclerView that shows footer views after the adapter's items.
package cn.iwgang.familiarrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the caller's adapter so that footer views follow its items as rows of one reserved view
 * type, and passes the caller's change notices on to the list. Unlike the FamiliarRecyclerView
 * library, which also takes header views, an empty view and item click listeners, this stub
 * handles footers only.
 */
public class FamiliarRecyclerView extends RecyclerView {

    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 7;

    private final List<View> footerViews = new ArrayList<>();
    private final FooterAdapter wrapper = new FooterAdapter();

    public FamiliarRecyclerView(Context context) {
        this(context, null);
    }

    public FamiliarRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapper.setInner(adapter);
        super.setAdapter(adapter == null ? null : wrapper);
    }

    /** Adds the view below the items; a view already shown as a footer is not added twice. */
    public void addFooterView(View footerView) {
        if (footerViews.contains(footerView)) {
            return;
        }
        footerViews.add(footerView);
        wrapper.notifyItemInserted(wrapper.innerCount() + footerViews.size() - 1);
    }

    int footerCount() {
        return footerViews.size();
    }

    public void removeFooterView(View footerView) {
        int index = footerViews.indexOf(footerView);
        if (index < 0) {
            return;
        }
        footerViews.remove(index);
        wrapper.notifyItemRemoved(wrapper.innerCount() + index);
    }

    /** The caller's adapter followed by one row per footer view; the caller's changes pass through. */
    private class FooterAdapter extends Adapter<ViewHolder> {

        private Adapter inner;

        private final AdapterDataObserver forward = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start, count);
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                notifyItemRangeChanged(start, count, payload);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start, count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start, count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyDataSetChanged();
            }
        };

        void setInner(Adapter adapter) {
            if (inner != null) {
                inner.unregisterAdapterDataObserver(forward);
            }
            inner = adapter;
            if (inner != null) {
                inner.registerAdapterDataObserver(forward);
            }
        }

        int innerCount() {
            return inner == null ? 0 : inner.getItemCount();
        }

        @Override
        public int getItemCount() {
            return innerCount() + footerViews.size();
        }

        @Override
        public int getItemViewType(int position) {
            return position < innerCount() ? inner.getItemViewType(position) : TYPE_FOOTER;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType != TYPE_FOOTER) {
                return inner.onCreateViewHolder(parent, viewType);
            }
            FrameLayout holderView = new FrameLayout(parent.getContext());
            holderView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return new ViewHolder(holderView) {
            };
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position < innerCount()) {
                inner.onBindViewHolder(holder, position);
                return;
            }
            // The footer moves into this row's frame, out of any frame that held it before.
            View footer = footerViews.get(position - innerCount());
            FrameLayout frame = (FrameLayout) holder.itemView;
            if (footer.getParent() != frame) {
                if (footer.getParent() != null) {
                    ((ViewGroup) footer.getParent()).removeView(footer);
                }
                frame.removeAllViews();
                frame.addView(footer);
            }
        }
    }
}
