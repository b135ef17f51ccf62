/*
 * Startup screen that prepares shared services and then routes the user. initView stores the
 * notification extras, configures the shared HTTP client, sets up crash handling and starts a
 * location client. The location callback saves the fix, stops the client and calls init. init
 * sends a first launch to the app guide; otherwise it registers the push id with the server, and
 * 500 ms after either reply the handler reads the stored user. With no user it opens login; with
 * one, getCardIds fetches the feed ids and opens the main screen. With no network, a dialog that
 * cannot be cancelled offers the wireless settings instead.
 */
package com.dalvero.caffeed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dalvero.caffeed.R;
import com.dalvero.caffeed.app.CrashHandler;
import com.dalvero.caffeed.base.BaseActivity;
import com.dalvero.caffeed.net.OkHttpClientManager;
import com.dalvero.caffeed.net.PersistentCookieStore;
import com.dalvero.caffeed.net.callback.ResultCallback;
import com.dalvero.caffeed.net.request.OkHttpRequest;
import com.dalvero.caffeed.utils.NetWorkUtil;
import com.dalvero.caffeed.utils.PhoneInfoUtils;
import com.dalvero.caffeed.utils.SPrefUtils;
import com.dalvero.caffeed.utils.StoredData;
import com.dalvero.caffeed.utils.ToastUtils;
import com.squareup.okhttp.Request;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class GuideActivity extends BaseActivity {
    private Integer mUser;
    /**
     * Built on the main thread, so handleMessage runs there. The message content is ignored, and
     * any message triggers routing. A missing "user" entry defaults to -1, which the comparison
     * below unboxes.
     */
    private Handler handler = new Handler() {
        //必须重写该方法
        @Override
        public void handleMessage(Message msg) {
            mUser = (Integer) SPrefUtils.get(mContext, "user", -1);
            if (mUser == -1) {
                startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                finish();
            } else {
                getCardIds();
            }
        }
    };
    private Boolean isFirstLauncher;
    public LocationClient mLocationClient = null;
    public BDLocationListener myListener = new MyLocationListener();
    private double longitude;
    private double latitude;

    @Override
    public void initContentView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
    }

    /**
     * Fetches the feed message list and stores the server's "activities" string as "ids" before
     * opening MainActivity.
     */
    private void getCardIds() {
        new OkHttpRequest.Builder()
                .url("https://www.appserver.example/caffeed/feed/messages/")
                .get(new ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // The main screen goes on with the ids stored before.
                        Toast.makeText(mContext, R.string.network_exception, Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(GuideActivity.this,
                                MainActivity.class));
                        finish();
                    }

                    @Override
                    public void onResponse(String response) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            // The old ids are removed before the key is read. A reply without
                            // "activities" therefore leaves no stored ids, and the catch below
                            // only prints the error without opening any screen.
                            SPrefUtils.remove(mContext, "ids");
                            String ids = jsonObject.getString("activities");
                            SPrefUtils.put(mContext, "ids", ids);
                            startActivity(new Intent(GuideActivity.this,
                                    MainActivity.class));
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Must run after mLocationClient is built and before start, since setLocOption configures that
     * client. The 1000 ms scan span makes the client report repeatedly until it is stopped.
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        int span = 1000;
        option.setScanSpan(span);//设置发起定位请求的间隔
        option.setIsNeedAddress(true);//设置是否需要地址信息
        option.setOpenGps(true);//设置是否使用gps
        option.setLocationNotify(true);//设置是否当gps有效时按照1S1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        option.setIsNeedLocationPoiList(true);//设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);//设置是否在stop的时候杀死定位SDK的进程
        option.SetIgnoreCacheException(false);//设置是否收集CRASH信息
        option.setEnableSimulateGps(false);//设置是否需要过滤gps仿真结果
        mLocationClient.setLocOption(option);
    }

    /**
     * Called from the location callback, so routing waits for the first location result, whether
     * or not it succeeded.
     */
    private void init() {
        if (StoredData.getInstance(getApplicationContext()).isFirstOpen()) {
            Intent intent = new Intent(mContext, AppGuideActivity.class);
            startActivity(intent);
            // finish only schedules closing, so the two StoredData calls below still run and
            // record that the app has been opened.
            finish();
            StoredData.getInstance(getApplicationContext()).setIsOpenMarked(false);
            StoredData.getInstance(getApplicationContext()).markOpenApp();

        } else {
            if (NetWorkUtil.isNetWorkConnected(mContext)) {
                System.out.println("检测网络状态...");
                JSONObject jsonObject = new JSONObject();
                try {
                    // Posts this device's JPush registration id; this activity is also passed to
                    // postJson after the callback.
                    jsonObject.put("registration_id", JPushInterface.getRegistrationID(mContext));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String json = String.valueOf(jsonObject);
                OkHttpClientManager.postJson("https://www.appserver.example/caffeed/device/", json, new ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Toast.makeText(mContext, R.string.network_exception, Toast.LENGTH_SHORT).show();
                        // Error and success both continue after 500 ms, so a failed device post
                        // does not stop startup.
                        handler.sendEmptyMessageDelayed(0, 500);
                    }

                    @Override
                    public void onResponse(String response) {
                        handler.sendEmptyMessageDelayed(0, 500);
                    }
                }, this);
            } else {
                new MaterialDialog.Builder(this)
                        .content("网络连接已断开,去开启网络?")
                        .positiveText("确定")
                        .negativeText("取消")
                        .positiveColor(getResources().getColor(R.color.color_main_blue))
                        .negativeColor(getResources().getColor(R.color.color_main_blue))
                        .onAny(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                // Only the positive action opens the wireless settings; neither
                                // button restarts the routing from here.
                                if (dialogAction == DialogAction.POSITIVE) {
                                    Intent intent = new Intent(
                                            Settings.ACTION_WIRELESS_SETTINGS);
                                    startActivity(intent);
                                }
                            }
                        })
                        .cancelable(false)
                        .show();
            }
        }
    }

    @Override
    public void initView() {
        // Rewrites the notification values from the launching intent, defaulting to false and -1
        // when the extras are absent, so values from an earlier launch don't carry over.
        SPrefUtils.remove(mContext, "is_notification");
        SPrefUtils.remove(mContext, "notification_message_id");
        SPrefUtils.put(mContext, "is_notification", getIntent().getBooleanExtra("is_notification", false));
        SPrefUtils.put(mContext, "notification_message_id", getIntent().getIntExtra("notification_message_id", -1));
        // Gives the shared OkHttp client, used by the later requests, a CookieManager that accepts
        // all cookies and is backed by PersistentCookieStore, plus a connect timeout of 5000 ms.
        OkHttpClientManager
                .getInstance()
                .getOkHttpClient()
                .setCookieHandler(
                        new CookieManager(new PersistentCookieStore(getApplicationContext()),
                                CookiePolicy.ACCEPT_ALL));
        OkHttpClientManager.getInstance().getOkHttpClient().setConnectTimeout(5000, TimeUnit.MILLISECONDS);
        PhoneInfoUtils.parseScreenInfo(getApplicationContext());
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());


        // The listener is registered and the options are set before start. The first callback then
        // drives the rest of startup through init.
        mLocationClient = new LocationClient(getApplicationContext());
        //声明LocationClient类
        mLocationClient.registerLocationListener(myListener);
        //注册监听函数
        initLocation();
        mLocationClient.start();
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the shared client's calls tagged with this activity, which is the object init
        // passes to postJson.
        OkHttpClientManager.getInstance().getOkHttpClient().cancel(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * 实现定位回调监听
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only GPS and network fixes count. Any other type shows a failure toast and leaves
            // the stored coordinates unchanged.
            if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation) {
                //Receive Location
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                // Coordinates are stored as strings by concatenation, so 31.2 becomes "31.2".
                SPrefUtils.put(mContext, "latitude", "" + latitude);
                SPrefUtils.put(mContext, "longitude", "" + longitude);
            } else {
                ToastUtils.showToastByContext(mContext, "获取地理位置失败");
            }
            // The client is stopped before init so the 1000 ms scan does not keep delivering fixes
            // and rerunning init. init runs after a failed fix too.
            mLocationClient.stop();
            init();
        }
    }
}
