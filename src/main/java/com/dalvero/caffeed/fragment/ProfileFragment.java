/*
 * Shows the signed-in user's profile: avatar, name, company and title, an optional university
 * line, two counts fetched from the server, and a dot that marks unseen messages. ButterKnife
 * fills the view fields in onCreateView; initView fills them from shared preferences and two
 * network requests, and initListener routes clicks to onClick. Three broadcast receivers are
 * registered in onCreate and unregistered in onDestroy, so they live longer than the view; other
 * screens use them to ask for a count or remind-dot refresh, and every callback that touches views
 * first checks getView(). Two listener interfaces let the host react when the dot is cleared or
 * when the take-in screen returns a particular result.
 */
package com.dalvero.caffeed.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.dalvero.caffeed.R;
import com.dalvero.caffeed.activity.AboutActivity;
import com.dalvero.caffeed.activity.LoginActivity;
import com.dalvero.caffeed.activity.MessageActivity;
import com.dalvero.caffeed.activity.MyProfileActivity;
import com.dalvero.caffeed.activity.MyPublishActivity;
import com.dalvero.caffeed.activity.MyTakeInActivity;
import com.dalvero.caffeed.base.BaseFragment;
import com.dalvero.caffeed.entity.UserEntity;
import com.dalvero.caffeed.net.callback.ResultCallback;
import com.dalvero.caffeed.net.request.OkHttpRequest;
import com.dalvero.caffeed.utils.DensityUtil;
import com.dalvero.caffeed.utils.LoadImageParamsUtils;
import com.dalvero.caffeed.utils.SPrefUtils;
import com.dalvero.caffeed.widget.GlideCircleTransform;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view fields below must be bound before initView, initListener or any receiver callback uses
 * them, and they are null again after onDestroyView.
 */
public class ProfileFragment extends BaseFragment {

