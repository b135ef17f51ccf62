/*
 * Turns a typed or copied link into a "share" card. The parse button normalises the link and calls
 * parseLink. The fields linkEntity, linkParsed and selectedImageId are package-visible to the
 * PublishLink helper callbacks, and the publish branch and submit read them. downloadImage and
 * uploadImage form the image step: the download goes to a cache file and the upload is a multipart
 * POST, each passing its result to a helper callback. Each parse resets linkParsed and
 * selectedImageId before its request, so publishing stays blocked until that parse is handled.
 */
package com.dalvero.caffeed.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvero.caffeed.R;
import com.dalvero.caffeed.base.BaseActivity;
import com.dalvero.caffeed.entity.UrlEntity;
import com.dalvero.caffeed.util.SpUtils;
import com.dalvero.caffeed.util.ToastHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shares a link as a card (PublishFragment's "share link" route, optionally inside the topic given
 * by "topic_id"). The link is parsed by the server for its title and image; the image is downloaded,
 * uploaded as an image of the owner, and its id goes with the card. The PublishLink* helpers and
 * ShowKeyboardRunnable do the steps.
 */
public class PublishLinkActivity extends BaseActivity {

    /**
     * The parse endpoint ends in "url=", so the encoded link is appended directly to it.
     */
    static final String PARSE_URL = "https://api.service.example/caffeed/link/parse/?url=";
    static final String IMAGES_URL = "https://api.service.example/caffeed/images/";
    static final String MESSAGES_URL = "https://api.service.example/caffeed/messages/";

    TextView mTvTitle;
    EditText mEtLink;
    EditText mEtTitle;
    EditText mEtContent;
    TextView mTvParse;
    TextView mTvPublish;

    ClipboardManager clipboardManager;
    InputMethodManager inputMethodManager;
    MaterialDialog loadingDialog;
    MaterialDialog publishDialog;

    /**
     * Publishing requires both linkEntity and linkParsed to be set.
     */
    UrlEntity linkEntity;
    boolean linkParsed;
    /** Server id of the uploaded link image; -1 while there is none. */
    int selectedImageId = -1;

