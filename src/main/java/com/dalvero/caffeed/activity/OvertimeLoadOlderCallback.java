/*
 * Appends older overtime cards to the feed. When "count" is not 0, it moves oldestMessageId to
 * "min_id" and adds the results to the end of cardList. It then rebuilds the card-id-to-index map,
 * reports only the inserted rows and ends the list's load state. A count of 0 leaves the list and
 * the ids unchanged. A network error ends the load state and shows a toast.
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

class OvertimeLoadOlderCallback extends StringCallback {

    final OvertimeListActivity activity;

    OvertimeLoadOlderCallback(OvertimeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        Logger.e(e.getMessage(), "overtime_lt");
        // Resetting the load state lets a later scroll to the end try again.
        activity.mRecycler.setLoadFinish();
        Toast.makeText(activity.context, R.string.network_exception, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            activity.count = jsonObject.getInt("count");
            if (activity.count != 0) {
                activity.oldestMessageId = jsonObject.getInt("min_id");

                Logger.d(activity.oldestMessageId + "---" + activity.newestMessageId);

                Type listType = new OvertimeLoadOlderListType(this).getType();
                ArrayList<CardEntity> resultList =
                        new Gson().fromJson(jsonObject.getString("results"), listType);

                // lastPosition is the index of the last existing card. With 20 cards it is 19, so
                // the new rows start at adapter position 21.
                int lastPosition = activity.cardList.size() - 1;
                activity.cardList.addAll(resultList);
                // Adding to the end shifts no old card, but the map is still rebuilt in full from
                // cardList.
                activity.positionByMessageId.clear();
                for (int i = 0; i < activity.cardList.size(); i++) {
                    CardEntity entity = activity.cardList.get(i);
                    activity.positionByMessageId.put(entity.id, i);
                }
                // Data index lastPosition + 1, plus one for the header.
                activity.adapter.notifyItemRangeInserted(lastPosition + 2, resultList.size());

                activity.mRecycler.setLoadFinish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
