/*
 * Loads the signed-in user's owner record for MyProfileActivity. The "results" array is turned
 * into a list of OwnerEntity through MyProfileOwnerListType. The first entry becomes
 * activity.owner, and bindProfile shows it. Errors are only logged.
 */
package com.dalvero.caffeed.activity;

import com.dalvero.caffeed.entity.OwnerEntity;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Request;

class MyProfileOwnerCallback extends StringCallback {

    final MyProfileActivity activity;

    MyProfileOwnerCallback(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        Logger.e(e.getMessage());
    }

    @Override
    public void onResponse(String response) {

        Logger.json(response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getString gives the array back as JSON text, and Gson then parses that text as a
            // typed list.
            String results_list = jsonObject.getString("results");
            // The TypeToken subclass keeps the generic ArrayList<OwnerEntity> type, which Gson
            // needs at runtime.
            Type listType = new MyProfileOwnerListType(this).getType();
            ArrayList<OwnerEntity> resultList = activity.gson.fromJson(results_list, listType);
            // An empty list leaves owner and the screen unchanged, so bindProfile is only reached
            // here with an owner set.
            if(resultList.size()>=1) {
                activity.owner = resultList.get(0);
                activity.bindProfile();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
