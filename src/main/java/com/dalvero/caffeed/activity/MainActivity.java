/*
 * Hosts two bottom tabs, home and profile, and swaps their fragments inside one content frame
 * while restyling the tab buttons. setTabSelection is the single path for tab changes, reached
 * from start-up, tab clicks, the profile fragment's view-cards callback and a successful publish
 * in EditActivity. When flags left in shared preferences mark a pending notification, the home tab
 * fetches that message's card and opens it in DetailActivity. A remind dot follows the stored
 * has_message flag and is refreshed by an UPDATE_REMIND broadcast while the activity is alive.
 */
package com.dalvero.caffeed.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.base.BaseActivity;
import com.dalvero.caffeed.base.BaseFragment;
import com.dalvero.caffeed.entity.CardEntity;
import com.dalvero.caffeed.fragment.HomeFragment;
import com.dalvero.caffeed.fragment.ProfileFragment;
import com.dalvero.caffeed.net.OkHttpClientManager;
import com.dalvero.caffeed.net.callback.ResultCallback;
import com.dalvero.caffeed.service.GetCardService;
import com.dalvero.caffeed.utils.SPrefUtils;
import com.dalvero.caffeed.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.umeng.update.UmengUpdateAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.fl_content)
    FrameLayout mFlContent;
    @Bind(R.id.btn_tab_bottom_home)
    ImageButton mBtnTabBottomHome;

    /**
     * Broadcast action that makes the registered UpdateRemindReceiver re-read the has_message
     * preference and redraw the remind dot.
     */
    public static final String UPDATE_REMIND = "com.dalvero.caffeedupdate_remind";
    private UpdateRemindReceiver updateRemindReceiver;
    @Bind(R.id.tv_home)
    TextView mTvHome;
    @Bind(R.id.tab_home)
    LinearLayout mTabHome;
    @Bind(R.id.btn_tab_bottom_profile)
    ImageButton mBtnTabBottomProfile;
    @Bind(R.id.tv_profile)
    TextView mTvProfile;
    @Bind(R.id.tab_profile)
    LinearLayout mTabProfile;
    @Bind(R.id.btn_publish)
    ImageButton mBtnPublish;
    @Bind(R.id.iv_remind)
    ImageView mIvRemind;
    /**
     * Fragments are created lazily on first selection and then kept, so later switches only hide
     * and show them instead of rebuilding them.
     */
    private BaseFragment mHomeFragment;
    private BaseFragment mProfileFragment;
    /**
     * Time of the last back press that showed the exit toast, in epoch milliseconds; it starts at
     * 0, so the first press always only warns.
     */
    private long firstTime;
    /**
     * Request code sent with the EditActivity launch and matched again in onActivityResult.
     */
    public static final int REQUEST_EDIT = 0;
    private FragmentManager mFragmentManager;
    private FragmentTransaction transaction;

    private boolean mHasMessage;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_main);
    }

    @Override
    public void initView() {

        UmengUpdateAgent.update(this);
        updateRemind();
        initToolBar();
        mTvTitle.setText("同行说");

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // mFragmentManager has to be set before setTabSelection(0), which begins its transaction
        // on it; the home tab is therefore the first one shown.
        mFragmentManager = getSupportFragmentManager();
        setTabSelection(0);

    }

    public void updateRemind() {
        // The stored value defaults to false when the key was never written, so the dot starts
        // hidden.
        mHasMessage = (boolean) SPrefUtils.get(this, "has_message", false);
        if (mHasMessage) {
            mIvRemind.setVisibility(View.VISIBLE);
        } else {
            mIvRemind.setVisibility(View.GONE);
        }
    }

    /**
     * Returns both tabs to their unselected icon and grey text so that setTabSelection only has to
     * highlight the chosen one.
     */
    private void resetBtn() {
        mBtnTabBottomHome.setImageResource(R.mipmap.home);
        mBtnTabBottomProfile.setImageResource(R.mipmap.profile);

        mTvHome.setTextColor(getResources().getColor(R.color.mid_gray));
        mTvProfile.setTextColor(getResources().getColor(R.color.mid_gray));
    }

    /**
     * Index 0 selects home and 1 selects profile; any other value still greys both tabs, hides
     * every fragment and commits with nothing shown.
     */
    private void setTabSelection(int index) {
        resetBtn();
        transaction = mFragmentManager.beginTransaction();
        // Hiding both existing fragments first leaves visible in fl_content only the one that is
        // shown or added below.
        hideFragments(transaction);
        switch (index) {
            case 0:

                mBtnTabBottomHome.setImageResource(R.mipmap.home_hover);
                mTvHome.setTextColor(getResources().getColor(R.color.color_main_blue));
                if (mHomeFragment == null) {
                    mHomeFragment = new HomeFragment();
                    transaction.add(R.id.fl_content, mHomeFragment);
                } else {
                    transaction.show(mHomeFragment);
                }

                // These two keys carry a pending notification into the app; when neither is set
                // the defaults are false and -1, and nothing is fetched.
                boolean isNotification = (boolean) SPrefUtils.get(mContext, "is_notification", false);
                int messageId = (int) SPrefUtils.get(mContext, "notification_message_id", -1);
                System.out.println(isNotification + "检测启动状态" + messageId);
                if (isNotification) {

                    // DetailActivity shows the "card" extra, so the card is fetched first.
                    ArrayList<Integer> messageIds = new ArrayList<>();
                    messageIds.add(messageId);
                    // For message 42 this posts {"ids":[42]} to the detail endpoint.
                    getDetail(messageIds);

                    // Both keys are removed right after the request is sent, not when it answers,
                    // so coming back to the home tab does not open the same message again.
                    SPrefUtils.remove(mContext, "is_notification");
                    SPrefUtils.remove(mContext, "notification_message_id");
                }
                break;

            case 1:
                mBtnTabBottomProfile.setImageResource(R.mipmap.profile_hover);
                mTvProfile.setTextColor(getResources().getColor(R.color.color_main_blue));
                if (mProfileFragment == null) {
                    mProfileFragment = new ProfileFragment();
                    ((ProfileFragment) mProfileFragment).setOnRemoveRemindListener(new ProfileFragment.OnRemoveRemindListener() {
                        @Override
                        public void onRemoveRemind() {
                            mIvRemind.setVisibility(View.GONE);
                            SPrefUtils.put(mContext, "has_message", false);
                        }
                    });
                    ((ProfileFragment) mProfileFragment).setOnViewCardsListener(new ProfileFragment.OnViewCardsListener() {
                        @Override
                        public void onViewCard() {
                            // Switching to home from inside the profile fragment follows the same
                            // path as tapping the home tab.
                            setTabSelection(0);
                        }
                    });
                    transaction.add(R.id.fl_content, mProfileFragment);
                } else {
                    transaction.show(mProfileFragment);
                }
                break;

            default:
                break;
        }
        transaction.commit();
    }

    /**
     * Wraps the ids in a JSON object holding an ids array and posts it. On a reply it parses the
     * results array into CardEntity objects and opens DetailActivity with the first card and
     * is_notification set to true.
     */
    private void getDetail(ArrayList<Integer> message_ids) {
        JSONArray jsonArray = new JSONArray(message_ids);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ids", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String json = String.valueOf(jsonObject);

        String url = "https://www.feedapp.example/app/feed/messages/detail/";
        OkHttpClientManager.postJson(url, json, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException when the reply has no results key; the catch
                    // below only prints the trace, so no screen opens.
                    String resultsJson = jsonObject.getString("results");

                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds CardEntity objects rather than plain maps.
                    Type listType = new TypeToken<ArrayList<CardEntity>>() {
                    }.getType();
                    ArrayList<CardEntity> cards = new Gson().fromJson(resultsJson, listType);

                    Intent intent = new Intent(mContext, DetailActivity.class);
                    intent.putExtra("is_notification", true);
                    intent.putExtra("card", cards.get(0));
                    startActivity(intent);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Hides only fragments that exist; either one is still null until its tab is first chosen.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (mHomeFragment != null) {
            transaction.hide(mHomeFragment);
        }
        if (mProfileFragment != null) {
            transaction.hide(mProfileFragment);
        }
    }

    @Override
    public void initListener() {
        mTabHome.setOnClickListener(this);
        mTabProfile.setOnClickListener(this);
        mBtnPublish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_home:
                setTabSelection(0);
                break;
            case R.id.btn_publish:
                // Launched for a result so that onActivityResult can react to a successful
                // publish.
                startActivityForResult(new Intent(this, EditActivity.class), REQUEST_EDIT);
                break;

            case R.id.tab_profile:
                setTabSelection(1);
                break;
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_EDIT:
                if (resultCode == EditActivity.RESULT_PUBLISH_SUCCESS) {
                    ToastUtils.showToastByContext(mContext, "发布成功");
                    setTabSelection(0);
                }
                break;
        }

    }


    @Override
    public void onBackPressed() {
        long secondTime;
        secondTime = System.currentTimeMillis();
        // Example: a press at 10000 ms stores that time and shows the toast. A press at 11500 ms
        // is 1500 ms later and finishes. A press at 12500 ms would instead warn again and reset
        // the stored time.
        if (secondTime - firstTime > 2000) {// 如果两次按键时间间隔大于2秒，则不退出
            firstTime = secondTime;
            ToastUtils.showToast(MainActivity.this, getResources().getString(R.string.exit_application));
        } else {
            // 两次按键小于2秒时，退出程序
            finish();
        }
    }

    @Override
    protected boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops GetCardService with the activity and unregisters the receiver that onCreate
        // registered.
        Intent getCardService = new Intent(this, GetCardService.class);
        stopService(getCardService);
        unregisterReceiver(updateRemindReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // The receiver listens only for UPDATE_REMIND and stays registered until onDestroy.
        updateRemindReceiver = new UpdateRemindReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UPDATE_REMIND);
        registerReceiver(updateRemindReceiver, intentFilter);
    }

    /**
     * Being an inner class lets it call the activity's updateRemind directly whenever an
     * UPDATE_REMIND broadcast arrives.
     */
    class UpdateRemindReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateRemind();
        }
    }
}
