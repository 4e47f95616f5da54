/*
 * Keeps one shared DBService that wraps the application's DAO session and its FileInfoVo DAO for
 * loading, querying, updating, inserting and deleting file records. Inserts go through saveFile or
 * saveFileLists. Both first call insertTimeRecord, which adds a separate time row when the newest
 * row is at least 60 seconds old or the table is empty. After a file row is inserted, its
 * thumbnail is requested from AsyncDataLoader, and single saves also bump TransmitRecordActivity's
 * new-data count. getInstance must be called before any delete method, since those read the DAO
 * field directly.
 */
package com.p2p.microtransmit.dao.database;

import android.content.Context;
import android.util.Log;

import com.p2p.microtransmit.DaoSession;
import com.p2p.microtransmit.FileInfoVo;
import com.p2p.microtransmit.FileInfoVoDao;
import com.p2p.microtransmit.application.MTApplication;
import com.p2p.microtransmit.dao.AsyncDataLoader;
import com.p2p.microtransmit.settings.KeyConstants;
import com.p2p.microtransmit.ui.activity.TransmitRecordActivity;

import java.util.Date;
import java.util.List;

/**
 * 数据库服务
 */
public class DBService {
    private static final String TAG = DBService.class.getSimpleName();

    /**
     * Application context kept from the first getInstance call; getDao uses it to fetch the
     * session again when the session field is null.
     */
    private static Context appContext = null;

    private static DBService instance = null;

    private DaoSession mDaoSession;

    private FileInfoVoDao fileInfoDao;

    private DBService() {
    }

    /**
     * Builds the singleton on the first call only, taking the session and DAO from MTApplication;
     * later calls ignore the context argument and return the same instance.
     */
    public static DBService getInstance(Context context) {

        if (instance == null) {
            instance = new DBService();

            if (appContext == null) {
                appContext = context.getApplicationContext();
            }

            instance.mDaoSession = MTApplication.getDaoSession(context);

            instance.fileInfoDao = instance.mDaoSession.getFileInfoVoDao();

        }

        return instance;
    }

    /**
     * Returns the cached DAO, re-fetching the session and the DAO when either field is null;
     * instance and this are the same object, so instance.mDaoSession is the session just checked.
     */
    private FileInfoVoDao getDao() {
        if (mDaoSession == null) {
            mDaoSession = MTApplication.getDaoSession(appContext);
        }
        if (fileInfoDao == null) {
            fileInfoDao = instance.mDaoSession.getFileInfoVoDao();
        }
        return fileInfoDao;
    }

    /**
     * 查询所有文件信息
     */
    public List<FileInfoVo> loadAllFile() {
        return getDao().loadAll();
    }

    /**
     * 根据Id查询文件信息
     */
    public FileInfoVo loadFile(long id) {
        return getDao().load(id);
    }

    /**
     * 根据条件查询文件信息
     */
    public List<FileInfoVo> queryFile(String where, String... params) {
        return getDao().queryRaw(where, params);
    }

    /**
     * 根据对象进行信息升级
     */
    public void updateFile(FileInfoVo fileInfo) {
        getDao().update(fileInfo);
    }

