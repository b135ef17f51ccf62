/*
 * Shows another user's profile from the OwnerLikeEntity passed in the intent and lists that user's
 * messages. The header comes straight from the entity: avatar, name, company and title, and like
 * count. The background is the avatar loaded as a bitmap through WatchProfileBgTarget, and
 * blurBitmap can blur it. Messages are fetched with the stored bearer token. The first-page,
 * next-page and like callbacks share cards, adapter and likedIds with the activity. On finish, any
 * ids gathered in likedIds go back to the caller under "like_list".
 */
package com.dalvero.caffeed.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.adapter.HomeAdapter;
import com.dalvero.caffeed.base.AppBarStateChangeListener;
import com.dalvero.caffeed.entity.CardEntity;
import com.dalvero.caffeed.entity.OwnerLikeEntity;
import com.dalvero.caffeed.util.DensityHelper;
import com.dalvero.caffeed.util.SpUtils;
import com.dalvero.caffeed.widget.CircleCropTransformation;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class WatchProfileActivity extends AppCompatActivity {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.app_bar)
    AppBarLayout mAppBar;
    @Bind(R.id.toolbar_layout)
    CollapsingToolbarLayout mToolbarLayout;
    @Bind(R.id.recycler_profile)
    FamiliarRecyclerView mRecyclerProfile;
    @Bind(R.id.swipe_profile)
    SwipeRefreshLayout mSwipeProfile;
    private String accessToken;
    @Bind(R.id.iv_avatar)
    ImageView mIvAvatar;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_profession_title)
    TextView mTvProfessionTitle;
    @Bind(R.id.tv_like_count)
    TextView mTvLikeCount;
    @Bind(R.id.iv_profile_bg)
    ImageView mIvProfileBg;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Read from the "owner_like_entity" extra in onCreate and dereferenced at once, so the intent
     * must carry it with owner.profile filled in.
     */
    OwnerLikeEntity ownerLikeEntity;
    /**
     * Set as the result only when likedIds is non-empty. Otherwise finish leaves the default
     * result.
     */
    public static final int RESULT_CODE = 22;
    /**
     * Names of the paged response fields: the items, plus the links to the next and previous
     * pages.
     */
    public static final String RESULTS_KEY = "results";
    public static final String NEXT_KEY = "next";
    public static final String PREVIOUS_KEY = "previous";
    protected String nextPageUrl;
    protected String resultsJson;
    protected String previousPageUrl;
    List<CardEntity> cards = new ArrayList<>();
    HomeAdapter adapter;
    View footerView;
    TextView loadMoreText;
    ProgressBar loadMoreProgress;
    boolean isLoading = false;
    /**
     * Collected while the screen is open and returned through finish as the "like_list" extra.
     */
    ArrayList<Integer> likedIds = new ArrayList<>();
    private int userId;
    private AppBarStateChangeListener appBarListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_profile);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back_white);
        mToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.brown));
        // Pull-to-refresh is turned off, so the swipe layout here only wraps the list.
        mSwipeProfile.setEnabled(false);
        // Created once here. onResume adds it to the app bar and onPause removes it, so it is
        // attached only while the screen is visible.
        appBarListener = new WatchProfileAppBarListener(this);
        ownerLikeEntity = (OwnerLikeEntity) getIntent().getSerializableExtra("owner_like_entity");
        userId = ownerLikeEntity.owner.profile.owner;
        showProfile();
        accessToken = (String) SpUtils.get(this, "access_token", "");
        // When userId is -1, no messages are requested and no paging listener is added, but the
        // header from showProfile still appears.
        if (userId != -1) {
            loadMessages();
            mRecyclerProfile.addOnScrollListener(new WatchProfileLoadMoreListener(this, mRecyclerProfile.getLayoutManager()));
        }

    }
    private void showProfile() {
        // A null or empty image list gives the default avatar and leaves the background view as it
        // is.
        if (ownerLikeEntity.owner.profile.images_url == null || ownerLikeEntity.owner.profile.images_url.size() == 0) {
            mIvAvatar.setImageDrawable(DensityHelper.getDefaultAvatar(this));
        } else {
            com.bumptech.glide.Glide.with(this).load(ownerLikeEntity.owner.profile.images_url.get(0)).crossFade()
                    .centerCrop().transform(new CircleCropTransformation(this))
                    .placeholder(DensityHelper.getPlaceholder(this))
                    .into(mIvAvatar);
            // The empty-photo shape fills the background until the bitmap target receives the
            // loaded image.
            mIvProfileBg.setImageDrawable(getResources().getDrawable(R.drawable.shape_empty_photo));
            com.bumptech.glide.Glide.with(this).load(ownerLikeEntity.owner.profile.images_url.get(0)).asBitmap()
                    .into(new WatchProfileBgTarget(this));
        }
        mTvName.setText(ownerLikeEntity.owner.profile.name);
        mTvProfessionTitle.setText(ownerLikeEntity.owner.profile.company + " " + ownerLikeEntity.owner.profile.title);
        // For example, a like_count of 12 gives "收到 12 喜欢".
        mTvLikeCount.setText("收到 " + ownerLikeEntity.owner.profile.like_count + " 喜欢");
    }
    /**
     * Returns a new ARGB_8888 bitmap of the same size, blurred with RenderScript's intrinsic blur
     * at radius 25, the largest radius that intrinsic accepts. The input bitmap is recycled, so
     * callers must use only the returned one.
     */
    @TargetApi(17)
    public Bitmap blurBitmap(Bitmap bitmap) {
        Bitmap outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        RenderScript rs = RenderScript.create(getApplicationContext());
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, bitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outBitmap);
        theIntrinsic.setRadius(25f);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outBitmap);
        // The input is recycled and the RenderScript context destroyed once the result has been
        // copied out of tmpOut, because both are no longer needed.
        bitmap.recycle();
        rs.destroy();
        return outBitmap;
    }
    /**
     * nextPageUrl is never assigned in this class, so whoever triggers this must set it first.
     */
    final void loadNextPage() {

        // Uses the same bearer header as the first request. The next page's results go to
        // WatchProfileNextPageCallback.
        OkHttpUtils.get().url(nextPageUrl)
                .addHeader("Authorization", "Bearer " + accessToken)
                .build().execute(new WatchProfileNextPageCallback(this));
    }

    private void loadMessages() {

        // Requests this user's messages by id. WatchProfileFirstPageCallback handles the reply.
        OkHttpUtils.get().url("https://api.feedservice.example/caffeed/profile/messages/?user=" + userId)
                .addHeader("Authorization", "Bearer " + accessToken)
                .build().execute(new WatchProfileFirstPageCallback(this));
    }

    /**
     * Builds the adapter over the shared cards list, so the callbacks that change cards only need
     * to notify it. The footer is inflated with full-width layout params and added before
     * setAdapter, then hidden until a load-more shows it.
     */
    final void setupRecycler() {
        adapter = new HomeAdapter(this, cards, accessToken);
        mRecyclerProfile.setItemAnimator(new DefaultItemAnimator());

        footerView = View.inflate(this, R.layout.footer_view_load_more, null);
        footerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        loadMoreProgress = (ProgressBar) footerView.findViewById(R.id.pb_progressBar);
        loadMoreText = (TextView) footerView.findViewById(R.id.tv_text);

        mRecyclerProfile.addFooterView(footerView);

        footerView.setVisibility(View.GONE);
        mRecyclerProfile.setAdapter(adapter);
    }
    /**
     * isLike picks "like" or "dislike" for the activity parameter. WatchProfileLikeCallback
     * receives the messageId so it can tie the reply to that message.
     */
    private void operateLike(boolean isLike, int messageId) {
        OkHttpUtils.get().url("https://api.feedservice.example/caffeed/feed/messages/operate/v2/")
                .addHeader("Authorization", "Bearer " + accessToken)
                .addParams("message_id", messageId + "")
                .addParams("activity", isLike ? "like" : "dislike")
                .build().execute(new WatchProfileLikeCallback(this, messageId));
    }
    @Override
    public void finish() {
        com.orhanobut.logger.Logger.d(likedIds.toString());
        // Sets the result only when the user liked something, so an unchanged list sends no data
        // back.
        if (likedIds.size() > 0) {
            Intent resultData = new Intent();
            resultData.putIntegerArrayListExtra("like_list", likedIds);
            setResult(RESULT_CODE, resultData);
        }
        super.finish();
    }
    @Override
    protected void onResume() {
        super.onResume();
        mAppBar.addOnOffsetChangedListener(appBarListener);
        com.umeng.analytics.MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        mAppBar.removeOnOffsetChangedListener(appBarListener);
        com.umeng.analytics.MobclickAgent.onPause(this);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow goes through finish, so it returns likedIds the same way the back button
        // does.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
