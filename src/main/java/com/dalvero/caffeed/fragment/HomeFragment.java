/*
 * Shows a swipeable deck of feed cards, loads them from the server in batches and reports each
 * like or dislike. initView fetches the operating cards first. updateView then builds the adapter,
 * and getUpdateIds reads the id list stored by SPrefUtils under "ids", sorts it and passes up to
 * ten ids at a time through getNextDetails to getDetail, whose results fill mCards. Taking a real
 * card off the top posts a dislike, and tapping the top card posts a like and opens its detail
 * screen. When no ids or details come back, a random operating card or five placeholder cards fill
 * in. Two broadcast receivers, registered in onCreate and removed in onDestroy, either reload the
 * deck or clear it when the network drops.
 */
package com.dalvero.caffeed.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dalvero.caffeed.R;
import com.dalvero.caffeed.activity.DetailActivity;
import com.dalvero.caffeed.activity.WebViewActivity;
import com.dalvero.caffeed.base.BaseFragment;
import com.dalvero.caffeed.base.CommonAdapter;
import com.dalvero.caffeed.base.ViewHolder;
import com.dalvero.caffeed.entity.CardEntity;
import com.dalvero.caffeed.entity.CardIdEntity;
import com.dalvero.caffeed.entity.UserEntity;
import com.dalvero.caffeed.net.OkHttpClientManager;
import com.dalvero.caffeed.net.callback.ResultCallback;
import com.dalvero.caffeed.net.request.OkHttpRequest;
import com.dalvero.caffeed.utils.DensityUtil;
import com.dalvero.caffeed.utils.FontUtils;
import com.dalvero.caffeed.utils.LoadImageParamsUtils;
import com.dalvero.caffeed.utils.LogUtils;
import com.dalvero.caffeed.utils.NetWorkUtil;
import com.dalvero.caffeed.utils.SPrefUtils;
import com.dalvero.caffeed.utils.StringUtils;
import com.dalvero.caffeed.utils.ToastUtils;
import com.dalvero.caffeed.widget.GlideCircleTransform;
import com.google.gson.reflect.TypeToken;
import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.squareup.okhttp.Request;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tyrantgit.explosionfield.ExplosionField;

public class HomeFragment extends BaseFragment {
    /**
     * Broadcast action that UpdateIdsReceiver listens for; receiving it clears the deck and
     * reloads it from the stored ids.
     */
    public static final String UPDATE_IDS = "update_ids";
    /**
     * Extra set to true on the DetailActivity intent when it is opened by a like from this deck.
     */
    public static final String FROM_HOMEFRAGMENT = "from_homefragment";
    /**
     * Request code for the DetailActivity started by like.
     */
    public static final int REQUEST_DETAIL = 11;
    @Bind(R.id.swipe_home)
    SwipeFlingAdapterView mSwipeHome;
    @Bind(R.id.loading)
    RotateLoading mLoading;
    @Bind(R.id.tv_profession_total_count)
    TextView mTvProfessionTotalCount;
    @Bind(R.id.tv_profession_total)
    TextView mTvProfessionTotal;
    @Bind(R.id.iv_refresh)
    ImageView mIvRefresh;
    @Bind(R.id.ll_refresh)
    LinearLayout mLlRefresh;
    /**
     * Created in initDatas, which can run more than once. It is null until the first updateView,
     * which is why code that can run earlier checks it before notifying.
     */
    private CommonAdapter<CardEntity> mAdapter;
    /**
     * The deck, with index 0 as the card on top; removal, dislike and the like handler all work on
     * index 0. The isInit branch of getDetail replaces this list with a freshly parsed one.
     */
    private List<CardEntity> mCards = Collections
            .synchronizedList(new ArrayList<CardEntity>());
    /**
     * Pending ids, newest first after getUpdateIds sorts them; getNextDetails takes them off the
     * front, ten at a time.
     */
    private List<CardIdEntity> ids = Collections.synchronizedList(new ArrayList<CardIdEntity>());
    /**
     * Raw stored id string: "" means none stored yet, "[]" means the server returned an empty
     * list.
     */
    private String idStr;
    /**
     * True until the first non-empty batch of details arrives. That batch replaces mCards and
     * rebuilds the adapter, while later batches are appended; UpdateIdsReceiver sets it back to
     * true.
     */
    private boolean isInit = true;
    private boolean isUpdateIdsFromServer = false;

