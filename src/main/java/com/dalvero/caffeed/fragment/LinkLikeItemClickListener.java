/*
 * Opens WatchProfileActivity for a tapped like row, passing that row's OwnerLikeEntity under the
 * extra key owner_like_entity. The entity is looked up in the fragment's likes by position rather
 * than taken from the entity argument. So likes must stay in the same order as the rows.
 */
package com.dalvero.caffeed.fragment;

import android.content.Intent;
import android.view.View;

import com.dalvero.caffeed.activity.WatchProfileActivity;
import com.dalvero.caffeed.base.BaseRecyclerAdapter;
import com.dalvero.caffeed.entity.OwnerLikeEntity;

class LinkLikeItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    final LinkLikeFragment linkLikeFragment;

    LinkLikeItemClickListener(LinkLikeFragment linkLikeFragment) {
        this.linkLikeFragment = linkLikeFragment;
    }

    @Override
    public void onItemClick(View view, Object entity, int position) {
        OwnerLikeEntity likeEntity = linkLikeFragment.likes.get(position);
        Intent intent = new Intent(linkLikeFragment.getActivity(), WatchProfileActivity.class);
        intent.putExtra("owner_like_entity", likeEntity);
        linkLikeFragment.getActivity().startActivity(intent);
    }
}
