/*
 * Binds each string of the comment list into the R.id.tv_time text view of its row, which
 * BaseRecyclerAdapter inflates from itemLayoutId. The owning CommentFragment is kept in a field.
 */
package com.dalvero.caffeed.fragment;

import android.support.v7.widget.RecyclerView;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.base.BaseRecyclerAdapter;
import com.dalvero.caffeed.base.BaseViewHolder;

import java.util.Collection;

class CommentAdapter extends BaseRecyclerAdapter<String> {
    final CommentFragment commentFragment;

    CommentAdapter(CommentFragment commentFragment, RecyclerView recyclerView, Collection<String> datas, int itemLayoutId) {
        super(recyclerView, datas, itemLayoutId);
        this.commentFragment = commentFragment;
    }


    @Override
    public void convert(BaseViewHolder holder, String text, int position) {
        holder.setText(R.id.tv_time, text);
    }
}
