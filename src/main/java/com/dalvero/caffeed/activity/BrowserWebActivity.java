/*
 * Shows a feed card's link in a WebView, above a bottom bar for comments, likes and sharing.
 * initData reads the card, link and flags from the launching Intent and fills the bar. Tapping
 * like changes the heart at once and sends the new state to the server. commentCount is refreshed
 * from LinkDetailActivity's result or from COMMENT_COUNT_ACTION broadcasts. prepareShareData
 * builds the share texts once, and they are used when ShareFragment reports a platform click;
 * finish reports a changed like state to the caller.
 */
package com.dalvero.caffeed.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.base.BaseActivity;
import com.dalvero.caffeed.entity.CardEntity;
import com.dalvero.caffeed.fragment.ShareFragment;
import com.dalvero.caffeed.util.DensityHelper;
import com.dalvero.caffeed.util.SpUtils;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zhy.http.okhttp.OkHttpUtils;

public class BrowserWebActivity extends BaseActivity implements ShareFragment.ShareClickListener {

    /**
     * Result code set by finish only when the like state differs from the one the card arrived
     * with.
     */
    public static final int RESULT_LIKE_CHANGED = 18;
    /**
     * Broadcast action handled by CommentCountReceiver; each broadcast raises the shown comment
     * count by one.
     */
    public static final String COMMENT_COUNT_ACTION = "update_browser_comment_count";

    @Bind(R.id.tv_title)TextView mTvTitle;
    @Bind(R.id.toolbar)Toolbar mToolbar;
    @Bind(R.id.webView)WebView mWebView;
    @Bind(R.id.progressbar) ProgressBar mProgressbar;
    @Bind(R.id.ll_write_comment) LinearLayout mLlWriteComment;
    @Bind(R.id.iv_comment) ImageView mIvComment;
    @Bind(R.id.tv_comment_count) TextView mTvCommentCount;
    @Bind(R.id.rl_comment) RelativeLayout mRlComment;
    @Bind(R.id.iv_heart) ImageView mIvHeart;
    @Bind(R.id.tv_like_count) TextView mTvLikeCount;
    @Bind(R.id.ll_share) LinearLayout mLlShare;
    @Bind(R.id.rl_like) RelativeLayout mRlLike;
    @Bind(R.id.ll_all_comment)LinearLayout mLlAllComment;
    @Bind(R.id.scroll) NestedScrollView mScroll;

