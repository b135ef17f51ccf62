/*
 * Handles the notification list reply for MessageFragment. onResponse parses results into
 * CardEntity objects, trims them to 100 and marks share cards as links. It then keeps only comment
 * notifications or only the others, depending on the fragment's isComment. The kept cards replace
 * the fragment's list, a new MessageAdapter over them is set on the recycler, and the spinner
 * stops; onError stops the spinner and shows a toast.
 */
package com.dalvero.caffeed.fragment;

import android.view.View;
import android.widget.Toast;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.adapter.MessageAdapter;
import com.dalvero.caffeed.entity.CardEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

class MessageCallback extends com.zhy.http.okhttp.callback.StringCallback {
    final MessageFragment messageFragment;

    MessageCallback(MessageFragment messageFragment) {
        this.messageFragment = messageFragment;
    }

    @Override
    public void onError(Request request, Exception e) {
        com.orhanobut.logger.Logger.e(e.getMessage(), "notification");
        // A reply after onDestroyView finds the views unbound; the rebuilt view asks again.
        if (messageFragment.getView() == null) return;
        messageFragment.mLoading.stop();
        Toast.makeText(messageFragment.getActivity(), R.string.network_exception, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String responseJson) {
        if (messageFragment.getView() == null) return;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(responseJson);
            String results = jsonObject.getString("results");
            Type type = new MessageTypeToken(this).getType();
            ArrayList<CardEntity> cardEntities = messageFragment.gson.fromJson(results, type);
            // size is taken before trimming. With 130 cards the loop runs for i from 100 to 129:
            // thirty passes, each dropping the last card, which leaves 100. At exactly 100 cards
            // the loop does not run.
            int size = cardEntities.size();
            // keep at most 100 entries
            if(cardEntities.size() > 99) {
                for(int i = 100; i < size; i++) {
                    cardEntities.remove(cardEntities.size() - 1);
                }
            }
            // A refresh or a rebuilt view gets the whole list again, so it replaces the old one.
            messageFragment.cards.clear();
            for(int i = 0; i < cardEntities.size(); i++){
                CardEntity entity = cardEntities.get(i);
                if(entity.category.equals("share")) {
                    entity.isLink = true;
                }
                // A card whose comment_info.activity_verb is commented belongs on the comment tab,
                // and every other verb goes to the other tab. This way a comment fragment and a
                // non-comment fragment split the cards between them.
                if(entity.comment_info.activity_verb.equals("commented")) {
                    if(messageFragment.isComment) {
                        messageFragment.cards.add(entity);
                    }
                } else {
                    if(!messageFragment.isComment){
                        messageFragment.cards.add(entity);
                    }
                }
            }
            if(messageFragment.cards.size() == 0) {
                messageFragment.mTvNull.setVisibility(View.VISIBLE);
            } else {
                messageFragment.mTvNull.setVisibility(View.GONE);
            }
            // The adapter also receives accessToken. initViews reads the token before calling
            // onRefresh, so it is set before any reply arrives.
            messageFragment.adapter = new MessageAdapter(messageFragment.getActivity(), messageFragment.cards, messageFragment.accessToken);
            messageFragment.mRecycler.setAdapter(messageFragment.adapter);
            messageFragment.mLoading.stop();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
