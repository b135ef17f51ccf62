/*
 * Shows a centered dialog that lists topics from a web API, lets the user pick one, and reports
 * the chosen topic's id to a registered listener. onCreateView reads the stored token and owner
 * id, binds the views, starts the followed-topics request and installs a load-more listener. Each
 * callback and listener class is handed this fragment. The package-level methods loadMoreTopics,
 * loadRecommendTopics and initAdapter are not called anywhere within this class. The shared topics
 * list backs the adapter, and selectedPosition indexes into it, with -1 meaning no choice.
 */
package com.dalvero.caffeed.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.util.DensityUtils;
import com.dalvero.caffeed.util.PrefUtils;
import com.dalvero.caffeed.util.ToastUtil;
import com.dalvero.caffeed.activity.TopicSelectAdapter;
import com.dalvero.caffeed.base.BaseListAdapter;
import com.dalvero.caffeed.entity.TopicEntity;
import com.dalvero.caffeed.widget.AutoLoadRecyclerView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectTopicFragment extends DialogFragment implements View.OnClickListener {
    @Bind(R.id.recycler_view)
    AutoLoadRecyclerView mRecyclerView;
    @Bind(R.id.tv_cancel)
    TextView mTvCancel;
    @Bind(R.id.tv_publish)
    TextView mTvPublish;

    protected String title;
    protected String nextUrl;
    protected String content;
    protected String tag;
    protected String keyword;

    private String accessToken;
    private int ownerId;
    private OnTopicSelectedListener listener;
    /**
     * Passed to the adapter in initAdapter; onClick reads the chosen entry from it by
     * selectedPosition.
     */
    List<TopicEntity> topics = new ArrayList<>();
    BaseListAdapter<TopicEntity> adapter;

    public interface OnTopicSelectedListener {
        void onTopicSelected(int topicId);
    }

    protected Gson gson = new Gson();
    /**
     * -1 means no topic is chosen, and onClick refuses to publish while it holds.
     */
    int selectedPosition = -1;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The token and owner id must be read before loadFollowedTopics below, which puts both
        // into its request.
        accessToken = (String) PrefUtils.get(getActivity(), "access_token", "");
        ownerId = (int) PrefUtils.get(getActivity(), "owner", -1);
        // Cloning the inflater with an AppTheme wrapper inflates the layout under that theme
        // rather than the dialog's own.
        inflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.AppTheme));
        View rootView = inflater.inflate(R.layout.fragment_select_topic, container, false);
        ButterKnife.bind(this, rootView);
        mTvCancel.setOnClickListener(this);
        mTvPublish.setOnClickListener(this);

        // The adapter is not created in this method, so the list shows nothing until initAdapter
        // runs.
        loadFollowedTopics();
        mRecyclerView.setLoadMoreListener(new TopicLoadMoreListener(this));

        return rootView;
    }

    // Loads the page at nextUrl with the user's token
    final void loadMoreTopics() {
        OkHttpUtils.get().url(nextUrl)
                .addHeader("Authorization", "Bearer " + accessToken)
                .build().execute(new MoreTopicsCallback(this));
    }

    private void loadFollowedTopics() {
        // The owner id becomes the user query parameter (owner 42 ends the URL with user=42), and
        // the token goes in a Bearer Authorization header.
        OkHttpUtils.get().url("https://api.service.example/caffeed/tm/followed/?user=" + ownerId)
                .addHeader("Authorization", "Bearer " + accessToken)
                .build().execute(new FollowedTopicsCallback(this));
    }

    final void loadRecommendTopics() {
        // Unlike the followed and next-page requests, this one sends no Authorization header.
        OkHttpUtils.get().url("https://api.service.example/caffeed/tm/recommend/")
                .build().execute(new RecommendTopicsCallback(this));
    }

    final void initAdapter() {
        // Calling this again replaces both the adapter and its item click listener on the same
        // recycler view.
        adapter = new TopicSelectAdapter(this, mRecyclerView, topics, R.layout.list_item_topic_select);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new TopicItemClickListener(this));
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            window.setGravity(Gravity.CENTER);
            getActivity().getWindowManager().getDefaultDisplay();
            // Sized 275 by 404 dp, much taller than the publish dialog's 97 dp, so the list has
            // room.
            window.setLayout(DensityUtils.dp2px(getActivity(), 275f), DensityUtils.dp2px(getActivity(),404f));
            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public void setListener(OnTopicSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_publish:
                // While nothing is chosen, a toast asks the user to select a topic and the dialog
                // stays open.
                if (selectedPosition == -1) {
                    ToastUtil.show(getActivity(), "请选择话题");
                } else {
                    dismiss();
                    if (listener != null) {
                        // The dialog is dismissed before the listener fires; if no listener was
                        // set, the choice is dropped.
                        listener.onTopicSelected(topics.get(selectedPosition).id);
                    }
                }
                break;
        }
    }
}
