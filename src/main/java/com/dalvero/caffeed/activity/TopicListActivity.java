/*
 * Shows the posts of one topic, chosen by the "topic_id" extra. From here the user can follow the
 * topic, share it, publish into it and open its details. initData builds the list and its adapter,
 * then sends three separate requests (follow state, topic, top contributors), and each request's
 * callback receives this activity. The click, menu and share handlers read the shared fields
 * topic, following, cards and avatars. following is flipped locally as soon as a follow or
 * unfollow request is sent, and it decides whether the follow button shows. A receiver registered
 * in onCreate and unregistered in onDestroy reloads the list when a publish succeeds.
 */
package com.dalvero.caffeed.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.util.PrefUtils;
import com.dalvero.caffeed.util.ToastUtils;
import com.dalvero.caffeed.adapter.HomeAdapter;
import com.dalvero.caffeed.base.BaseActivity;
import com.dalvero.caffeed.base.DividerItemDecoration;
import com.dalvero.caffeed.entity.CardEntity;
import com.dalvero.caffeed.entity.TopicEntity;
import com.dalvero.caffeed.fragment.PublishFragment;
import com.dalvero.caffeed.fragment.ShareFragment;
import com.dalvero.caffeed.fragment.TopicFragment;
import com.dalvero.caffeed.widget.AutoLoadRecyclerView;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.victor.loading.rotate.RotateLoading;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicListActivity extends BaseActivity implements ShareFragment.OnShareClickListener {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_null)
    TextView mTvNull;
    @Bind(R.id.rv_topic)
    AutoLoadRecyclerView mRvTopic;
    @Bind(R.id.swipe_topic)
    SwipeRefreshLayout mSwipeTopic;
    @Bind(R.id.loading)
    RotateLoading mLoading;
    @Bind(R.id.ll_share)
    LinearLayout mLlShare;
    @Bind(R.id.ll_focus)
    LinearLayout mLlFocus;
    @Bind(R.id.rl_tip)
    RelativeLayout mRlTip;

    private ClipboardManager clipboardManager;
    /**
     * Broadcast action this activity listens for; when a broadcast with this action arrives,
     * TopicPublishReceiver reloads the list and follows the topic.
     */
    public static final String ACTION_TOPIC_PUBLISH_SUCCESS = "topic_publish_success";
    private ShareFragment shareFragment;
    private int topicId;
    /**
     * Local follow state. It is set the moment a follow or unfollow is sent, without waiting for a
     * reply, and is read by updateFocusVisibility and by the share sheet.
     */
    boolean following;
    private FragmentManager fragmentManager;
    private Fragment currentFragment, existingShareFragment, existingPublishFragment;
    private TopicFragment topicFragment;

    TopicEntity topic;
    List<CardEntity> cards = new ArrayList<>();
    /**
     * Avatar list for the QR share screen; the ll_operate2 share option opens that screen only
     * while this list has entries.
     */
    ArrayList<String> avatars = new ArrayList<>();
    HomeAdapter adapter;
    private String accessToken;
    private UMShareListener shareListener = new TopicShareListener(this);
    private UMImage qqShareMedia, shareMedia;
    private String shareUrl;
    private String shareTitle;
    private String shareText;
    private TopicPublishReceiver receiver;
    private PublishFragment publishFragment;
    /**
     * Index into cards of the card whose changes onActivityResult applies; -1 means no card is
     * selected.
     */
    int selectedPosition = -1;
    private boolean isCreateTopic;
    @Override
    public void initLayout() {
        setContentView(R.layout.activity_topic_list);
    }

    @Override
    public void initData() {
        // When opened with "is_create_topic" true, a tip banner is shown; a tap on the share row
        // hides it again (see onClick).
        isCreateTopic=getIntent().getBooleanExtra("is_create_topic",false);
        if(isCreateTopic){
            mRlTip.setVisibility(View.VISIBLE);
            mRlTip.setOnClickListener(new TipClickListener(this));
        }else {
            mRlTip.setVisibility(View.GONE);

        }
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        mLoading.start();
        accessToken = (String) PrefUtils.get(this, "access_token", "");
        // Without the extra the id is -1, and every request below is then sent for topic -1.
        topicId = getIntent().getIntExtra("topic_id", -1);
        fragmentManager = getFragmentManager();
        initToolbar();
        // The adapter gets the same cards list object that onActivityResult edits by index.
        adapter = new HomeAdapter(context, cards, accessToken);
        adapter.setOnItemClickListener(new CardItemListener(this));
        mRvTopic.setLayoutManager(new LinearLayoutManager(this));
        mRvTopic.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRvTopic.setAdapter(adapter);
        // Four identical colours keep the refresh spinner a single colour through its whole cycle.
        mSwipeTopic.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary,
                R.color.colorPrimary, R.color.colorPrimary);
        // Pull-to-refresh and reaching the end of the list are each handed to a listener that
        // holds this activity.
        mSwipeTopic.setOnRefreshListener(new TopicRefreshListener(this));
        mRvTopic.setLoadMoreListener(new TopicLoadMoreListener(this));
        // The three requests go out one after another without waiting, so their responses may
        // arrive in any order.
        loadFollowInfo(topicId);
        loadTopic(topicId);
        loadTopContributors(topicId);
    }

    private void loadFollowInfo(int topicId) {
        // For topic 42 the body is {"topic":42,"op":"info"}. A JSONException from put is only
        // printed, and the request is still sent with whatever had been added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("topic", topicId);
            jsonObject.put("op", "info");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = String.valueOf(jsonObject);
        OkHttpUtils.postString()
                .url("https://api.forum.example/app/follow/")
                .addHeader("Authorization", "Bearer " + accessToken)
                .content(content)
                .build()
                .execute(new FollowInfoCallback(this));

    }

    private void loadTopic(int topicId) {
        // Fetches the topic itself by path, for example …/app/topic/42; the response goes to
        // TopicInfoCallback.
        OkHttpUtils.get()
                .url("https://api.forum.example/app/topic/" + topicId)
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new TopicInfoCallback(this));

    }

    /**
     * Requests the topic's posts by query parameter and hands the response to TopicListCallback;
     * TopicPublishReceiver also calls this to reload after a publish.
     */
    @Override
    public void loadTopicList() {
        OkHttpUtils.get()
                .url("https://api.forum.example/app/tm/?topic=" + topicId)
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new TopicListCallback(this));
    }

    /**
     * Requests whatever page URL nextUrl holds at the moment of the call; the response goes to
     * TopicMoreCallback.
     */
    @Override
    public void loadMore() {
        OkHttpUtils.get()
                .url(nextUrl)
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new TopicMoreCallback(this));
    }


    /**
     * The follow button is hidden while following and shown otherwise; call this after every
     * change to following.
     */
    final void updateFocusVisibility() {
        if (following) {
            mLlFocus.setVisibility(View.GONE);
        } else {
            mLlFocus.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_topic_list, menu);
        return true;
    }

    /**
     * Each case ends by returning the superclass result, so the selection still reaches the base
     * class after it is handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_share:
                 /*
                  * 防止ShareFragment重叠
				 */
                existingShareFragment = fragmentManager.findFragmentByTag("fragment_share");
                // The share sheet found by tag is removed before a new one is shown under the same
                // tag, so stacked sheets do not pile up.
                if (existingShareFragment != null) {
                    fragmentManager.beginTransaction().remove(existingShareFragment).commit();
                }
                // The sheet receives the local following flag, not a fresh reply from the server.
                shareFragment = ShareFragment.newInstance(ShareFragment.TYPE_TOPIC, following);
                shareFragment.show(fragmentManager, "fragment_share");
                break;
            case R.id.action_topic_detail:
                // TopicDetailActivity reads topic.title right away, so the tap does nothing until
                // topic is loaded.
                if (topic != null) {
                    startActivity(new Intent(this, TopicDetailActivity.class).putExtra("topic_detail", topic));
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadTopContributors(int topicId) {
        // Same contributor endpoint that TopicDetailActivity uses; the response goes to
        // TopContributorsCallback.
        OkHttpUtils.get()
                .url("https://api.forum.example/app/tm/toplist/?topic=" + topicId)
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new TopContributorsCallback(this));

    }

    @Override
    public void bindListeners() {
        mLlFocus.setOnClickListener(this);
        mLlShare.setOnClickListener(this);
    }

    /**
     * Both views were given this activity as listener in bindListeners; they are told apart by id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_share:
                // Tapping share hides the create-topic tip before opening the publish dialog.
                if(isCreateTopic){
                    mRlTip.setVisibility(View.GONE);
                }
                showPublishDialog();
                break;
            case R.id.ll_focus:
                // The follow request is sent, then the flag is set and the button hidden at once,
                // without waiting for FollowCallback.
                followTopic(topicId, "follow");
                following = true;
                updateFocusVisibility();
                break;
        }
    }

    private void showPublishDialog() {
          /*
             * 防止publishFragment重叠
			 */
        existingPublishFragment = fragmentManager.findFragmentByTag("fragment_publish");
        // Like the share sheet, any earlier dialog under "fragment_publish" is removed before the
        // new one for topicId is shown.
        if (existingPublishFragment != null) {
            fragmentManager.beginTransaction().remove(existingPublishFragment).commit();
        }
        publishFragment = PublishFragment.newInstance(topicId);
        publishFragment.show(fragmentManager, "fragment_publish");

    }

    private void followTopic(int topicId, String op) {
        // op is "follow" or "unfollow" as passed in this class. For example, unfollowing topic 42
        // posts {"topic":42,"op":"unfollow"} to the same endpoint that loadFollowInfo uses.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("topic", topicId);
            jsonObject.put("op", op);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = String.valueOf(jsonObject);
        OkHttpUtils.postString()
                .url("https://api.forum.example/app/follow/")
                .addHeader("Authorization", "Bearer " + accessToken)
                .content(content)
                .build()
                .execute(new FollowCallback(this));
    }

    /*
  * 处理分享内容
  */
    final void prepareShareContent() {
        // Reads topic's fields, so it needs topic loaded first; onShareClickListener uses the
        // values set here. With 12 followers and title T, shareTitle becomes "12人正在讨论#T#,赶紧加入吧!".
        shareUrl = "https://api.forum.example/page/shareTopicList.html?topicId=" + topicId;
        shareTitle = topic.follower_count + "人正在讨论#" + topic.title + "#,赶紧加入吧!";
        shareText = topic.description;
        // qqShareMedia goes to the QQ, SINA and QZONE targets, and shareMedia goes to both WEIXIN
        // targets.
        qqShareMedia = new UMImage(this, R.mipmap.icon);
        shareMedia = new UMImage(this, R.mipmap.icon_share);
    }

    /**
     * Dispatches the share sheet's buttons by id. The share options read shareTitle, shareUrl and
     * the images set in prepareShareContent, so that method must run first. Every share reports to
     * shareListener.
     */
    @Override
    public void onShareClickListener(View v) {
        switch (v.getId()) {
            case R.id.ll_weixin:
                new ShareAction(this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(shareListener)
                        .withText("职友圈：职场经验和干货分享社区")
                        .withTitle(shareTitle)
                        .withMedia(shareMedia)
                        .withTargetUrl(shareUrl)
                        .share();
                break;
            case R.id.ll_circle:
                new ShareAction(this)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener)
                        .withText("职友圈：职场经验和干货分享社区")
                        .withTitle(shareTitle)
                        .withMedia(shareMedia)
                        .withTargetUrl(shareUrl)
                        .share();
                break;
            case R.id.ll_qq:
                new ShareAction(this)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(shareListener)
                        .withText("职友圈：职场经验和干货分享社区")
                        .withMedia(qqShareMedia)
                        .withTitle(shareTitle)
                        .withTargetUrl(shareUrl)
                        .share();
                break;
            case R.id.ll_weibo:
                // The SINA share sets no title or target URL, so the title and link are written
                // into the text itself.
                new ShareAction(this)
                        .setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(shareListener)
                        .withText("职友圈:" + shareTitle + "  " + shareUrl + " @职友圈 （更多干货，下载职友圈）")
                        .withMedia(qqShareMedia)
                        .share();

                break;
            case R.id.ll_qzone:
                new ShareAction(this)
                        .setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(shareListener)
                        .withText("职友圈：职场经验和干货分享社区")
                        .withMedia(qqShareMedia)
                        .withTitle(shareTitle)
                        .withTargetUrl(shareUrl)
                        .share();
                break;
            case R.id.ll_operate1:
                // Puts shareUrl, the topic's share page link, on the clipboard, then confirms with
                // a toast.
                clipboardManager.setText(shareUrl);
                ToastUtils.show(context, "链接已复制到剪切板");
                break;
            case R.id.ll_operate2:
                // While avatars is empty the tap does nothing.
                if (avatars.size()!=0){
                    startActivity(new Intent(context, ShareTopicQRCodeActivity.class)
                            .putExtra("topic_entity", topic)
                            .putExtra("share_topic_avatars", avatars));
                }
                break;
            case R.id.ll_operate3:
                // Toggles the follow state: the opposite op is sent, then the flag and the follow
                // button are updated without waiting for the reply.
                if (following) {
                    followTopic(topicId, "unfollow");
                    following = false;
                    updateFocusVisibility();

                } else {
                    followTopic(topicId, "follow");
                    following = true;
                    updateFocusVisibility();
                }
                break;

        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the receiver is active for the
        // activity's whole lifetime.
        receiver = new TopicPublishReceiver();
        registerReceiver(receiver, new IntentFilter(ACTION_TOPIC_PUBLISH_SUCCESS));
    }

    /**
     * 同步详情页返回的喜欢、踩和热度变化
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 1234 and result code 1122 are applied; all others are
        // ignored.
        if (requestCode == 1234 && resultCode == 1122) {
            // The extras report that a value changed, not its new value, so the selected card's
            // flag is inverted: true becomes false and false becomes true.
            if (data.getBooleanExtra("is_like_change", false)) {
                cards.get(selectedPosition).is_like = !cards.get(selectedPosition).is_like;
                Logger.d(cards.get(selectedPosition).is_like + "是否喜欢");
            }
            if (data.getBooleanExtra("is_dis_like_change", false)) {
                cards.get(selectedPosition).is_dislike = !cards.get(selectedPosition).is_dislike;
            }
            // -1 means no score came back. The card is updated and its row redrawn only when a
            // score arrived and a card is selected.
            int hotScore = data.getIntExtra("hot_update", -1);
            if (hotScore != -1 && selectedPosition != -1) {
                cards.get(selectedPosition).hot_score = hotScore;
                adapter.notifyItemChanged(selectedPosition);

            }
        }

    }

    /**
     * 发布成功后刷新列表，未关注时自动关注话题
     */
    class TopicPublishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads the posts so the new one shows. Then, if the user is not yet following, it
            // sends a follow and hides the follow button.
            loadTopicList();
            if (!following) {
                followTopic(topicId, "follow");
                following = true;
                updateFocusVisibility();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(receiver);
    }
}
