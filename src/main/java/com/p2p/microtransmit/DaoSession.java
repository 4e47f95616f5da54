/*
 * Builds a database session that holds one data-access object for file records and one for push
 * messages, each with its own copied config and identity cache; clear() empties both caches.
 */
package com.p2p.microtransmit;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {
    private final DaoConfig fileInfoVoDaoConfig;
    private final FileInfoVoDao fileInfoVoDao;
    private final DaoConfig pushMessageInfoDaoConfig;
    private final PushMessageInfoDao pushMessageInfoDao;

    /**
     * Configs are looked up by DAO class, so a map lacking either entry throws
     * NullPointerException at clone(); the identity scope is set up on the copy only.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        this.fileInfoVoDaoConfig = daoConfigMap.get(FileInfoVoDao.class).clone();
        this.fileInfoVoDaoConfig.initIdentityScope(type);
        this.pushMessageInfoDaoConfig = daoConfigMap.get(PushMessageInfoDao.class).clone();
        this.pushMessageInfoDaoConfig.initIdentityScope(type);
        this.fileInfoVoDao = new FileInfoVoDao(this.fileInfoVoDaoConfig, this);
        this.pushMessageInfoDao = new PushMessageInfoDao(this.pushMessageInfoDaoConfig, this);
        // Registration ties each entity class to its DAO so the base session's generic entity
        // calls can find it.
        registerDao(FileInfoVo.class, this.fileInfoVoDao);
        registerDao(PushMessageInfo.class, this.pushMessageInfoDao);
    }

    public void clear() {
        this.fileInfoVoDaoConfig.getIdentityScope().clear();
        this.pushMessageInfoDaoConfig.getIdentityScope().clear();
    }

    public FileInfoVoDao getFileInfoVoDao() {
        return this.fileInfoVoDao;
    }

    public PushMessageInfoDao getPushMessageInfoDao() {
        return this.pushMessageInfoDao;
    }
}
