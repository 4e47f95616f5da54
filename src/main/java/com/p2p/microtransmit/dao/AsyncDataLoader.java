/*
 * Makes thumbnails for picture and video records on one background thread and records where each
 * was written. createFileThumbnailAndSaveToDB checks the type on the caller's thread. The worker
 * then decodes a scaled bitmap and writes it as a JPEG named after the record id. Only after the
 * file is written does it set the record's thumbnail path and pass the record to
 * DBService.updateFile. All callers share the one instance and its single queue, so requests run
 * one after another in the order they were given.
 */
package com.p2p.microtransmit.dao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.Log;

import com.p2p.microtransmit.FileInfoVo;
import com.p2p.microtransmit.dao.database.DBService;
import com.p2p.microtransmit.settings.KeyConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台生成缩略图并保存到数据库
 */
public class AsyncDataLoader {
    private static final String TAG = AsyncDataLoader.class.getSimpleName();

    // 图片缩略图的最短边不小于这个值（像素）
    private static final int THUMBNAIL_SIZE = 120;

    /**
     * Created lazily by getInstance and kept for as long as the class is loaded.
     */
    private static AsyncDataLoader instance = null;

    private final Context appContext;

    // One worker thread: thumbnails are made one after another, off the caller's thread.
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private AsyncDataLoader(Context context) {
        // Only the application context is kept, so the long-lived singleton holds no reference to
        // an Activity.
        appContext = context.getApplicationContext();
    }

    /**
     * Synchronized so that two threads calling at once still get one instance. Only the first
     * caller's context is used; contexts passed later are ignored.
     */
    public static synchronized AsyncDataLoader getInstance(Context context) {
        if (instance == null) {
            instance = new AsyncDataLoader(context);
        }
        return instance;
    }

    /**
     * 为图片或视频文件生成缩略图，写到 THUMBNAILS_PATH 下，并把路径存进这条记录；其他类型不处理
     */
    public void createFileThumbnailAndSaveToDB(final FileInfoVo fileInfo) {
        final int fileType = fileInfo.getFileType();
        // Other file types return at once, without queuing work or touching the record.
        if (fileType != KeyConstants.FILE_TYPE_PICTURE && fileType != KeyConstants.FILE_TYPE_VIDEO) {
            return;
        }

        // Runs on the single worker, after any requests queued earlier.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap thumbnail;
                if (fileType == KeyConstants.FILE_TYPE_PICTURE) {
                    thumbnail = createPictureThumbnail(fileInfo.getFilePath());
                } else {
                    thumbnail = ThumbnailUtils.createVideoThumbnail(fileInfo.getFilePath(), MediaStore.Images.Thumbnails.MICRO_KIND);
                }
                // 文件无法解码时没有缩略图，记录保持不变
                if (thumbnail == null) {
                    return;
                }

                File dir = new File(KeyConstants.THUMBNAILS_PATH);
                // Its result is ignored because it also returns false when the directory already
                // exists; if creation really fails, opening the file below fails instead.
                dir.mkdirs();
                // One file per record id, so a second request for the same record overwrites the
                // earlier thumbnail.
                File thumbFile = new File(dir, fileInfo.getId() + ".jpg");
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(thumbFile);
                    thumbnail.compress(Bitmap.CompressFormat.JPEG, 80, out);
                } catch (IOException e) {
                    Log.e(TAG, "save thumbnail failed: " + e.getMessage());
                    // If the file cannot be opened, the record keeps its old path and is not
                    // saved. The finally block still recycles the bitmap before this return
                    // completes.
                    return;
                } finally {
                    // Recycled on both the success and the failure path, so the bitmap must not be
                    // touched after this point.
                    thumbnail.recycle();
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Reached only once the stream has been written and closed, so the stored path
                // points at a complete file.
                fileInfo.setThumbpath(thumbFile.getAbsolutePath());
                DBService.getInstance(appContext).updateFile(fileInfo);
            }
        });
    }

    /**
     * 按 2 的幂缩小解码图片，使最短边接近 THUMBNAIL_SIZE
     */
    private Bitmap createPictureThumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the width and height and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int sampleSize = 1;
        // The sample size doubles while both halved sides stay at least THUMBNAIL_SIZE. For
        // 1000x800: 500x400 passes, then 250x200 passes, then 125x100 fails, so the sample size is
        // 4 and the result is about 250x200. If the size can't be read, the loop never runs, and
        // the second decode decides the result (null on failure).
        while (options.outWidth / (sampleSize * 2) >= THUMBNAIL_SIZE && options.outHeight / (sampleSize * 2) >= THUMBNAIL_SIZE) {
            sampleSize *= 2;
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
