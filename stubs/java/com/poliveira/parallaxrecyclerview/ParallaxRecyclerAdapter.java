// Small stand-in for the parallaxrecyclerview library (not to be had here): an adapter whose first row is a header that scrolls at half speed and reports how far it has scrolled away.
package com.poliveira.parallaxrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

public abstract class ParallaxRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = Integer.MIN_VALUE + 11;

    public interface OnParallaxScroll {
        /** percentage: 0 with the header fully shown, 1 once it has scrolled out; offset in pixels. */
        void onParallaxScroll(float percentage, float offset, View parallax);
    }

    private View header;
    private FrameLayout headerFrame;
    private OnParallaxScroll parallaxScroll;
    private int scrolled;

    /** The rows are counted and bound through the *Impl methods, which read the caller's list. */
    public ParallaxRecyclerAdapter(List<T> data) {
    }

    public abstract void onBindViewHolderImpl(RecyclerView.ViewHolder holder, ParallaxRecyclerAdapter<T> adapter, int position);

    public abstract RecyclerView.ViewHolder onCreateViewHolderImpl(ViewGroup parent, ParallaxRecyclerAdapter<T> adapter, int viewType);

    public abstract int getItemCountImpl(ParallaxRecyclerAdapter<T> adapter);

    /** Shows header above the items, at adapter position 0; its frame clips it as it lags behind the scroll. */
    public void setParallaxHeader(View header, RecyclerView view) {
        this.header = header;
        headerFrame = new FrameLayout(header.getContext());
        headerFrame.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        headerFrame.addView(header);
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrolled = Math.max(0, scrolled + dy);
                translateHeader();
            }
        });
        notifyDataSetChanged();
    }

    public void setOnParallaxScroll(OnParallaxScroll parallaxScroll) {
        this.parallaxScroll = parallaxScroll;
    }

    private void translateHeader() {
        float offset = scrolled * 0.5f;
        header.setTranslationY(offset);
        if (parallaxScroll != null) {
            int height = header.getHeight();
            float percentage = height == 0 ? 0f : Math.min(1f, scrolled / (float) height);
            parallaxScroll.onParallaxScroll(percentage, offset, header);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return header != null && position == 0 ? TYPE_HEADER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new RecyclerView.ViewHolder(headerFrame) {
            };
        }
        return onCreateViewHolderImpl(parent, this, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() != TYPE_HEADER) {
            onBindViewHolderImpl(holder, this, header == null ? position : position - 1);
        }
    }

    @Override
    public int getItemCount() {
        return getItemCountImpl(this) + (header == null ? 0 : 1);
    }
}
