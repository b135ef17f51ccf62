/*
 * Gson type token for an ArrayList of CardEntity. WatchProfileNextPageCallback uses it to parse
 * each further page.
 */
package com.dalvero.caffeed.activity;

import com.dalvero.caffeed.entity.CardEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class WatchProfileNextPageTypeToken extends TypeToken<ArrayList<CardEntity>> {
    final WatchProfileNextPageCallback parent;

    WatchProfileNextPageTypeToken(WatchProfileNextPageCallback parent) {
        this.parent = parent;
    }
}