    /**
     * Taken from the "card" extra; it supplies the id, the initial like and comment state, and all
     * share content.
     */
    private CardEntity card;
    private String accessToken;
    /**
     * Count currently shown on the badge; at 0 the badge is hidden instead of showing "0".
     */
    private int commentCount;
    private String webUrl;
    private boolean enabled = true;
    private UMShareListener shareCallback = new BrowserShareListener(this);
    private UMImage shareImage;
    private UMImage shareThumb;
    private String shortTitle;
    private String professionLabel;
    private String authorText;
    private String shareUrl;
    private ShareFragment shareFragment;
    private FragmentManager fragmentManager;
    private Fragment existingShareFragment;
    private CommentCountReceiver commentReceiver;
    private boolean fromNotification;
    /**
     * Current like state, toggled by the like button and compared with card.is_like in finish.
     */
    private boolean liked;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_browser_web);
    }

    @Override
    public void initData() {
        // Defaults to false, so the comment bar shows unless the caller asks otherwise.
        boolean no_comment = getIntent().getBooleanExtra("no_comment", false);
        // The cast requires mScroll's parent to be a CoordinatorLayout; any other parent throws
        // ClassCastException.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mScroll.getLayoutParams();
        if(no_comment){
            mLlAllComment.setVisibility(View.GONE);
            layoutParams.bottomMargin = 0;
        }else {
            mLlAllComment.setVisibility(View.VISIBLE);
            layoutParams.bottomMargin = DensityHelper.dp2px(mContext, 48.0f);
        }
        // The params are set back on the view so the changed bottom margin (48dp with the bar, 0
        // without) is applied.
        mScroll.setLayoutParams(layoutParams);

        // Defaults to an empty string when no token is stored; postLikeState sends it as a Bearer
        // header.
        accessToken = (String) SpUtils.get(this, "access_token", "");
        card = (CardEntity) getIntent().getSerializableExtra("card");
        fromNotification = getIntent().getBooleanExtra("is_notification", false);

        // Both values start from the card; later toggles and results change these copies, not the
        // card.
        liked = card.is_like;
        commentCount = card.comment_count;

        if(commentCount == 0){
            mTvCommentCount.setVisibility(View.GONE);
        }else {
            mTvCommentCount.setVisibility(View.VISIBLE);
            mTvCommentCount.setText(card.comment_count+"");
        }

        if (card.is_like) {
            mIvHeart.setImageResource(R.mipmap.heart_red);
        } else {
            mIvHeart.setImageResource(R.mipmap.heart);
        }
        webUrl = getIntent().getStringExtra("link");
        initToolbar();
        mTvTitle.setText("详情");
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);
        // Back moves through the page's own history while there is one; returning false otherwise
        // lets the activity handle back normally.
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && mWebView.canGoBack()){
                    mWebView.goBack();
                    return true;
                }
                return false;
            }
        });
        mWebView.setWebViewClient(new PageViewClient());
        mWebView.setWebChromeClient(new ProgressChromeClient());
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Built-in zoom is on but its on-screen buttons are hidden, so pages zoom by gesture only.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        mWebView.loadUrl(webUrl);
        prepareShareData();
    }

    @Override
    public void initListeners() {
        // All four views share this activity as click listener; onClick tells them apart by view
        // id.
        mRlComment.setOnClickListener(this);
        mRlLike.setOnClickListener(this);
        mLlShare.setOnClickListener(this);
        mLlWriteComment.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @Bind fields stay null until this call, and every other method dereferences them.
        ButterKnife.bind(this);
        commentReceiver = new CommentCountReceiver();
        IntentFilter filter = new IntentFilter(COMMENT_COUNT_ACTION);
        // Registered here and unregistered in onDestroy, matching the activity's lifetime.
        registerReceiver(commentReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The WebView is paused and resumed together with the activity.
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        mWebView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // mWebView is nulled after destroy, so this check stops a second destroy call on a null
        // reference.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
        if(commentReceiver!=null){
            unregisterReceiver(commentReceiver);
        }
    }

    private class PageViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }
    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        /**
         * The bar becomes visible on any progress update and hides at exactly 100, so each new
         * page load shows it again.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mProgressbar.setProgress(newProgress);
            if (!mProgressbar.isShown()) {
                mProgressbar.setVisibility(View.VISIBLE);
            }
            if (newProgress == 100) {
                mProgressbar.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Sends the like state as a GET; for example, like=true and messageId=42 send message_id=42
     * and activity=like. BrowserLikeCallback handles the response.
     */
    private void postLikeState(boolean like, int messageId) {
        OkHttpUtils.get()
                .url("https://api.feedapp.example/app/feed/messages/operate/v2/")
                .addHeader("Authorization", "Bearer " + accessToken)
                .addParams("message_id", messageId + "")
                .addParams("activity", like ? "like" : "dislike")
                .build()
                .execute(new BrowserLikeCallback(BrowserWebActivity.this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_write_comment:
                Intent writeCommentIntent = new Intent(this, WriteCommentActivity.class);
                writeCommentIntent.putExtra("card", card);
                writeCommentIntent.putExtra("is_from_browser", true);
                startActivity(writeCommentIntent);
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_scale_to_90);
                break;
            case R.id.rl_comment:
                Intent intent = new Intent(this, LinkDetailActivity.class);
                intent.putExtra("card", card);
                // Request code 101 is the one onActivityResult checks to read back the comment
                // count.
                startActivityForResult(intent, 101);
                break;
            case R.id.rl_like:
                // The icon changes before the server replies, and postLikeState does not roll it
                // back if the request fails.
                liked = !liked;
                if (liked) {
                    mIvHeart.setImageResource(R.mipmap.heart_red);
                } else {
                    mIvHeart.setImageResource(R.mipmap.heart);
                }
                postLikeState(liked, card.id);
                break;
            case R.id.ll_share:
                fragmentManager = getFragmentManager();
                // Any fragment already under the "fragment_share" tag is removed before a new
                // ShareFragment is shown under the same tag.
                existingShareFragment = fragmentManager.findFragmentByTag("fragment_share");
                if (existingShareFragment != null) {
                    fragmentManager.beginTransaction().remove(existingShareFragment).commit();
                }
                shareFragment = new ShareFragment();
                shareFragment.show(fragmentManager, "fragment_share");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to UMShareAPI, so share flows that return through an activity
        // result can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 101; then the count is read from
        // "comment_count", defaulting to 0.
        if (requestCode == 101 && resultCode == 101) {
            commentCount = data.getIntExtra("comment_count", 0);
            if(commentCount == 0){
                mTvCommentCount.setVisibility(View.GONE);
            }else {
                mTvCommentCount.setVisibility(View.VISIBLE);
                mTvCommentCount.setText(commentCount+"");
            }
        }
    }

    private void prepareShareData() {
        // With images present, the first entry of images_url serves as both full image and
        // thumbnail; otherwise bundled icons are used, icon for the full image and icon_share for
        // the thumbnail.
        if (card.images != null && card.images.size() > 0) {
            shareThumb = new UMImage(this, card.images_url.get(0));
            shareImage = new UMImage(this, card.images_url.get(0));
        } else {
            shareImage = new UMImage(this, R.mipmap.icon);
            shareThumb = new UMImage(this, R.mipmap.icon_share);
        }
        // Titles longer than 30 characters are cut to their first 30; a 45-character title keeps
        // characters 0 to 29.
        if (card.title.length() > 30) {
            shortTitle = card.title.substring(0, 30);
        } else {
            shortTitle = card.title;
        }
        professionLabel = "";
        // The profession codes rd, uie and pm map to labels; any other code leaves the label
        // empty. equals is called on profession, so it must be non-null.
        if(card.owner.profile.profession.equals("rd")){
            professionLabel = "工程师";
        }else if (card.owner.profile.profession.equals("uie")){
            professionLabel = "设计师";
        }else if (card.owner.profile.profession.equals("pm")){
            professionLabel = "产品经理";
        }
        // An empty label still gives the brackets, as "[] name 说:".
        authorText = "["+ professionLabel + "] " + card.owner.profile.name+ " 说:";
        // A card id of 42 gives a URL ending in "sharePage.html?id=42".
        shareUrl = "http://www.feedapp.example/page/sharePage.html?id=" + card.id;
        Logger.d(shortTitle + "---" + authorText + "---" + shareUrl);
    }

    @Override
    public void onShareClickListener(View view) {
        // ShareFragment reports the clicked platform view; each case builds one ShareAction with
        // the shared callback.
        switch (view.getId()) {
            case R.id.ll_sina:
                // SINA gets a single text carrying the author tag, the bracketed short title and
                // the share URL, plus the full image.
                new ShareAction(this).setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(shareCallback)
                        .withText("#" + professionLabel +" " + card.owner.profile.name+ "说# 【" + shortTitle + "】 ，" + shareUrl + " @示例账号")
                        .withMedia(shareImage)
                        .share();
                break;
            case R.id.ll_weixin:
                // WEIXIN uses the short title as text, authorText as title and the thumbnail,
                // linking to shareUrl.
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(shareCallback)
                        .withText(shortTitle)
                        .withTitle(authorText)
                        .withMedia(shareThumb)
                        .withTargetUrl(shareUrl)
                        .share();
                break;
            case R.id.ll_weixin_circle:
                // WEIXIN_CIRCLE joins authorText and the short title into the title.
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareCallback)
                        .withText(shortTitle)
                        .withTitle(authorText + " " + shortTitle)
                        .withMedia(shareThumb)
                        .withTargetUrl(shareUrl)
                        .share();
                break;
            case R.id.ll_qq:
                // QQ and QZONE use the full image rather than the thumbnail.
                new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(shareCallback)
                        .withText(shortTitle)
                        .withMedia(shareImage)
                        .withTitle(authorText)
                        .withTargetUrl(shareUrl)
                        .share();
                break;
            case R.id.ll_qzone:
                new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(shareCallback)
                        .withText(shortTitle)
                        .withMedia(shareImage)
                        .withTitle(authorText)
                        .withTargetUrl(shareUrl)
                        .share();
                break;
        }
    }

    @Override
    public void finish() {
        // report a changed like state back to the caller
        if (card.is_like != liked) {
            // A like toggled twice matches card.is_like again, so no result is set; a single
            // toggle returns RESULT_LIKE_CHANGED with the card id as "message_id".
            Intent intent = new Intent();
            intent.putExtra("message_id", card.id);
            setResult(RESULT_LIKE_CHANGED, intent);
        }
        super.finish();
    }
    /**
     * Inner (non-static) receiver, so it updates this activity's count and badge directly.
     */
    class CommentCountReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast's contents are not read; every delivery adds one, then the badge is
            // redrawn from the new count.
            commentCount++;
            if(commentCount == 0){
                mTvCommentCount.setVisibility(View.GONE);
            }else {
                mTvCommentCount.setVisibility(View.VISIBLE);
                mTvCommentCount.setText(commentCount+"");
            }
        }
    }
}
