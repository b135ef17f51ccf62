/*
 * Fills each like row from an OwnerLikeEntity: a round avatar, the owner's name, and company and
 * title joined by a space. A spacer view appears only under the last row of the fragment's likes
 * list. That is why LinkLikeMoreCallback rebinds the old last row after adding a page.
 */
package com.dalvero.caffeed.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.base.BaseRecyclerAdapter;
import com.dalvero.caffeed.base.BaseViewHolder;
import com.dalvero.caffeed.entity.OwnerLikeEntity;
import com.dalvero.caffeed.util.DensityHelper;
import com.dalvero.caffeed.widget.CircleCropTransformation;

import java.util.Collection;

class LinkLikeAdapter extends BaseRecyclerAdapter<OwnerLikeEntity> {
    final LinkLikeFragment linkLikeFragment;

    LinkLikeAdapter(LinkLikeFragment linkLikeFragment, RecyclerView recyclerView, Collection<OwnerLikeEntity> datas, int itemLayoutId) {
        super(recyclerView, datas, itemLayoutId);
        this.linkLikeFragment = linkLikeFragment;
    }


    @Override
    public void convert(BaseViewHolder holder, OwnerLikeEntity entity, int position) {
        View viewSpace = holder.getView(R.id.view_space);
        // Both branches set visibility because a recycled holder keeps what its previous row had.
        // With 3 likes, only position 2 shows the spacer.
        if(position == linkLikeFragment.likes.size() - 1) {
            viewSpace.setVisibility(View.VISIBLE);
        } else {
            viewSpace.setVisibility(View.GONE);
        }
        ImageView ivAvatar = (ImageView) holder.getView(R.id.iv_avatar);
        // A null or empty images_url gets the default avatar. Otherwise the first URL alone is
        // loaded, centre-cropped and cut to a circle, with a placeholder shown in the meantime.
        if(entity.owner.profile.images_url == null || entity.owner.profile.images_url.size() == 0) {
            ivAvatar.setImageDrawable(DensityHelper.getDefaultAvatar(linkLikeFragment.getActivity()));
        } else {
            com.bumptech.glide.Glide.with(linkLikeFragment.getActivity())
                    .load(entity.owner.profile.images_url.get(0))
                    .crossFade()
                    .centerCrop()
                    .transform(new CircleCropTransformation(linkLikeFragment.getActivity()))
                    .placeholder(DensityHelper.getPlaceholder(linkLikeFragment.getActivity()))
                    .into(ivAvatar);
        }
        holder.setText(R.id.tv_name, entity.owner.profile.name);
        holder.setText(R.id.tv_title, entity.owner.profile.company + " " + entity.owner.profile.title);
    }
}
