/*
 * Parallax RecyclerView adapter for the overtime feed. Rows are read from activity.cardList, and
 * the item count comes from it too. Each row shows the poster's name, company and title, the
 * formatted time, the content, a circular avatar, the like heart and the hot score. Each bind also
 * attaches new click listeners for liking, opening the poster's profile and opening the card's
 * detail.
 */
package com.dalvero.caffeed.activity;

import com.bumptech.glide.Glide;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.base.BaseViewHolder;
import com.dalvero.caffeed.entity.CardEntity;
import com.dalvero.caffeed.util.DateUtils;
import com.dalvero.caffeed.util.DensityHelper;
import com.dalvero.caffeed.widget.CircleCropTransformation;
import com.poliveira.parallaxrecyclerview.ParallaxRecyclerAdapter;

import java.util.List;

class OvertimeAdapter extends ParallaxRecyclerAdapter<CardEntity> {

    final OvertimeListActivity activity;

    OvertimeAdapter(OvertimeListActivity activity, List<CardEntity> data) {
        super(data);
        this.activity = activity;
    }

    @Override
    public void onBindViewHolderImpl(
            ViewHolder viewHolder, ParallaxRecyclerAdapter<CardEntity> adapter, int position) {
        BaseViewHolder holder = (BaseViewHolder) viewHolder;
        // position is an index into cardList. The parallax header takes adapter position 0, which
        // is why OvertimeLikeClickListener notifies position + 1.
        final CardEntity entity = activity.cardList.get(position);

        holder.setText(R.id.tv_name, entity.owner.profile.name);
        holder.setText(
                R.id.tv_title, entity.owner.profile.company + " " + entity.owner.profile.title);
        holder.setText(R.id.tv_time, DateUtils.formatDisplayTime(entity.date_created));
        holder.setText(R.id.tv_content, entity.content);

        ImageView mIvAvatar = (ImageView) holder.getView(R.id.iv_avatar);
        // Only the first image URL is used. The else branch sets the placeholder directly, so a
        // recycled row never keeps another poster's avatar.
        if (entity.owner.profile.images_url != null && entity.owner.profile.images_url.size() != 0) {
            Glide.with(activity.context)
                    .load(entity.owner.profile.images_url.get(0))
                    .crossFade()
                    .centerCrop()
                    .transform(new CircleCropTransformation(activity.context))
                    .placeholder(DensityHelper.getPlaceholder(activity.context))
                    .into(mIvAvatar);

        } else {
            mIvAvatar.setImageDrawable(DensityHelper.getPlaceholder(activity.context));
        }

        boolean isLike = entity.is_like;
        ImageView mIvLike = (ImageView) holder.getView(R.id.iv_like);
        // Both branches set the heart, so a recycled row never shows the previous card's like
        // state.
        if (isLike) {
            mIvLike.setImageResource(R.mipmap.heart_red);
        } else {
            mIvLike.setImageResource(R.mipmap.heart_light);
        }

        // The listener captures this bind's entity and position. It is replaced on every bind, so
        // it always matches the row's current card.
        mIvLike.setOnClickListener(new OvertimeLikeClickListener(this, entity, position));

        holder.setText(R.id.tv_hot, entity.hot_score + " 热度");
        holder
                .getView(R.id.ll_avatar)
                .setOnClickListener(new OvertimeAvatarClickListener(this, entity));

        holder
                .getView(R.id.tv_content)
                .setOnClickListener(new OvertimeContentClickListener(this, entity));
    }

    @Override
    public ViewHolder onCreateViewHolderImpl(
            ViewGroup parent, ParallaxRecyclerAdapter<CardEntity> adapter, int viewType) {

        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        return new BaseViewHolder(
                activity.getLayoutInflater().inflate(R.layout.list_item_original, parent, false));
    }

    @Override
    public int getItemCountImpl(ParallaxRecyclerAdapter<CardEntity> adapter) {
        // Rows come from cardList, so callers must change cardList and then notify this adapter.
        return activity.cardList.size();
    }
}
