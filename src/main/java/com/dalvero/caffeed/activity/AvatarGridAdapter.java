/*
 * Adapts the avatars list of a ShareTopicQRCodeActivity into a grid of square ImageViews. It reads
 * the activity's list on every call rather than keeping a copy, so changes to the list show after
 * a data-set notification. Each entry is either an image URL or the DEFAULT_AVATAR marker. A URL
 * is loaded with Glide, centre-cropped and circle-cropped, with the default avatar as placeholder.
 * The marker shows the default avatar drawable directly.
 */
package com.dalvero.caffeed.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalvero.caffeed.util.DensityHelper;
import com.dalvero.caffeed.util.DensityUtils;
import com.dalvero.caffeed.widget.CircleCropTransformation;

/**
 * The avatar grid of the topic QR share image, one round avatar per entry of the screen's avatars;
 * a DEFAULT_AVATAR entry shows the default avatar.
 */
class AvatarGridAdapter extends BaseAdapter {
    /**
     * Supplies both the Context for new views and the shared avatars list.
     */
    final ShareTopicQRCodeActivity activity;

    AvatarGridAdapter(ShareTopicQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.avatars.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.avatars.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Entries have no ids of their own, so the position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any view this adapter recycles is an ImageView created below, which is why the cast
        // holds.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(activity);
            // The size is given as 40 dp and converted by DensityUtils. The params are
            // AbsListView's because the parent is a grid.
            int size = DensityUtils.dp2px(activity, 40f);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        String avatar = activity.avatars.get(position);
        // Calling equals on the constant means a null entry falls through to the Glide branch
        // instead of throwing here.
        if (ShareTopicQRCodeActivity.DEFAULT_AVATAR.equals(avatar)) {
            imageView.setImageDrawable(DensityHelper.getDefaultAvatar(activity));
        } else {
            // A recycled view gets a new Glide request, which replaces the image it showed for its
            // previous position.
            Glide.with(activity)
                    .load(avatar)
                    .centerCrop()
                    .transform(new CircleCropTransformation(activity))
                    .placeholder(DensityHelper.getDefaultAvatar(activity))
                    .into(imageView);
        }
        return imageView;
    }
}
