/*
 * blur scales the source down by SCALE, runs three rounds of a horizontal then a vertical box pass
 * over the pixel array, and scales the result back up. boxBlur keeps running sums of each ARGB
 * channel over a window of up to 2r+1 pixels along a row or column. It adds the pixel that enters
 * and drops the one that leaves, so a pass costs the same whatever the radius. index maps a line
 * and a position to the one row-major array for both directions.
 */
package com.drabetro.cloud.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a bitmap (box blur, three passes each way, close to a gaussian) into a new bitmap of the
 * same size; the source is left as it was. The work is done on a quarter-size copy.
 */
public class BlurUtils {
    private static final int SCALE = 4;

    public static Bitmap blur(Context context, Bitmap source, float radius) {
        // Each side is at least 1. For example, 1080x600 becomes 270x150, and a source narrower
        // than 4 pixels still gives a 1-pixel-wide copy.
        int w = Math.max(1, source.getWidth() / SCALE);
        int h = Math.max(1, source.getHeight() / SCALE);
        // copy makes a mutable ARGB_8888 bitmap, which setPixels needs and whose pixel ints match
        // the channel shifts in boxBlur.
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        // The radius is scaled with the bitmap, so the blur keeps about the same size after
        // scaling back. For example, radius 25 gives r = 6 (25/4 = 6.25, rounded to 6), and any
        // radius below 6 gives r = 1.
        int r = Math.max(1, Math.round(radius / SCALE));
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        for (int pass = 0; pass < 3; pass++) {
            // Each round goes from pixels to tmp along rows and back into pixels along columns, so
            // the finished result is in pixels after the loop.
            boxBlur(pixels, tmp, w, h, r, true);
            boxBlur(tmp, pixels, w, h, r, false);
        }
        small.setPixels(pixels, 0, w, 0, 0, w, h);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }

    /** One running-sum pass along rows (horizontal) or columns, from in to out. */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            long a = 0, red = 0, g = 0, b = 0;
            int count = 0;
            // i starts at -r, so the first r pixels are already in the window before the first
            // output at i = 0.
            for (int i = -r; i < len; i++) {
                // Adds the pixel r places ahead of i. Near the end there is no such pixel, so the
                // window shrinks.
                int add = i + r;
                if (add < len) {
                    int p = in[index(line, add, w, horizontal)];
                    a += p >>> 24; red += (p >> 16) & 0xFF; g += (p >> 8) & 0xFF; b += p & 0xFF;
                    count++;
                }
                // Drops the pixel that has just left the window behind, at i - r - 1.
                int remove = i - r - 1;
                if (remove >= 0) {
                    int p = in[index(line, remove, w, horizontal)];
                    a -= p >>> 24; red -= (p >> 16) & 0xFF; g -= (p >> 8) & 0xFF; b -= p & 0xFF;
                    count--;
                }
                // The average divides by count, the real number of pixels in the window, so edges
                // average fewer pixels instead of padding. For example, with r = 1 and len 5,
                // count is 2 at i = 0, 3 inside, and 2 again at i = 4.
                if (i >= 0) {
                    // Each channel average lies in 0 to 255, so shifting the averages back into
                    // place rebuilds a whole ARGB int. Alpha is averaged like the colours.
                    out[index(line, i, w, horizontal)] = (int) (a / count) << 24 | (int) (red / count) << 16
                            | (int) (g / count) << 8 | (int) (b / count);
                }
            }
        }
    }

    private static int index(int line, int pos, int w, boolean horizontal) {
        // For rows, line is y and pos is x; for columns, line is x and pos is y. Both passes
        // therefore walk the same row-major array.
        return horizontal ? line * w + pos : pos * w + line;
    }
}