    @Bind(R.id.iv_avatar)
    ImageView mIvAvatar;
    @Bind(R.id.btn_edit)
    ImageButton mBtnEdit;
    @Bind(R.id.ll_message)
    LinearLayout mLlMessage;
    @Bind(R.id.ll_my_publish)
    LinearLayout mLlMyPublish;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_profile_title)
    TextView mTvProfileTitle;
    @Bind(R.id.ll_exit)
    LinearLayout mLlExit;
    @Bind(R.id.ll_my_take_in)
    LinearLayout mLlMyTakeIn;
    @Bind(R.id.tv_my_publish_count)
    TextView mTvMyPublishCount;
    @Bind(R.id.tv_my_take_in_count)
    TextView mTvMyTakeInCount;
    @Bind(R.id.ll_about_me)
    LinearLayout mLlAboutMe;
    @Bind(R.id.view_line)
    View mViewLine;
    @Bind(R.id.tv_university)
    TextView mTvUniversity;
    @Bind(R.id.iv_remind)
    ImageView mIvRemind;

    /**
     * Parsed from the "history_user" preference on every updateProfile call, so it always reflects
     * the last stored JSON.
     */
    private UserEntity mUser;
    /**
     * Last value read from the server for each count; a failed or malformed response leaves the
     * old value and text in place.
     */
    private int mTakeInCount = 0;
    private int mPublishCount = 0;
    /**
     * Built lazily on the first exit click and reused for later clicks.
     */
    private MaterialDialog exitDialog;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     */
    public static final int REQUEST_PROFILE = 0;
    public static final int REQUEST_TAKE_IN = 1;

    /**
     * Broadcast actions; an intent sent with one of these actions reaches the matching receiver
     * registered in onCreate.
     */
    public static final String UpdateMyTakeInCount = "com.dalvero.caffeed.UpdateMyTakeInCount";
    public static final String UpdateMyPublishCount = "com.dalvero.caffeed.UpdateMyPublishCount";
    public static final String UpdateRemindInProfile = "com.dalvero.caffeed.UpdateRemindInProfile";

    private UpdateMyTakeInCountReceiver updateMyTakeInCountReceiver;
    private UpdateMyPublishCountReceiver updateMyPublishCountReceiver;
    private UpdateRemindInProfileReceiver updateRemindInProfileReceiver;

    /**
     * Mirrors the "has_message_in_profile" preference as of the last updateRemindInProfile call.
     */
    private boolean mHasMessageInProfile;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_profile;
    }

    @Override
    public void initView() {
        updateRemindInProfile();
        updateProfile();
        updateCount();
    }

    /**
     * Public so the remind receiver and outside code can refresh the dot. The flag defaults to
     * false when it was never stored. The method touches mIvRemind, so it needs a bound view.
     */
    public void updateRemindInProfile() {
        mHasMessageInProfile = (boolean) SPrefUtils.get(getActivity(), "has_message_in_profile", false);
        if (mHasMessageInProfile) {
            mIvRemind.setVisibility(View.VISIBLE);
        } else {
            mIvRemind.setVisibility(View.GONE);
        }
    }

    /**
     * Starts two independent asynchronous GETs whose replies may arrive in either order. Each
     * reads the integer "count" from the JSON body; for example, {"count": 3} sets the field to 3
     * and the text to "3". A body without "count" throws JSONException, which is caught, so the
     * text keeps its previous value.
     */
    private void updateCount() {
        new OkHttpRequest.Builder()
                .url("https://www.service.example/caffeed/commented/messages/")
                .get(new ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        // The reply can arrive after onDestroyView has nulled the bound fields, so
                        // the update is skipped when the fragment no longer has a view.
                        if (getView() == null) return;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            mTakeInCount = jsonObject.getInt("count");
                            // Appending "" turns the int into a String; TextView.setText(int)
                            // would treat the number as a string resource id.
                            mTvMyTakeInCount.setText(mTakeInCount + "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

        new OkHttpRequest.Builder()
                .url("https://www.service.example/caffeed/my/messages/")
                .get(new ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        if (getView() == null) return;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            mPublishCount = jsonObject.getInt("count");
                            mTvMyPublishCount.setText(mPublishCount + "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The stored user JSON is parsed with gson on each call, so changes written to "history_user"
     * appear the next time this runs.
     */
    private void updateProfile() {
        String historyUser = (String) SPrefUtils.get(getActivity(), "history_user", "");
        mUser = gson.fromJson(historyUser, UserEntity.class);
        // With no image URLs, the avatar shows a circular empty drawable; otherwise the first URL
        // gets the large-size suffix appended, and Glide loads it center-cropped and transformed
        // into a circle, with the empty drawable as the placeholder.
        if (mUser.images_url==null||mUser.images_url.size() == 0 ) {
            mIvAvatar.setImageDrawable(DensityUtil.getCircleEmptyDrawable(getActivity()));
        } else {
            Glide.with(this)
                    .load(mUser.images_url.get(0) + LoadImageParamsUtils.getLarge(getActivity()))
                    .centerCrop()
                    .placeholder(DensityUtil.getCircleEmptyDrawable(getActivity()))
                    .transform(new GlideCircleTransform(getActivity()))
                    .crossFade()
                    .into(mIvAvatar);
        }
        mTvName.setText(mUser.name);
        // Company and title are joined with a single space into one line.
        mTvProfileTitle.setText(mUser.company + " " + mUser.title);
        // The separator line and the university text are hidden or shown together, so the
        // separator never appears without a university next to it.
        if (mUser.university == null || TextUtils.isEmpty(mUser.university)) {
            mViewLine.setVisibility(View.GONE);
            mTvUniversity.setVisibility(View.GONE);
        } else {
            mViewLine.setVisibility(View.VISIBLE);
            mTvUniversity.setVisibility(View.VISIBLE);
            mTvUniversity.setText(mUser.university);
        }
    }

    @Override
    public void initListener() {
        mBtnEdit.setOnClickListener(this);
        mLlMessage.setOnClickListener(this);
        mLlMyPublish.setOnClickListener(this);
        mLlExit.setOnClickListener(this);
        mLlMyTakeIn.setOnClickListener(this);
        mLlAboutMe.setOnClickListener(this);
    }

    /**
     * Notified when the user opens messages, so the host can clear its own unread marker as well.
     */
    public OnRemoveRemindListener mListener;

    public void setOnRemoveRemindListener(OnRemoveRemindListener listener){
        mListener=listener;
    }

    /**
     * Dispatches by clicked view id. The edit and take-in screens are started for a result, which
     * onActivityResult handles; the other entries simply open a screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_edit:
                startActivityForResult(new Intent(getActivity(), MyProfileActivity.class), REQUEST_PROFILE);
                break;
            case R.id.ll_message:
                // The dot is hidden and the preference set to false before leaving, so later
                // updateRemindInProfile calls keep the dot hidden until something stores true
                // again.
                mIvRemind.setVisibility(View.GONE);
                SPrefUtils.put(getActivity(), "has_message_in_profile", false);
                if (mListener!=null){
                    mListener.onRemoveRemind();
                }
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
            case R.id.ll_my_publish:
                startActivity(new Intent(getActivity(), MyPublishActivity.class));
                break;
            case R.id.ll_my_take_in:
                startActivityForResult(new Intent(getActivity(), MyTakeInActivity.class), REQUEST_TAKE_IN);
                break;
            case R.id.ll_about_me:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.ll_exit:
                if (exitDialog == null) {
                    exitDialog = new MaterialDialog.Builder(getActivity())
                            .content("退出登录?")
                            .contentColor(getResources().getColor(R.color.dark_gray))
                            .positiveText("确定")
                            .negativeText("取消")
                            .positiveColor(getResources().getColor(R.color.color_main_blue))
                            .negativeColor(getResources().getColor(R.color.color_main_blue))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                    // Only the positive button logs out; the negative one just
                                    // dismisses the dialog.
                                    exitLogin();
                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                    materialDialog.dismiss();
                                }
                            })
                            .build();
                }
                exitDialog.show();
                break;
        }
    }

    /**
     * Receivers are registered on the host activity here, before any view exists, with one action
     * per filter. Each registration is paired with an unregister call in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateMyTakeInCountReceiver = new UpdateMyTakeInCountReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UpdateMyTakeInCount);
        getActivity().registerReceiver(updateMyTakeInCountReceiver, intentFilter);

        updateMyPublishCountReceiver = new UpdateMyPublishCountReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(UpdateMyPublishCount);
        getActivity().registerReceiver(updateMyPublishCountReceiver, filter);

        updateRemindInProfileReceiver = new UpdateRemindInProfileReceiver();

        IntentFilter remindFilter = new IntentFilter();
        remindFilter.addAction(UpdateRemindInProfile);
        getActivity().registerReceiver(updateRemindInProfileReceiver, remindFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(updateMyTakeInCountReceiver);
        getActivity().unregisterReceiver(updateMyPublishCountReceiver);
        getActivity().unregisterReceiver(updateRemindInProfileReceiver);
    }

    /**
     * Signs the user off in analytics right away, then sends a logout request carrying the JPush
     * registration id as a query parameter. Local cleanup happens only when a response arrives:
     * the "user" and "history_user" preferences are removed, the login screen is opened, and the
     * host activity is finished. An error response leaves the user logged in locally.
     */
    private void exitLogin() {
        MobclickAgent.onProfileSignOff();
        new OkHttpRequest.Builder()
                .url("https://www.service.example/caffeed/logout/?registration_id=" + JPushInterface.getRegistrationID(getActivity()))
                .get(new ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        System.out.println("logout" + response);
                        //退出登录时删除本地存储的用户信息
                        SPrefUtils.remove(getActivity(), "user");
                        SPrefUtils.remove(getActivity(), "history_user");
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        getActivity().finish();
                    }
                });
    }

    /**
     * The base class inflates the root; binding it here makes the view fields usable for the rest
     * of the view lifecycle.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * For REQUEST_PROFILE, the "ownerentity" extra, when data is present, is stored back as JSON
     * under "history_user", and updateProfile then re-reads it. updateProfile also runs when data
     * is null, which redraws from the unchanged stored user. For REQUEST_TAKE_IN, only the result
     * code RESULT_NULL_TAKE_IN, and only with a listener set, calls onViewCard.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PROFILE && data != null) SPrefUtils.put(getActivity(), "history_user", gson.toJson(data.getSerializableExtra("ownerentity")));
        if (requestCode == REQUEST_PROFILE) updateProfile();
        else if (requestCode == REQUEST_TAKE_IN && resultCode == MyTakeInActivity.RESULT_NULL_TAKE_IN && listener != null)
            listener.onViewCard();
    }

    /**
     * Implemented by the host to react when the take-in screen returns RESULT_NULL_TAKE_IN.
     */
    public interface OnViewCardsListener {
        void onViewCard();
    }

    private OnViewCardsListener listener;

    public void setOnViewCardsListener(OnViewCardsListener listener) {
        this.listener = listener;
    }

    /**
     * Nulls every bound field, which is why the asynchronous callbacks and receivers check
     * getView() before updating views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Any broadcast with the take-in action repeats the take-in count request from updateCount;
     * the intent's extras are ignored.
     */
    class UpdateMyTakeInCountReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            new OkHttpRequest.Builder()
                    .url("https://www.service.example/caffeed/commented/messages/")
                    .get(new ResultCallback<String>() {
                        @Override
                        public void onError(Request request, Exception e) {

                        }

                        @Override
                        public void onResponse(String response) {
                            if (getView() == null) return;
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                mTakeInCount = jsonObject.getInt("count");
                                mTvMyTakeInCount.setText(mTakeInCount + "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Any broadcast with the publish action repeats the publish count request from updateCount,
     * with the same stale-view check.
     */
    class UpdateMyPublishCountReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            new OkHttpRequest.Builder()
                    .url("https://www.service.example/caffeed/my/messages/")
                    .get(new ResultCallback<String>() {
                        @Override
                        public void onError(Request request, Exception e) {

                        }

                        @Override
                        public void onResponse(String response) {
                            if (getView() == null) return;
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                mPublishCount = jsonObject.getInt("count");
                                mTvMyPublishCount.setText(mPublishCount + "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Re-reads the stored flag only while the view exists, since updateRemindInProfile writes to
     * mIvRemind.
     */
    class UpdateRemindInProfileReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getView() != null) updateRemindInProfile();
        }
    }

    /**
     * Implemented by the host; called from onClick when the user opens messages and the dot is
     * cleared.
     */
    public interface OnRemoveRemindListener {
        void onRemoveRemind();
    }
}
