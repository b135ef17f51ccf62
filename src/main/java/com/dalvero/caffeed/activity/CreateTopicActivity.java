/*
 * Lets the user enter a topic title and description, checks their lengths and posts them as JSON
 * to the topic endpoint with the stored bearer token. onCreate binds the annotated views, and
 * initData loads the token and sets the toolbar title. A button click runs the validation and
 * shows the blocking progress dialog built in onStart. It then hands the request's result to a
 * CreateTopicCallback that holds this activity.
 */
package com.dalvero.caffeed.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvero.caffeed.R;
import com.dalvero.caffeed.utils.PrefUtils;
import com.dalvero.caffeed.utils.ToastUtils;
import com.dalvero.caffeed.base.BaseActivity;
import com.dalvero.caffeed.entity.TopicEntity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateTopicActivity extends BaseActivity {

    @Bind(R.id.btn_create_topic)
    Button mBtnCreateTopic;

    TopicEntity topic;
    /**
     * Read from preferences in initData and sent as the Authorization bearer value on each create
     * request.
     */
    private String accessToken;

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.et_topic_title)
    EditText mEtTopicTitle;
    @Bind(R.id.et_topic_des)
    EditText mEtTopicDes;
    MaterialDialog createDialog;

    @Override
    protected void onStart() {
        super.onStart();
        // The null check builds the dialog only once, so later onStart calls, when the activity
        // comes back to the foreground, reuse the same instance.
        if(createDialog == null) {
            // non-cancelable progress dialog shown while the topic is being created
            createDialog = new MaterialDialog.Builder(this)
                    .content("正在创建话题...")
                    .progress(true, 0)
                    .cancelable(false)
                    .progressIndeterminateStyle(false)
                    .build();
        }
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_create_topic);
    }

    @Override
    public void initData() {
        accessToken = (String) PrefUtils.get(this, "access_token", "");
        initToolbar();
        mTvTitle.setText("创建话题");
    }

    @Override
    public void initListener() {
        mBtnCreateTopic.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_create_topic:

                // Both inputs are trimmed first, so leading and trailing spaces count toward
                // neither limit.
                final String title = mEtTopicTitle.getText().toString().trim();
                final String des = mEtTopicDes.getText().toString().trim();

                if(title.length() > 20){
                    ToastUtils.show(mContext, "话题标题最多10个字符");
                } else if (des.length() < 10 || des.length() > 60){
                    ToastUtils.show(mContext, "话题描述在10-60字之间");
                }else {
                    createDialog.show();
                    createTopic(title, des);
                }

                break;
        }
    }

    private void createTopic(String title, String des) {

        JSONObject jsonObject = new JSONObject();
        // If a put throws, the exception is only printed and the request still goes out with
        // whatever fields were already added.
        try {
            jsonObject.put("title", title);
            jsonObject.put("description", des);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = String.valueOf(jsonObject);
        OkHttpUtils.postString()
                .url("https://api.backend.example/caffeed/topic/")
                .addHeader("Authorization", "Bearer " + accessToken)
                .content(json)
                .build()
                .execute(new CreateTopicCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate, so the content view has to be set by then for the
        // required views to be found.
        ButterKnife.bind(this);

    }
}
