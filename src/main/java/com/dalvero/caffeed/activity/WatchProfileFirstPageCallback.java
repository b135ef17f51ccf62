/*
 * Loads the first page of a profile's cards. The reply's next and previous links and its raw
 * results are stored on WatchProfileActivity, the results become the cards list, and the recycler
 * is set up. The load-more listener and the next-page callback later read nextPageUrl and append
 * to the same list.
 */
package com.dalvero.caffeed.activity;

import com.dalvero.caffeed.entity.CardEntity;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

class WatchProfileFirstPageCallback extends StringCallback {
    final WatchProfileActivity activity;

    WatchProfileFirstPageCallback(WatchProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        Logger.e(e.getMessage(), "profile_message");
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getString turns a JSON null into the text "null", which the load-more listener reads
            // as no next page.
            activity.nextPageUrl = jsonObject.getString("next");
            activity.previousPageUrl = jsonObject.getString("previous");
            activity.resultsJson = jsonObject.getString("results");
            Type type = new WatchProfileFirstPageTypeToken(this).getType();
            activity.cards = new Gson().fromJson(activity.resultsJson, type);
            for (int i = 0; i < activity.cards.size(); i++) {
                CardEntity card = activity.cards.get(i);
                // Cards whose category is "share" are flagged as links; a card with a null
                // category would throw here.
                if (card.category.equals("share"))
                    card.isLink = true;
            }
            // A JSONException skips this call, so the recycler is not set up.
            activity.setupRecycler();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
