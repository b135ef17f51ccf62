package com.dalvero.caffeed.widget;

import android.content.Context;

/**
 * The circle crop under the name some screens use for avatars.
 */
public class AvatarTransformation extends CircleCropTransformation {

    public AvatarTransformation(Context context) {
        super(context);
    }
}
