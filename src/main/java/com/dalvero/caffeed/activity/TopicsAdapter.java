/*
 * Binds MoreTopicsActivity's topic rows. The divider check compares each row's position with the
 * size of the activity's topics list, not with the adapter's own data, so the two must hold the
 * same items.
 */
package com.dalvero.caffeed.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.base.BaseListAdapter;
import com.dalvero.caffeed.base.BaseViewHolder;
import com.dalvero.caffeed.entity.TopicEntity;

import java.util.Collection;

/**
 * One topic row: title and its follower and share counts. The last row hides its divider.
 */
class TopicsAdapter extends BaseListAdapter<TopicEntity> {
    final MoreTopicsActivity activity;

    TopicsAdapter(MoreTopicsActivity activity, RecyclerView recyclerView, Collection<TopicEntity> datas, int itemLayoutId) {
        super(recyclerView, datas, itemLayoutId);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder holder, TopicEntity entity, int position) {
        View line = holder.getView(R.id.view_line);
        // With 5 topics, only position 4 hides its line. A rebind after more topics are appended
        // shows the line again on the former last row.
        line.setVisibility(position == activity.topics.size() - 1 ? View.GONE : View.VISIBLE);
        holder.setText(R.id.tv_topic_title, entity.title);
        // Both counts are joined into one label, for example 12 and 30 give "12 位同行产生了 30 条分享".
        holder.setText(R.id.tv_follower_count, entity.follower_count + " 位同行产生了 " + entity.message_count + " 条分享");
    }
}
