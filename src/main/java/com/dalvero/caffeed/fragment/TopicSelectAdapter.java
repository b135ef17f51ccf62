package com.dalvero.caffeed.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.base.BaseListAdapter;
import com.dalvero.caffeed.base.BaseViewHolder;
import com.dalvero.caffeed.entity.TopicEntity;

import java.util.Collection;

/**
 * One pickable topic in the select dialog: its title, with the check mark shown only on the
 * selected topic.
 */
class TopicSelectAdapter extends BaseListAdapter<TopicEntity> {
    final SelectTopicFragment fragment;

    TopicSelectAdapter(SelectTopicFragment fragment, RecyclerView recyclerView, Collection<TopicEntity> datas, int itemLayoutId) {
        super(recyclerView, datas, itemLayoutId);
        this.fragment = fragment;
    }

    @Override
    public void convert(BaseViewHolder holder, TopicEntity entity, int position) {
        holder.setText(R.id.tv_topic_title, entity.title);
        holder.getView(R.id.iv_selected).setVisibility(entity.isSelected ? View.VISIBLE : View.GONE);
    }
}
