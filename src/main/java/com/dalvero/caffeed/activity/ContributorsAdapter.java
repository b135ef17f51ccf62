/*
 * Binds MoreContributorsActivity's member rows by passing each row to
 * ContributorListAdapter.bindContributor, so they show avatar, name, and company plus title as on
 * the topic detail screen. The caller supplies the row layout id. That layout must contain the
 * iv_avatar, tv_name and tv_title views that bindContributor fills.
 */
package com.dalvero.caffeed.activity;

import android.support.v7.widget.RecyclerView;

import com.dalvero.caffeed.base.BaseListAdapter;
import com.dalvero.caffeed.base.BaseViewHolder;
import com.dalvero.caffeed.entity.ProfileEntity;

import java.util.Collection;

/**
 * A topic's members on MoreContributorsActivity, shown like the detail screen's contributors.
 */
class ContributorsAdapter extends BaseListAdapter<ProfileEntity> {
    final MoreContributorsActivity activity;

    ContributorsAdapter(MoreContributorsActivity activity, RecyclerView recyclerView, Collection<ProfileEntity> datas, int itemLayoutId) {
        super(recyclerView, datas, itemLayoutId);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder holder, ProfileEntity entity, int position) {
        ContributorListAdapter.bindContributor(activity, holder, entity);
    }
}
