/*
 * Lets a user compose a post of at least 10 characters, with up to three local images and an
 * optional link, and publishes it. initView reads the saved coordinates, the user id and an
 * optional topic id. Images come back from a multi-image picker through onActivityResult, and
 * setImages redraws the three thumbnail slots from mImages. Publishing runs in stages: each image
 * uploads on its own thread and its server id is collected, then the message JSON is posted, then
 * the stored feed ids are refreshed, update broadcasts are sent and the activity finishes with
 * RESULT_PUBLISH_SUCCESS. One progress dialog spans all the stages, and both back and the toolbar
 * home go through a confirmation dialog.
 */
package com.dalvero.caffeed.activity;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvero.caffeed.R;
import com.dalvero.caffeed.base.BaseActivity;
import com.dalvero.caffeed.fragment.EditExitDialogFragment;
import com.dalvero.caffeed.fragment.EnterLinkDialogFragment;
import com.dalvero.caffeed.net.OkHttpClientManager;
import com.dalvero.caffeed.net.callback.ResultCallback;
import com.dalvero.caffeed.net.request.OkHttpRequest;
import com.dalvero.caffeed.utils.DensityUtil;
import com.dalvero.caffeed.utils.SPrefUtils;
import com.dalvero.caffeed.utils.ToastUtils;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发动态的页面
 */

