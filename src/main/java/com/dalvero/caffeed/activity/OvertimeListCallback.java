/*
 * Handles the first load of the overtime feed. It sets oldestMessageId and newestMessageId from
 * "min_id" and "max_id" and replaces cardList with "results". Then it rebuilds the
 * card-id-to-index map, redraws the list, and stops the loading view and any refresh spinner.
 * Errors are only logged.
 */
package com.dalvero.caffeed.activity;

import com.dalvero.caffeed.entity.CardEntity;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Request;

class OvertimeListCallback extends StringCallback {

    final OvertimeListActivity activity;

    OvertimeListCallback(OvertimeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        Logger.e(e.getMessage(), "overtime_list");
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // OvertimeLoadMoreListener pages older cards only while oldestMessageId is not 0.
            activity.oldestMessageId = jsonObject.getInt("min_id");
            activity.newestMessageId = jsonObject.getInt("max_id");

            Logger.d(activity.oldestMessageId + "---" + activity.newestMessageId);

            Type listType = new OvertimeListType(this).getType();
            ArrayList<CardEntity> resultList = new Gson().fromJson(jsonObject.getString("results"), listType);
            // Clear then addAll replaces the feed, so a repeat load does not duplicate cards.
            activity.cardList.clear();
            activity.cardList.addAll(resultList);
            activity.positionByMessageId.clear();
            // The map holds each card's index in cardList. For example, the third card maps to 2,
            // not to its adapter row 3.
            for (int i = 0; i < activity.cardList.size(); i++) {
                CardEntity entity = activity.cardList.get(i);
                activity.positionByMessageId.put(entity.id, i);
            }
            activity.adapter.notifyDataSetChanged();

            if (activity.mLoading.isStart()) {
                activity.mLoading.stop();
            }

            if (activity.mSwipeOvertime.isRefreshing()) {
                activity.mSwipeOvertime.setRefreshing(false);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
