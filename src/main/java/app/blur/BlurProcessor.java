/*
 * The caller sets bitmap, and optionally radius, and then calls blur. blur copies the bitmap into
 * a mutable ARGB_8888 bitmap, reads its pixels into one int array, runs boxBlur horizontally and
 * then vertically twice, and writes the result back. The source bitmap is never written, and the
 * shown code never uses context.
 */
package app.blur;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a copy of bitmap with a box blur run twice in each direction (close to a Gaussian of the
 * given radius in pixels, capped at 25).
 */
public class BlurProcessor {
    public final Context context;
    public Bitmap bitmap;
    public float radius = 25.0F;

    public BlurProcessor(Context context) {
        this.context = context;
    }

    public Bitmap blur() {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // Radius is capped at 25, halved into the box half-width and raised to at least 1. Radius
        // 25 gives r 12, a 25-pixel box, and radius 1 gives 0, which becomes 1.
        int r = Math.max(1, (int) (Math.min(radius, 25.0F) / 2));
        int[] pixels = new int[width * height];
        result.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < 2; pass++) {
            // In the horizontal pass, lines are rows of length width with step 1 and lineStep
            // width. The vertical pass swaps these, so lines become columns of length height.
            boxBlur(pixels, width, height, r, 1, width);
            boxBlur(pixels, height, width, r, width, 1);
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Averages each pixel with its r neighbours on either side along lines of the given length;
     * step moves along a line, lineStep to the next line. Edges repeat the border pixel.
     */
    public static void boxBlur(int[] pixels, int length, int lines, int r, int step, int lineStep) {
        // Each line is copied first so the running sums read the original values while the same
        // positions in pixels are being overwritten.
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            int start = l * lineStep;
            for (int i = 0; i < length; i++) {
                line[i] = pixels[start + i * step];
            }
            int a = 0, red = 0, green = 0, blue = 0;
            // Seeds the window for i = 0. Indices below 0 clamp to the first pixel, so with r = 2
            // the window is line[0] three times plus line[1] and line[2].
            for (int i = -r; i <= r; i++) {
                int c = line[Math.min(length - 1, Math.max(0, i))];
                a += c >>> 24; red += (c >> 16) & 0xFF; green += (c >> 8) & 0xFF; blue += c & 0xFF;
            }
            int size = 2 * r + 1;
            for (int i = 0; i < length; i++) {
                // Integer division by size truncates each channel's average. Alpha is read with
                // >>> so its top byte stays unsigned.
                pixels[start + i * step] = ((a / size) << 24) | ((red / size) << 16) | ((green / size) << 8) | (blue / size);
                // After pixel i is written, the window slides: line[i-r] leaves and line[i+r+1]
                // enters, both clamped to the ends, so each pixel costs the same whatever r is.
                int out = line[Math.max(0, i - r)], in = line[Math.min(length - 1, i + r + 1)];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
                green += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
                blue += (in & 0xFF) - (out & 0xFF);
            }
        }
    }
}
