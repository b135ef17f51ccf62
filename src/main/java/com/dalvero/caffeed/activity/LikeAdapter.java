/*
 * Binds each string in DetailLikeActivity's like list to a row's title, giving the last row alone
 * a 16dp bottom margin.
 */
package com.dalvero.caffeed.activity;

import android.support.v7.widget.RecyclerView;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.base.BaseRecyclerAdapter;
import com.dalvero.caffeed.base.BaseViewHolder;
import com.dalvero.caffeed.util.DensityHelper;

import java.util.Collection;

class LikeAdapter extends BaseRecyclerAdapter<String> {

    final DetailLikeActivity activity;

    LikeAdapter(DetailLikeActivity detailLikeActivity, RecyclerView recyclerView, Collection<String> datas, int itemLayoutId) {
        super(recyclerView, datas, itemLayoutId);
        this.activity = detailLikeActivity;
    }

    @Override
    public void bindItem(BaseViewHolder holder, String data, int position) {
        holder.setText(R.id.tv_title, data);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();

        // The last position comes from activity.items, not from the adapter's own datas; with 15
        // items, position 14 gets the margin. Because rows are recycled, every other position must
        // reset the margin to 0, or a reused former last row would keep its gap.
        if (position == activity.items.size() - 1) {
            lp.bottomMargin = DensityHelper.dp2px(activity.context, 16.0F);
        } else {
            lp.bottomMargin = 0;
        }
        holder.itemView.setLayoutParams(lp);
    }
}
