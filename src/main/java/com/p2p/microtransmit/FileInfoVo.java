/*
 * Holds one file or contact item as a serializable value object: identifiers, paths, sizes,
 * contact fields and transfer state, plus in-memory fields for selection, app details and
 * playback. The long constructor fills only the first group; the rest start at their declared
 * defaults and change only through setters. Several getters turn a null wrapper into a fixed
 * number, so callers see 0 for size, position and avatar, and 1 for import and read status,
 * instead of null.
 */
package com.p2p.microtransmit;

import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.Date;

public class FileInfoVo implements Serializable {
    private String addTime;
    /**
     * Transient, so serialization skips the icon; a deserialized copy has null here until
     * setAppIcon is called again.
     */
    private transient Drawable appIcon;
    private Integer avatarId;
    private String contactName;
    private Integer contactImportStatus;
    private String contactPhoneNumber;
    private String dataFive;
    private String dataFour;
    private String dataOne;
    private String dataThree;
    private String dataTwo;
    private String fileIndex;
    private Integer fileId;
    private String fileName;
    private Long fileSize;
    /**
     * fileTransmitStatus, fileType, itemType, section and transmitType are primitive ints, so they
     * start at 0 and can never be null.
     */
    private int fileTransmitStatus;
    private int fileType;
    private String filePath;
    private Long filepos;
    private Long id;
    private Date insertTime;
    private int itemType;
    private boolean isAddToPool;
    private String mimeType;
    private String packageName;
    private String parentName;
    private Long pcUdid;
    private int section;
    private Integer readStatus;
    private String thumbpath;
    private int transmitType;
    private String userIds;
    private String usernames;
    private String versionName;
    /**
     * Pinned so Java serialization does not derive an ID from the class structure; adding fields
     * leaves earlier serialized forms readable.
     */
    private static final long serialVersionUID = 1;
    /**
     * Values for fileState; a new instance starts at FILE_STATE_NOMARL (1001), and setFileState
     * accepts any int, since nothing here checks it against 1001 to 1003.
     */
    public static final int FILE_STATE_NOMARL = 1001;
    public static final int FILE_STATE_SELECTED = 1002;
    public static final int FILE_STATE_UNENABLE = 1003;
    private int versionCode = 0;
    private int fileState = FILE_STATE_NOMARL;
    /**
     * A new item is clickable until setCanClick(false) is called.
     */
    private boolean canClick = true;
    private boolean isCurrentPlayMusic = false;

    public FileInfoVo() {
    }

    public FileInfoVo(Long id) {
        this.id = id;
    }

