package com.dalvero.caffeed.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Asks whether to leave the editor and drop the unsaved text. The host activity must implement
 * OnExitEditListener; it is told when the user confirms.
 */
public class EditExitDialogFragment extends DialogFragment {

    public interface OnExitEditListener {
        void onExitEdit();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new MaterialDialog.Builder(getActivity())
                .content("退出此次编辑？")
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        ((OnExitEditListener) getActivity()).onExitEdit();
                    }
                })
                .build();
    }
}
