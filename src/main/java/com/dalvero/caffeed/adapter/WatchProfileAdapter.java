/*
 * Lays out a profile screen as one RecyclerView list driven purely by position. Row 0 is the
 * followed-topics heading, rows 1 to focusCount are followed topics, and row focusCount + 1 is the
 * shares heading. Every later row is a card, shown as a link share or an original post according
 * to isLink. getItemViewType and bindViewHolder apply the same position rules, so the layout from
 * createHolder matches the bind branch. Every position, headings included, reads a CardEntity from
 * cards, so the caller's list must hold an entry at each slot; with focusCount 2, rows 0 and 3 are
 * headings, rows 1 and 2 are topics, and cards start at row 4.
 */
package com.dalvero.caffeed.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.base.BaseViewHolder;
import com.dalvero.caffeed.entity.CardEntity;
import com.dalvero.caffeed.util.DateUtil;
import com.dalvero.caffeed.util.DensityUtils;
import com.dalvero.caffeed.widget.AvatarTransformation;

import java.util.List;

public class WatchProfileAdapter extends RecyclerView.Adapter {

    /**
     * Ordinals serve as view-type ids: SHARE 0, ORIGINAL 1, TAB 2, FOCUS 3.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_SHARE,
        ITEM_TYPE_ORIGINAL, //全部分享的
        ITEM_TYPE_TAB, //设置都看或者关注的话题的tab
        ITEM_TYPE_FOCUS,
    }

    final Context context;
    private final LayoutInflater inflater;
    /**
     * Also fixes where the second heading and the first card sit.
     */
    private int focusCount;//关注话题的个数
    private List<CardEntity> cards; //分享或者全部分享
    private String tag;

    /**
     * Stored from the constructor only; the heading text reads tabCount from the card at position
     * 0, not from this field.
     */
    int tabCount;

    public WatchProfileAdapter(Context context, List<CardEntity> cards, String tag, int focusCount, int tabCount) {
        this.context = context;
        this.tag = tag;
        this.inflater = LayoutInflater.from(context);
        this.cards = cards;
        this.focusCount = focusCount;
        this.tabCount = tabCount;
    }

