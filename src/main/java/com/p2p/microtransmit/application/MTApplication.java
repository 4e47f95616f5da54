/*
 * Application subclass that opens the app's single SQLite database on first request and keeps one
 * DaoSession over it in a static field for all callers.
 */
package com.p2p.microtransmit.application;

import android.app.Application;
import android.content.Context;

import com.p2p.microtransmit.DaoMaster;
import com.p2p.microtransmit.DaoSession;

/**
 * 应用入口（清单中声明的 Application）
 */
public class MTApplication extends Application {
    private static final String DB_NAME = "microtransmit.db";

    private static DaoSession daoSession;

    /**
     * 整个应用共用一个会话：第一次调用时通过 DaoMaster 的 OpenHelper 打开数据库，之后一直返回同一个会话。
     */
    public static synchronized DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            // The application context keeps the long-lived session from holding whatever context
            // the first caller passed.
            DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context.getApplicationContext(), DB_NAME, null);
            daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
        }
        return daoSession;
    }
}
