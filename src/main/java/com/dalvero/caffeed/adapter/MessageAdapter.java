/*
 * Turns a list of CardEntity notifications into a RecyclerView with a link layout and a content
 * layout, picked by isLink as in HomeAdapter. Each bind builds its text from
 * comment_info.activity_verb and a count, and its gray shade and unread dot from
 * comment_info.is_read. Each click listener calls markNotificationRead, sets is_read to true on
 * the shared entity and calls notifyItemChanged, so the row redraws as read without waiting for
 * the server. MarkReadCallback only logs the outcome.
 */
package com.dalvero.caffeed.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.base.BaseViewHolder;
import com.dalvero.caffeed.entity.CardEntity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageAdapter extends RecyclerView.Adapter {
    final Context context;
    private final LayoutInflater inflater;
    private List<CardEntity> cards;
    /**
     * Sent as a Bearer Authorization header on the mark-read request.
     */
    private String token;

    /**
     * The ordinals are the view-type ints: ITEM_TYPE_LINK is 0 and ITEM_TYPE_TEXT is 1.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_LINK,
        ITEM_TYPE_TEXT
    }

    public MessageAdapter(Context context, List<CardEntity> cards, String token) {
        this.context = context;
        this.token = token;
        this.inflater = LayoutInflater.from(this.context);
        this.cards = cards;
    }

    /**
     * Any viewType other than the link ordinal gets the content layout.
     */
    public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        if (viewType == ITEM_TYPE.ITEM_TYPE_LINK.ordinal()) {
            holder = new BaseViewHolder(this.inflater.inflate(R.layout.item_list_message_link, parent, false));
        } else {
            holder = new BaseViewHolder(this.inflater.inflate(R.layout.item_list_message_content, parent, false));
        }
        return holder;
    }

    public void bindItem(BaseViewHolder holder, final int position) {
        final CardEntity entity = this.cards.get(position);
        if (entity.isLink) {
            bindLinkItem(entity, holder, position);
        } else {
            bindCommentItem(entity, holder, position);
        }
    }

    /**
     * comment_info and its activity_verb must be non-null, since equals is called on the verb.
     */
    private void bindCommentItem(final CardEntity entity, BaseViewHolder holder, final int position) {
        String commentContent;
        String commentNotification;
        String activityVerb = entity.comment_info.activity_verb;

        // Any verb other than "commented" is worded as a like. Comment counts come from
        // entity.comment_count and like counts from comment_info.actor_count. For example,
        // "commented" with comment_count 3 gives a read text and an unread text that both begin
        // with 3.
        if (activityVerb.equals("commented")) {
            commentContent = entity.comment_count + "个人评论了你创作的";
            commentNotification = "收到" + entity.comment_count + "个人新评论";
        } else {
            commentContent = entity.comment_info.actor_count + "个人喜欢了你创作的";
            commentNotification = "收到" + entity.comment_info.actor_count + "个人的喜欢";
        }

        final LinearLayout root = holder.getView(R.id.ll_root);
        final LinearLayout link = holder.getView(R.id.ll_link);
        final ImageView read = holder.getView(R.id.iv_un_read);
        final TextView notificationText = holder.getView(R.id.tv_notification);
        // Read rows show the full sentence in light gray with the dot hidden; unread rows show the
        // short count in dark gray with the dot shown. Both branches set text, color and
        // visibility, so a recycled row keeps none of the previous row's state.
        if (entity.comment_info.is_read) {
            notificationText.setText(commentContent);
            notificationText.setTextColor(context.getResources().getColor(R.color.light_gray));
            read.setVisibility(View.GONE);
        } else {
            notificationText.setText(commentNotification);
            notificationText.setTextColor(context.getResources().getColor(R.color.dark_gray));
            read.setVisibility(View.VISIBLE);
        }

        holder.setText(R.id.tv, entity.content);

        // The whole row marks the notification read and opens DetailActivity.
        holder.itemView.setOnClickListener(new MessageDetailClickListener(this, entity, position));
    }

    /**
     * Mirrors bindCommentItem with "shared" wording and the card title. Taps are split: the
     * notification text opens the link detail screen, and the link block opens the browser. Both
     * also mark the notification read.
     */
    private void bindLinkItem(final CardEntity entity, BaseViewHolder holder, final int position) {
        String commentContent;
        String commentNotification;
        String activityVerb = entity.comment_info.activity_verb;

        if (activityVerb.equals("commented")) {
            commentContent = entity.comment_count + "个人评论了你分享的";
            commentNotification = "收到" + entity.comment_count + "个人新评论";
        } else {
            commentContent = entity.comment_info.actor_count + "个人喜欢了你分享的";
            commentNotification = "收到" + entity.comment_info.actor_count + "个人的喜欢";
        }

        final LinearLayout root = holder.getView(R.id.ll_root);
        final LinearLayout link = holder.getView(R.id.ll_link);
        final ImageView read = holder.getView(R.id.iv_un_read);
        final TextView notificationText = holder.getView(R.id.tv_notification);
        if (entity.comment_info.is_read) {
            notificationText.setText(commentContent);
            notificationText.setTextColor(context.getResources().getColor(R.color.light_gray));
            read.setVisibility(View.GONE);
        } else {
            notificationText.setText(commentNotification);
            notificationText.setTextColor(context.getResources().getColor(R.color.dark_gray));
            read.setVisibility(View.VISIBLE);
        }

        holder.setText(R.id.tv, entity.title);
        notificationText.setOnClickListener(new MessageLinkDetailClickListener(this, entity, position));

        holder.getView(R.id.ll_link).setOnClickListener(new MessageBrowserClickListener(this, entity, position));
    }


    /**
     * Posts a JSON body holding activity_id with the bearer token. The call is asynchronous, and
     * MarkReadCallback only logs the result. If put throws, the request still goes out with an
     * empty object.
     */
    void markNotificationRead(final String activityId, final int position) {
        final JSONObject obj = new JSONObject();
        try {
            obj.put("activity_id", activityId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // For example, activity id "17" gives the body {"activity_id":"17"}.
        final String jsonStr = String.valueOf(obj);
        OkHttpUtils.postString().url("https://api.feedhub.example/caffeed/notification/")
                .addHeader("Authorization", "Bearer " + this.token)
                .content(jsonStr)
                .build().execute(new MarkReadCallback(this, jsonStr));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return this.cards == null ? 0 : this.cards.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same isLink test as bindItem, so layout and binding stay paired.
        return this.cards.get(position).isLink ? ITEM_TYPE.ITEM_TYPE_LINK.ordinal() : ITEM_TYPE.ITEM_TYPE_TEXT.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder returns a BaseViewHolder in both branches.
        bindItem((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }
}
