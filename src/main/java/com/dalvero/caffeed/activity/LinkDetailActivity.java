package com.dalvero.caffeed.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.base.BaseActivity;
import com.dalvero.caffeed.entity.CardEntity;
import com.dalvero.caffeed.entity.CommentEntity;
import com.dalvero.caffeed.fragment.LinkCommentFragment;
import com.dalvero.caffeed.fragment.LinkLikeFragment;
import com.dalvero.caffeed.util.SpUtils;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * A card's comments and likes in two tabs sharing fl_content, with a bar to write a comment. Opened
 * with the "card" extra; on finish it hands the comment count back as result 101 "comment_count".
 */
public class LinkDetailActivity extends BaseActivity {
    TextView mTvComment;
    TextView mTvLike;
    private LinearLayout mLlComment;

    CardEntity card;
    String accessToken;
    int commentCount, likeCount;
    private LinkCommentFragment commentFragment;
    private LinkLikeFragment likeFragment;
    private FragmentManager fragmentManager;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_link_detail);
    }

    @Override
    public void initData() {
        mTvComment = (TextView) findViewById(R.id.tv_comment);
        mTvLike = (TextView) findViewById(R.id.tv_like);
        mLlComment = (LinearLayout) findViewById(R.id.ll_comment);
        initToolbar();
        mTvTitle.setText("评论详情");
        accessToken = (String) SpUtils.get(this, "access_token", "");
        card = (CardEntity) getIntent().getSerializableExtra("card");
        commentCount = card.comment_count;
        likeCount = card.like_count;
        mTvComment.setText(commentCount + " 评论");
        mTvLike.setText(likeCount + " 喜欢");
        // Both counts for the tab labels: LinkCommentsCallback reads the comment count, then asks
        // for the like count.
        OkHttpUtils.get()
                .url("https://api.feedhub.example/caffeed/comments/?message=" + card.id)
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new LinkCommentsCallback(this));
        fragmentManager = getSupportFragmentManager();
        showTab(0);
    }

    @Override
    public void initListeners() {
        mTvComment.setOnClickListener(this);
        mTvLike.setOnClickListener(this);
        mLlComment.setOnClickListener(this);
    }

    /**
     * Called by LinkCommentCallback with the count of the comment list it loaded.
     */
    public void setCommentCount(int count) {
        this.commentCount = count;
        mTvComment.setText(commentCount + " 评论");
    }

    /**
     * Called by LinkLikeCallback with the count of the like list it loaded.
     */
    public void setLikeCount(int count) {
        this.likeCount = count;
        mTvLike.setText(likeCount + " 喜欢");
    }

    /**
     * 0 is the comment tab, 1 the like tab. Each fragment is added on its first show and only
     * hidden and shown after that.
     */
    private void showTab(int i) {
        mTvComment.setTextColor(getResources().getColor(R.color.light_gray));
        mTvLike.setTextColor(getResources().getColor(R.color.light_gray));
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (commentFragment != null) {
            transaction.hide(commentFragment);
        }
        if (likeFragment != null) {
            transaction.hide(likeFragment);
        }
        if (i == 0) {
            mTvComment.setTextColor(getResources().getColor(R.color.topic));
            if (commentFragment == null) {
                commentFragment = LinkCommentFragment.newInstance(card.id);
                transaction.add(R.id.fl_content, commentFragment);
            } else {
                transaction.show(commentFragment);
            }
        } else {
            mTvLike.setTextColor(getResources().getColor(R.color.topic));
            if (likeFragment == null) {
                likeFragment = LinkLikeFragment.newInstance(card.id);
                transaction.add(R.id.fl_content, likeFragment);
            } else {
                transaction.show(likeFragment);
            }
        }
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comment:
                showTab(0);
                break;
            case R.id.tv_like:
                showTab(1);
                break;
            case R.id.ll_comment:
                // is_from_tab makes WriteCommentActivity return the new comment with result 111.
                Intent intent = new Intent(this, WriteCommentActivity.class);
                intent.putExtra("card", card);
                intent.putExtra("is_from_tab", true);
                startActivityForResult(intent, 1111);
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_scale_to_90);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1111 && resultCode == 111) {
            showTab(0);
            commentFragment.addComment((CommentEntity) data.getSerializableExtra("comment"));
            setCommentCount(commentCount + 1);
        }
    }

    @Override
    public void finish() {
        // DetailActivity and BrowserWebActivity open this screen with request code 101.
        Intent intent = new Intent();
        intent.putExtra("comment_count", commentCount);
        setResult(101, intent);
        super.finish();
    }
}
