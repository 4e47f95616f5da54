/*
 * Maps FileInfoVo objects to rows of one SQLite table for greenDAO. DaoMaster runs the static
 * createTable and dropTable to build or remove the schema. greenDAO then calls bindValues to fill
 * insert and update statements, readKey and the two readEntity overloads to turn cursor rows back
 * into objects, and updateKeyAfterInsert to copy the row id SQLite assigned. The Properties
 * ordinals, the DDL column order, the 1-based bind indexes and the 0-based cursor offsets must all
 * describe the same 26 columns, so adding or moving a field means changing all four together.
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
 * DAO for table FILE_INFO_VO: one row per transferred file or time record. Each column holds one
 * field of the 26-argument FileInfoVo constructor, in that order; the other fields are not stored.
 * Values are written through the getters, so a null size, position, avatar, import status or
 * read status is stored as the getter's default.
 */
public class FileInfoVoDao extends AbstractDao<FileInfoVo, Long> {

    /**
     * Table name without the quotes that the SQL strings below put around it.
     */
    public static final String TABLENAME = "FILE_INFO_VO";

    /**
     * Properties of entity FileInfoVo. Their ordinals are the column order of the table and of
     * every cursor greenDAO reads.
     */
    public static class Properties {
        /**
         * The only key column; "_id" declared INTEGER PRIMARY KEY becomes SQLite's rowid, so
         * inserting with a null id lets SQLite choose the value, which updateKeyAfterInsert then
         * writes back.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FilePath = new Property(1, String.class, "filePath", false, "FILE_PATH");
        public final static Property Thumbpath = new Property(2, String.class, "thumbpath", false, "THUMBPATH");
        public final static Property FileName = new Property(3, String.class, "fileName", false, "FILE_NAME");
        public final static Property FileSize = new Property(4, Long.class, "fileSize", false, "FILE_SIZE");
        public final static Property Filepos = new Property(5, Long.class, "filepos", false, "FILEPOS");
        public final static Property Usernames = new Property(6, String.class, "usernames", false, "USERNAMES");
        public final static Property UserIds = new Property(7, String.class, "userIds", false, "USER_IDS");
        public final static Property AvatarId = new Property(8, Integer.class, "avatarId", false, "AVATAR_ID");
        /**
         * Declared with int.class rather than a wrapper to match the NOT NULL column and the
         * unconditional bind and read below; the same holds for FileType, ItemType and
         * FileTransmitStatus.
         */
        public final static Property TransmitType = new Property(9, int.class, "transmitType", false, "TRANSMIT_TYPE");
        public final static Property FileType = new Property(10, int.class, "fileType", false, "FILE_TYPE");
        public final static Property ContactPhoneNumber = new Property(11, String.class, "contactPhoneNumber", false, "CONTACT_PHONE_NUMBER");
        public final static Property ContactName = new Property(12, String.class, "contactName", false, "CONTACT_NAME");
        public final static Property ContactImportStatus = new Property(13, Integer.class, "contactImportStatus", false, "CONTACT_IMPORT_STATUS");
        public final static Property DataOne = new Property(14, String.class, "dataOne", false, "DATA_ONE");
        public final static Property DataTwo = new Property(15, String.class, "dataTwo", false, "DATA_TWO");
        public final static Property DataThree = new Property(16, String.class, "dataThree", false, "DATA_THREE");
        public final static Property DataFour = new Property(17, String.class, "dataFour", false, "DATA_FOUR");
        public final static Property DataFive = new Property(18, String.class, "dataFive", false, "DATA_FIVE");
        public final static Property ReadStatus = new Property(19, Integer.class, "readStatus", false, "READ_STATUS");
        public final static Property FileIndex = new Property(20, String.class, "fileIndex", false, "FILE_INDEX");
        /**
         * A Date property kept in an INTEGER column as Date.getTime() milliseconds since the
         * epoch.
         */
        public final static Property InsertTime = new Property(21, Date.class, "insertTime", false, "INSERT_TIME");
        public final static Property ItemType = new Property(22, int.class, "itemType", false, "ITEM_TYPE");
        public final static Property FileTransmitStatus = new Property(23, int.class, "fileTransmitStatus", false, "FILE_TRANSMIT_STATUS");
        public final static Property FileId = new Property(24, Integer.class, "fileId", false, "FILE_ID");
        public final static Property PcUdid = new Property(25, Long.class, "pcUdid", false, "PC_UDID");
    }

