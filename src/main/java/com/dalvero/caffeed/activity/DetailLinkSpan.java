/*
 * Clickable span in DetailActivity's text that opens the card's link in BrowserWebActivity and is
 * drawn in the switch color with no underline.
 */
package com.dalvero.caffeed.activity;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dalvero.caffeed.R;

class DetailLinkSpan extends ClickableSpan {

    final DetailActivity activity;

    DetailLinkSpan(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.context, BrowserWebActivity.class);
        intent.putExtra("link", activity.card.link);
        intent.putExtra("card", activity.card);
        // The whole card travels as an extra alongside its link, with no_comment set to true.
        intent.putExtra("no_comment", true);
        activity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the default link color and underline first; the two calls after it
        // override both.
        super.updateDrawState(ds);
        ds.setColor(activity.getResources().getColor(R.color.switch_color));
        ds.setUnderlineText(false);
    }
}
