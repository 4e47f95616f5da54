/*
 * Maps PushMessageInfo objects to a six-column SQLite table for greenDAO, in the same shape as the
 * file table's DAO. DaoMaster runs createTable or dropTable, bindValues writes a row, readKey and
 * readEntity read it back, and updateKeyAfterInsert copies the assigned rowid into the object. All
 * six columns are nullable, so every value is null-checked when written and when read. Property
 * ordinals, DDL order, 1-based bind indexes and 0-based cursor offsets have to agree.
 */
package com.p2p.microtransmit;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/**
 * DAO for table PUSH_MESSAGE_INFO: one row per received push message. pushTime is stored as
 * milliseconds.
 */
public class PushMessageInfoDao extends AbstractDao<PushMessageInfo, Long> {

    public static final String TABLENAME = "PUSH_MESSAGE_INFO";

    /**
     * Properties of entity PushMessageInfo. Their ordinals are the column order of the table and of
     * every cursor greenDAO reads.
     */
    public static class Properties {
        /**
         * "_id" declared INTEGER PRIMARY KEY is SQLite's rowid, so a null id on insert gets a
         * generated value.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        /**
         * Held in an INTEGER column as Date.getTime() milliseconds.
         */
        public final static Property PushTime = new Property(2, Date.class, "pushTime", false, "PUSH_TIME");
        public final static Property NotificationContent = new Property(3, String.class, "notificationContent", false, "NOTIFICATION_CONTENT");
        public final static Property DetailContent = new Property(4, String.class, "detailContent", false, "DETAIL_CONTENT");
        public final static Property ReadStatus = new Property(5, Integer.class, "readStatus", false, "READ_STATUS");
    }

    public PushMessageInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // false, as onCreate passes, makes SQLite raise an error if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'PUSH_MESSAGE_INFO' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'TITLE' TEXT ," + // 1: title
                "'PUSH_TIME' INTEGER ," + // 2: pushTime
                "'NOTIFICATION_CONTENT' TEXT ," + // 3: notificationContent
                "'DETAIL_CONTENT' TEXT ," + // 4: detailContent
                "'READ_STATUS' INTEGER );"); // 5: readStatus
    }

    /** Drops the table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PUSH_MESSAGE_INFO'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PushMessageInfo entity) {
        // Bindings persist on a reused statement, and null fields are skipped rather than bound,
        // so without this clear they would keep the previous row's values.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        Date pushTime = entity.getPushTime();
        if (pushTime != null) {
            // A Date two seconds after the epoch binds as 2000.
            stmt.bindLong(3, pushTime.getTime());
        }

        String notificationContent = entity.getNotificationContent();
        if (notificationContent != null) {
            stmt.bindString(4, notificationContent);
        }

        String detailContent = entity.getDetailContent();
        if (detailContent != null) {
            stmt.bindString(5, detailContent);
        }

        Integer readStatus = entity.getReadStatus();
        if (readStatus != null) {
            stmt.bindLong(6, readStatus);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // offset is the start of this entity's columns in the cursor; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected PushMessageInfo readEntity(Cursor cursor, int offset) {
        // isNull is checked before each getter because getLong and getInt return 0 for NULL, which
        // would turn an unset read status into 0.
        PushMessageInfo entity = new PushMessageInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)), // pushTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // notificationContent
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // detailContent
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // readStatus
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, PushMessageInfo entity, int offset) {
        // Overwrites every field of an existing object from the row, so a refresh leaves no field
        // with its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPushTime(cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)));
        entity.setNotificationContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDetailContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setReadStatus(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
    }

    @Override
    protected Long updateKeyAfterInsert(PushMessageInfo entity, long rowId) {
        // Writes the generated rowid back so the object can be updated or deleted by key
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(PushMessageInfo entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Permits in-place refresh through the three-argument readEntity.
        return true;
    }
}
