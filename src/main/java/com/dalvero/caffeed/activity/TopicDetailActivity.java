/*
 * Shows one topic's title and description and requests that topic's top contributors; the topic
 * arrives as the serializable "topic_detail" extra. initData reads the stored access token, fills
 * the text views and sends the request, and the request's callback receives this activity.
 * initContributorList attaches an adapter over the contributors list. Taps on the QR-code row and
 * on the more-topics text open other screens and pass them the same topic.
 */
package com.dalvero.caffeed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.util.PrefUtils;
import com.dalvero.caffeed.base.BaseActivity;
import com.dalvero.caffeed.base.BaseListAdapter;
import com.dalvero.caffeed.base.DividerItemDecoration;
import com.dalvero.caffeed.entity.ProfileEntity;
import com.dalvero.caffeed.entity.TopicEntity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_topic_title)
    TextView mTvTopicTitle;
    @Bind(R.id.tv_topic_des)
    TextView mTvTopicDes;
    @Bind(R.id.tv_more_topics)
    TextView mTvMoreTopics;
    @Bind(R.id.rv_contributors)
    RecyclerView mRvContributors;
    @Bind(R.id.iv_qr_code)
    ImageView mIvQrCode;
    @Bind(R.id.ll_qr_code)
    LinearLayout mLlQrCode;

    private TopicEntity topic;
    /**
     * Handed to the contributor adapter in initContributorList as its data.
     */
    List<ProfileEntity> contributors = new ArrayList<>();

    private String accessToken;
    private BaseListAdapter<ProfileEntity> contributorAdapter;
    /**
     * Sent to ShareTopicQRCodeActivity as "share_topic_avatars" when the QR-code row is tapped.
     */
    ArrayList<String> avatars=new ArrayList<>();
    @Override
    public void initLayout() {
        setContentView(R.layout.activity_topic_detail);
    }

    @Override
    public void initData() {
        // With no stored token the default is an empty string, and requests then carry the header
        // "Bearer " with nothing after it.
        accessToken = (String) PrefUtils.get(this, "access_token", "");
        initToolbar();
        mTvTitle.setText("话题详情");
        // The extra is required: the next line reads topic.title, so a missing extra throws a
        // NullPointerException there.
        topic = (TopicEntity) getIntent().getSerializableExtra("topic_detail");
        mTvTopicTitle.setText(topic.title);
        mTvTopicDes.setText(topic.description);
        loadContributors();
    }

    private void loadContributors() {
        // Asks for the top-contributor list of topic.id, sending the stored token. For example,
        // topic.id 7 gives a URL ending in toplist/?topic=7. The response goes to
        // DetailContributorsCallback, which holds this activity.
        OkHttpUtils.get()
                .url("https://api.forum.example/app/tm/toplist/?topic=" + topic.id)
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new DetailContributorsCallback(this));
    }

    /**
     * Needs mRvContributors already bound. Rows use the list_item_topic_active_user layout in a
     * vertical LinearLayoutManager, with divider lines between them.
     */
    final void initContributorList() {
        contributorAdapter = new ContributorListAdapter(this, mRvContributors, contributors, R.layout.list_item_topic_active_user);
        mRvContributors.setLayoutManager(new LinearLayoutManager(this));
        mRvContributors.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRvContributors.setAdapter(contributorAdapter);
    }

    @Override
    public void bindListeners() {
        // Both views report to onClick below, which tells them apart by view id.
        mLlQrCode.setOnClickListener(this);
        mTvMoreTopics.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both target screens receive topic under the key "topic_entity"; the QR screen also
        // receives avatars.
        switch (v.getId()) {
            case R.id.ll_qr_code:
                startActivity(new Intent(context, ShareTopicQRCodeActivity.class)
                        .putExtra("topic_entity", topic).putExtra("share_topic_avatars",avatars));
                break;
            case R.id.tv_more_topics:
                startActivity(new Intent(context,MoreContributorsActivity.class)
                        .putExtra("topic_entity",topic));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind looks up the views in the activity's content view, so it only finds
        // them once setContentView has run.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
