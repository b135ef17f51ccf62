/*
 * Fills each comment row from a CommentEntity: the author name, company and title joined by a
 * space, the comment text, a DateUtils display time and a round avatar. Only the last row of the
 * fragment's comments list hides its divider. That is why LinkCommentMoreCallback rebinds the old
 * last row after appending.
 */
package com.dalvero.caffeed.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.base.BaseRecyclerAdapter;
import com.dalvero.caffeed.base.BaseViewHolder;
import com.dalvero.caffeed.entity.CommentEntity;
import com.dalvero.caffeed.util.DateUtils;
import com.dalvero.caffeed.util.DensityHelper;
import com.dalvero.caffeed.widget.CircleCropTransformation;

import java.util.Collection;

class LinkCommentAdapter extends BaseRecyclerAdapter<CommentEntity> {
    final LinkCommentFragment linkCommentFragment;

    LinkCommentAdapter(LinkCommentFragment linkCommentFragment, RecyclerView recyclerView, Collection<CommentEntity> datas, int itemLayoutId) {
        super(recyclerView, datas, itemLayoutId);
        this.linkCommentFragment = linkCommentFragment;
    }


    @Override
    public void convert(BaseViewHolder holder, CommentEntity entity, int position) {
        View viewLine = holder.getView(R.id.view_line);
        // Visibility is set in both branches because a recycled holder keeps the state of the row
        // it showed before. With 5 comments, position 4 hides the line and positions 0 to 3 show
        // it.
        if(position == linkCommentFragment.comments.size() - 1) {
            viewLine.setVisibility(View.GONE);
        } else {
            viewLine.setVisibility(View.VISIBLE);
        }
        holder.setText(R.id.tv_name, entity.owner.profile.name);
        holder.setText(R.id.tv_title, entity.owner.profile.company + " " + entity.owner.profile.title);
        holder.setText(R.id.tv_comment_content, entity.content);
        holder.setText(R.id.tv_time,DateUtils.formatDisplayTime(entity.date_created));
        ImageView ivAvatar = (ImageView) holder.getView(R.id.iv_avatar);
        // A null or empty images_url falls back to the default avatar. Otherwise only the first
        // URL is loaded; it is centre-cropped, cut to a circle, and a placeholder shows until it
        // arrives.
        if(entity.owner.profile.images_url == null || entity.owner.profile.images_url.size() == 0) {
            ivAvatar.setImageDrawable(DensityHelper.getDefaultAvatar(linkCommentFragment.getActivity()));
        } else {
            com.bumptech.glide.Glide.with(linkCommentFragment.getActivity())
                    .load(entity.owner.profile.images_url.get(0))
                    .crossFade()
                    .placeholder(DensityHelper.getPlaceholder(linkCommentFragment.getActivity()))
                    .centerCrop()
                    .transform(new CircleCropTransformation(linkCommentFragment.getActivity()))
                    .into(ivAvatar);
        }
    }
}
