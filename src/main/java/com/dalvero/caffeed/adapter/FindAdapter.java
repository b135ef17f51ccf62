/*
 * Feeds a RecyclerView with one flat list of TopicEntity rows, where entities with isTopic false
 * act as section headings and the rest act as topic rows. getItemViewType maps each entity to an
 * ITEM_TYPE ordinal, and onCreateViewHolder inflates the matching layout through createHolder.
 * onBindViewHolder routes to bindViewHolder, which tests isTopic again, so the holder layout and
 * the bind branch agree. The constructor also sorts the same entities into recommended and normal
 * lists by isRecommend.
 */
package com.dalvero.caffeed.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.base.BaseViewHolder;
import com.dalvero.caffeed.entity.TopicEntity;

import java.util.ArrayList;
import java.util.List;

public class FindAdapter extends RecyclerView.Adapter {

    /**
     * Ordinals double as RecyclerView view-type ids: TOP is 0 for heading rows and TOPIC is 1 for
     * topic rows.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_TOP,
        ITEM_TYPE_TOPIC,
    }

    final Context context;
    private final LayoutInflater inflater;
    private List<TopicEntity> topics;
    private List<TopicEntity> normalTopics = new ArrayList<>();
    private List<TopicEntity> recommendTopics = new ArrayList<>();
    private String tag;

    /**
     * Requires a non-null list, since the loop calls topics.size(). The list is kept by reference,
     * so item count and position lookups follow it, while the two split lists are filled only
     * once, here.
     */
    public FindAdapter(Context context, List<TopicEntity> topics, String tag) {
        this.context = context;
        this.tag = tag;
        this.inflater = LayoutInflater.from(context);
        this.topics = topics;
        for (int i = 0; i < topics.size(); i++) {
            TopicEntity topic = topics.get(i);
            if (topic.isRecommend) {
                recommendTopics.add(topic);
            } else {
                normalTopics.add(topic);
            }
        }
    }

    /**
     * Any view type other than TOP's ordinal, TOPIC included, gets the topic row layout; the
     * heading layout supplies tv_top_title and tv_recommend_more.
     */
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.ITEM_TYPE_TOP.ordinal()) {
            return new BaseViewHolder(inflater.inflate(R.layout.list_item_find, parent, false));
        } else {
            return new BaseViewHolder(inflater.inflate(R.layout.list_item_topic, parent, false));
        }
    }

    public void bindViewHolder(BaseViewHolder holder, int position) {
        TopicEntity entity = topics.get(position);
        // Heading row: a recommended heading shows the "more" view with a click listener, and any
        // other heading hides it. Visibility is set on both branches because a recycled holder may
        // have shown the other kind.
        if (!entity.isTopic) {
            TextView textView = holder.getView(R.id.tv_top_title);
            TextView tv_recommInfo = holder.getView(R.id.tv_recommend_more);
            if (entity.isRecommend) {//是推荐的话展示推荐
                tv_recommInfo.setVisibility(View.VISIBLE);
                textView.setText("向你推荐");
                tv_recommInfo.setOnClickListener(new MoreClickListener(this)); //展示推荐更多详情
            } else {
                tv_recommInfo.setVisibility(View.GONE);
                textView.setText("关注的话题");
            }
        } else {
            View line = holder.getView(R.id.view_line);
            if (entity.isRecommend) {
                if (position == normalTopics.size() - 1) {
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
            } else {
                // Normal topic rows drop their divider only when they are the final item of the
                // whole list.
                if (position == topics.size() - 1) {
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
            }
            holder.setText(R.id.tv_topic_title, entity.title);
            holder.setText(R.id.tv_follower_count, entity.follower_count + " 位同行产生了 " + entity.message_count + " 条分享");
            // A fresh listener carrying this adapter and the row's entity is attached on every
            // bind.
            holder.itemView.setOnClickListener(new TopicClickListener(this, entity));
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return topics == null ? 0 : topics.size();
    }

    @Override
    public int getItemViewType(int position) {
        TopicEntity entity = topics.get(position);
        return entity.isTopic ? ITEM_TYPE.ITEM_TYPE_TOPIC.ordinal() : ITEM_TYPE.ITEM_TYPE_TOP.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }

}
