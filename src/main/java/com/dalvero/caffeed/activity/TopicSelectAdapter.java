package com.dalvero.caffeed.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.base.BaseListAdapter;
import com.dalvero.caffeed.base.BaseViewHolder;
import com.dalvero.caffeed.entity.TopicEntity;

import java.util.Collection;

/**
 * One pickable topic: its title, with the check mark shown only on the selected topic. Both topic
 * pickers (SelectTopicListActivity and SelectTopicFragment) use it.
 */
public class TopicSelectAdapter extends BaseListAdapter<TopicEntity> {

    public TopicSelectAdapter(Object host, RecyclerView recyclerView, Collection<TopicEntity> datas, int itemLayoutId) {
        super(recyclerView, datas, itemLayoutId);
    }

    @Override
    public void convert(BaseViewHolder holder, TopicEntity entity, int position) {
        holder.setText(R.id.tv_topic_title, entity.title);
        holder.getView(R.id.iv_selected).setVisibility(entity.isSelected ? View.VISIBLE : View.GONE);
    }
}
