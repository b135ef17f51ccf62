/*
 * Handles the pull-to-refresh fetch of newer overtime cards. A "count" of 0 only stops the
 * spinner. Otherwise it takes newestMessageId from "max_id" and puts the new cards at the front of
 * cardList. It then rebuilds the id-to-position map, redraws the list and scrolls to the first
 * card. Network and JSON errors stop the spinner and show a toast.
 */
package com.dalvero.caffeed.activity;

import android.widget.Toast;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.entity.CardEntity;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Request;

class OvertimeGetNewerCallback extends StringCallback {

    final OvertimeListActivity activity;

    OvertimeGetNewerCallback(OvertimeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        Logger.e(e.getMessage(), "overtime_gt");
        activity.mSwipeOvertime.setRefreshing(false);
        Toast.makeText(activity.context, R.string.network_exception, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            activity.count = jsonObject.getInt("count");
            Logger.d("gt:" + activity.count);
            // No newer cards means cardList, the ids and the map all stay as they are.
            if (activity.count == 0) {
                activity.mSwipeOvertime.setRefreshing(false);
            } else {
                activity.newestMessageId = jsonObject.getInt("max_id");
                Logger.d(activity.oldestMessageId + "---" + activity.newestMessageId);

                Type listType = new OvertimeGetNewerListType(this).getType();
                ArrayList<CardEntity> resultList =
                        new Gson().fromJson(jsonObject.getString("results"), listType);
                // Adding at index 0 keeps the newest cards first, but it shifts every old card.
                // With 3 new cards, the old index 0 moves to 3.
                activity.cardList.addAll(0, resultList);
                // Because of that shift, the card-id-to-index map is rebuilt from scratch instead
                // of being patched.
                activity.positionByMessageId.clear();
                for (int i = 0; i < activity.cardList.size(); i++) {
                    CardEntity entity = activity.cardList.get(i);
                    Logger.d("overtime_id:" + entity.id);
                    activity.positionByMessageId.put(entity.id, i);
                }

                // The whole set is reported changed because every old row's position moved.
                activity.adapter.notifyDataSetChanged();

                if (activity.mSwipeOvertime.isRefreshing()) {
                    activity.mSwipeOvertime.setRefreshing(false);
                }
                // Adapter position 1 is the first card after the header, so the view jumps to the
                // newest card.
                activity.mRecycler.getLayoutManager().scrollToPosition(1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.mSwipeOvertime.setRefreshing(false);
            Toast.makeText(activity.context, R.string.network_exception, Toast.LENGTH_SHORT).show();
        }
    }
}
