/*
 * Appends a further page of cards to the profile list. The reply's links and results replace those
 * on WatchProfileActivity, and "share" cards are flagged. The new cards are added to cards, and
 * the adapter is told only about the inserted range. A JSONException leaves the spinner and
 * isLoading as they were. In that case the load-more listener stops requesting pages and removes
 * the footer.
 */
package com.dalvero.caffeed.activity;

import android.view.View;
import android.widget.Toast;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.entity.CardEntity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

class WatchProfileNextPageCallback extends StringCallback {
    final WatchProfileActivity activity;

    WatchProfileNextPageCallback(WatchProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        Logger.e(e.getMessage(), "profile_message_next");
        // Only the spinner is hidden, not the footer. Clearing isLoading lets the next scroll to
        // the bottom retry.
        activity.loadMoreProgress.setVisibility(View.GONE);
        activity.isLoading = false;
        Toast.makeText(activity, R.string.network_exception, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Overwriting nextPageUrl is what moves paging forward, and a "null" value ends it.
            activity.nextPageUrl = jsonObject.getString("next");
            activity.previousPageUrl = jsonObject.getString("previous");
            activity.resultsJson = jsonObject.getString("results");
            // Taken before addAll: with 10 cards it is 10, the first appended position.
            int lastPosition = activity.cards.size();
            Type type = new WatchProfileNextPageTypeToken(this).getType();
            ArrayList<CardEntity> newCards = new Gson().fromJson(activity.resultsJson, type);
            for (int i = 0; i < newCards.size(); i++) {
                CardEntity card = newCards.get(i);
                if (card.category.equals("share"))
                    card.isLink = true;
            }
            activity.cards.addAll(newCards);
            // Only the new range is announced. With 10 existing cards and 5 new ones, positions 10
            // to 14 are inserted.
            activity.adapter.notifyItemRangeInserted(lastPosition, newCards.size());
            activity.loadMoreProgress.setVisibility(View.GONE);
            // A parsed page or a failed request clears isLoading.
            activity.isLoading = false;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
