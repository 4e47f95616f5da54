/*
 * Holds one picture folder for display and selection: its name, a cover picture's path and
 * thumbnail path, a picture count, the folder's FileInfoVo list and a selection state. Setters
 * store values exactly as given.
 */
package com.p2p.microtransmit.model;

import com.p2p.microtransmit.FileInfoVo;

import java.util.List;

public class PictureFolderVo {
	/**
	 * Values for selectState; a new folder starts at UNSELECTED.
	 */
	public static final int UNSELECTED = 0;
	public static final int PART_SELECTED = 1;
	public static final int SELECTED = 2;
	public static final int FINISH_ERROR = 3;
	
	private String topPicturePath;
	
	private String topThumbPath;
	
	private String folderName;
	
	/**
	 * Set separately from pictureList, and nothing here keeps the two in step.
	 */
	private int pictureCounts;

	private int selectState = UNSELECTED;
	
	private List<FileInfoVo> pictureList;

	public String getTopPicturePath() {
		return topPicturePath;
	}

	public void setTopPicturePath(String topPicturePath) {
		this.topPicturePath = topPicturePath;
	}

	public String getTopThumbPath() {
		return topThumbPath;
	}

	public void setTopThumbPath(String topThumbPath) {
		this.topThumbPath = topThumbPath;
	}

	public String getFolderName() {
		return folderName;
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	public int getPictureCounts() {
		return pictureCounts;
	}

	public void setPictureCounts(int pictureCounts) {
		this.pictureCounts = pictureCounts;
	}

	public int getSelectState() {
		return selectState;
	}

	public void setSelectState(int selectState) {
		this.selectState = selectState;
	}

	public List<FileInfoVo> getPictureList() {
		return pictureList;
	}

	public void setPictureList(List<FileInfoVo> pictureList) {
		this.pictureList = pictureList;
	}
	
	
}