    /**
     * TAB reuses the heading layout with tv_top_title and tv_recommend_more, while FOCUS falls
     * through to the final branch and gets the topic row layout.
     */
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.ITEM_TYPE_SHARE.ordinal()) {
            return new BaseViewHolder(inflater.inflate(R.layout.list_item_share, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_ORIGINAL.ordinal()) {
            return new BaseViewHolder(inflater.inflate(R.layout.list_item_original, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_TAB.ordinal()) {
            return new BaseViewHolder(inflater.inflate(R.layout.list_item_find, parent, false));
        } else {
            return new BaseViewHolder(inflater.inflate(R.layout.list_item_topic, parent, false));
        }
    }

    public void bindViewHolder(BaseViewHolder holder, int position) {
        // Fetched before the branch, so a card must exist at every position, even where a heading
        // or topic helper looks it up again.
        CardEntity entity = cards.get(position);
        // With focusCount 0, the heading positions are 0 and 1, so the list opens with two
        // headings and cards start at row 2.
        if (position == 0 || position == focusCount + 1) { //tab的赋值
            bindTabItem(holder, position);
        } else if (position >= 1 && position <= focusCount) { //关注话题
            bindFocusItem(holder, position);
        } else { //other 的赋值
            TextView tv_arrow = holder.getView(R.id.tv_from);
            TextView tv_topicName = holder.getView(R.id.tv_topic);
            View line = holder.getView(R.id.view_divider);
            // Only the last row of the whole list hides its divider.
            if (position == cards.size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            // The topic label and arrow appear only for cards with isHome set and a non-null
            // topic. Both branches set visibility so a recycled row keeps no stale label.
            if (!entity.isHome || entity.topic == null) { //属于个人吧
                tv_topicName.setVisibility(View.GONE);
                tv_arrow.setVisibility(View.GONE);
            } else {
                tv_topicName.setVisibility(View.VISIBLE);
                tv_arrow.setVisibility(View.VISIBLE);
                tv_topicName.setText(entity.topic.title);
                holder.getView(R.id.tv_topic).setOnClickListener(new TopicTitleClickListener(this, entity));
            }
            if (entity.isLink) {//分享
                bindShareItem(entity, holder, position);
            } else {
                bindOriginalItem(entity, holder, position);
            }
        }
    }

    /**
     * 绑定关注话题
     */
    private void bindFocusItem(BaseViewHolder holder, int position) {
        // Divider hidden on the last topic row, position focusCount, just above the shares
        // heading; for example, focusCount 3 hides it on row 3 only.
        View line = holder.getView(R.id.view_line);
        if (position == focusCount) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        CardEntity entity = cards.get(position);
        // The card in a topic slot must carry a non-null topic, since the title and both counts
        // are read from it.
        holder.setText(R.id.tv_topic_title, entity.topic.title);
        holder.setText(R.id.tv_follower_count, entity.topic.follower_count + " 位同行产生了 " + entity.topic.message_count + " 条分享");
        holder.itemView.setOnClickListener(new FocusItemClickListener(this, entity));
    }

    /**
     * 绑定tab
     */
    private void bindTabItem(BaseViewHolder holder, int position) {
        CardEntity entity = cards.get(position);
        TextView tv_desc = holder.getView(R.id.tv_recommend_more);
        TextView tv_title = holder.getView(R.id.tv_top_title);
        // Only the first heading shows the count from the card's tabCount, plus the "more" view
        // and its listener when tabHasMore is set. The second heading always hides that view.
        if (position == 0) {//关注的话题，有更多要展示
            if (entity.tabHasMore) {
                tv_desc.setVisibility(View.VISIBLE);
                tv_desc.setOnClickListener(new TabMoreClickListener(this)); //查看更多
            } else {
                tv_desc.setVisibility(View.GONE);
            }
            tv_title.setText("关注的话题（" + entity.tabCount + "）");
        } else {
            tv_desc.setVisibility(View.GONE);
            tv_title.setText("他的分享");
        }
    }


    /**
     * 进行文章的赋值
     */
    private void bindOriginalItem(CardEntity card, BaseViewHolder holder, int position) {
        // The image listener is attached even when the image area is hidden below.
        holder.getView(R.id.iv_image).setOnClickListener(new ImageClickListener(this, card));
        //填充content
        TextView tv_content = holder.getView(R.id.tv_content);
        // TextUtils.isEmpty already treats null as empty, so null or empty content hides the text.
        // The content listener is attached only when the text is shown.
        if (card.content == null || TextUtils.isEmpty(card.content)) {
            tv_content.setVisibility(View.GONE);
        } else {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(card.content);
            tv_content.setOnClickListener(new ContentClickListener(this, card));
        }
        ImageView iv = holder.getView(R.id.iv_image);
        RelativeLayout imageLayout = holder.getView(R.id.rl_image);
        // Presence is judged from images, but the thumbnail URL comes from images_url, so a
        // non-empty images list needs at least one entry in images_url.
        if (card.images == null || card.images.size() <= 0) {
            iv.setVisibility(View.GONE);
            imageLayout.setVisibility(View.GONE);
        } else {
            iv.setVisibility(View.VISIBLE);
            imageLayout.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(context).load(card.images_url.get(0)).asBitmap().centerCrop().placeholder(R.mipmap.home_image_holder).into(iv);
            // The count badge appears only for two or more images; three images show "3".
            if (card.images.size() > 1) {
                holder.getView(R.id.ll_image_num).setVisibility(View.VISIBLE);
                holder.setText(R.id.iv_image_num, "" + card.images.size());
            } else {
                holder.getView(R.id.ll_image_num).setVisibility(View.GONE);
            }
        }
        holder.setText(R.id.tv_name, card.owner.profile.name);
        holder.setText(R.id.tv_profile_title, card.owner.profile.company + " " + card.owner.profile.title);
        holder.setText(R.id.tv_time, DateUtil.format(card.date_created));
        ImageView iv_avatar = holder.getView(R.id.iv_avatar);
        // Without an avatar URL, the default avatar drawable is set directly. Otherwise Glide
        // loads the first URL through AvatarTransformation, with that same drawable as
        // placeholder.
        if (card.owner.profile.images_url == null || card.owner.profile.images_url.size() == 0) {
            iv_avatar.setImageDrawable(DensityUtils.getDefaultAvatar(context));
        } else {
            com.bumptech.glide.Glide.with(context).load(card.owner.profile.images_url.get(0)).
                    centerCrop().crossFade().
                    transform(new AvatarTransformation(context)).
                    placeholder(DensityUtils.getDefaultAvatar(context))
                    .into(iv_avatar);
        }
        holder.setText(R.id.tv_hot, card.hot_score + " 热度");
        holder.setText(R.id.tv_comment_count, card.comment_count + " 评论");
    }

    /**
     * 进行链接的赋值
     */
    private void bindShareItem(CardEntity link, BaseViewHolder holder, int position) {
        TextView tv_content = holder.getView(R.id.tv_content);
        if (link.content == null || TextUtils.isEmpty(link.content)) {
            tv_content.setVisibility(View.GONE);
        } else {
            tv_content.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_content, link.content);
        }
        // The whole link block gets its click listener whatever the content or image state.
        holder.getView(R.id.ll_link).setOnClickListener(new LinkClickListener(this, link));
        ImageView iv_link_image = holder.getView(R.id.iv_link_image);
        // As with original posts, the check uses images while the load uses images_url.get(0).
        if (link.images == null || link.images.size() == 0) {
            iv_link_image.setVisibility(View.GONE);
        } else {
            iv_link_image.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(context).load(link.images_url.get(0)).crossFade()
                    .placeholder(R.drawable.shape_empty_photo).centerCrop().into(iv_link_image);
        }
        holder.setText(R.id.tv_name, link.owner.profile.name);
        holder.setText(R.id.tv_profile_title, link.owner.profile.company + " " + link.owner.profile.title);
        holder.setText(R.id.tv_link_title, link.title);
        holder.setText(R.id.tv_time, DateUtil.format(link.date_created));
        ImageView iv_avatar = holder.getView(R.id.iv_avatar);
        // Avatar handled the same way as in bindOriginalItem.
        if (null == link.owner.profile.images_url || link.owner.profile.images_url.size() == 0) {
            iv_avatar.setImageDrawable(DensityUtils.getDefaultAvatar(context));
        } else {
            com.bumptech.glide.Glide.with(context).load(link.owner.profile.images_url.get(0)).
                    centerCrop().crossFade().
                    transform(new AvatarTransformation(context)).
                    placeholder(DensityUtils.getDefaultAvatar(context))
                    .into(iv_avatar);
        }
        holder.setText(R.id.tv_hot, link.hot_score + " 热度");
        holder.setText(R.id.tv_comment_count, link.comment_count + " 评论");
    }

    @Override
    public int getItemCount() {
        // A null list means no rows.
        return cards == null ? 0 : cards.size();
    }

    @Override
    public int getItemViewType(int position) {
        CardEntity entity = cards.get(position);
        // Must stay in step with the branches in bindViewHolder; changing one without the other
        // pairs a layout with bind code that looks up views it lacks.
        if (position == 0 || position == focusCount + 1) { // tab 位置
            return ITEM_TYPE.ITEM_TYPE_TAB.ordinal();
        } else if (position >= 1 && position <= focusCount) {//focus 是除了tab之外的关注话题的个数
            return ITEM_TYPE.ITEM_TYPE_FOCUS.ordinal();
        } else {
            return entity.isLink ? ITEM_TYPE.ITEM_TYPE_SHARE.ordinal() : ITEM_TYPE.ITEM_TYPE_ORIGINAL.ordinal();
        }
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
