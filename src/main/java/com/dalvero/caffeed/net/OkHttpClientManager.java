package com.dalvero.caffeed.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalvero.caffeed.net.callback.ResultCallback;
import com.dalvero.caffeed.utils.SPrefUtils;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Holds the app's one OkHttp client. Requests run on OkHttp's threads and their results reach the
 * callback on the main thread: the body of a 2xx reply goes to onResponse, anything else to
 * onError, with the reply's body as the exception's message (screens parse it as the error JSON).
 */
public class OkHttpClientManager {

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpClientManager mInstance;
    private final OkHttpClient mOkHttpClient = new OkHttpClient();
    private final Handler mDelivery = new Handler(Looper.getMainLooper());

    private OkHttpClientManager() {
    }

    public static synchronized OkHttpClientManager getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpClientManager();
        }
        return mInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * Sends the token that the login chain stores with every request, so that the screens on this
     * client share the signed-in session.
     */
    public void useSession(final Context context) {
        mOkHttpClient.interceptors().clear();
        mOkHttpClient.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                String token = (String) SPrefUtils.get(context, "access_token", "");
                Request request = chain.request();
                return chain.proceed(token.isEmpty() ? request
                        : request.newBuilder().header("Authorization", "Bearer " + token).build());
            }
        });
    }

    public static void postJson(String url, String json, ResultCallback<String> callback) {
        postJson(url, json, callback, null);
    }

    /**
     * Posts json to url; the tag lets the caller cancel the request with the client's cancel(tag).
     */
    public static void postJson(String url, String json, ResultCallback<String> callback, Object tag) {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(MEDIA_TYPE_JSON, json))
                .tag(tag)
                .build();
        getInstance().deliverResult(request, callback);
    }

    public void deliverResult(final Request request, final ResultCallback<String> callback) {
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failed, IOException e) {
                sendError(failed, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    final String body = response.body().string();
                    if (!response.isSuccessful()) {
                        sendError(request, new IOException(body), callback);
                        return;
                    }
                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(body);
                        }
                    });
                } catch (IOException e) {
                    sendError(request, e, callback);
                }
            }
        });
    }

    private void sendError(final Request request, final Exception e, final ResultCallback<String> callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }
}
