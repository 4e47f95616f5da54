package com.p2p.microtransmit.ui.bitmapprocess;

import android.graphics.Bitmap;

/**
 * 纯 Java 的模糊处理：在像素上做横向、纵向各一遍的方框模糊（滑动窗口求平均）。
 */
public class JavaBlurProcess {

	/**
	 * Returns a blurred copy; the source bitmap is left as it is. Each pixel becomes the mean of
	 * the pixels within radius of it, first along its row, then along its column.
	 */
	public Bitmap blur(Bitmap original, float radius) {
		int w = original.getWidth();
		int h = original.getHeight();
		int r = Math.max(1, (int) radius);
		int[] pixels = new int[w * h];
		int[] temp = new int[w * h];
		original.getPixels(pixels, 0, w, 0, 0, w, h);
		boxBlur(pixels, temp, w, h, r, 1, w);// 横向
		boxBlur(temp, pixels, h, w, r, w, 1);// 纵向
		Bitmap blurred = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		blurred.setPixels(pixels, 0, w, 0, 0, w, h);
		return blurred;
	}

	/**
	 * Blurs each of the lines lines of length length: step is the distance between neighbours in
	 * a line, lineStep the distance between the starts of two lines. The window is cut at the
	 * line's ends, so the mean there is over fewer pixels.
	 */
	private void boxBlur(int[] in, int[] out, int length, int lines, int r,
			int step, int lineStep) {
		long[] sum = new long[4];// a, r, g, b
		for (int line = 0; line < lines; line++) {
			int start = line * lineStep;
			int count = 0;
			sum[0] = sum[1] = sum[2] = sum[3] = 0;
			for (int i = 0; i <= Math.min(r, length - 1); i++) {
				count += add(sum, in[start + i * step], 1);
			}
			for (int i = 0; i < length; i++) {
				out[start + i * step] = (int) (sum[0] / count) << 24
						| (int) (sum[1] / count) << 16
						| (int) (sum[2] / count) << 8 | (int) (sum[3] / count);
				if (i + r + 1 < length) {
					count += add(sum, in[start + (i + r + 1) * step], 1);
				}
				if (i - r >= 0) {
					count += add(sum, in[start + (i - r) * step], -1);
				}
			}
		}
	}

	/**
	 * Adds (sign 1) or takes away (sign -1) the channels of colour c; returns sign.
	 */
	private int add(long[] sum, int c, int sign) {
		sum[0] += sign * (c >>> 24);
		sum[1] += sign * ((c >> 16) & 0xff);
		sum[2] += sign * ((c >> 8) & 0xff);
		sum[3] += sign * (c & 0xff);
		return sign;
	}
}
