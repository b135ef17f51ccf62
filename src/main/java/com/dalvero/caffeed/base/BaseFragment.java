package com.dalvero.caffeed.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

/**
 * Base of the fragments. onCreateView inflates the layout and the subclass binds its views to it;
 * the view and listener hooks run after that, in onViewCreated.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    public final String TAG = getClass().getSimpleName();
    public Gson gson = new Gson();
    public String nextPage;
    public String previousPage;
    public String results;

    public int getLayoutId() {
        return 0;
    }

    public int getLayoutRes() {
        return getLayoutId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutRes(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initViews();
        initListener();
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void initListener() {
    }

    public void loadData() {
    }

    public void onRefresh() {
    }
}
