package com.zalrovio.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One album (media bucket) of the picture picker with its photos; passed between screens as an extra.
 */
public class PhotoAibum implements Serializable {
	private String name;
	private int bitmap;
	private String count;
	private List<PhotoItem> bitList = new ArrayList<PhotoItem>();

	public String getName() {
		return name;
	}

	public int getBitmap() {
		return bitmap;
	}

	public String getCount() {
		return count;
	}

	public List<PhotoItem> getBitList() {
		return bitList;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setBitmap(int bitmap) {
		this.bitmap = bitmap;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
