package com.dalvero.caffeed.adapter;

import com.dalvero.caffeed.entity.CardEntity;

/**
 * Opens DetailActivity with the card whose text was tapped under "card", as a tap on its image does.
 */
class ContentClickListener extends ImageClickListener {

    ContentClickListener(WatchProfileAdapter adapter, CardEntity entity) {
        super(adapter, entity);
    }
}
