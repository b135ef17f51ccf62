/*
 * Shows a selectable list of topics in an auto-loading RecyclerView under a toolbar. initData
 * fills the list with twenty blank topics, wraps it in a TopicSelectAdapter, sets a vertical
 * linear layout with dividers and attaches a TopicSelectListener for taps. The view fields used
 * there come from ButterKnife binding in onCreate.
 */
package com.dalvero.caffeed.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.base.BaseActivity;
import com.dalvero.caffeed.base.BaseListAdapter;
import com.dalvero.caffeed.base.DividerItemDecoration;
import com.dalvero.caffeed.entity.TopicEntity;
import com.dalvero.caffeed.widget.AutoLoadRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SelectTopicListActivity extends BaseActivity {
    BaseListAdapter<TopicEntity> adapter;
    @Bind(R.id.rv_select_topic)
    AutoLoadRecyclerView mRvSelectTopic;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * The same list instance is handed to the adapter, and all twenty items are added before the
     * adapter is built.
     */
    List<TopicEntity> topics = new ArrayList<>();
    int selectedIndex = -1;

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_select_topic_list);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills every @Bind field through the generated binder; the fields stay null until
        // it runs, and the content view must already be set so the ids can be found.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        initToolbar();
        mTvTitle.setText("选择话题");
        // Twenty placeholder entries, each with isSelected false, so no row starts selected.
        for (int i = 0; i < 20; i++) {
            TopicEntity t = new TopicEntity();
            t.isSelected = false;
            topics.add(t);
        }
        adapter = new TopicSelectAdapter(this, mRvSelectTopic, topics, R.layout.list_item_topic_select);
        mRvSelectTopic.setLayoutManager(new LinearLayoutManager(this));
        mRvSelectTopic.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRvSelectTopic.setAdapter(adapter);
        adapter.setOnItemClickListener(new TopicSelectListener(this));
    }

    @Override
    public void onClick(View view) {

    }


}
