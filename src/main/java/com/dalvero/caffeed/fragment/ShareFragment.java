/*
 * newInstance packs the panel type and follow state into arguments, and onCreate reads them back.
 * onCreateView picks the layout from the type, wires each target present to this fragment's
 * onClick and labels the follow item. onResume pins the dialog window to the bottom at full width.
 * The host receives the tapped View itself, so it tells targets apart by view id.
 */
package com.dalvero.caffeed.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dalvero.caffeed.R;

/**
 * Share panel shown from the bottom. Each tapped target is handed to the host activity, which
 * implements OnShareClickListener and does the sharing, then the panel closes. The topic type adds
 * copy link, QR code and follow to the platforms.
 */
public class ShareFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Only this value changes the layout; any other type uses the plain share layout.
     */
    public static final int TYPE_TOPIC = 3;
    /**
     * Ids of the targets across both layouts; an id missing from the inflated layout gives null
     * and is skipped below.
     */
    private static final int[] TARGETS = {R.id.ll_weixin, R.id.ll_weixin_circle, R.id.ll_circle, R.id.ll_qq,
            R.id.ll_qzone, R.id.ll_sina, R.id.ll_weibo, R.id.ll_operate1, R.id.ll_operate2, R.id.ll_operate3};
    private int type;
    private boolean following;

    public static ShareFragment newInstance(int type, boolean following) {
        ShareFragment fragment = new ShareFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putBoolean("following", following);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, type stays 0 and following false, so the plain layout is used.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            following = getArguments().getBoolean("following");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Example: type 3 inflates fragment_share_topic, while type 1 inflates fragment_share.
        View rootView = inflater.inflate(type == TYPE_TOPIC ? R.layout.fragment_share_topic : R.layout.fragment_share, container, false);
        for (int id : TARGETS) {
            View target = rootView.findViewById(id);
            if (target != null) {
                target.setOnClickListener(this);
            }
        }
        TextView follow = (TextView) rootView.findViewById(R.id.tv_operate3);
        if (follow != null) {
            // following is read only in onCreate, so the label stays fixed for the panel's
            // lifetime.
            follow.setText(following ? "取消关注" : "关注");
        }
        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature must be requested before content is set, so it is done here, while the
        // dialog is being built.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getDialog() is null when the fragment is shown embedded rather than as a dialog.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            // Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height makes a full-width
            // sheet; the transparent background removes the default dialog frame.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        }
    }

    @Override
    public void onClick(View v) {
        ((OnShareClickListener) getActivity()).onShareClickListener(v);
        // The host is told first, then the panel closes; a host not implementing
        // OnShareClickListener makes the cast throw ClassCastException.
        dismiss();
    }

    public interface OnShareClickListener {
        void onShareClickListener(View v);
    }

    /**
     * Adds nothing to OnShareClickListener; a host implementing it passes the cast in onClick.
     */
    public interface ShareClickListener extends OnShareClickListener {
    }
}