    /**
     * Built from the config that DaoMaster registered for this class, with the session it belongs
     * to.
     */
    public FileInfoVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on an existing table; with false, which
        // onCreate passes, SQLite raises an error if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here follows the Properties ordinals; the quoted names and the NOT NULL
        // flags must stay in step with bindValues, which binds the four NOT NULL columns
        // unconditionally.
        db.execSQL("CREATE TABLE " + constraint + "'FILE_INFO_VO' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'FILE_PATH' TEXT ," + // 1: filePath
                "'THUMBPATH' TEXT ," + // 2: thumbpath
                "'FILE_NAME' TEXT ," + // 3: fileName
                "'FILE_SIZE' INTEGER ," + // 4: fileSize
                "'FILEPOS' INTEGER ," + // 5: filepos
                "'USERNAMES' TEXT ," + // 6: usernames
                "'USER_IDS' TEXT ," + // 7: userIds
                "'AVATAR_ID' INTEGER ," + // 8: avatarId
                "'TRANSMIT_TYPE' INTEGER NOT NULL ," + // 9: transmitType
                "'FILE_TYPE' INTEGER NOT NULL ," + // 10: fileType
                "'CONTACT_PHONE_NUMBER' TEXT ," + // 11: contactPhoneNumber
                "'CONTACT_NAME' TEXT ," + // 12: contactName
                "'CONTACT_IMPORT_STATUS' INTEGER ," + // 13: contactImportStatus
                "'DATA_ONE' TEXT ," + // 14: dataOne
                "'DATA_TWO' TEXT ," + // 15: dataTwo
                "'DATA_THREE' TEXT ," + // 16: dataThree
                "'DATA_FOUR' TEXT ," + // 17: dataFour
                "'DATA_FIVE' TEXT ," + // 18: dataFive
                "'READ_STATUS' INTEGER ," + // 19: readStatus
                "'FILE_INDEX' TEXT ," + // 20: fileIndex
                "'INSERT_TIME' INTEGER ," + // 21: insertTime
                "'ITEM_TYPE' INTEGER NOT NULL ," + // 22: itemType
                "'FILE_TRANSMIT_STATUS' INTEGER NOT NULL ," + // 23: fileTransmitStatus
                "'FILE_ID' INTEGER ," + // 24: fileId
                "'PC_UDID' INTEGER );"); // 25: pcUdid
    }

    /** Drops the table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true a missing table is not an error; DaoMaster's upgrade path passes
        // true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FILE_INFO_VO'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FileInfoVo entity) {
        // The statement object is reused across rows, so earlier bindings are cleared first; a
        // nullable field that is null is then left unbound, and SQLite treats an unbound parameter
        // as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // The bind index is the property ordinal plus one because SQLite parameters are
            // 1-based: id at ordinal 0 binds to 1, pcUdid at ordinal 25 binds to 26.
            stmt.bindLong(1, id);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(2, filePath);
        }

        String thumbpath = entity.getThumbpath();
        if (thumbpath != null) {
            stmt.bindString(3, thumbpath);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(4, fileName);
        }

        Long fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindLong(5, fileSize);
        }

        Long filepos = entity.getFilepos();
        if (filepos != null) {
            stmt.bindLong(6, filepos);
        }

        String usernames = entity.getUsernames();
        if (usernames != null) {
            stmt.bindString(7, usernames);
        }

        String userIds = entity.getUserIds();
        if (userIds != null) {
            stmt.bindString(8, userIds);
        }

        Integer avatarId = entity.getAvatarId();
        if (avatarId != null) {
            // Integer fields go through bindLong; unboxing widens them, so an avatarId of 7 is
            // stored as the integer 7.
            stmt.bindLong(9, avatarId);
        }
        // The primitive-int getters are bound without a null check, so these columns always
        // receive a value and the NOT NULL constraint holds.
        stmt.bindLong(10, entity.getTransmitType());
        stmt.bindLong(11, entity.getFileType());

        String contactPhoneNumber = entity.getContactPhoneNumber();
        if (contactPhoneNumber != null) {
            stmt.bindString(12, contactPhoneNumber);
        }

        String contactName = entity.getContactName();
        if (contactName != null) {
            stmt.bindString(13, contactName);
        }

        Integer contactImportStatus = entity.getContactImportStatus();
        if (contactImportStatus != null) {
            stmt.bindLong(14, contactImportStatus);
        }

        String dataOne = entity.getDataOne();
        if (dataOne != null) {
            stmt.bindString(15, dataOne);
        }

        String dataTwo = entity.getDataTwo();
        if (dataTwo != null) {
            stmt.bindString(16, dataTwo);
        }

        String dataThree = entity.getDataThree();
        if (dataThree != null) {
            stmt.bindString(17, dataThree);
        }

        String dataFour = entity.getDataFour();
        if (dataFour != null) {
            stmt.bindString(18, dataFour);
        }

        String dataFive = entity.getDataFive();
        if (dataFive != null) {
            stmt.bindString(19, dataFive);
        }

        Integer readStatus = entity.getReadStatus();
        if (readStatus != null) {
            stmt.bindLong(20, readStatus);
        }

        String fileIndex = entity.getFileIndex();
        if (fileIndex != null) {
            stmt.bindString(21, fileIndex);
        }

        Date insertTime = entity.getInsertTime();
        if (insertTime != null) {
            // Stored as epoch milliseconds: a Date 1.5 seconds after the epoch is written as 1500
            // and read back by new Date(1500).
            stmt.bindLong(22, insertTime.getTime());
        }
        stmt.bindLong(23, entity.getItemType());
        stmt.bindLong(24, entity.getFileTransmitStatus());

        Integer fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindLong(25, fileId);
        }

        Long pcUdid = entity.getPcUdid();
        if (pcUdid != null) {
            stmt.bindLong(26, pcUdid);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor and need not be 0; the key is
        // the first of them, so a row with a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected FileInfoVo readEntity(Cursor cursor, int offset) {
        // Builds a new object from one row. Each nullable column is checked with isNull first,
        // because getLong or getInt on NULL return 0 and the field would get 0 instead of null.
        // The four NOT NULL columns are read directly. The arguments follow the constructor's
        // parameter order, and swapping two arguments of the same type would still compile.
        FileInfoVo entity = new FileInfoVo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // filePath
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // thumbpath
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fileName
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // fileSize
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // filepos
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // usernames
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // userIds
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // avatarId
            cursor.getInt(offset + 9), // transmitType
            cursor.getInt(offset + 10), // fileType
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // contactPhoneNumber
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // contactName
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // contactImportStatus
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // dataOne
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // dataTwo
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // dataThree
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // dataFour
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // dataFive
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // readStatus
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // fileIndex
            cursor.isNull(offset + 21) ? null : new Date(cursor.getLong(offset + 21)), // insertTime
            cursor.getInt(offset + 22), // itemType
            cursor.getInt(offset + 23), // fileTransmitStatus
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // fileId
            cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25) // pcUdid
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, FileInfoVo entity, int offset) {
        // Refills an existing object in place from a row; every field is set, because a skipped
        // setter would leave that field holding its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFilePath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setThumbpath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFileName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFileSize(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setFilepos(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setUsernames(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserIds(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAvatarId(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setTransmitType(cursor.getInt(offset + 9));
        entity.setFileType(cursor.getInt(offset + 10));
        entity.setContactPhoneNumber(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setContactName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setContactImportStatus(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setDataOne(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDataTwo(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDataThree(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDataFour(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setDataFive(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setReadStatus(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setFileIndex(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        // insertTime is rebuilt from the stored milliseconds, and a NULL column gives null rather
        // than the epoch.
        entity.setInsertTime(cursor.isNull(offset + 21) ? null : new Date(cursor.getLong(offset + 21)));
        entity.setItemType(cursor.getInt(offset + 22));
        entity.setFileTransmitStatus(cursor.getInt(offset + 23));
        entity.setFileId(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setPcUdid(cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25));
    }

    @Override
    protected Long updateKeyAfterInsert(FileInfoVo entity, long rowId) {
        // Copies the rowid SQLite assigned on insert into the object, so later updates and deletes
        // keyed by getKey reach the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(FileInfoVo entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true permits greenDAO to refresh an object it already holds through the
        // three-argument readEntity.
        return true;
    }
}
