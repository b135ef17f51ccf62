package com.dalvero.caffeed.activity;

import com.orhanobut.logger.d;
import com.zhy.http.okhttp.b.f;

import okhttp3.ap;

/**
 * The reply is not applied; the like icon was already flipped on tap.
 */
class OvertimeLikeCallback extends f {

    final OvertimeListActivity activity;

    OvertimeLikeCallback(OvertimeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(ap ap, Exception e) {
        d.b(e.getMessage(), "islike");
    }

    @Override
    public void a(String response) {
        d.c(response);
    }
}
