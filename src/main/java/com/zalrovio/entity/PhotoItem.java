package com.zalrovio.entity;

import java.io.Serializable;

/**
 * One photo of an album: its thumbnail id, its file path and whether it is picked.
 */
public class PhotoItem implements Serializable {
	private int photoID;
	private String path;
	private boolean select;

	public PhotoItem(int photoID, String path) {
		this.photoID = photoID;
		this.path = path;
	}

	public int getPhotoID() {
		return photoID;
	}

	public String getPath() {
		return path;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
