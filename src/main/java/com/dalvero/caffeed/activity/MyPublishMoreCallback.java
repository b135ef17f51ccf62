/*
 * Appends the next page of published cards for MyPublishActivity. It updates nextUrl, flags
 * "share" cards as links, adds the cards to the end of cardList and reports only the new range.
 * Then it ends the list's load state. On a network error it ends the load state and shows a toast.
 */
package com.dalvero.caffeed.activity;

import android.widget.Toast;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.entity.CardEntity;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Request;

class MyPublishMoreCallback extends StringCallback {

    final MyPublishActivity activity;

    MyPublishMoreCallback(MyPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        Logger.e(e.getMessage(), "publish_more_data");
        // Resetting the load state here lets a later scroll to the end try again.
        activity.mRvPublish.setLoadFinish();
        Toast.makeText(activity, R.string.network_exception, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            String results_list = jsonObject.getString("results");
            Type listType = new MyPublishMoreListType(this).getType();
            // Index of the first appended card, e.g. 20 cards gives 20.
            int lastPosition = activity.cardList.size();
            // The next link is saved before the list grows, so the next onLoadMore follows it, or
            // stops when it is "null".
            activity.nextUrl = jsonObject.getString("next");
            ArrayList<CardEntity> resultList = activity.gson.fromJson(results_list, listType);
            for (int i = 0; i < resultList.size(); i++) {
                CardEntity card = resultList.get(i);
                if (card.category.equals("share")) {
                    card.isLink = true;
                }
            }
            activity.cardList.addAll(resultList);
            // Only the new range is reported, so earlier rows keep their scroll position. For
            // example, 20 old cards and 10 new ones gives positions 20 to 29.
            activity.adapter.notifyItemRangeInserted(lastPosition, resultList.size());
            activity.mRvPublish.setLoadFinish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
