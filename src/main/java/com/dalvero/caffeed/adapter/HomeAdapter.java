/*
 * Turns a list of CardEntity objects into a RecyclerView feed with two row layouts, one for link
 * cards and one for original text cards, chosen by each entity's isLink flag. getItemViewType maps
 * that flag to an ITEM_TYPE ordinal, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills author, time, avatar, like heart and hot score and attaches the click
 * listeners from this package. Those listeners hold this adapter to reach its context and to call
 * sendLikeRequest, whose LikeRequestCallback toggles ids in likedMessageIds. The cards list is
 * stored by reference, so a caller that changes it must notify the adapter itself.
 */
package com.dalvero.caffeed.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.base.BaseRecyclerAdapter;
import com.dalvero.caffeed.base.BaseViewHolder;
import com.dalvero.caffeed.entity.CardEntity;
import com.dalvero.caffeed.util.DateUtils;
import com.dalvero.caffeed.util.DensityHelper;
import com.dalvero.caffeed.widget.CircleCropTransformation;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter {
    /**
     * LikeRequestCallback adds or removes ids here when a like request gets a response; the heart
     * icons are drawn from entity.is_like, not from this list.
     */
    public ArrayList<Integer> likedMessageIds = new ArrayList<>();
    /**
     * Package-private so the click listeners in this package can start activities with it; Glide
     * loads also use it.
     */
    final Context context;
    private final LayoutInflater inflater;
    private List<CardEntity> cards;
    /**
     * Sent as a Bearer Authorization header on every like request.
     */
    private String token;
    /**
     * When null, bindItem sets no row click listener at all.
     */
    BaseRecyclerAdapter.OnItemClickListener itemClickListener;

    /**
     * The ordinals are the view-type ints: ITEM_TYPE_LINK is 0 and ITEM_TYPE_TEXT is 1.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_LINK,
        ITEM_TYPE_TEXT;
    }

    public HomeAdapter(Context context, List<CardEntity> cards, String token) {
        this.context = context;
        this.token = token;
        this.inflater = LayoutInflater.from(this.context);
        this.cards = cards;
    }

    /**
     * Any viewType other than the link ordinal, including an unexpected value, gets the
     * original-card layout.
     */
    public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.ITEM_TYPE_LINK.ordinal()) {
            // attachToRoot is false because RecyclerView adds the row view to the parent itself.
            return new BaseViewHolder(this.inflater.inflate(R.layout.list_item_link, parent, false));
        } else {
            return new BaseViewHolder(this.inflater.inflate(R.layout.list_item_original, parent, false));
        }
    }

    /**
     * The holder's layout matches the branch taken here because getItemViewType reads the same
     * isLink flag.
     */
    public void bindItem(BaseViewHolder holder, final int position) {
        final CardEntity entity = this.cards.get(position);
        if (itemClickListener != null) {
            // The position is captured at bind time and is passed to the row listener when it
            // fires.
            holder.itemView.setOnClickListener(new CardRowClickListener(this, entity, position));
        }
        if (entity.isLink) {
            bindLinkCard(entity, holder, position);
        } else {
            bindOriginalCard(entity, holder, position);
        }
    }

    /**
     * Assumes entity.owner and owner.profile are non-null, since their fields are read with no
     * check.
     */
    private void bindOriginalCard(final CardEntity entity, BaseViewHolder holder, final int position) {
        holder.setText(R.id.tv_content, entity.content);
        holder.getView(R.id.tv_content).setOnClickListener(new OpenDetailClickListener(this, entity));

        holder.setText(R.id.tv_name, entity.owner.profile.name);
        // String concatenation prints a null company or title as the text "null".
        holder.setText(R.id.tv_title, entity.owner.profile.company + " " + entity.owner.profile.title);
        String uploadTime = DateUtils.formatDisplayTime(entity.date_created);
        holder.setText(R.id.tv_time, uploadTime);

        final ImageView avatarView = holder.getView(R.id.iv_avatar);
        // Uses the first profile image URL with a circle crop. A null or empty list sets the
        // placeholder explicitly, so a recycled row never keeps the previous row's avatar.
        if (entity.owner.profile.images_url != null && entity.owner.profile.images_url.size() != 0) {
            com.bumptech.glide.Glide.with(context).load(entity.owner.profile.images_url.get(0))
                    .crossFade().centerCrop()
                    .transform(new CircleCropTransformation(context))
                    .placeholder(DensityHelper.getPlaceholder(context)).into(avatarView);
        } else {
            avatarView.setImageDrawable(DensityHelper.getPlaceholder(context));
        }

        // The icon follows entity.is_like; the like listener flips that flag and calls
        // notifyItemChanged, which reruns this bind and swaps the icon.
        final boolean isLike = entity.is_like;
        final ImageView love = holder.getView(R.id.iv_like);
        if (isLike) {
            love.setImageResource(R.mipmap.heart_red);
        } else {
            love.setImageResource(R.mipmap.heart_light);
        }
        love.setOnClickListener(new HomeLikeClickListener(this, entity, position));

        holder.getView(R.id.ll_avatar).setOnClickListener(new OwnerProfileClickListener(this, entity));

        // The hot score is followed by a fixed label.
        holder.setText(R.id.tv_hot, entity.hot_score + " 热度");
        holder.getView(R.id.iv_comment).setOnClickListener(new HomeCommentClickListener(this, entity));
    }

    /**
     * Shows the same header fields as an original card, plus the link title and preview image. It
     * routes taps to the browser, the owner profile, the link detail screen and the like toggle.
     */
    private void bindLinkCard(final CardEntity entity, BaseViewHolder holder, final int position) {
        holder.setText(R.id.tv_name, entity.owner.profile.name);
        holder.setText(R.id.tv_title, entity.owner.profile.company + " " + entity.owner.profile.title);
        holder.setText(R.id.tv_link_title, entity.title);
        String uploadTime = DateUtils.formatDisplayTime(entity.date_created);
        holder.setText(R.id.tv_time, uploadTime);

        final ImageView linkImageView = holder.getView(R.id.iv_link_image);
        // When the card has no images, the bundled default_share image is shown instead of a
        // network load.
        if (entity.images == null || entity.images.size() == 0) {
            linkImageView.setImageResource(R.mipmap.default_share);
        } else {
            com.bumptech.glide.Glide.with(context).load(entity.images_url.get(0)).centerCrop().placeholder(R.drawable.shape_empty_photo).crossFade().into(linkImageView);
        }

        final ImageView avatarView = holder.getView(R.id.iv_avatar);
        if (entity.owner.profile.images_url != null && entity.owner.profile.images_url.size() != 0) {
            com.bumptech.glide.Glide.with(context).load(entity.owner.profile.images_url.get(0)).crossFade().centerCrop()
                    .transform(new CircleCropTransformation(context))
                    .placeholder(DensityHelper.getPlaceholder(context)).into(avatarView);
        } else {
            avatarView.setImageDrawable(DensityHelper.getPlaceholder(context));
        }

        final boolean isLike = entity.is_like;
        final ImageView love = holder.getView(R.id.iv_like);

        if (isLike) {
            love.setImageResource(R.mipmap.heart_red);
        } else {
            love.setImageResource(R.mipmap.heart_light);
        }

        love.setOnClickListener(new HomeLinkLikeClickListener(this, entity, position));
        holder.getView(R.id.ll_avatar).setOnClickListener(new LinkOwnerProfileClickListener(this, entity));
        holder.getView(R.id.ll_link).setOnClickListener(new LinkBrowserClickListener(this, entity));

        holder.setText(R.id.tv_hot, entity.hot_score + " 热度");

        holder.getView(R.id.iv_comment).setOnClickListener(new LinkCommentClickListener(this, entity));
    }


    /**
     * isLike is the state after the toggle, so it chooses "like" or "dislike". For example, liking
     * message 42 sends message_id=42 and activity=like as query parameters. The call is
     * asynchronous and the result goes to LikeRequestCallback.
     */
    void sendLikeRequest(final boolean isLike, final int messageId) {
        OkHttpUtils.get().url("https://api.feedhub.example/caffeed/feed/messages/operate/v2/")
                .addHeader("Authorization", "Bearer " + this.token)
                .addParams("message_id", "" + messageId)
                .addParams("activity", isLike ? "like" : "dislike")
                .build().execute(new LikeRequestCallback(this, messageId));
    }

    /**
     * Screens that open a tapped row's card themselves (TopicListActivity, MyCardListActivity).
     */
    public void setOnItemClickListener(BaseRecyclerAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so an adapter built with null cards shows no rows.
        return this.cards == null ? 0 : this.cards.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the same isLink flag as bindItem, which keeps layout and binding in step.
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