    /**
     * 根据对象数据进行保存
     */
    public long saveFile(FileInfoVo fileInfo, boolean isInsertTimeRecord) {
        // Both ids stay -1 unless an insert succeeds, so -1 is the result both for a failed save
        // and for no time row added.
        long saveTimeId = -1;
        long id = -1;

        // The flag is true when the row being saved is itself a time record. That skips the
        // time-row pre-insert, which keeps insertTimeRecord from recursing through saveFile, and
        // it also skips the thumbnail request.
        if (!isInsertTimeRecord) {
            saveTimeId = insertTimeRecord();
        }

        // Any index and insert time set by the caller are overwritten, so insert time reflects
        // when the row reached the database.
        fileInfo.setFileIndex("9999");
        fileInfo.setInsertTime(new Date());

        // An insert exception is caught and printed, leaving id at -1; for example, a failed file
        // insert after a fresh time row with id 42 deletes row 42 below, so the time row does not
        // stay behind on its own.
        try {
            id = getDao().insert(fileInfo);

            if (!isInsertTimeRecord) {
                AsyncDataLoader.getInstance(appContext).createFileThumbnailAndSaveToDB(fileInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (id != -1) {
            // Only a successful insert is counted as new data.
            TransmitRecordActivity.updateInsertNewDataCount();
        } else {
            // 文件保存失败时删除刚插入的时间记录
            if (saveTimeId != -1) {
                deleteFile(saveTimeId);
            }
        }

        return id;
    }

    /**
     * 距上一条记录超过60秒（或没有记录）时插入一条时间记录
     */
    public long insertTimeRecord() {
        long recordId;
        // Fetches at most the newest row by INSERT_TIME (limit 1, offset 0); the method returns
        // the new time row's id, or -1 when that row is under 60 seconds old or its time can't be
        // read.
        List<FileInfoVo> dbDatas = queryFile("order by INSERT_TIME DESC limit ? offset ?", "1", "0");

        if (dbDatas != null && dbDatas.size() > 0) {
            FileInfoVo fileInfoVo = dbDatas.get(0);

            long elapsedSeconds = -1;
            try {
                // Whole seconds since the newest row, truncated. A row inserted 75.9 s ago gives
                // 75, so a new time record is added; 59.9 s gives 59, so none is. If the time
                // can't be read, elapsedSeconds stays -1 and no record is added.
                elapsedSeconds = (new Date().getTime() - fileInfoVo.getInsertTime().getTime()) / 1000;
            } catch (Exception e) {

                System.out.println("日期格式不正确");
            }

            if (elapsedSeconds >= 60) {
                // The item type marks the row as a time entry, and path, name and file type get
                // fixed values; saveFile with true sets the insert time again and inserts without
                // a thumbnail.
                FileInfoVo timeRecord = new FileInfoVo();
                timeRecord.setItemType(KeyConstants.TYPE_TIME);
                timeRecord.setInsertTime(new Date());
                timeRecord.setFilePath("0");
                timeRecord.setFileName("0");
                timeRecord.setFileType(-111);
                recordId = saveFile(timeRecord, true);
            } else {
                recordId = -1;
            }
        } else {
            // An empty or null result always gets a time record, so the first saved file is
            // preceded by one.
            FileInfoVo timeRecord = new FileInfoVo();
            timeRecord.setItemType(KeyConstants.TYPE_TIME);
            timeRecord.setInsertTime(new Date());
            timeRecord.setFilePath("0");
            timeRecord.setFileName("0");
            timeRecord.setFileType(-111);
            recordId = saveFile(timeRecord, true);
        }

        return recordId;
    }

    /**
     * 根据对象集合进行保存
     */
    public void saveFileLists(final List<FileInfoVo> list) {
        // A null or empty list returns before insertTimeRecord, so no time row is added when there
        // is nothing to save.
        if (list == null || list.isEmpty()) {
            return;
        }

        // The time row is inserted before the transaction below and outside it.
        insertTimeRecord();

        // All inserts share one transaction; unlike saveFile, this path does not catch insert
        // exceptions or update TransmitRecordActivity's count.
        getDao().getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                //朝DB中添加数据
                for (int i = 0; i < list.size(); i++) {
                    FileInfoVo fileInfo = list.get(i);
                    fileInfo.setFileIndex("9999");
                    fileInfo.setInsertTime(new Date());
                    getDao().insert(fileInfo);
                    AsyncDataLoader.getInstance(appContext).createFileThumbnailAndSaveToDB(fileInfo);
                }
            }
        });
    }

    /**
     * 根据对象集合进行升级
     */
    public void updateFileLists(final List<FileInfoVo> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // All updates run inside one session transaction, in list order.
        getDao().getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                //升级DB中的数据
                for (int i = 0; i < list.size(); i++) {
                    FileInfoVo fileInfo = list.get(i);
                    getDao().update(fileInfo);
                }
            }
        });
    }

    /**
     * 删除所有数据
     */
    public void deleteAllFile() {
        // Uses the field set by getInstance rather than getDao, so getInstance must have run
        // first; the same holds for both deleteFile methods.
        fileInfoDao.deleteAll();
    }

    /**
     * 根据ID删除数据
     */
    public void deleteFile(long id) {
        // saveFile calls this to remove a time row whose following file insert failed.
        fileInfoDao.deleteByKey(id);
        Log.i(TAG, "delete");
    }

    /**
     * 根据对象删除数据
     */
    public void deleteFile(FileInfoVo fileInfo) {
        fileInfoDao.delete(fileInfo);
    }

}
