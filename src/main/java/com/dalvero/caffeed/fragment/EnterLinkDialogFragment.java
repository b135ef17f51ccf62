package com.dalvero.caffeed.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Asks for an optional link for the card being written. The host activity must implement
 * EnterLinkListener; it gets the entered text when the dialog is confirmed.
 */
public class EnterLinkDialogFragment extends DialogFragment {

    public interface EnterLinkListener {
        void onFinishEnterLinkDialog(String link);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new MaterialDialog.Builder(getActivity())
                .title("链接:")
                .positiveText("确定")
                .negativeText("取消")
                .input("请输入合法的URL", "http://", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        ((EnterLinkListener) getActivity()).onFinishEnterLinkDialog(input.toString());
                    }
                })
                .build();
    }
}