    private ExplosionField mExplosionField;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_home;
    }

    /**
     * Loads details for the given message ids and adds them to the deck. An empty id list skips
     * the request and uses the fallback card or cards straight away, as does a request error,
     * which is also told to the user.
     */
    private void getDetail(ArrayList<Integer> message_ids) {
        // Fallback. With 3 operating cards, Math.random()*3 truncates to 0, 1 or 2, so exactly one
        // of them is added; with none, five placeholders are added instead.
        if (message_ids.size() == 0) {
            mLoading.stop();
            if (mOperatingCards.size() > 0) {
                mCards.add(mOperatingCards.get((int) (Math.random() * mOperatingCards.size())));
            } else {
                for (int i = 0; i < 5; i++) {
                    CardEntity cardEntity = new CardEntity();
                    cardEntity.isEmpty = true;
                    mCards.add(cardEntity);
                }
            }
            // mAdapter is still null if this runs before initDatas.
            if (mAdapter != null)
                mAdapter.notifyDataSetChanged();
        } else {
            // The request body is {"ids":[...]}, with the ids in the order getNextDetails took them.
            JSONArray jsonArray = new JSONArray(message_ids);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("ids", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String json = String.valueOf(jsonObject);
            OkHttpClientManager.postJson("https://www.appserver.example/caffeed/feed/messages/detail/", json,
                    new ResultCallback<String>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // getView() is null once the view is destroyed and unbind has cleared
                            // the bound fields, so callbacks that touch views return early then.
                            if (getView() == null) return;
                            Toast.makeText(getActivity(), R.string.network_exception, Toast.LENGTH_SHORT).show();
                            // An error goes through the empty-list branch, so it shows the same
                            // fallback cards as an empty answer.
                            getDetail(new ArrayList<Integer>());
                        }

                        @Override
                        public void onResponse(String response) {
                            if (getView() == null) return;

                            JSONObject responseObject = null;
                            try {
                                responseObject = new JSONObject(response);
                                String jsonString = responseObject.getString("results");
                                java.lang.reflect.Type listType = new TypeToken<ArrayList<CardEntity>>() {
                                }.getType();
                                // An empty "results" array is detected on the raw string before
                                // parsing and gets the same fallback as an empty id list.
                                if (jsonString.equals("[]")) {
                                    if (mOperatingCards.size() > 0) {
                                        mCards.add(mOperatingCards.get((int) (Math.random() * mOperatingCards.size())));
                                    } else {
                                        for (int i = 0; i < 5; i++) {
                                            CardEntity cardEntity = new CardEntity();
                                            cardEntity.isEmpty = true;
                                            mCards.add(cardEntity);
                                        }
                                    }

                                    if (mAdapter != null)
                                        mAdapter.notifyDataSetChanged();
                                    mLoading.stop();
                                } else {
                                    // The first batch replaces the list rather than appending to
                                    // it. initDatas then builds a new adapter over the new list
                                    // and stops the spinner itself.
                                    if (isInit) {
                                        mCards = gson.fromJson(jsonString, listType);
                                        isInit = false;
                                        initDatas();
                                    } else {
                                        ArrayList<CardEntity> cards = gson.fromJson(jsonString, listType);
                                        mCards.addAll(cards);
                                        mAdapter.notifyDataSetChanged();
                                        mLoading.stop();

                                    }

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
            );
        }

    }

    /**
     * Builds a new adapter over the current mCards and installs the fling and click listeners on
     * the swipe view, replacing any set by an earlier call. updateView calls it before any cards
     * have loaded, and getDetail calls it again when the first batch replaces mCards.
     */
    public void initDatas() {
        mAdapter = new CommonAdapter<CardEntity>(getActivity(), mCards) {
            @Override
            public void convert(ViewHolder holder, CardEntity card) {
                // A placeholder shows only its emptyDescription, centred. User row, bottom row and
                // line become INVISIBLE so the card keeps its size, while images become GONE.
                if (card.isEmpty) {
                    holder.getView(R.id.ll_user).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.ll_content).setVisibility(View.VISIBLE);
                    holder.getView(R.id.ll_bottom).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.ll_images).setVisibility(View.GONE);
                    holder.getView(R.id.line).setVisibility(View.INVISIBLE);
                    holder.setText(R.id.tv_content, card.emptyDescription);
                    ((TextView) holder.getView(R.id.tv_content)).setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                } else {
                    // Visibility is set explicitly in both branches, so neither branch depends on
                    // what the other left behind.
                    holder.getView(R.id.ll_user).setVisibility(View.VISIBLE);
                    holder.getView(R.id.ll_content).setVisibility(View.VISIBLE);
                    holder.getView(R.id.ll_bottom).setVisibility(View.VISIBLE);
                    holder.getView(R.id.ll_images).setVisibility(View.VISIBLE);
                    holder.getView(R.id.line).setVisibility(View.VISIBLE);
                    handleCard(holder, card);
                }
            }

            @Override
            public int getItemLayoutId() {
                return R.layout.item_swipe;
            }

            @Override
            public CardEntity getItem(int position) {
                // Reads the fragment's field, so it always uses the list mCards currently points
                // to.
                return mCards.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }
        };
        mSwipeHome.setAdapter(mAdapter);
        mSwipeHome.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {
            @Override
            public void removeFirstObjectInAdapter() {
                // empty and operating cards are only dropped; real cards are reported as disliked
                if (mCards.get(0).isEmpty) {
                    mCards.remove(0);
                    mAdapter.notifyDataSetChanged();
                } else if ("caffeed".equals(mCards.get(0).operating)) {
                    mCards.remove(0);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // For real cards the adapter is not notified here. The dislike's response or
                    // error triggers the refresh instead.
                    dislike(mCards.get(0).id);
                    mCards.remove(0);
                    isOnce = true;
                }
            }

            @Override
            public void onLeftCardExit(Object dataObject) {
                // Both exit directions refill the same way. Once the last card has gone,
                // getCardIds fetches a fresh id list from the server instead of taking the next
                // ten from ids.
                if (mCards.size() == 0) {
                    synchronized (HomeFragment.class) {
                        mLoading.start();
                        SystemClock.sleep(300);
                        getCardIds();
                    }
                }
            }

            @Override
            public void onRightCardExit(Object dataObject) {
                // Same refill as onLeftCardExit.
                if (mCards.size() == 0) {
                    synchronized (HomeFragment.class) {
                        mLoading.start();
                        SystemClock.sleep(300);
                        getCardIds();
                    }
                }

            }

            @Override
            public void onAdapterAboutToEmpty(int itemsInAdapter) {

                // Only logs; refilling happens in the exit callbacks once the deck is empty.
                LogUtils.d("onAdapterAboutToEmpty:" + mCards.size());
            }

            @Override
            public void onScroll(float scrollProgressPercent) {
            }
        });
        mSwipeHome.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            @Override
            public void onItemClicked(int itemPosition, Object dataObject) {
                // Acts on the top card, mCards.get(0), not on itemPosition; a placeholder is no card
                // to like.
                if (mCards.get(0).isEmpty) return;
                like(mCards.get(0));
            }
        });
        mAdapter.notifyDataSetChanged();
        if (mLoading.isStart()) {
            mLoading.stop();
        }
    }

    /**
     * Fetches the full id list, replaces the stored "ids" entry with the response's "activities"
     * string and reloads the deck from it through getUpdateIds. On error the spinner stops and the
     * user is told; nothing is retried.
     */
    private void getCardIds() {

        new OkHttpRequest.Builder().url("https://www.appserver.example/caffeed/feed/messages/")
                .get(new ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        if (getView() == null) return;
                        mLoading.stop();
                        Toast.makeText(getActivity(), R.string.network_exception, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        if (getView() == null) return;
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            SPrefUtils.remove(getActivity(), "ids");
                            String ids = jsonObject.getString("activities");
                            SPrefUtils.put(getActivity(), "ids", ids);
                            getUpdateIds();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Fills one real card's views: avatar, up to three images, text with an optional link, name
     * with company and title, counts, university and card id. Image counts come from card.images,
     * while the URLs are read from card.images_url.
     */
    private void handleCard(ViewHolder holder, final CardEntity card) {
        final ImageView ivAvatar = holder.getView(R.id.iv_avatar);
        ImageView ivImage1 = holder.getView(R.id.iv_image1);
        ImageView ivImage2 = holder.getView(R.id.iv_image2);
        ImageView ivImage3 = holder.getView(R.id.iv_image3);
        LinearLayout llImage = holder.getView(R.id.ll_images);
        // With no profile image the avatar is a circular empty drawable; otherwise the first image
        // loads with the small size suffix and is cropped to a circle.
        if (card.owner.profile.images_url == null || card.owner.profile.images_url.size() == 0)
            ivAvatar.setImageDrawable(DensityUtil.getCircleEmptyDrawable(getActivity()));
        else
            Glide.with(this).load(card.owner.profile.images_url.get(0) + LoadImageParamsUtils.getSmall(getActivity()))
                    .centerCrop()
                    .transform(new GlideCircleTransform(getActivity()))
                    .placeholder(DensityUtil.getCircleEmptyDrawable(getActivity()))
                    .crossFade()
                    .into(ivAvatar);
        if (card.images != null && card.images.size() != 0) {
            llImage.setVisibility(View.VISIBLE);
        } else {
            llImage.setVisibility(View.GONE);
        }
        if (card.images != null && card.images.size() != 0) {

            // Three or more images fill all three slots, and any beyond the third are not shown.
            // With one or two, the first slots load and each remaining slot is set to a plain
            // white drawable, so no slot keeps an earlier image.
            if (card.images.size() >= 3) {

                Glide.with(this).load(card.images_url.get(0) + LoadImageParamsUtils.getLarge(getActivity()))
                        .centerCrop()
                        .placeholder(R.mipmap.image_placeholder)
                        .crossFade()
                        .into(ivImage1);
                Glide.with(this).load(card.images_url.get(1) + LoadImageParamsUtils.getLarge(getActivity()))
                        .centerCrop()
                        .placeholder(R.mipmap.image_placeholder)
                        .crossFade()
                        .into(ivImage2);
                Glide.with(this).load(card.images_url.get(2) + LoadImageParamsUtils.getLarge(getActivity()))
                        .centerCrop()
                        .placeholder(R.mipmap.image_placeholder)
                        .crossFade()
                        .into(ivImage3);
            }
            if (card.images.size() == 1) {
                Glide.with(this).load(card.images_url.get(0) + LoadImageParamsUtils.getLarge(getActivity()))
                        .centerCrop()
                        .placeholder(R.mipmap.image_placeholder)
                        .crossFade()
                        .into(ivImage1);
                ivImage2.setImageDrawable(new ColorDrawable(0xffffffff));
                ivImage3.setImageDrawable(new ColorDrawable(0xffffffff));
            }
            if (card.images.size() == 2) {
                Glide.with(this)
                        .load(card.images_url.get(0) + LoadImageParamsUtils.getLarge(getActivity()))
                        .centerCrop()
                        .placeholder(R.mipmap.image_placeholder)
                        .crossFade()
                        .into(ivImage1);
                Glide.with(this)
                        .load(card.images_url.get(1) + LoadImageParamsUtils.getLarge(getActivity()))
                        .centerCrop()
                        .placeholder(R.mipmap.image_placeholder)
                        .crossFade()
                        .into(ivImage2);
                ivImage3.setImageDrawable(new ColorDrawable(0xffffffff));
            }
        }
        TextView tv_content = holder.getView(R.id.tv_content);
        if (!TextUtils.isEmpty(card.link)) {
            // Appends two spaces, the link icon string and a four-character label. With content
            // "Hi" and a one-character icon, the text is 2+2+1+4 = 9 characters long.
            String content = card.content + "  " + getResources().getString(R.string.icon_link) + "网页链接";
            SpannableString spannableString = new SpannableString(StringUtils.ToDBCAll(content));
            ClickableSpan clickItem = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("link", card.link);
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.color_main_blue));
                    ds.setUnderlineText(false);
                    // The icon font lets the icon string draw as a glyph inside the blue,
                    // non-underlined link.
                    ds.setTypeface(FontUtils.getTypeface(getActivity(), "iconfont.ttf"));
                }
            };
            // The span covers the last five characters: the label and the one character before it.
            // In the "Hi" example that is offsets 4 to 9, the icon plus the label.
            spannableString.setSpan(clickItem, content.length() - 5, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_content.setText(spannableString);
            // LinkMovementMethod is what lets the ClickableSpan receive taps; without it the link
            // text would not respond.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        } else
            tv_content.setText(card.content);
        holder.setText(R.id.tv_name, card.owner.profile.name);
        holder.setText(R.id.tv_profession, card.owner.profile.company + " " + card.owner.profile.title);

        holder.setText(R.id.tv_like_count, card.like_count + "");
        holder.setText(R.id.tv_comment_count, card.comment_count + "");

        final View viewLine = holder.getView(R.id.view_line);
        TextView tvUniversity = holder.getView(R.id.tv_university);
        // INVISIBLE rather than GONE keeps the row's layout the same whether or not a university
        // is set.
        if (card.owner.profile.university != null && !TextUtils.isEmpty(card.owner.profile.university)) {
            viewLine.setVisibility(View.VISIBLE);
            tvUniversity.setVisibility(View.VISIBLE);
            tvUniversity.setText(card.owner.profile.university);
        } else {
            viewLine.setVisibility(View.INVISIBLE);
            tvUniversity.setVisibility(View.INVISIBLE);
        }

        holder.setText(R.id.tv_address, card.id + "");
    }

    /**
     * Posts a dislike with the coordinates read in updateView. Either outcome notifies the
     * adapter, which is the refresh that removeFirstObjectInAdapter defers for real cards.
     */
    private void dislike(int messageId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("message_id", messageId);
            jsonObject.put("activity", "dislike");
            jsonObject.put("latitude", latitude);
            jsonObject.put("longitude", longitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = String.valueOf(jsonObject);
        OkHttpClientManager.postJson("https://www.appserver.example/caffeed/feed/messages/operate/", json,
                new ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        if (getView() == null) return;
                        mAdapter.notifyDataSetChanged();
                        Toast.makeText(getActivity(), R.string.network_exception, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        mAdapter.notifyDataSetChanged();

                    }
                });
    }

    /**
     * Read from stored preferences in updateView, 0.0 when none are stored, and sent with every
     * like and dislike.
     */
    private double latitude, longitude;

    private UserEntity mUser;

    /**
     * Reports a like. On success it opens the detail screen for the liked card, even if it has
     * left the deck by the time the response arrives.
     */
    private void like(final CardEntity card) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("message_id", card.id);
            jsonObject.put("activity", "like");
            jsonObject.put("latitude", latitude);
            jsonObject.put("longitude", longitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = String.valueOf(jsonObject);
        OkHttpClientManager.postJson("https://www.appserver.example/caffeed/feed/messages/operate/", json,
                new ResultCallback<String>() {
                    // A failed like does nothing: no toast and no detail screen.
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        if (getView() == null) return;
                        Intent intent = new Intent(getActivity(), DetailActivity.class);
                        // The card travels as an intent extra, so CardEntity must be Serializable
                        // or Parcelable for this putExtra call.
                        intent.putExtra("card", card);
                        intent.putExtra(FROM_HOMEFRAGMENT, true);
                        startActivityForResult(intent, REQUEST_DETAIL);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts two independent requests: the total count for the header, and the operating cards.
     * The deck is only built after the operating cards arrive, so fallbacks can use them. If that
     * request fails, the deck is built without them.
     */
    @Override
    public void initView() {
        // The header count request runs independently of the deck; on error the count stays as the
        // layout left it.
        new OkHttpRequest.Builder()
                .url("https://www.appserver.example/caffeed/total/number/")
                .get(new ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        if (getView() == null) return;
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            int total_number = jsonObject.getInt("total_number");

                            mTvProfessionTotalCount.setText(total_number + "");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
        // The spinner runs until the deck is built or a fallback is shown.
        mLoading.start();
        new OkHttpRequest.Builder()
                .url("https://www.appserver.example/caffeed/empty/messages/")
                .get(new ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        if (getView() == null) return;
                        Toast.makeText(getActivity(), R.string.network_exception, Toast.LENGTH_SHORT).show();
                        // On error the deck is still built, just with no operating cards to fall
                        // back on.
                        updateView();
                    }

                    @Override
                    public void onResponse(String response) {
                        if (getView() == null) return;
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            String jsonString = jsonObject.getString("results");
                            java.lang.reflect.Type listType = new TypeToken<ArrayList<CardEntity>>() {
                            }.getType();
                            mOperatingCards = gson.fromJson(jsonString, listType);
                            System.out.println("mOperatingCards----" + mOperatingCards.size());
                            for (int i = 0; i < mOperatingCards.size(); i++) {
                                // Marking each card with "caffeed" lets removeFirstObjectInAdapter
                                // drop it without posting a dislike.
                                mOperatingCards.get(i).operating = "caffeed";
                            }
                            updateView();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });


    }

    private boolean isOnce = true;
    /**
     * Stays empty when the operating-cards request fails; fallbacks then use five placeholders
     * instead.
     */
    private ArrayList<CardEntity> mOperatingCards = new ArrayList<>();

    /**
     * Runs once the operating cards are settled. It loads coordinates and the stored user, labels
     * the header by profession, builds the adapter and starts loading cards; the "history_user"
     * preference must hold a user JSON.
     */
    private void updateView() {

        latitude = Double.parseDouble((String) SPrefUtils.get(getActivity(), "latitude", "0.0"));
        longitude = Double.parseDouble((String) SPrefUtils.get(getActivity(), "longitude", "0.0"));
        mExplosionField = ExplosionField.attach2Window(getActivity());
        String historyUser = (String) SPrefUtils.get(getActivity(), "history_user", "");
        mUser = gson.fromJson(historyUser, UserEntity.class);

        // Only "rd", "uie" and "pm" set the label; any other profession leaves the layout's text.
        if (mUser.profession.equals("rd")) {
            mTvProfessionTotal.setText("名工程师同行聚焦于此");
        } else if (mUser.profession.equals("uie")) {
            mTvProfessionTotal.setText("名设计师同行聚焦于此");
        } else if (mUser.profession.equals("pm")) {
            mTvProfessionTotal.setText("名产品经理同行聚焦于此");
        }
        initDatas();
        mLoading.start();
        getUpdateIds();
    }

    /**
     * Takes the next batch of ids. With 23 pending, ten are taken and 13 remain; with 7, all seven
     * are taken and ids is emptied; with 0, getDetail receives an empty list and shows fallback
     * cards.
     */
    private void getNextDetails() {
        ArrayList<Integer> message_ids = new ArrayList<>();
        if (ids.size() < 10) {
            for (int i = 0; i < ids.size(); i++) {
                message_ids.add(ids.get(i).extra_context.message_id);
            }
            ids.clear();
        } else {
            for (int i = 0; i < 10; i++) {
                message_ids.add(ids.get(i).extra_context.message_id);
            }
            // Removing index 0 ten times drops exactly the ten ids just copied.
            for (int i = 0; i < 10; i++) {
                ids.remove(0);
            }
        }
        getDetail(message_ids);
    }

    private void getUpdateIds() {
        idStr = (String) SPrefUtils.get(getActivity(), "ids", "");
        // None are stored when the sign-in could not fetch them; they are fetched now.
        if (idStr.isEmpty()) {
            getCardIds();
            return;
        }

        // A stored "[]" means the server had no ids, so the same fallback as an empty detail
        // answer is used.
        if (idStr.equals("[]")) {
            if (mOperatingCards.size() > 0) {
                mCards.add(mOperatingCards.get((int) (Math.random() * mOperatingCards.size())));
            } else {
                for (int i = 0; i < 5; i++) {
                    CardEntity cardEntity = new CardEntity();
                    cardEntity.isEmpty = true;
                    mCards.add(cardEntity);
                }
            }

            if (mAdapter != null)
                mAdapter.notifyDataSetChanged();
            mLoading.stop();
        } else {
            java.lang.reflect.Type listType = new TypeToken<ArrayList<CardIdEntity>>() {
            }.getType();
            // The parsed list replaces ids entirely, dropping any ids still pending from an
            // earlier batch.
            ids = gson.fromJson(idStr, listType);
            // newest first
            Collections.sort(ids, new Comparator<CardIdEntity>() {
                @Override
                public int compare(CardIdEntity lhs, CardIdEntity rhs) {
                    // Descending by object_id: for 5 and 9, compare(5, 9) returns 4, so 9 sorts
                    // first.
                    return rhs.object_id - lhs.object_id;
                }
            });
            getNextDetails();
        }
    }
    private UpdateIdsReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both receivers are registered on the activity, and onDestroy unregisters them from the
        // same activity.
        receiver = new UpdateIdsReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPDATE_IDS);
        getActivity().registerReceiver(receiver, filter);
        //广播过滤---获取系统的网络状态
        connectionChangeReceiver = new ConnectionChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(connectionChangeReceiver, intentFilter);
    }
    private ConnectionChangeReceiver connectionChangeReceiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
        getActivity().unregisterReceiver(connectionChangeReceiver);
    }

    /**
     * Reloads the deck when the UPDATE_IDS broadcast arrives: it clears it, resets isInit so the
     * next batch rebuilds the adapter, and rereads the stored ids. If none are stored,
     * getUpdateIds fetches them first.
     */
    class UpdateIdsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            LogUtils.d(TAG, "UpdateIdsReceiver");
            mCards.clear();
            if (mAdapter != null)
                mAdapter.notifyDataSetChanged();
            isInit = true;
            mLoading.start();
            getUpdateIds();
        }
    }

    @Override
    public void initListener() {
        // Only the refresh icon gets a click listener here; onClick dispatches on its id.
        mIvRefresh.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_refresh:
                // Without a connection the refresh bar stays visible and nothing is requested.
                if (!NetWorkUtil.isNetWorkConnected(getActivity())) {
                    ToastUtils.showToastByContext(getActivity(), "请联网后重试");
                    return;
                }
                mLlRefresh.setVisibility(View.GONE);
                mLoading.start();
                // isInit is not reset here, so after the first load the fetched cards are appended
                // to the list the connectivity receiver cleared, and the existing adapter shows
                // them.
                getCardIds();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds after the superclass has inflated the layout; the bound fields are valid from here
        // until onDestroyView.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields; later callbacks rely on getView() being null to skip them.
        ButterKnife.unbind(this);
    }

    /**
     * On losing both mobile and Wi-Fi, it clears the deck, tells the user and shows the refresh
     * bar, which onClick hides again when the user retries.
     */
    public class ConnectionChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            NetworkInfo wifiNetInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            // getNetworkInfo returns null for a network type the device lacks, so null counts as
            // not connected.
            boolean mobConnected = mobNetInfo != null && mobNetInfo.isConnected();
            boolean wifiConnected = wifiNetInfo != null && wifiNetInfo.isConnected();
            if (!mobConnected && !wifiConnected) {
                if (mCards != null)
                    mCards.clear();
                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();
                ToastUtils.showToastByContext(getActivity(), "网络连接已断开");
                mLlRefresh.setVisibility(View.VISIBLE);
            }
        }

    }

}