    /**
     * Copies all 26 arguments into fields with no checks, so nulls are kept and only appear as
     * defaults through the null-replacing getters; addTime, mimeType, packageName, section,
     * versionCode, fileState and the other fields outside this list keep their initial values.
     */
    public FileInfoVo(Long id, String filePath, String thumbpath, String fileName, Long fileSize, Long filepos, String usernames, String userIds, Integer avatarId, int transmitType, int fileType, String contactPhoneNumber, String contactName, Integer contactImportStatus, String dataOne, String dataTwo, String dataThree, String dataFour, String dataFive, Integer readStatus, String fileIndex, Date insertTime, int itemType, int fileTransmitStatus, Integer fileId, Long pcUdid) {
        this.id = id;
        this.filePath = filePath;
        this.thumbpath = thumbpath;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.filepos = filepos;
        this.usernames = usernames;
        this.userIds = userIds;
        this.avatarId = avatarId;
        this.transmitType = transmitType;
        this.fileType = fileType;
        this.contactPhoneNumber = contactPhoneNumber;
        this.contactName = contactName;
        this.contactImportStatus = contactImportStatus;
        this.dataOne = dataOne;
        this.dataTwo = dataTwo;
        this.dataThree = dataThree;
        this.dataFour = dataFour;
        this.dataFive = dataFive;
        this.readStatus = readStatus;
        this.fileIndex = fileIndex;
        this.insertTime = insertTime;
        this.itemType = itemType;
        this.fileTransmitStatus = fileTransmitStatus;
        this.fileId = fileId;
        this.pcUdid = pcUdid;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getThumbpath() {
        return this.thumbpath;
    }

    public void setThumbpath(String thumbpath) {
        this.thumbpath = thumbpath;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Returns 0 rather than null when no size is set, so callers can unbox straight into a long;
     * setFileSize(null) makes this return 0 again.
     */
    public Long getFileSize() {
        if (this.fileSize == null) {
            return 0L;
        }
        return this.fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Same null-to-0 rule as getFileSize: an item with size 5000 and no recorded position reports
     * position 0 of 5000.
     */
    public Long getFilepos() {
        if (this.filepos == null) {
            return 0L;
        }
        return this.filepos;
    }

    public void setFilepos(Long filepos) {
        this.filepos = filepos;
    }

    public String getUsernames() {
        return this.usernames;
    }

    public void setUsernames(String usernames) {
        this.usernames = usernames;
    }

    public String getUserIds() {
        return this.userIds;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }

    /**
     * An unset avatar id also reads as 0, so from this getter an unset value and an explicit 0
     * look the same.
     */
    public Integer getAvatarId() {
        if (this.avatarId == null) {
            return 0;
        }
        return this.avatarId;
    }

    public void setAvatarId(Integer avatarId) {
        this.avatarId = avatarId;
    }

    public int getTransmitType() {
        return this.transmitType;
    }

    public void setTransmitType(int transmitType) {
        this.transmitType = transmitType;
    }

    public int getFileType() {
        return this.fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getContactPhoneNumber() {
        return this.contactPhoneNumber;
    }

    public void setContactPhoneNumber(String contactPhoneNumber) {
        this.contactPhoneNumber = contactPhoneNumber;
    }

    public String getContactName() {
        return this.contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    /**
     * Unlike the size getters, null here becomes 1, not 0; the field itself stays null, so only
     * this getter hides it.
     */
    public Integer getContactImportStatus() {
        if (this.contactImportStatus == null) {
            return 1;
        }
        return this.contactImportStatus;
    }

    public void setContactImportStatus(Integer contactImportStatus) {
        this.contactImportStatus = contactImportStatus;
    }

    public String getDataOne() {
        return this.dataOne;
    }

    public void setDataOne(String dataOne) {
        this.dataOne = dataOne;
    }

    public String getDataTwo() {
        return this.dataTwo;
    }

    public void setDataTwo(String dataTwo) {
        this.dataTwo = dataTwo;
    }

    public String getDataThree() {
        return this.dataThree;
    }

    public void setDataThree(String dataThree) {
        this.dataThree = dataThree;
    }

    public String getDataFour() {
        return this.dataFour;
    }

    public void setDataFour(String dataFour) {
        this.dataFour = dataFour;
    }

    public String getDataFive() {
        return this.dataFive;
    }

    public void setDataFive(String dataFive) {
        this.dataFive = dataFive;
    }

    /**
     * Also maps null to 1, whereas PushMessageInfo.getReadStatus returns null unchanged for the
     * same unset state.
     */
    public Integer getReadStatus() {
        if (this.readStatus == null) {
            return 1;
        }
        return this.readStatus;
    }

    public void setReadStatus(Integer readStatus) {
        this.readStatus = readStatus;
    }

    public String getFileIndex() {
        return this.fileIndex;
    }

    public void setFileIndex(String fileIndex) {
        this.fileIndex = fileIndex;
    }

    public Date getInsertTime() {
        return this.insertTime;
    }

    public void setInsertTime(Date insertTime) {
        this.insertTime = insertTime;
    }

    public int getItemType() {
        return this.itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getFileTransmitStatus() {
        return this.fileTransmitStatus;
    }

    public void setFileTransmitStatus(int fileTransmitStatus) {
        this.fileTransmitStatus = fileTransmitStatus;
    }

    /**
     * No default: fileId and pcUdid come back null when unset, so unboxing them without a check
     * throws NullPointerException.
     */
    public Integer getFileId() {
        return this.fileId;
    }

    public void setFileId(Integer fileId) {
        this.fileId = fileId;
    }

    public Long getPcUdid() {
        return this.pcUdid;
    }

    public void setPcUdid(Long pcUdid) {
        this.pcUdid = pcUdid;
    }

    public int getFileState() {
        return this.fileState;
    }

    public void setFileState(int fileState) {
        this.fileState = fileState;
    }

    public String getParentName() {
        return this.parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getAddTime() {
        return this.addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public int getSection() {
        return this.section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * A copy made by serialization, or an instance from either constructor, has null here until an
     * icon is set.
     */
    public Drawable getAppIcon() {
        return this.appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public boolean isAddToPool() {
        return this.isAddToPool;
    }

    public void setAddToPool(boolean isAddToPool) {
        this.isAddToPool = isAddToPool;
    }

    public boolean isCanClick() {
        return this.canClick;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /**
     * Starts false; each instance keeps its own flag.
     */
    public boolean isCurrentPlayMusic() {
        return this.isCurrentPlayMusic;
    }

    public void setCurrentPlayMusic(boolean isCurrentPlayMusic) {
        this.isCurrentPlayMusic = isCurrentPlayMusic;
    }
}
