/*
 * Keeps one shared PushMsgDBService over the application's DAO session and its PushMessageInfo
 * DAO, set up lazily on the first getInstance call. Callers load, query, update, insert and delete
 * push messages, check whether any are unread, and fetch the newest by push time. getInstance must
 * run before the delete methods, which read the DAO field directly.
 */
package com.p2p.microtransmit.dao.database;

import android.content.Context;
import android.util.Log;

import com.p2p.microtransmit.DaoSession;
import com.p2p.microtransmit.PushMessageInfo;
import com.p2p.microtransmit.PushMessageInfoDao;
import com.p2p.microtransmit.application.MTApplication;
import com.p2p.microtransmit.settings.KeyConstants;

import java.util.List;

public class PushMsgDBService {
    private static final String TAG = PushMsgDBService.class.getSimpleName();

    private static Context appContext = null;

    private static PushMsgDBService instance = null;

    private DaoSession mDaoSession;

    private PushMessageInfoDao pushMessageInfoDao;

    private PushMsgDBService() {
    }

    /**
     * Creates the singleton on the first call only; later calls ignore the context and return the
     * same instance.
     */
    public static PushMsgDBService getInstance(Context context) {

        if (instance == null) {
            instance = new PushMsgDBService();

            if (appContext == null) {
                appContext = context.getApplicationContext();
            }

            instance.mDaoSession = MTApplication.getDaoSession(context);

            instance.pushMessageInfoDao = instance.mDaoSession.getPushMessageInfoDao();

        }

        return instance;
    }

    /**
     * Re-fetches the session through the stored application context, and then the DAO, when either
     * field is null, then returns the cached DAO.
     */
    private PushMessageInfoDao getDao() {
        if (mDaoSession == null) {
            mDaoSession = MTApplication.getDaoSession(appContext);
        }
        if (pushMessageInfoDao == null) {
            pushMessageInfoDao = instance.mDaoSession.getPushMessageInfoDao();
        }
        return pushMessageInfoDao;
    }

    /**
     * 根据Id查询推送消息
     */
    public PushMessageInfo loadFile(long id) {
        return getDao().load(id);
    }

    /**
     * 查询所有推送消息
     */
    public List<PushMessageInfo> loadAllFile() {
        return getDao().loadAll();
    }

    /**
     * 根据条件查询推送消息
     */
    public List<PushMessageInfo> queryFile(String where, String... params) {
        return getDao().queryRaw(where, params);
    }

    /**
     * 是否存在未读消息
     */
    public boolean queryReadStatues() {
        boolean readStatues = false;
        // The unread constant is passed in its string form; any matching row makes the result
        // true, and an empty or null list leaves it false.
        List<PushMessageInfo> pushMessageInfos = queryFile("where READ_STATUS = ?", String.valueOf(KeyConstants.READ_STATUES_UNREAD));
        if (pushMessageInfos != null && pushMessageInfos.size() > 0) {
            readStatues = true;
        }

        return readStatues;
    }

    /**
     * Returns the message with the latest PUSH_TIME, or null when the query finds no messages.
     */
    public PushMessageInfo getNearestMsg() {
        PushMessageInfo pushMessageInfo = null;

        List<PushMessageInfo> pushMessageInfos = queryFile("order by PUSH_TIME desc limit 1", null);

        if (pushMessageInfos != null && pushMessageInfos.size() > 0) {
            pushMessageInfo = pushMessageInfos.get(0);
        }

        return pushMessageInfo;
    }

    /**
     * 根据对象进行信息升级
     */
    public void updateFile(PushMessageInfo messageInfo) {
        getDao().update(messageInfo);
    }

    /**
     * 根据对象数据进行保存
     */
    public long saveFile(PushMessageInfo messageInfo) {
        // Returns the id the DAO assigns to the inserted row.
        return getDao().insert(messageInfo);
    }

    /**
     * 删除所有数据
     */
    public void deleteAllFile() {
        // Reads the field set by getInstance, not getDao.
        pushMessageInfoDao.deleteAll();
    }

    /**
     * 根据ID删除数据
     */
    public void deleteFile(long id) {
        pushMessageInfoDao.deleteByKey(id);
        Log.i(TAG, "delete");
    }

    /**
     * 根据对象删除数据
     */
    public void deleteFile(PushMessageInfo messageInfo) {
        pushMessageInfoDao.delete(messageInfo);
    }

}
