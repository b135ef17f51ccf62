/*
 * Receives the result of the social-platform authorization during login. On success it copies the
 * nickname, avatar URL, openid and unionid from the returned map into LoginActivity, dismisses the
 * WeChat dialog and continues with getToken. On error or cancel it only dismisses the dialog and
 * shows a toast.
 */
package com.dalvero.caffeed.activity;

import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class LoginAuthListener implements UMAuthListener {

    final LoginActivity activity;

    LoginAuthListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

        activity.nickname = data.get("nickname");
        // The avatar URL is read from the headimgurl key of the returned map.
        activity.avatarUrl = data.get("headimgurl");
        activity.openId = data.get("openid");
        activity.unionId = data.get("unionid");
        activity.wechatDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), "授权成功", Toast.LENGTH_SHORT).show();
        // getToken is called only from this success path, so login goes no further after an error
        // or a cancel.
        activity.getToken(activity.openId);

    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        activity.wechatDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        activity.wechatDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), "取消授权", Toast.LENGTH_SHORT).show();
    }
}
