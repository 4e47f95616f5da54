/*
 * Plain user record with an id, avatar id, name, phone brand, online status and two flags for
 * availability and selection, usable with Java serialization and rebuildable from a Parcel.
 */
package com.p2p.microtransmit.model;

import android.os.Parcel;

import java.io.Serializable;

/**
 * 用户数据模型
 */
public class UserInfoVo implements Serializable{

    /**
     * Explicit version id that Java serialization checks when reading an instance back.
     */
    private static final long serialVersionUID = 1L;
    /**
     * UDID
     */
    private long udid;

    /**
     * 头像id；
     */
    private int avatarId;

    /**
     * 用户名；
     */
    private String userName;

    /**
     * 手机品牌；
     */
    private String phoneBrand;

    /**用户在线状态*/
    private int userStatus = 1;
    
    /**是否可用*/
    private boolean disable;
    
    /**是否选中*/
    private boolean isSelected;
    
    /**
     * Leaves userStatus at 1 and both flags false.
     */
    public UserInfoVo(){
    	
    }
    /**
     * Reads udid, avatarId, userName, phoneBrand and userStatus in that order, so the writer must
     * write the same types in the same order; disable and isSelected are not read and stay false.
     */
    public UserInfoVo(Parcel in){
    	udid=in.readLong();
    	avatarId=in.readInt();
    	userName=in.readString();
    	phoneBrand=in.readString();
    	userStatus=in.readInt();
    }
    public long getUdid() {
        return udid;
    }

    public void setUdid(long udid) {
        this.udid = udid;
    }

    public int getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(int avatarId) {
        this.avatarId = avatarId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhoneBrand() {
        return phoneBrand;
    }

    public void setPhoneBrand(String phoneBrand) {
        this.phoneBrand = phoneBrand;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

	public boolean isDisable() {
		return disable;
	}

	public void setDisable(boolean disable) {
		this.disable = disable;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
