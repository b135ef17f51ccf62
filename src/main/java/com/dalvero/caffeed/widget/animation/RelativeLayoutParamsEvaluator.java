/*
 * Interpolates RelativeLayout.LayoutParams for property animation by blending the four margins
 * linearly from start to end. All other fields come from copying the start params. Each call
 * returns a new object, so neither the start nor the end params is changed.
 */
package com.dalvero.caffeed.widget.animation;

import android.animation.TypeEvaluator;
import android.widget.RelativeLayout;

public class RelativeLayoutParamsEvaluator implements TypeEvaluator<RelativeLayout.LayoutParams> {
    @Override
    public RelativeLayout.LayoutParams evaluate(float fraction, RelativeLayout.LayoutParams startValue, RelativeLayout.LayoutParams endValue) {
        RelativeLayout.LayoutParams startLayoutParams = startValue;
        RelativeLayout.LayoutParams endLayoutParams = endValue;

        // Copying the start params keeps its size and other settings, so only the margins animate.
        RelativeLayout.LayoutParams currLayoutParams = new RelativeLayout.LayoutParams(startLayoutParams);

        //四个边距均为 起点 + （终点 - 起点） * fraction
        currLayoutParams.leftMargin = (int) (startLayoutParams.leftMargin + (endLayoutParams.leftMargin - startLayoutParams.leftMargin) * fraction);
        // Example: start 10, end 50, fraction 0.25 gives 10 + 40 * 0.25 = 20. The int cast
        // truncates toward zero, so 20.9 becomes 20.
        currLayoutParams.rightMargin = (int) (startLayoutParams.rightMargin + (endLayoutParams.rightMargin - startLayoutParams.rightMargin) * fraction);
        currLayoutParams.topMargin = (int) (startLayoutParams.topMargin + (endLayoutParams.topMargin - startLayoutParams.topMargin) * fraction);
        currLayoutParams.bottomMargin = (int) (startLayoutParams.bottomMargin + (endLayoutParams.bottomMargin - startLayoutParams.bottomMargin) * fraction);
        return currLayoutParams;
    }


}
