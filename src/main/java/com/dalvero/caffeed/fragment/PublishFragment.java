/*
 * Shows a small, centered, untitled dialog with two choices: share a link or write original
 * content. Each click dismisses the dialog and opens an activity that carries the topic id as the
 * "topic_id" extra. The id comes in through the arguments set by newInstance and is read back in
 * onCreate. Views are bound in onCreateView and unbound in onDestroyView.
 */
package com.dalvero.caffeed.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.dalvero.caffeed.activity.EditActivity;
import com.dalvero.caffeed.activity.PublishLinkActivity;

public class PublishFragment extends DialogFragment implements View.OnClickListener {
    @Bind(R.id.tv_share_link)
    TextView mTvShareLink;
    @Bind(R.id.tv_original)
    TextView mTvOriginal;

    /**
     * The -1 default is replaced in onCreate by the value newInstance stored.
     */
    private int topicId = -1;
    /**
     * Keeping the id in the arguments bundle lets it survive when the system re-creates the
     * fragment, unlike a constructor parameter.
     */
    public static PublishFragment newInstance(int topicId) {
        PublishFragment fragment = new PublishFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("topic_id", topicId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topicId = getArguments().getInt("topic_id");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_publish, container, false);
        ButterKnife.bind(this, rootView);
        mTvOriginal.setOnClickListener(this);
        mTvShareLink.setOnClickListener(this);

        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature must be requested before the dialog's content is set, so it is done
        // here as the dialog is created.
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
            // Fixes the window at 275 by 97 dp, converted to pixels by DensityUtils.dp2px.
            window.setLayout(DensityUtils.dp2px(getActivity(), 275f), DensityUtils.dp2px(getActivity(),97f));
            // A transparent window background lets the layout's own background show in place of
            // the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the switch closes the dialog on every click, including an id that
        // neither case matches.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_share_link:
                startActivity(new Intent(getActivity(), PublishLinkActivity.class).putExtra("topic_id", topicId));
                break;
            case R.id.tv_original:
                startActivity(new Intent(getActivity(), EditActivity.class).putExtra("topic_id", topicId));
                break;
        }
    }
}
