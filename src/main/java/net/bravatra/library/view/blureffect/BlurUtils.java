/*
 * Blurs a bitmap by running a horizontal and then a vertical box blur three times over its ARGB
 * pixel array, which comes close to a Gaussian blur. The result is copied into a new ARGB_8888
 * bitmap. blur owns both work arrays; boxBlur reads one array and writes the other.
 */
package net.bravatra.library.view.blureffect;

import android.graphics.Bitmap;

/**
 * 图片模糊：三次方框模糊（近似高斯模糊），返回新图片，原图不变
 */
public class BlurUtils {

    public static Bitmap blur(Bitmap source, int radius) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        // The horizontal pass writes into buffer and the vertical pass writes back into pixels, so
        // pixels holds the latest image after every full round.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, radius, 1, width);
            boxBlur(buffer, pixels, height, width, radius, width, 1);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * 沿一个方向做滑动平均：每条线有length个像素，线内相邻像素间隔step，相邻两条线间隔lineStep
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
        // Positions past either end of a line are mapped by clamp to the end pixel, so edges
        // repeat; with radius 2 the first window sums p0, p0, p0, p1 and p2.
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[base + clamp(i, length) * step];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                // After pixel i is written, the pixel entering the next window (i+radius+1) is
                // added and the one leaving it (i-radius) is subtracted, so each line costs its
                // length whatever the radius.
                out[base + i * step] = (a / window) << 24 | (r / window) << 16 | (g / window) << 8 | (b / window);
                int add = in[base + clamp(i + radius + 1, length) * step];
                int sub = in[base + clamp(i - radius, length) * step];
                a += (add >>> 24) - (sub >>> 24);
                r += ((add >> 16) & 0xff) - ((sub >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((sub >> 8) & 0xff);
                b += (add & 0xff) - (sub & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
