/*
 * blur reads the bitmap's pixels into an int array and runs boxBlur horizontally, then vertically,
 * three times. The two buffers swap roles so each pass's output feeds the next, and the final
 * pixels are written back into the returned bitmap.
 */
package com.dalvero.caffeed.util;

import android.graphics.Bitmap;

/**
 * 模糊：横向、纵向各做三遍滑动平均（近似高斯模糊）
 */
public class FastBlur {

    public static Bitmap blur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        // setPixels needs a mutable bitmap; otherwise an ARGB_8888 copy is blurred and the input
        // is left as it is.
        Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable()
                ? sentBitmap : sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // A radius below 1 returns the bitmap, possibly copied, with its pixels unchanged.
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // Example: radius 9 gives r 3, a 7-pixel window; radius 1 or 2 still gives r 1.
        int r = Math.max(1, radius / 3);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pix, tmp, w, h, r, 1, w);
            // The vertical pass swaps len and lines and steps by w, reading tmp back into pix, so
            // pix holds the result after each round.
            boxBlur(tmp, pix, h, w, r, w, 1);
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 沿一个方向做半径为 r 的滑动平均。lines 条线，每条 len 个像素；
     * step 是线内相邻像素的下标差，lineStep 是相邻两条线起点的下标差。
     */
    private static void boxBlur(int[] src, int[] dst, int len, int lines, int r, int step, int lineStep) {
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int a = 0, red = 0, g = 0, b = 0;
            // Primes the sums with the window around index 0, repeating edge pixels through clamp.
            for (int i = -r; i <= r; i++) {
                int p = src[base + clamp(i, len) * step];
                // >>> keeps the alpha byte from being sign-extended.
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                dst[base + i * step] = ((a / window) << 24) | ((red / window) << 16) | ((g / window) << 8) | (b / window);
                // Write first, then slide: drop the pixel leaving at i-r and add the one entering
                // at i+r+1.
                int out = src[base + clamp(i - r, len) * step];
                int in = src[base + clamp(i + r + 1, len) * step];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        // Repeats the edge pixel past either end, e.g. -2 gives 0 and len+1 gives len-1.
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }
}
