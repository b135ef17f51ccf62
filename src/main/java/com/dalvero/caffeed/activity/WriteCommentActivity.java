/*
 * Lets the user write a comment on the card passed as the "card" extra and post it. When the views
 * are set up, the comment field takes focus and a timer task shows the keyboard after 400 ms. The
 * toolbar's comment action rejects empty text. Otherwise it posts a JSON body of content and the
 * card's id, with the stored bearer token, while a non-cancelable progress dialog is shown.
 * WriteCommentCallback handles the reply. Closing the screen plays a custom exit animation.
 */
package com.dalvero.caffeed.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvero.caffeed.R;
import com.dalvero.caffeed.base.BaseActivity;
import com.dalvero.caffeed.entity.CardEntity;
import com.dalvero.caffeed.util.SpUtils;
import com.dalvero.caffeed.util.ToastHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class WriteCommentActivity extends BaseActivity {
    private String accessToken;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.et_comment)
    EditText mEtComment;
    InputMethodManager inputMethodManager;

    
    MaterialDialog progressDialog;
    boolean isFromBrowser;
    boolean isFromTab;
    CardEntity card;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    @Override
    public void initLayout() {
        setContentView(R.layout.activity_write_comment);
    }
    @Override
    public void initViews() {
        isFromBrowser = getIntent().getBooleanExtra("is_from_browser", false);
        isFromTab = getIntent().getBooleanExtra("is_from_tab", false);
        card = (CardEntity) getIntent().getSerializableExtra("card");

        accessToken = (String) SpUtils.get(this, "access_token", "");
        setupToolbar();
        mTvTitle.setText("评论");
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.cancel);
        // Focus is set first, so the keyboard task that runs 400 ms later finds the comment field
        // as its target.
        mEtComment.requestFocus();
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        Timer timer = new Timer();
        timer.schedule(new WriteCommentShowKeyboardTask(this), 400);//显示软键盘
    }
    @Override
    public void onClick(View v) {

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.write_comment, menu);
        return true;
    }
    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition has to follow finish so that the custom animations apply to
        // this exit.
        overridePendingTransition(R.anim.slide_in_scale_90_to_100, R.anim.slide_out_top);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_comment) {
            final String content = mEtComment.getText().toString();
            // TextUtils.isEmpty only catches null or "". Text made of spaces, such as "  ", is
            // still posted.
            if(TextUtils.isEmpty(content)){
                ToastHelper.showShortToast(context, "评论不能为空");
            }else {
                postComment(content);
            }
        }
        return super.onOptionsItemSelected(item);
    }
    private void postComment(String content) {
        // The dialog is built lazily once and reused for later posts. Making it non-cancelable
        // keeps it on screen until the request callback handles it.
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(this)
                    .content("发布评论中...")
                    .progress(true, 0)
                    .progressIndeterminateStyle(false)
                    .cancelable(false)
                    .build();
        }
        progressDialog.show();
        JSONObject body = new JSONObject();
        // The body carries the comment text under "content" and the card's id under "message". If
        // put throws, the trace is printed and the body is sent with the fields added so far.
        try {
            body.put("content", content);
            body.put("message", card.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // String.valueOf turns the JSONObject into its JSON text for the request body.
        OkHttpUtils.postString()
                .url("https://api.feedservice.example/caffeed/comments/")
                .addHeader("Authorization", "Bearer " + accessToken)
                .content(String.valueOf(body))
                .build()
                .execute(new WriteCommentCallback(this));
    }
}