    /**
     * link holds the normalised text from the last parse tap, and submit posts this value.
     */
    private String link;
    private String accessToken;
    /**
     * ownerId is -1 when no "user" is stored. topicId is -1 when the intent has no topic, and
     * submit then leaves "topic" out.
     */
    private int ownerId;
    private int topicId;
    private double latitude;
    private double longitude;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_publish_link);
    }

    @Override
    public void initData() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mEtLink = (EditText) findViewById(R.id.et_link);
        mEtTitle = (EditText) findViewById(R.id.et_title);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mTvParse = (TextView) findViewById(R.id.tv_parse);
        mTvPublish = (TextView) findViewById(R.id.tv_publish);
        topicId = getIntent().getIntExtra("topic_id", -1);
        ownerId = (int) SpUtils.get(this, "user", -1);
        accessToken = (String) SpUtils.get(this, "access_token", "");
        // The coordinates are stored as strings and parsed here. The "0.0" default yields 0.0 when
        // none is stored.
        latitude = Double.parseDouble((String) SpUtils.get(this, "latitude", "0.0"));
        longitude = Double.parseDouble((String) SpUtils.get(this, "longitude", "0.0"));
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The listener covers clips copied while the screen is open. The check below covers a clip
        // that was already present.
        clipboardManager.addPrimaryClipChangedListener(new PublishLinkClipListener(this));
        // A link copied before opening the screen is offered in the link field.
        ClipData clip = clipboardManager.getPrimaryClip();
        // Guards against no clip, a clip with no items, and a first item without text.
        if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0).getText() != null) {
            String copied = clip.getItemAt(0).getText().toString().trim();
            if (copied.startsWith("http://") || copied.startsWith("https://")) {
                mEtLink.setText(copied);
            }
        }
        initToolbar();
        mTvTitle.setText("分享链接");
        loadingDialog = new MaterialDialog.Builder(this).content("正在解析链接...").progress(true, 0)
                .cancelable(false).progressIndeterminateStyle(false).build();
    }

    @Override
    public void initListeners() {
        mTvParse.setOnClickListener(this);
        mTvPublish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_parse:
                // The trimmed text is kept in the field, so the link that is posted is the same
                // one that was parsed.
                link = mEtLink.getText().toString().trim();
                if (TextUtils.isEmpty(link)) {
                    ToastHelper.showToast(context, "请输入链接");
                    return;
                }
                if (!link.startsWith("http://") && !link.startsWith("https://")) {
                    link = "http://" + link;
                }
                parseLink(link);
                break;
            case R.id.tv_publish:
                // Publishing needs a finished parse with its entity and a title that is not blank
                // after trimming. Only the first unmet condition is reported.
                if (!linkParsed || linkEntity == null) {
                    ToastHelper.showToast(context, "请先解析链接");
                    return;
                }
                if (TextUtils.isEmpty(mEtTitle.getText().toString().trim())) {
                    ToastHelper.showToast(context, "请输入标题");
                    return;
                }
                submit();
                break;
        }
    }

    private void parseLink(String url) {
        // Both values are reset before the request, so a pending or failed parse leaves publishing
        // blocked and carries no image id from an earlier link.
        linkParsed = false;
        selectedImageId = -1;
        loadingDialog.show();
        String encoded;
        try {
            // Encoding keeps characters such as ? and & of the link inside the url parameter.
            // Every Java platform must support UTF-8, so the raw-link fallback is only a
            // formality.
            encoded = URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encoded = url;
        }
        OkHttpUtils.get().url(PARSE_URL + encoded)
                .addHeader("Authorization", "Bearer " + accessToken)
                .build().execute(new PublishLinkParseCallback(this));
    }

    /**
     * Fetches the parsed page image; PublishLinkBitmapCallback writes it to a cache file and hands
     * that file to uploadImage.
     */
    final void downloadImage(String imageUrl) {
        // The file name is fixed, so each download overwrites the previous image in the cache
        // directory.
        File file = new File(getCacheDir(), "publish_link_image.jpg");
        OkHttpUtils.get().url(imageUrl).build().execute(new PublishLinkBitmapCallback(this, file));
    }

    final void uploadImage(File file) {
        // A multipart form with the owner id and the file as the "image" part. The part's file
        // name is the file's absolute path.
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("owner", "" + ownerId)
                .addFormDataPart("image", file.getAbsolutePath(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        Request request = new Request.Builder()
                .url(IMAGES_URL)
                .addHeader("Authorization", "Bearer " + accessToken)
                .post(requestBody)
                .build();
        // The raw okhttp3 Request goes through the shared client. enqueue runs the call
        // asynchronously, and PublishLinkUploadCallback receives the file along with the response.
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request)
                .enqueue(new PublishLinkUploadCallback(this, file));
    }

    private void submit() {
        // The publish dialog is built once and reused on later publishes.
        if (publishDialog == null) {
            publishDialog = new MaterialDialog.Builder(this).content(R.string.publish).progress(true, 0)
                    .cancelable(false).progressIndeterminateStyle(false).build();
        }
        publishDialog.show();
        JSONObject jsonObj = new JSONObject();
        try {
            JSONArray images = new JSONArray();
            // The images array is empty when no image was uploaded. If the uploaded image got id
            // 42, the array is [42].
            if (selectedImageId != -1) {
                images.put(selectedImageId);
            }
            jsonObj.put("images", images);
            jsonObj.put("title", mEtTitle.getText().toString().trim());
            jsonObj.put("link", link);
            jsonObj.put("content", mEtContent.getText().toString().trim());
            // owner is sent as a string, while topic, latitude and longitude are sent as numbers.
            jsonObj.put("owner", "" + ownerId);
            jsonObj.put("category", "share");
            if (topicId != -1) {
                jsonObj.put("topic", topicId);
            }
            jsonObj.put("latitude", latitude);
            jsonObj.put("longitude", longitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // String.valueOf gives the JSON text of the body, and PublishLinkSubmitCallback handles
        // the reply.
        OkHttpUtils.postString().url(MESSAGES_URL)
                .addHeader("Authorization", "Bearer " + accessToken)
                .content(String.valueOf(jsonObj))
                .build().execute(new PublishLinkSubmitCallback(this));
    }
}
