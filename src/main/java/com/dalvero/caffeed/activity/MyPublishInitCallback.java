/*
 * Loads the first page of the user's published cards for MyPublishActivity. It reads "results" and
 * "next" from the JSON. It shows the empty-state text when there are no cards and replaces
 * cardList with the page. Cards with category "share" are flagged as links. Last it redraws the
 * list and stops the loading view and the refresh spinner.
 */
package com.dalvero.caffeed.activity;

import android.view.View;

import com.dalvero.caffeed.entity.CardEntity;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Request;

class MyPublishInitCallback extends StringCallback {

    final MyPublishActivity activity;

    MyPublishInitCallback(MyPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        Logger.e(e.getMessage(), "publish_init");
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String results_list = jsonObject.getString("results");
            Type listType = new MyPublishInitListType(this).getType();
            // nextUrl is saved for MyPublishLoadMoreListener. org.json's getString returns the
            // text "null" for a JSON null, which that listener treats as no further page.
            activity.nextUrl = jsonObject.getString("next");
            ArrayList<CardEntity> resultList = activity.gson.fromJson(results_list, listType);

            if (resultList.size() == 0) {
                activity.mTvNull.setVisibility(View.VISIBLE);
            } else activity.mTvNull.setVisibility(View.GONE);

            // Clear then addAll replaces the whole list, so a pull-to-refresh starts again from
            // page one.
            activity.cardList.clear();
            for (int i = 0; i < resultList.size(); i++) {
                CardEntity card = resultList.get(i);
                // Only "share" cards are set to isLink here. Other cards keep whatever value Gson
                // gave them.
                if (card.category.equals("share")) {
                    card.isLink = true;
                }
            }
            activity.cardList.addAll(resultList);
            // The whole data set is reported changed because every position may differ after the
            // replace.
            activity.adapter.notifyDataSetChanged();
            if (activity.mLoading.isStart()) {
                activity.mLoading.stop();
            }

            if (activity.mSwipePublish.isRefreshing()) {
                activity.mSwipePublish.setRefreshing(false);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
