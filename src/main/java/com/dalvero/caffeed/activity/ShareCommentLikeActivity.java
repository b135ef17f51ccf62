/*
 * Shows a card's comments and likes as two tabs that swap fragments inside one container. initData
 * reads the stored access token and the card from the intent, requests the comment list for the
 * counts, labels the tabs and opens the comment tab. Tapping a tab calls showTab, which hides both
 * fragments and shows or creates the chosen one. The comment bar opens WriteCommentActivity for a
 * result, and a success answer reloads the comment list and broadcasts a count change.
 */
package com.dalvero.caffeed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.base.BaseActivity;
import com.dalvero.caffeed.entity.CardEntity;
import com.dalvero.caffeed.fragment.CommentFragment;
import com.dalvero.caffeed.fragment.LikeFragment;
import com.dalvero.caffeed.util.PrefUtils;
import com.dalvero.caffeed.util.ToastUtil;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;

public class ShareCommentLikeActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_comment)
    TextView mTvComment;
    @Bind(R.id.tv_like)
    TextView mTvLike;
    @Bind(R.id.fl_content)
    FrameLayout mFlContent;
    @Bind(R.id.ll_comment)
    LinearLayout mLlComment;

    private LikeFragment likeFragment;
    private CommentFragment commentFragment;

    private FragmentManager fragmentManager;
    /**
     * Read from preferences with an empty default; sent as a Bearer token on the count request and
     * passed to the comment fragment's refresh.
     */
    String accessToken;
    private FragmentTransaction transaction;
    CardEntity card;
    int commentCount, likeCount;

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_share_comment_like);
    }

    @Override
    public void initData() {
        initToolbar();
        mTvTitle.setText("评论详情");
        accessToken = (String) PrefUtils.get(ShareCommentLikeActivity.this, "access_token", "");
        card = (CardEntity) getIntent().getSerializableExtra("card");
        loadCounts();
        mTvComment.setText("评论");
        mTvLike.setText("喜欢");
        fragmentManager = getSupportFragmentManager();
        showTab(0);
    }

    /**
     * Fires a GET on the comments endpoint filtered by the card's id; the response goes to
     * CommentsCallback, which receives this activity.
     */
    public void loadCounts() {
        Logger.d("message_id" + card.id);
        OkHttpUtils.get()
                .url("https://api.app.example/caffeed/comments/?message=" + card.id)
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new CommentsCallback(ShareCommentLikeActivity.this));
    }

    /**
     * Stores the count and puts it before the label, so 5 shows "5 评论", replacing the plain label
     * set in initData.
     */
    public void setCommentCount(int count) {
        this.commentCount = count;
        mTvComment.setText(commentCount + " 评论");
    }

    public void setLikeCount(int count) {
        this.likeCount = count;
        mTvLike.setText(likeCount + " 喜欢");
    }

    /**
     * All tab styles are cleared and both fragments hidden in the same transaction before the
     * chosen tab is highlighted and shown, so only one fragment is visible after commit. Each
     * fragment is created and added on its first selection and only shown afterwards, keeping its
     * state across switches. Index 0 is comments, 1 is likes; any other value leaves both hidden
     * and neither tab highlighted.
     */
    private void showTab(int i) {
        resetTabStyles();
        transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (i) {
            case 0:
                mTvComment.setTextColor(getResources().getColor(R.color.topic));
                mTvComment.setBackground(getResources().getDrawable(R.drawable.tab_pressed));
                if (commentFragment == null) {
                    commentFragment = CommentFragment.newInstance(card.id);
                    transaction.add(R.id.fl_content, commentFragment);
                } else {
                    transaction.show(commentFragment);
                }
                break;
            case 1:
                mTvLike.setTextColor(getResources().getColor(R.color.topic));
                mTvLike.setBackground(getResources().getDrawable(R.drawable.tab_pressed));
                if (likeFragment == null) {
                    likeFragment = LikeFragment.newInstance(card.id);
                    transaction.add(R.id.fl_content, likeFragment);
                } else {
                    transaction.show(likeFragment);
                }
                break;

        }
        transaction.commit();
    }

    /**
     * Returns both tab labels to light gray on a transparent background, undoing the pressed
     * drawable that showTab sets.
     */
    private void resetTabStyles() {
        mTvComment.setTextColor(getResources().getColor(R.color.light_gray));
        mTvLike.setTextColor(getResources().getColor(R.color.light_gray));
        mTvComment.setBackgroundColor(getResources().getColor(R.color.transparent));
        mTvLike.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    /**
     * Fragments not yet created are skipped, so the first call, before either exists, hides
     * nothing.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (likeFragment != null) {
            transaction.hide(likeFragment);
        }
        if (commentFragment != null) {
            transaction.hide(commentFragment);
        }
    }

    @Override
    public void initListener() {
        mTvComment.setOnClickListener(this);
        mTvLike.setOnClickListener(this);
        mLlComment.setOnClickListener(this);
    }

    /**
     * Tab taps route to showTab; the comment bar opens the writer with request code 1111, sliding
     * in from the bottom.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_comment://评论
                showTab(0);
                break;
            case R.id.tv_like://喜欢
                showTab(1);
                break;
            case R.id.ll_comment:
                Intent i = new Intent(ShareCommentLikeActivity.this, WriteCommentActivity.class);
                // WriteCommentActivity reads the card and answers with result 111 only when
                // is_from_tab is set.
                i.putExtra("card", card).putExtra("is_from_tab", true);
                startActivityForResult(i, 1111);
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_scale_to_90);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // a comment was written: reload the comment tab and notify listeners
        if (requestCode == 1111 && resultCode == 111) {
            showTab(0);
            // commentFragment exists here because showTab(0), just above, creates it when missing.
            commentFragment.refresh(accessToken);
            ToastUtil.show(context, "评论成功");
            // Broadcasts the update_comment_count action with no extras, so a receiver has to
            // reload the count itself.
            sendBroadcast(new Intent("update_comment_count"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
