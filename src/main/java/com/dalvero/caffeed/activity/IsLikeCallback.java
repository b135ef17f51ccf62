package com.dalvero.caffeed.activity;

import com.orhanobut.logger.d;
import com.zhy.http.okhttp.b.f;

import okhttp3.ap;

/**
 * Both outcomes of the like-status request are only logged. Nothing on screen changes.
 */
class IsLikeCallback extends f {

    final DetailActivity activity;

    IsLikeCallback(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void a(ap call, Exception e) {
        d.b(e.getMessage(),"islike");
    }

    @Override
    public void a(String response) {
        d.c(response);
    }
}