public class EditActivity extends BaseActivity implements EnterLinkDialogFragment.EnterLinkListener,
        EditExitDialogFragment.OnExitEditListener {

    /**
     * Each of the three slots has a frame, a thumbnail and a delete button, and they are filled by
     * ButterKnife.bind in onCreate.
     */
    @Bind(R.id.et_content)
    EditText mEtContent;
    @Bind(R.id.btn_image1)
    ImageButton mBtnImage1;
    @Bind(R.id.fl_image1)
    FrameLayout mFlImage1;
    @Bind(R.id.btn_image2)
    ImageButton mBtnImage2;
    @Bind(R.id.fl_image2)
    FrameLayout mFlImage2;
    @Bind(R.id.btn_image3)
    ImageButton mBtnImage3;
    @Bind(R.id.fl_image3)
    FrameLayout mFlImage3;
    @Bind(R.id.btn_delete_link)
    ImageButton mBtnDeleteLink;
    @Bind(R.id.btn_input_image)
    ImageButton mBtnInputImage;
    @Bind(R.id.btn_input_link)
    ImageButton mBtnInputLink;
    /**
     * The text of mTvLink is what publishing reads as the link, so clearing it removes the link
     * from the post.
     */
    @Bind(R.id.tv_link)
    TextView mTvLink;
    @Bind(R.id.ll_link)
    LinearLayout mLlLink;
    @Bind(R.id.tv_publish)
    TextView mTvPublish;
    @Bind(R.id.iv_image1)
    ImageView mIvImage1;
    @Bind(R.id.iv_image2)
    ImageView mIvImage2;
    @Bind(R.id.iv_image3)
    ImageView mIvImage3;
    /**
     * Holds local file paths in display order, and slot n shows mImages.get(n-1). The picker limit
     * and the check in btn_input_image keep the list at three entries or fewer.
     */
    private List<String> mImages = new ArrayList<>();
    /**
     * Built on first use and reused on every later click.
     */
    private MaterialDialog enterLink;
    private FragmentManager fragmentManager;

    /**
     * Holds the trimmed text captured at publish time, which publishMessages sends.
     */
    private String content;
    private String link;
    private InputMethodManager imm;
    /**
     * Request code for the image picker, checked in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 0;
    /**
     * Set as the result on both paths that finish after a successful post, so the caller can tell
     * that a post went out.
     */
    public static final int RESULT_PUBLISH_SUCCESS = 111;
    private double latitude, longitude; //发动态时的经纬度
    /**
     * User id from preferences, or -1 if none is saved. It is sent as the owner string on every
     * upload and on the message.
     */
    private int mUser;
    private String newLink;
    /** The topic to publish into when opened from a topic's publish dialog; -1 otherwise. */
    private int topicId;

    /**
     * A new progress dialog is built for each publish attempt, and each stage's callbacks dismiss
     * it.
     */
    private MaterialDialog dialog;
    private MaterialDialog exitDialog;

    /**
     * Taken from OkHttpClientManager before the upload threads start, and shared by all of them.
     */
    private OkHttpClient client;
    /**
     * Counts the successful uploads of the current attempt. It is reset to 0 before each attempt.
     */
    private int uploadImageNumber = 0;
    /**
     * Collects the server image ids in the order the responses arrive, which can differ from the
     * order of mImages. The same object is also the lock that guards the counter.
     */
    private ArrayList<Integer> mImageIds = new ArrayList<>();
    /** Run on the UI thread when an image upload fails: closes the progress dialog and says so. */
    private final Runnable uploadFailed = new Runnable() {
        @Override
        public void run() {
            dialog.dismiss();
            ToastUtils.showToastByContext(mContext, getString(R.string.network_exception));
        }
    };

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_edit);
    }

    @Override
    public void initView() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Coordinates are stored as strings, so they are parsed here. With nothing saved, the
        // default "0.0" gives 0.0.
        latitude = Double.parseDouble((String) SPrefUtils.get(mContext, "latitude", "0.0"));
        longitude = Double.parseDouble((String) SPrefUtils.get(mContext, "longitude", "0.0"));
        fragmentManager = getFragmentManager();
        mUser = (int) SPrefUtils.get(this, "user", -1);
        // Without a topic_id extra this is -1, and publishMessages then leaves out the topic
        // field.
        topicId = getIntent().getIntExtra("topic_id", -1);
        initToolBar();
        mTvTitle.setText("新话题");
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.quit);
        // The screen starts with no images: all frames are hidden and none is clickable, so
        // picking starts from btn_input_image.
        setImages(0);
    }

    /**
     * 根据当前的图片数量，来确定所要展示的图片布局
     *
     * @param imageCount
     */
    private void setImages(int imageCount) {
        // Slots fill from left to right. With n images, the first n frames show thumbnails on
        // white with delete buttons. For n of 1 or 2, frame n+1 shows the addpic background and
        // becomes the tap target that opens the picker. A count outside 0 to 3 changes nothing.
        switch (imageCount) {
            case 0:
                mFlImage1.setVisibility(View.INVISIBLE);
                mFlImage2.setVisibility(View.INVISIBLE);
                mFlImage3.setVisibility(View.INVISIBLE);
                mBtnImage1.setVisibility(View.GONE);
                mBtnImage2.setVisibility(View.GONE);
                mBtnImage3.setVisibility(View.GONE);
                mIvImage1.setVisibility(View.GONE);
                mIvImage2.setVisibility(View.GONE);
                mIvImage3.setVisibility(View.GONE);
                mFlImage1.setClickable(false);
                mFlImage2.setClickable(false);
                mFlImage3.setClickable(false);
                break;

            case 1:
                setImageBitmap(mIvImage1,0);
                mFlImage1.setBackgroundColor(Color.WHITE);
                mFlImage2.setBackgroundResource(R.mipmap.addpic);
                mFlImage1.setVisibility(View.VISIBLE);
                mFlImage2.setVisibility(View.VISIBLE);
                mFlImage3.setVisibility(View.INVISIBLE);
                mBtnImage1.setVisibility(View.VISIBLE);
                mBtnImage2.setVisibility(View.GONE);
                mBtnImage3.setVisibility(View.GONE);
                mIvImage1.setVisibility(View.VISIBLE);
                mIvImage2.setVisibility(View.GONE);
                mIvImage3.setVisibility(View.GONE);
                // Registering a listener also makes a View clickable. This re-enables a frame that
                // an earlier three-image layout had disabled, so it can act as the add slot again.
                mFlImage2.setOnClickListener(this);
                mFlImage1.setClickable(false);
                mFlImage3.setClickable(false);
                break;

            case 2:
                setImageBitmap(mIvImage1,0);
                setImageBitmap(mIvImage2,1);
                mFlImage1.setBackgroundColor(Color.WHITE);
                mFlImage2.setBackgroundColor(Color.WHITE);
                mFlImage3.setBackgroundResource(R.mipmap.addpic);
                mFlImage1.setVisibility(View.VISIBLE);
                mFlImage2.setVisibility(View.VISIBLE);
                mFlImage3.setVisibility(View.VISIBLE);
                mBtnImage1.setVisibility(View.VISIBLE);
                mBtnImage2.setVisibility(View.VISIBLE);
                mBtnImage3.setVisibility(View.GONE);
                mIvImage1.setVisibility(View.VISIBLE);
                mIvImage2.setVisibility(View.VISIBLE);
                mIvImage3.setVisibility(View.GONE);
                mFlImage3.setOnClickListener(this);
                mFlImage1.setClickable(false);
                mFlImage2.setClickable(false);
                break;

            case 3:
                setImageBitmap(mIvImage1,0);
                setImageBitmap(mIvImage2,1);
                setImageBitmap(mIvImage3,2);
                mFlImage1.setBackgroundColor(Color.WHITE);
                mFlImage2.setBackgroundColor(Color.WHITE);
                mFlImage3.setBackgroundColor(Color.WHITE);
                mFlImage1.setVisibility(View.VISIBLE);
                mFlImage2.setVisibility(View.VISIBLE);
                mFlImage3.setVisibility(View.VISIBLE);
                mBtnImage1.setVisibility(View.VISIBLE);
                mBtnImage2.setVisibility(View.VISIBLE);
                mBtnImage3.setVisibility(View.VISIBLE);
                mIvImage1.setVisibility(View.VISIBLE);
                mIvImage2.setVisibility(View.VISIBLE);
                mIvImage3.setVisibility(View.VISIBLE);
                // Three images leave no add slot, so every frame is disabled. This matches the
                // three-image limit.
                mFlImage1.setClickable(false);
                mFlImage2.setClickable(false);
                mFlImage3.setClickable(false);
                break;
        }
    }

    /**
     *
     * 按缩略图的尺寸对图片采样解码，避免图片过大
     * 这个方法就是设置图片的操作
     * @param imageView
     * @param i  //拿到组中第i个图片的filePath
     */
    private void setImageBitmap(ImageView imageView,int i) {

        //只解析图片文件的宽高
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // This first pass reads only the width and height and allocates no pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mImages.get(i),opts);

        int imageWidth = opts.outWidth;
        int imageHeight = opts.outHeight;
        int boxWidth = DensityUtil.dip2px(mContext, 110);
        int boxHeight = DensityUtil.dip2px(mContext, 110);
        int scale = 1;
        // Integer division gives the sample factor. For example, if the 110 dp box is 330 px, a
        // 4000x3000 image gives 12 and 9, and the larger value, 12, is used. A 200x200 image gives
        // 0 and 0, so scale stays 1. When both values are equal, the width value is used.
        int scaleWidth = imageWidth / boxWidth;
        int scaleHeight = imageHeight / boxHeight;
        if (scaleWidth >= scaleHeight && scaleWidth > 1) {
            scale = scaleWidth;
        } else if (scaleWidth < scaleHeight && scaleHeight > 1) {
            scale = scaleHeight;
        }
        opts.inSampleSize = scale;

        // The second pass decodes the pixels, using the sample size chosen above.
        opts.inJustDecodeBounds = false;

        Bitmap bm = BitmapFactory.decodeFile(mImages.get(i),opts);

        imageView.setImageBitmap(bm);
    }

    @Override
    public void initListener() {
        // The frames are not registered here, because setImages attaches the listener only to the
        // current add slot.
        mBtnImage1.setOnClickListener(this);
        mBtnImage2.setOnClickListener(this);
        mBtnImage3.setOnClickListener(this);
        mBtnDeleteLink.setOnClickListener(this);
        mBtnInputImage.setOnClickListener(this);
        mBtnInputLink.setOnClickListener(this);
        mTvPublish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_publish:
                // The text is trimmed, so leading and trailing spaces do not count toward the
                // 10-character minimum. Short text returns before any dialog appears.
                content = mEtContent.getText().toString().trim();
                link = mTvLink.getText().toString().trim();
                if (content.length() < 10) {
                    ToastUtils.showToastByContext(mContext, "长度至少10个字符");
                    return;
                }

                if (link != null && !TextUtils.isEmpty(link) && link.contains("www.")) {
                    if (!link.contains("http://") && !link.contains("https://")) {
                        newLink = "http://" + link;
                    }else {
                        newLink = link;
                    }
                }else {
                    newLink = link;
                }

                //发送动态请求开始弹出对话框
                dialog = new MaterialDialog.Builder(this)
                        .content(R.string.publish)
                        .progress(true, 0)
                        .cancelable(false)
                        .progressIndeterminateStyle(false)
                        .build();
                // The dialog cannot be cancelled. It closes on an upload, publish or feed id refresh
                // error, or after the feed id refresh succeeds.
                dialog.show();
                // With no images the upload stage is skipped, and the message is posted with an
                // empty images array.
                if (mImages.size() == 0) {
                    publishMessages(new ArrayList<Integer>());
                    return;
                }


                client = OkHttpClientManager.getInstance().getOkHttpClient();

                //每次发布重新计数已上传的图片
                uploadImageNumber = 0;
                // The id list is cleared so that ids from an earlier failed attempt are not sent
                // again.
                mImageIds.clear();
                upLoadImage();

                break;
            case R.id.fl_image1:
            case R.id.fl_image2:
            case R.id.fl_image3:
                inputImage();
                break;
            case R.id.btn_image1:
                // Removing an entry shifts the later paths down, and the relayout then moves their
                // thumbnails left. For example, deleting the first of three images leaves the
                // other two in slots 1 and 2, and slot 3 becomes the add slot.
                mImages.remove(0);
                setImages(mImages.size());
                break;
            case R.id.btn_image2:
                mImages.remove(1);
                setImages(mImages.size());
                break;
            case R.id.btn_image3:
                mImages.remove(2);
                setImages(mImages.size());
                break;
            case R.id.btn_delete_link:
                // The row is hidden and its text cleared, so publishing then reads an empty link.
                mLlLink.setVisibility(View.GONE);
                mTvLink.setText("");
                break;
            case R.id.btn_input_image:
                // With three images already chosen, a toast is shown and the picker does not open.
                if (mImages.size() == 3) {
                    ToastUtils.showToast(this, "最多可以上传三张图片");
                    break;
                }

                inputImage();
                break;
            case R.id.btn_input_link:
                if (enterLink == null) {
                    enterLink = new MaterialDialog.Builder(this)
                            .title("链接:")
                            .titleColor(getResources().getColor(R.color.dark_gray))
                            .positiveText("确定")
                            .positiveColor(getResources().getColor(R.color.color_main_blue))
                            .negativeColor(getResources().getColor(R.color.color_main_blue))
                            .negativeText("取消")
                            .input("请输入合法的URL", "http://", false, new MaterialDialog.InputCallback() {
                                @Override
                                public void onInput(MaterialDialog dialog, CharSequence input) {
                                    // The entered text fills the link row, which publishing reads
                                    // back from mTvLink.
                                    mLlLink.setVisibility(View.VISIBLE);
                                    mTvLink.setText(input);
                                }
                            })
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    //收起输入法
                                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                }
                            })
                            .build();
                }
                enterLink.show();
                break;
        }
    }

    /**
     * Starts one thread per image, each posting a multipart form with the owner and the file. Only
     * successful responses raise the counter, so publishing starts only after every image has
     * succeeded. The thread whose increment reaches the total calls publishMessages. A failed
     * upload runs uploadFailed instead.
     */
    private void upLoadImage() {
        for (int i = 0; i < mImages.size(); i++) {
            final int finalI = i;
            File imageFile = new File(mImages.get(i));
            if (imageFile.exists() && imageFile.isFile() && imageFile.length() > 2 * 1024 * 1024) {
                //图片大于2兆
            }
            // Each worker thread captures its own finalI, so it uploads the path at that index.
            new Thread() {
                @Override
                public void run() {
                    RequestBody requestBody = new MultipartBuilder()
                            .type(MultipartBuilder.FORM)
                            .addFormDataPart("owner", "" + mUser)
                            .addFormDataPart("image", mImages.get(finalI), RequestBody.create(MediaType.parse("image/*"), new File(mImages.get(finalI))))
                            .build();
                    // A local request, so each thread sends its own image.
                    Request request = new Request.Builder()
                            .url("https://www.server.example/caffeed/images/")
                            .post(requestBody)
                            .build();
                    Response response = null;
                    try {
                        // The call is synchronous, which is allowed because it runs on this worker
                        // thread and not on the UI thread.
                        response = client.newCall(request).execute();
                        if (response.isSuccessful()) {
                            // The upload threads share the id list and the counter.
                            synchronized (mImageIds) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.body().string());
                                    mImageIds.add(jsonObject.getInt("id"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            uploadImageNumber++;
                            if (uploadImageNumber == mImages.size()) {
                                publishMessages(mImageIds);
                            }
                            }
                        } else {
                            // The failure handler touches the dialog and a toast, so it is posted
                            // to the UI thread.
                            runOnUiThread(uploadFailed);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        runOnUiThread(uploadFailed);
                    }
                }
            }.start();
        }
    }

    private void publishMessages(ArrayList<Integer> imageIds) {
        // The ids list becomes the images array, so an empty list sends [].
        JSONArray jsonArray = new JSONArray(imageIds);
        JSONObject jsonObject = new JSONObject();
        url = "https://www.server.example/caffeed/messages/";
        try {
            jsonObject.put("images", jsonArray);
            jsonObject.put("content", content);
            jsonObject.put("link", newLink);
            // The owner is sent as a string, the same as in the upload form.
            jsonObject.put("owner", "" + mUser);
            jsonObject.put("latitude", latitude);
            jsonObject.put("longitude", longitude);
            // The topic is added only when a topic_id extra was given at start.
            if (topicId != -1) {
                jsonObject.put("topic", topicId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String json = String.valueOf(jsonObject);
        OkHttpClientManager.postJson(url, json, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Only the server's exact link validation message gets its own toast. Every other
                // error just closes the dialog and leaves the user on the screen to try again.
                if ("{\"link\":[\"请输入合法的URL。\"]}".equals(e.getMessage())) {
                    ToastUtils.showToastByContext(mContext, "请输入合法的URL");
                }
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response) {
                // Success does not finish right away. The feed ids are refreshed first.
                getCardIds();
            }

        });
    }

    private void getCardIds() {
        new OkHttpRequest.Builder()
                .url("https://www.server.example/caffeed/feed/messages/")
                .get(new ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        finishWithoutIds();
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The stored "ids" value is replaced with the "activities" string from
                            // the response.
                            SPrefUtils.remove(mContext, "ids");
                            String ids = jsonObject.getString("activities");
                            SPrefUtils.put(mContext, "ids", ids);
                            // These broadcasts let other screens reload the feed ids and the
                            // publish count.
                            sendBroadcast(new Intent("update_ids"));
                            sendBroadcast(new Intent("com.dalvero.caffeed.UpdateMyPublishCount"));
                            // Tells an open TopicListActivity to reload, as its receiver expects.
                            sendBroadcast(new Intent(TopicListActivity.ACTION_TOPIC_PUBLISH_SUCCESS));
                            dialog.dismiss();
                            // The result is set before finish so that the caller receives it.
                            setResult(RESULT_PUBLISH_SUCCESS);
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            finishWithoutIds();
                        }

                    }
                });
    }

    /** The card is published; only its feed ids could not be refreshed, so the user is told. */
    private void finishWithoutIds() {
        dialog.dismiss();
        ToastUtils.showToastByContext(mContext, getString(R.string.network_exception));
        // The message post itself succeeded, so the result still reports success.
        setResult(RESULT_PUBLISH_SUCCESS);
        finish();
    }

    private void inputImage() {
        Intent intent = new Intent(mContext, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        // The picker is capped at the slots that remain. For example, with one image chosen, at
        // most two more can be selected.
        intent.putExtra("max_select_count", 3 - mImages.size());
        intent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_MULTI);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields from the current content view through EditActivity$$ViewBinder.
        ButterKnife.bind(this);
    }

    /**
     * 输入了链接
     *
     * @param link
     */
    @Override
    public void onFinishEnterLinkDialog(String link) {
        // Has the same effect as the input callback of the link dialog built in onClick.
        mLlLink.setVisibility(View.VISIBLE);
        mTvLink.setText(link);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the picker changes anything. A cancelled pick leaves mImages as it
        // was.
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                // The selected paths are added to the images already chosen, so a second pick adds
                // to the first.
                List<String> paths = data.getStringArrayListExtra("select_result");
                for (int i = 0; i < paths.size(); i++) {
                    mImages.add(paths.get(i));
                }
                setImages(mImages.size());
            }
        }
    }

    @Override
    public void onExitEdit() {
        // Finishes at once, with no confirmation.
        finish();
    }

    /**
     * 响应toolbar的返回事件
     *
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            exit();
        }
        // Returns true for every item, but only home has an effect.
        return true;
    }

    @Override
    protected boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation as the toolbar home.
        exit();
    }

    /**
     * 提示用户是否确定退出编辑
     */
    private void exit() {
        // The confirmation dialog is built once and reused. Confirming finishes the activity, and
        // cancelling only closes the dialog.
        if (exitDialog == null) {
            exitDialog = new MaterialDialog.Builder(this)
                    .content("退出此次编辑？")
                    .contentColor(getResources().getColor(R.color.dark_gray))
                    .positiveText("确定")
                    .negativeText("取消")
                    .positiveColor(getResources().getColor(R.color.color_main_blue))
                    .negativeColor(getResources().getColor(R.color.color_main_blue))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            exitDialog.dismiss();
                            finish();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            exitDialog.dismiss();
                        }
                    })
                    .build();
        }
        exitDialog.show();
    }
}
