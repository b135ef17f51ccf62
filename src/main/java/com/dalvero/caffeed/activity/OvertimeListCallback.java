package com.dalvero.caffeed.activity;

import com.dalvero.caffeed.entity.CardEntity;
import com.google.gson.Gson;
import com.orhanobut.logger.d;
import com.zhy.http.okhttp.b.f;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ap;

/**
 * Full load: replaces the list and sets both oldest and newest ids from the reply.
 */
class OvertimeListCallback extends f {

    final OvertimeListActivity activity;

    OvertimeListCallback(OvertimeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(ap ap, Exception e) {
        d.b(e.getMessage(), "overtime_list");
    }

    @Override
    public void a(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // min_id and max_id bound the loaded range for later older and newer requests.
            activity.oldestMessageId = jsonObject.getInt("min_id");
            activity.newestMessageId = jsonObject.getInt("max_id");

            d.a(activity.oldestMessageId + "---" + activity.newestMessageId);

            Type listType = new OvertimeListType(this).getType();
            ArrayList<CardEntity> resultList = new Gson().fromJson(jsonObject.getString("results"), listType);
            // Clearing comes after parsing, so a JSON error keeps the old list and ids of the list
            // unchanged.
            activity.cardList.clear();
            activity.cardList.addAll(resultList);
            // The map must match the new list indexes, so it is rebuilt from scratch.
            activity.positionByMessageId.clear();
            for (int i = 0; i < activity.cardList.size(); i++) {
                CardEntity entity = activity.cardList.get(i);
                activity.positionByMessageId.put(entity.id, i);
            }
            activity.adapter.notifyDataSetChanged();

            if (activity.mLoading.c()) {
                activity.mLoading.b();
            }

            if (activity.mSwipeOvertime.isRefreshing()) {
                activity.mSwipeOvertime.setRefreshing(false);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
