package com.dalvero.caffeed.adapter;

import okhttp3.ap;

/**
 * Carries the request body only so it can be logged. The response text is not used.
 */
class MarkReadCallback extends com.zhy.http.okhttp.b.f {
    final String jsonStr;
    final MessageAdapter adapter;

    MarkReadCallback(MessageAdapter messageAdapter, String str) {
        this.adapter = messageAdapter;
        this.jsonStr = str;

    }

    @Override
    public void a(ap aprequest, Exception exception) {
        com.orhanobut.logger.d.b(exception.getMessage(), "notification_read");
    }

    @Override
    public void a(String str) {
        // Logs the sent body, not the response.
        com.orhanobut.logger.d.c(this.jsonStr);
    }
}
