/*
 * Binds TopicDetailActivity's contributor rows through BaseListAdapter, which calls convert for
 * each row. The row filling lives in the static bindContributor, which takes any Context, so
 * ContributorsAdapter fills its rows the same way. A profile without image URLs gets the default
 * avatar at once. Otherwise its first URL is loaded with Glide, centre-cropped and circle-cropped,
 * with a placeholder shown while it loads.
 */
package com.dalvero.caffeed.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalvero.caffeed.R;
import com.dalvero.caffeed.base.BaseListAdapter;
import com.dalvero.caffeed.base.BaseViewHolder;
import com.dalvero.caffeed.entity.ProfileEntity;
import com.dalvero.caffeed.util.DensityHelper;
import com.dalvero.caffeed.widget.CircleCropTransformation;

import java.util.Collection;

/**
 * A topic's top contributors on the topic detail screen: avatar, name, and company plus title.
 */
class ContributorListAdapter extends BaseListAdapter<ProfileEntity> {
    /**
     * Used as the Context for Glide and for the drawables.
     */
    final TopicDetailActivity activity;

    ContributorListAdapter(TopicDetailActivity activity, RecyclerView recyclerView, Collection<ProfileEntity> datas, int itemLayoutId) {
        super(recyclerView, datas, itemLayoutId);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder holder, ProfileEntity entity, int position) {
        bindContributor(activity, holder, entity);
    }

    /**
     * Fills one list_item_topic_active_user row; MoreContributorsActivity's ContributorsAdapter
     * shows its rows the same way.
     */
    static void bindContributor(Context context, BaseViewHolder holder, ProfileEntity entity) {
        ImageView ivAvatar = holder.getView(R.id.iv_avatar);
        // A null list and an empty list both mean no avatar, and only the first URL is ever used.
        if (entity.images_url == null || entity.images_url.size() == 0) {
            ivAvatar.setImageDrawable(DensityHelper.getDefaultAvatar(context));
        } else {
            Glide.with(context)
                    .load(entity.images_url.get(0))
                    .centerCrop()
                    .transform(new CircleCropTransformation(context))
                    .placeholder(DensityHelper.getPlaceholder(context))
                    .into(ivAvatar);
        }
        holder.setText(R.id.tv_name, entity.name);
        // String concatenation turns a null company or title into the text null; for example,
        // company null and title PM show "null PM".
        holder.setText(R.id.tv_title, entity.company + " " + entity.title);
    }
}
