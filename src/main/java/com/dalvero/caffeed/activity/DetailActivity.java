/*
 * Shows one feed card passed in through the intent and lets the user like it, open or write
 * comments, and share it. initData reads the card and the stored token, sets the comment count and
 * heart icon, then fills the share fields and the card views. onClick routes taps from four areas,
 * and onShareClickListener sends the prepared share data to the platform picked in ShareFragment.
 * The comment count is shared by onActivityResult, which replaces it with the value returned by
 * the comment list, and a broadcast receiver that adds one per broadcast. finish reports a changed
 * like state to the caller with result code 19.
 */
package com.dalvero.caffeed.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dalvero.caffeed.R;
import com.dalvero.caffeed.base.BaseActivity;
import com.dalvero.caffeed.entity.CardEntity;
import com.dalvero.caffeed.fragment.ShareFragment;
import com.dalvero.caffeed.util.DateUtils;
import com.dalvero.caffeed.util.DensityHelper;
import com.dalvero.caffeed.util.SpUtils;
import com.dalvero.caffeed.widget.CircleCropTransformation;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zhy.http.okhttp.OkHttpUtils;

public class DetailActivity extends BaseActivity implements ShareFragment.ShareClickListener {
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.ll_write_comment)
    LinearLayout mLlWriteComment;
    @Bind(R.id.iv_comment)
    ImageView mIvComment;
    @Bind(R.id.tv_comment_count)
    TextView mTvCommentCount;
    @Bind(R.id.rl_comment)
    RelativeLayout mRlComment;
    @Bind(R.id.iv_heart)
    ImageView mIvHeart;
    @Bind(R.id.tv_like_count)
    TextView mTvLikeCount;
    @Bind(R.id.rl_like)
    RelativeLayout mRlLike;
    @Bind(R.id.ll_share)
    LinearLayout mLlShare;
    @Bind(R.id.iv_avatar)
    ImageView mIvAvatar;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_profession_title)
    TextView mTvProfessionTitle;
    @Bind(R.id.tv_content)
    TextView mTvContent;
    /**
     * Deserialized from the "card" intent extra in initData; showCard, setupShareData, the like
     * request and finish all dereference it, so it has to be set before any of them run.
     */
    CardEntity card;
    /**
     * Read from preferences under "access_token" with an empty default, and sent as the Bearer
     * token on the like request.
     */
    private String accessToken;
    //收藏
    private boolean liked;

    //分享
    private String shareUrl;
    private String shareText;
    private String shareTitle;
    private UMImage shareImage;
    private UMImage shareThumb;
    private ShareFragment shareFragment;

    private FragmentManager fragmentManager;
    /**
     * Starts from card.comment_count and is the value shown in mTvCommentCount; zero hides the
     * badge.
     */
    private int commentCount;
    private CommentCountReceiver commentReceiver;
    /**
     * Broadcast action this activity listens for; each broadcast with it raises the shown comment
     * count by one.
     */
    public static final String UPDATE_COMMENT_COUNT_ACTION = "update_overtime_comment_count";
    private boolean fromNotification;
    /**
     * Label derived from the author's profession code in setupShareData and reused in the Weibo
     * share text.
     */
    private String professionLabel;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_detail);
    }


    /**
     * Fills the author and content views from card, so it depends on card having been read in
     * initData.
     */
    private void showCard() {
        mTvName.setText(card.owner.profile.name);
        // Company and title are joined with a single space between them.
        mTvProfessionTitle.setText(card.owner.profile.company + " " + card.owner.profile.title);
        mTvTime.setText(DateUtils.formatDisplayTime(card.date_created));

        //加载图片，如果没有值为空，使用默认
        if (card.owner.profile.images_url != null && card.owner.profile.images_url.size() != 0) {
            // Loads the first avatar URL, center-cropped and cut to a circle, with the placeholder
            // shown while it loads; with no URLs, only the placeholder is set.
            Glide.with(this)
                    .load(card.owner.profile.images_url.get(0))
                    .crossFade()
                    .centerCrop()
                    .transform(new CircleCropTransformation(this))
                    .placeholder(DensityHelper.getPlaceholder(this))
                    .into(mIvAvatar);
        } else {
            mIvAvatar.setImageDrawable(DensityHelper.getPlaceholder(this));
        }
        // Only "normal" cards get the appended link; other categories show plain content even when
        // a link is present.
        if (card.category.equals("normal")) {
            if (card.link != null && !TextUtils.isEmpty(card.link)) {
                String content = card.content + "\n" + "网页链接";
                SpannableString text = new SpannableString(content);
                DetailLinkSpan linkSpan = new DetailLinkSpan(this);
                // The appended text is a newline plus a four-character label, so starting the span
                // five characters before the end covers both. For example, content of length 10
                // gives a 15-character string, with the span over indices 10 to 15.
                text.setSpan(linkSpan, content.length() - 5, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvContent.setText(text);
                // Without LinkMovementMethod the TextView would not pass taps on to the
                // DetailLinkSpan.
                mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                mTvContent.setText(card.content);
            }
        } else {
            mTvContent.setText(card.content);
        }

    }

    @Override
    public void initData() {
        initViews();
        mTvTitle.setText("详情");
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);
        fromNotification = getIntent().getBooleanExtra("is_notification", false);

        // SpUtils.get returns the stored value as Object, hence the cast to String.
        accessToken = (String) SpUtils.get(this, "access_token", "");
        card = (CardEntity) getIntent().getSerializableExtra("card");
        // liked starts equal to card.is_like; finish compares the two to tell whether the user
        // changed it.
        liked = card.is_like;

        commentCount = card.comment_count;
        // With zero comments the badge is hidden instead of showing "0".
        if (commentCount == 0) {
            mTvCommentCount.setVisibility(View.GONE);
        } else {
            mTvCommentCount.setVisibility(View.VISIBLE);
            mTvCommentCount.setText("" + card.comment_count);
        }

        if (card.is_like) {
            mIvHeart.setImageResource(R.mipmap.heart_red);
        } else {
            mIvHeart.setImageResource(R.mipmap.heart);
        }
        // setupShareData runs before showCard; both only read card.
        setupShareData();
        showCard();
    }


    @Override
    public void initListeners() {
        mRlComment.setOnClickListener(this);
        mRlLike.setOnClickListener(this);
        mLlShare.setOnClickListener(this);
        mLlWriteComment.setOnClickListener(this);
    }

    /**
     * Sends the like state as "like" or "dislike" for the given message id. The heart icon has
     * already been switched before this call, and the response goes to IsLikeCallback.
     */
    private void sendLikeOperation(boolean isLike, int messageId) {
        OkHttpUtils.get()
                .url("https://api.sharefeed.example/caffeed/feed/messages/operate/v2/")
                .addHeader("Authorization", "Bearer " + accessToken)
                .addParams("message_id", messageId + "")
                .addParams("activity", isLike ? "like" : "dislike")
                .build()
                .execute(new IsLikeCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the comment list with request code 101; onActivityResult reads the updated
            // count when it returns with result 101.
            case R.id.rl_comment:
                // 显示评论列表页
                Intent intent = new Intent(this, LinkDetailActivity.class);
                intent.putExtra("card", card);
                startActivityForResult(intent, 101);
                break;
            case R.id.ll_write_comment:
                //点击评论
                Intent writeCommentIntent = new Intent(this, WriteCommentActivity.class);
                writeCommentIntent.putExtra("card", card);
                startActivity(writeCommentIntent);
                // The write screen slides in from the bottom while this one scales down.
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_scale_to_90);
                break;
            case R.id.rl_like:
                //点击收藏
                liked = !liked;
                if (liked) {
                    mIvHeart.setImageResource(R.mipmap.heart_red);
                } else {
                    mIvHeart.setImageResource(R.mipmap.heart);
                }
                sendLikeOperation(liked, card.id);
                break;
            case R.id.ll_share:
                //当Fragment退出后再进入，需要将之前的Fragment remove掉
                fragmentManager = getFragmentManager();
                Fragment fragment = fragmentManager.findFragmentByTag("fragment_share");
                if (fragment != null) {
                    fragmentManager.beginTransaction().remove(fragment).commit();
                }
                shareFragment = new ShareFragment();
                shareFragment.show(fragmentManager, "fragment_share");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so count updates arrive for the whole
        // life of the activity, including while it is in the background.
        commentReceiver = new CommentCountReceiver();
        IntentFilter filter = new IntentFilter(UPDATE_COMMENT_COUNT_ACTION);
        registerReceiver(commentReceiver,filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard mirrors the registration; commentReceiver is null only if onCreate did not
        // reach it.
        if(commentReceiver!=null){
            unregisterReceiver(commentReceiver);
        }
    }

    @Override
    public void finish() {
            // Result 19 with the card's id is set only when the like state differs from how the
            // card arrived, so an even number of taps sets no result.
            if (card.is_like != liked) {
                Intent intent = new Intent();
                intent.putExtra("message_id", card.id);
                setResult(19, intent);
            }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the share SDK before this activity's own check, so results from the
        // platforms it launched reach it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 101. The count comes from the
        // "comment_count" extra and defaults to 0.
        if (requestCode == 101 && resultCode == 101) {
            // 这里返回评论个数
            commentCount = data.getIntExtra("comment_count", 0);
            if (commentCount == 0) {
                mTvCommentCount.setVisibility(View.GONE);
            } else {
                mTvCommentCount.setVisibility(View.VISIBLE);
                mTvCommentCount.setText("" + commentCount);
            }
        }
    }

    /**
     * 初始化分享信息
     */
    private void setupShareData() {
        // 没有图片，显示app自带图片
        if (card.images != null && card.images.size() > 0) {
            // Both the image and the thumbnail use the first image URL; without images, the app's
            // own icon and share icon are used instead.
            shareThumb = new UMImage(this, card.images_url.get(0));
            shareImage = new UMImage(this, card.images_url.get(0));
        } else {
            shareImage = new UMImage(this, R.mipmap.icon);
            shareThumb = new UMImage(this, R.mipmap.icon_share);
        }
        // Share text is capped at 30 characters; for example, 45-character content yields its
        // first 30.
        if (card.content.length() > 30) {
            shareText = card.content.substring(0, 30);
        } else {
            shareText = card.content;
        }
        professionLabel = "";
        // Codes other than "rd", "uie" and "pm" leave the label empty, which gives a title like
        // "[] name 说:".
        if (card.owner.profile.profession.equals("rd")) {
            professionLabel = "工程师";
        } else if (card.owner.profile.profession.equals("uie")) {
            professionLabel = "设计师";
        } else if (card.owner.profile.profession.equals("pm")) {
            professionLabel = "产品经理";
        }
        shareTitle = "[" + professionLabel + "] " + card.owner.profile.name + " 说:";
        // The share page URL carries the card id as its id query parameter.
        shareUrl = "http://www.sharefeed.example/page/sharePage.html?id=" + card.id;
        Logger.d(shareText + "---" + shareTitle + "---" + shareUrl);
    }

    @Override
    public void onShareClickListener(final View v) {
        // Called with the view tapped in ShareFragment; each case shares to a different platform,
        // and all of them report to shareListener.
        switch (v.getId()) {
            case R.id.ll_sina://新浪微博
                // Weibo gets one text combining the label, the author name, the 30-character
                // excerpt and the share URL, plus the full image rather than the thumbnail.
                new ShareAction(this).setPlatform(SHARE_MEDIA.SINA).setCallback(shareListener)
                        .withText("#" + professionLabel + " " + card.owner.profile.name + "说# 【" + shareText + "】 ，" + shareUrl + " @示例应用")
                        .withMedia(shareImage)
                        .share();
                break;
            case R.id.ll_weixin://微信
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener)
                        .withText(shareText)
                        .withTitle(shareTitle)
                        .withMedia(shareThumb)
                        .withTargetUrl(shareUrl)
                        .share();
                break;
            case R.id.ll_weixin_circle://朋友圈
                // Unlike the WeChat chat case, the title here appends the excerpt after
                // shareTitle.
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener)
                        .withText(shareText)
                        .withTitle(shareTitle + " " + shareText)
                        .withMedia(shareThumb)
                        .withTargetUrl(shareUrl)
                        .share();
                break;
            case R.id.ll_qq://QQ
                // QQ and Qzone send the full image, while both WeChat cases send the thumbnail.
                new ShareAction(this).setPlatform(SHARE_MEDIA.QQ).setCallback(shareListener)
                        .withText(shareText)
                        .withMedia(shareImage)
                        .withTitle(shareTitle)
                        .withTargetUrl(shareUrl)
                        .share();
                break;
            case R.id.ll_qzone://QZONE
                new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE).setCallback(shareListener)
                        .withText(shareText)
                        .withMedia(shareImage)
                        .withTitle(shareTitle)
                        .withTargetUrl(shareUrl)
                        .share();
                break;
        }

    }

    /**
     * 分享监听回调
     */
    private UMShareListener shareListener = new DetailShareListener(this);

    /**
     * 接收评论数更新的广播
     */
    class CommentCountReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Adds one for every broadcast and does not read the intent's extras.
            commentCount += 1;
            if (commentCount == 0) {
                mTvCommentCount.setVisibility(View.GONE);
            } else {
                mTvCommentCount.setVisibility(View.VISIBLE);
                mTvCommentCount.setText("" + commentCount);
            }
        }
    }
}
