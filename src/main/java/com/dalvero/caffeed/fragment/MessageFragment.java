/*
 * Shows one tab of notifications, either comments or everything else, as chosen by the isComment
 * flag passed to newInstance. initViews sets up the list, picks the empty-state text, starts the
 * spinner, reads the access token and calls onRefresh. onRefresh sends an authorized GET, and
 * MessageCallback filters the reply into cards. Views are bound in onCreateView and unbound in
 * onDestroyView, but tagged requests are cancelled only in onDestroy.
 */
package com.dalvero.caffeed.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.adapter.MessageAdapter;
import com.dalvero.caffeed.base.BaseFragment;
import com.dalvero.caffeed.base.DividerItemDecoration;
import com.dalvero.caffeed.entity.CardEntity;
import com.dalvero.caffeed.util.SpUtils;
import com.victor.loading.rotate.RotateLoading;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

public class MessageFragment extends BaseFragment {

    @Bind(R.id.recycler)
    RecyclerView mRecycler;
    @Bind(R.id.loading)
    RotateLoading mLoading;
    MessageAdapter adapter;
    ArrayList<CardEntity> cards = new ArrayList<CardEntity>();
    String accessToken;
    @Bind(R.id.tv_null)
    TextView mTvNull;
    boolean isComment;

    /**
     * isComment goes into the arguments Bundle rather than only a field, so it is still there when
     * the system recreates the fragment. onCreate reads it back.
     */
    public static MessageFragment newInstance(boolean isComment) {
        MessageFragment fragment = new MessageFragment();
        Bundle b = new Bundle();
        b.putBoolean("isComment", isComment);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isComment = getArguments().getBoolean("isComment");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void initViews() {
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycler.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        if (isComment) {
            mTvNull.setText("还没有收到评论");
        } else {
            mTvNull.setText("还没有收到喜欢");
        }
        mLoading.start();
        // The token must be read before onRefresh, because onRefresh puts it into the
        // Authorization header as Bearer followed by the token.
        accessToken = (String) SpUtils.get(getActivity(), "access_token", "");
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Tagging the request with this fragment lets onDestroy cancel it through
        // OkHttpUtils.cancelTag. A reply arriving between onDestroyView and onDestroy is caught by
        // MessageCallback's view check.
        OkHttpUtils.get().url("https://api.service.example/notification/").addHeader("Authorization", "Bearer " + accessToken).tag(this).build().execute(new MessageCallback(this));
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
