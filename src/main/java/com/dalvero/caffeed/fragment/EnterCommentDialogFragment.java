/*
 * Shows a bottom-anchored, title-less dialog with one comment field and a send button.
 * onCreateView binds the views and wires the button, the editor action, and a watcher that
 * restyles the button when the text is empty. onResume then sizes the window to the full screen
 * width and a fixed height, and opens the keyboard through the InputMethodManager it stores in
 * imm. Both the button and the editor action pass the trimmed text to the host activity, which
 * must implement EnterCommentListener. Each then dismisses the dialog and toggles the keyboard
 * off.
 */
package com.dalvero.caffeed.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.utils.DensityUtil;

public class EnterCommentDialogFragment extends DialogFragment implements TextView.OnEditorActionListener {

    @Bind(R.id.et_enter_comment)
    EditText mEtEnterComment;
    @Bind(R.id.btn_comment)
    Button mBtnComment;
    /**
     * Set in onResume and used by both send paths, which therefore rely on the dialog having
     * resumed.
     */
    private InputMethodManager imm;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields once the view is gone, so they hold no stale views.
        ButterKnife.unbind(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_comment, container, false);
        ButterKnife.bind(this, view);
        mBtnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast throws if the host activity does not implement EnterCommentListener.
                EnterCommentListener activity = (EnterCommentListener) getActivity();
                activity.onFinishEnterCommentDialog(mEtEnterComment.getText().toString().trim());
                dismiss();
                // hide soft keyboard
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        mEtEnterComment.setOnEditorActionListener(this);
        mEtEnterComment.setFocusable(true);
        mEtEnterComment.setFocusableInTouchMode(true);
        mEtEnterComment.requestFocus();
        mEtEnterComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only emptiness is checked, so whitespace-only text still gets the active style
                // even though the sent text is trimmed.
                if (s == null || TextUtils.isEmpty(s)) {
                    mBtnComment.setBackground(getResources().getDrawable(R.drawable.shape_gray_line_radius));
                    mBtnComment.setTextColor(Color.parseColor("#9c9c9c"));
                } else {
                    mBtnComment.setBackground(getResources().getDrawable(R.drawable.selector_btn));
                    mBtnComment.setTextColor(Color.WHITE);
                }
            }
        });
        // Asks for the keyboard to be visible in this dialog's window. getDialog already returns
        // the dialog here, because DialogFragment creates it before calling onCreateView.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Window features can only be requested before the window has content, which
        // DialogFragment adds after this method returns.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // request a window without the title
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    // Defines the listener interface with a method passing back data result.
    public interface EnterCommentListener {
        void onFinishEnterCommentDialog(String comment);
    }

    @Override
    public void onResume() {
        super.onResume();
        // getDialog is null when the fragment is not shown as a dialog, and the window setup is
        // skipped then.
        if (getDialog() != null) {
            Window dialogWindow = getDialog().getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager m = getActivity().getWindowManager();
            Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度
            int width = d.getWidth();
            // A fixed height of 146.25 dp, converted to pixels so it scales with screen density.
            int height = DensityUtil.dip2px(getActivity(), 146.25f);
            dialogWindow.setLayout(width, height); // 设置窗口宽、高度

            dialogWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent))); // 设置透明背景

            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); // 显示软键盘
        }
    }

    /**
     * Runs for any editor action or Enter key, whatever the actionId. Returning true consumes the
     * event, so the field does not handle it further.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        EnterCommentListener activity = (EnterCommentListener) getActivity();
        activity.onFinishEnterCommentDialog(mEtEnterComment.getText().toString().trim());
        dismiss();
        // hide soft keyboard
         imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        return true;
    }
}
