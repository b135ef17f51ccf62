/*
 * Lets a user reset a password by phone number. A code is requested by text or by voice call, then
 * typed in or filled in from an incoming SMS, and sent with the new password to the reset
 * endpoint. onCreate registers an SmsObserver on the SMS content provider with mHandler, and the
 * handler writes any code it receives into the code field; onPause removes that observer. onClick
 * validates the fields and passes code requests to getCode. getCode posts the phone number and
 * request type and, for text codes, locks the button for a 60-second countdown.
 */
package com.dalvero.caffeed.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.base.BaseActivity;
import com.dalvero.caffeed.net.OkHttpClientManager;
import com.dalvero.caffeed.net.callback.ResultCallback;
import com.dalvero.caffeed.receiver.SmsObserver;
import com.dalvero.caffeed.utils.PhoneNumberUtils;
import com.dalvero.caffeed.utils.ToastUtils;
import com.squareup.okhttp.Request;

import me.james.biuedittext.BiuEditText;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordActivity extends BaseActivity {

    @Bind(R.id.et_username)
    BiuEditText mEtUsername;
    @Bind(R.id.et_code)
    BiuEditText mEtCode;
    @Bind(R.id.btn_get_code)
    TextView mBtnGetCode;
    @Bind(R.id.et_new_password)
    BiuEditText mEtNewPassword;
    @Bind(R.id.tv_audio)
    TextView mTvAudio;
    @Bind(R.id.btn_next)
    Button mBtnNext;
    /**
     * Phone number read from the username field; every click reads it again before use.
     */
    private String mPhone;
    private SmsObserver mObserver;
    /**
     * The handler is created on the thread that builds the activity, so handleMessage runs there
     * and can touch mEtCode. Messages other than MSG_RECEIVED_CODE are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SmsObserver.MSG_RECEIVED_CODE) {
                // obj must hold a String or the cast throws; the code replaces whatever the user
                // typed.
                String code = (String) msg.obj;
                mEtCode.setText(code);
            }
        }
    };
    private String mCode;
    private String mPassword;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_forget_password);
    }

    @Override
    public void initView() {
        // The phone input type brings up a dial-pad keyboard for both the number and the code.
        mEtUsername.setInputType(InputType.TYPE_CLASS_PHONE);
        mEtCode.setInputType(InputType.TYPE_CLASS_PHONE);
        initToolBar();
        mTvTitle.setText("密码找回");
    }

    @Override
    public void initListener() {
        mBtnGetCode.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        // onClick handles tv_audio (voice code).
        mTvAudio.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_code:
                // Each branch trims the input first, so a number with spaces around it still
                // passes and an all-space entry counts as empty.
                mPhone = mEtUsername.getText().toString().trim();
                if (mPhone != null && !TextUtils.isEmpty(mPhone)) {
                    if (PhoneNumberUtils.isTel(mPhone)) {
                        getCode(mPhone, "txt");
                    } else {
                        ToastUtils.showToast(this, "手机号码格式不正确");
                    }
                } else {
                    ToastUtils.showToast(this, "请输入手机号");
                }
                break;
            case R.id.tv_audio:
                mPhone = mEtUsername.getText().toString().trim();
                if (mPhone != null && !TextUtils.isEmpty(mPhone)) {
                    if (PhoneNumberUtils.isTel(mPhone)) {
                        mTvAudio.setText("正在拨打电话...");
                        // Disabling the label stops repeat voice requests while one is in flight;
                        // the success callback in getCode makes it clickable again.
                        mTvAudio.setClickable(false);
                        getCode(mPhone, "audio");
                    } else {
                        ToastUtils.showToast(this, "手机号码格式不正确");
                    }
                } else {
                    ToastUtils.showToast(this, "请输入手机号");
                }
                break;
            case R.id.btn_next:
                // Checks run in the order code, phone, phone format, password. Only the first
                // failing check shows a toast, and nothing is sent until all of them pass.
                mCode = mEtCode.getText().toString().trim();
                if (mCode != null && !TextUtils.isEmpty(mCode)) {
                    mPhone = mEtUsername.getText().toString().trim();
                    if (mPhone != null && !TextUtils.isEmpty(mPhone)) {
                        if (PhoneNumberUtils.isTel(mPhone)) {
                            mPassword = mEtNewPassword.getText().toString().trim();
                            if (mPassword != null && !TextUtils.isEmpty(mPassword)) {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("username",mPhone);
                                    jsonObject.put("password",mPassword);
                                    jsonObject.put("code",mCode);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                String json = String.valueOf(jsonObject);
                                OkHttpClientManager.postJson("https://www.appserver.example/caffeed/reset/password/ ", json, new ResultCallback<String>() {
                                    @Override
                                    public void onError(Request request, Exception e) {
                                        ToastUtils.showToastByContext(mContext, "修改失败,请稍后重试");
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        // The response body is not inspected, so any reply that
                                        // reaches onResponse counts as success and closes the
                                        // screen.
                                        ToastUtils.showToastByContext(mContext, "修改成功,请重新登录");
                                        finish();
                                    }
                                });
                            } else {
                                ToastUtils.showToast(this, "请输入新密码");
                            }
                        } else {
                            ToastUtils.showToast(this, "手机号码格式不正确");
                        }
                    } else {
                        ToastUtils.showToast(this, "请输入手机号");
                    }
                } else {
                    ToastUtils.showToast(this, "请输入验证码");
                }
                break;
        }
    }

    private void getCode(String phone, final String smsType) {
        // Only text requests start the countdown; voice requests rely on the label disabled in
        // onClick instead.
        if (smsType == "txt") {
            mBtnGetCode.setClickable(false);
            mBtnGetCode.setTextColor(getResources().getColor(R.color.light_gray));
            // Runs for 60000 ms with a tick every 1000 ms. The label shows the whole seconds left
            // by integer division, so 59500 ms left gives 59.
            new CountDownTimer(60000, 1000) {

                public void onTick(long millisUntilFinished) {
                    mBtnGetCode.setText("还剩" + millisUntilFinished / 1000 + "秒");
                }

                // When the timer ends, the button's text, clickability and color return to their
                // starting state.
                public void onFinish() {
                    mBtnGetCode.setText("获取验证码");
                    mBtnGetCode.setClickable(true);
                    mBtnGetCode.setTextColor(getResources().getColor(R.color.color_get_code));
                }
            }.start();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", phone);
            jsonObject.put("sms_type", smsType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = String.valueOf(jsonObject);
        OkHttpClientManager.postJson("https://www.appserver.example/caffeed/getcode/", json, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showToastByContext(mContext, "验证码获取失败");
            }

            @Override
            public void onResponse(String response) {
                // Re-enables the voice label that onClick set to busy.
                if (smsType == "audio") {
                    mTvAudio.setText("语音播报验证");
                    mTvAudio.setClickable(true);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        getContentResolver().unregisterContentObserver(mObserver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mObserver = new SmsObserver(mContext, mHandler);
        Uri uri = Uri.parse("content://sms");
        getContentResolver().registerContentObserver(uri, true, mObserver);
    }

    @Override
    protected boolean isSupportSwipeBack() {
        return false;
    }
}
