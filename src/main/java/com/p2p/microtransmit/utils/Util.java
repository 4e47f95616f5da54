/*
 * Holds two static helpers: one tints an ImageView by shifting its red, green and blue channels,
 * and the other copies every top-level asset into the SD card storage folder, logging and skipping
 * each file that fails.
 */
package com.p2p.microtransmit.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

import com.p2p.microtransmit.settings.KeyConstants;
import com.p2p.microtransmit.utils.log.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Util {

	private static final String TAG = Util.class.getSimpleName();

	/**
	 * 改变图片亮度：RGB 各加 brightness（负值变暗），0 为原图
	 */
	public static void changeLight(ImageView imageView, int brightness) {
		// Each row computes one output channel, so R' = R + brightness and likewise for G and B,
		// while the last row leaves alpha unchanged. Results are clamped to 0..255, so brightness
		// -50 turns (200,100,30) into (150,50,0).
		ColorMatrix cMatrix = new ColorMatrix();
		cMatrix.set(new float[] { 1, 0, 0, 0, brightness,
				0, 1, 0, 0, brightness,
				0, 0, 1, 0, brightness,
				0, 0, 0, 1, 0 });
		imageView.setColorFilter(new ColorMatrixColorFilter(cMatrix));
	}

	/**
	 * 把 assets 下的文件拷贝到 SD 卡缓存目录
	 */
	public static void copyAssets(Context context) {
		AssetManager assetManager = context.getAssets();
		String[] files;
		try {
			// Lists names at the asset root. Any name that cannot be opened as a file fails in the
			// loop below, is logged and is skipped.
			files = assetManager.list("");
		} catch (IOException e) {
			Log.e(TAG, "list assets failed: " + e.getMessage());
			return;
		}
		File targetDir = new File(KeyConstants.STORAGE_LOCATION_SDCARD);
		// Gives up only when the folder is missing and cannot be created.
		if (!targetDir.exists() && !targetDir.mkdirs()) {
			Log.e(TAG, "mkdirs failed: " + targetDir);
			return;
		}
		for (String filename : files) {
			try (InputStream in = assetManager.open(filename);
					OutputStream out = new FileOutputStream(new File(targetDir, filename))) {
				byte[] buffer = new byte[4096];
				int read;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
			} catch (IOException e) {
				Log.e(TAG, "copy asset " + filename + " failed: " + e.getMessage());
			}
		}
	}
}
