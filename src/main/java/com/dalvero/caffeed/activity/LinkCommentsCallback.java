package com.dalvero.caffeed.activity;

import com.orhanobut.logger.d;
import com.zhy.http.okhttp.b.f;
import com.zhy.http.okhttp.b_2;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ap;

/**
 * First of two chained requests. It stores the comment count, then asks for the like list of the
 * same card.
 */
class LinkCommentsCallback extends f {

    final LinkDetailActivity activity;

    LinkCommentsCallback(LinkDetailActivity linkDetailActivity) {
        this.activity = linkDetailActivity;
    }

    @Override
    public void a(ap call, Exception e) {
        d.b(e.getMessage(), "all_comments");
    }

    @Override
    public void a(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            activity.commentCount = jsonObject.getInt("count");
            // If the body has no integer count, the JSON exception is printed and no like request
            // is sent.
            b_2.d()
                    .a("https://api.newsapp.example/app/message/like/list/?message=" + activity.card.id)
                    .b("Authorization", "Bearer " + activity.accessToken)
                    .a()
                    .b(new LikeCountCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
