/*
 * Mirrors android.util.Log at four levels and, while file logging is on, appends each line to
 * log.txt in the SD card storage folder. sLogFile acts as the switch: saveLogToFile sets it,
 * stopSaveLogToFile clears it and writeToFile reads it. All three are synchronized on the class,
 * so lines from several threads are written whole, one at a time.
 */
package com.p2p.microtransmit.utils.log;

import android.content.Context;

import com.p2p.microtransmit.settings.KeyConstants;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志：写入 android.util.Log，saveLogToFile 之后每行同时追加到 SD 卡上的日志文件
 */
public class Log {
	private static final String LOG_FILE_NAME = "log.txt";

	/**
	 * Null means file logging is off.
	 */
	private static File sLogFile = null;

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
		writeToFile("E", tag, msg);
	}

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
		writeToFile("D", tag, msg);
	}

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, msg);
		writeToFile("I", tag, msg);
	}

	public static void w(String tag, String msg) {
		android.util.Log.w(tag, msg);
		writeToFile("W", tag, msg);
	}

	public static synchronized void saveLogToFile(Context context) {
		File dir = new File(KeyConstants.STORAGE_LOCATION_SDCARD);
		// If the folder neither exists nor can be created, sLogFile keeps its previous value, so
		// file logging stays as it was.
		if (dir.isDirectory() || dir.mkdirs()) {
			sLogFile = new File(dir, LOG_FILE_NAME);
		}
	}

	public static synchronized void stopSaveLogToFile(Context context) {
		sLogFile = null;
	}

	private static synchronized void writeToFile(String level, String tag, String msg) {
		if (sLogFile == null) {
			return;
		}
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
		try {
			// Opens the file in append mode and closes it after every line, in the form "time
			// E/tag: msg". Each line therefore reaches the file before the lock is released.
			FileWriter writer = new FileWriter(sLogFile, true);
			writer.write(time + " " + level + "/" + tag + ": " + msg + "\n");
			writer.close();
		} catch (IOException e) {
			// Calls android.util.Log directly rather than w, so a write failure cannot call back
			// into writeToFile.
			android.util.Log.w("Log", "write log file failed: " + e.getMessage());
		}
	}
}
