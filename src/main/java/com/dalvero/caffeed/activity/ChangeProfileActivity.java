/*
 * Lets the user edit one field of an owner profile and send the whole profile to the server. The
 * caller passes a request code and an OwnerEntity in the intent. initViews reads both, picks the
 * title and hint for that field, and focuses the edit box while a delayed task handles the
 * keyboard. When the update menu item is chosen, onOptionsItemSelected writes the non-empty input
 * into the matching entity field, and submitProfile sends the entity as a JSON PUT with the stored
 * bearer token, showing a non-cancelable progress dialog while the call runs asynchronously.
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
import com.dalvero.caffeed.entity.OwnerEntity;
import com.dalvero.caffeed.util.SpUtils;
import com.dalvero.caffeed.util.ToastHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Timer;

public class ChangeProfileActivity extends BaseActivity {

    /**
     * Read once in initViews from shared preferences and sent as the bearer token by
     * submitProfile.
     */
    private String accessToken;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    private OwnerEntity ownerEntity;
    /**
     * Chooses which OwnerEntity field is edited. It is -1 when the intent has no request_code,
     * which matches no case, so neither the title nor any entity field changes, yet a submit still
     * sends the unchanged entity.
     */
    private int requestCode;
    @Bind(R.id.et_update)
    EditText mEtUpdate;
    /**
     * Built on the first submit and reused for later ones.
     */
    MaterialDialog progressDialog;
    String inputText;
    InputMethodManager inputMethodManager;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_change_profile);
    }

    @Override
    public void initViews() {
        accessToken = (String)SpUtils.get(this, "access_token", "");
        initToolbar();
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.cancel);
        mEtUpdate.requestFocus();
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Runs ShowKeyboardTask once, 300 ms later, on a java.util.Timer background thread rather
        // than right away.
        new Timer().schedule(new ShowKeyboardTask(this), 300L);
        requestCode = getIntent().getIntExtra("request_code", -1);
        ownerEntity = (OwnerEntity) getIntent().getSerializableExtra("ownerentity");
        switch (requestCode) {
            case MyProfileActivity.REQUEST_NAME:
                mTvTitle.setText("更改姓名");
                mEtUpdate.setHint(ownerEntity.name);
                break;
            case MyProfileActivity.REQUEST_COMPANY:
                mTvTitle.setText("更改公司");
                mEtUpdate.setHint(ownerEntity.company);
                break;
            case MyProfileActivity.REQUEST_PROFESSION:
                mTvTitle.setText("更改职位");
                mEtUpdate.setHint(ownerEntity.title);
                break;
            case MyProfileActivity.REQUEST_UNIVERSITY:
                mTvTitle.setText("更改学校");
                mEtUpdate.setHint(ownerEntity.university);
                break;
        }
    }

    private static final okhttp3.MediaType JSON_MEDIA_TYPE = okhttp3.MediaType.parse("application/json; charset=utf-8");

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_update_single, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_update) {
            inputText = mEtUpdate.getText().toString();
            // Empty input only shows a toast: no field changes and nothing is sent.
            if (TextUtils.isEmpty(inputText)) {
                ToastHelper.showShortToast(mContext, "请输入修改内容");
            } else {
                // Only the field matching requestCode is overwritten. The other fields keep their
                // values from the intent, and the whole entity is sent.
                switch (requestCode) {
                    case MyProfileActivity.REQUEST_NAME:
                        ownerEntity.name = inputText;
                        break;
                    case MyProfileActivity.REQUEST_COMPANY:
                        ownerEntity.company = inputText;
                        break;
                    case MyProfileActivity.REQUEST_PROFESSION:
                        ownerEntity.title = inputText;
                        break;
                    case MyProfileActivity.REQUEST_UNIVERSITY:
                        ownerEntity.university = inputText;
                        break;
                }
                submitProfile();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    private void submitProfile() {
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(this).content("正在修改个人信息...").progress(true, 0).progressIndeterminateStyle(false).cancelable(false).build();
        }
        progressDialog.show();
        // The owner id forms the path segment, e.g. owner 7 gives ".../profiles/7/".
        String ownerId = "" + ownerEntity.owner;
        okhttp3.Request putRequest = new okhttp3.Request.Builder()
                .url("https://api.backend.example/app/profiles/" + ownerId + "/")
                .addHeader("Authorization", "Bearer " + accessToken)
                .put(okhttp3.RequestBody.create(JSON_MEDIA_TYPE, gson.toJson(ownerEntity)))
                .build();
        // enqueue returns at once and the call runs on OkHttp's dispatcher thread, so the dialog
        // shown above is still up when this method returns. The outcome goes to
        // ProfileChangeCallback.
        OkHttpUtils.getInstance().getOkHttpClient().newCall(putRequest).enqueue(new ProfileChangeCallback(this));
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens after super.onCreate returns, so any code run inside super.onCreate
        // would see null view fields.
        ButterKnife.bind(this);
    }
}
