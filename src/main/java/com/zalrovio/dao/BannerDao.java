/*
 * Reads banners with state 0, retires banners by image by setting their state to 1, and inserts
 * new banner rows, with every statement run through this DAO's own DbHelper.
 */
package com.zalrovio.dao;

import com.zalrovio.entity.Banner;
import com.zalrovio.util.DbHelper;
import com.zalrovio.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class BannerDao {

	private DbHelper database = new DbHelper();

	public List<Banner> getAll() {
		List<Banner> banners = new ArrayList();
		// The null argument means this query has no placeholders, and the result is an empty list
		// when no row has state 0.
		List<HashMap<String, Object>> listMap = this.database.queryWithArgs(
				"SELECT * FROM banner where state = 0", null);
		for (HashMap<String, Object> map : listMap) {
			Banner bannerObject = new Banner();
			// Integer.parseInt throws NumberFormatException when the id text is not a whole
			// number, so one bad row aborts the whole read.
			bannerObject.setId(Integer.parseInt(StringUtils2.toStringOrZero(map.get("id"))));
			bannerObject.setUrl(StringUtils2.toStringSafe(map.get("url")));
			// HashMap keys are case-sensitive, so this key must match the AddTime name exactly as
			// DbHelper returns it.
			bannerObject.setAddTime(StringUtils2.toStringSafe(map.get("AddTime")));
			bannerObject.setState(Integer.parseInt(StringUtils2.toStringOrZero(map.get("state"))));
			bannerObject.setImg(StringUtils2.toStringSafe(map.get("img")));
			bannerObject.setDescription(StringUtils2.toStringSafe(map.get("description")));
			banners.add(bannerObject);
		}
		return banners;
	}

	// Marks the banners with the given images as inactive (state 1).
	public void deleteByImg(List<String> imgList) {
		// An empty list does nothing, and otherwise each image gets its own UPDATE, so a duplicate
		// image just repeats it.
		if (imgList.size() > 0) {
			for (String imgItem : imgList) {
				String imgArgs[] = { imgItem };
				database.executeWithArgs(
						"UPDATE banner SET state =1 WHERE img= ?", imgArgs);
			}
		}
	}

	public void saveAll(List<Banner> bannerList) {
		if (bannerList.size() > 0) {
			for (Banner bannerObject : bannerList) {
				// The id column is left out of the insert, and state is sent in its string form.
				String bannerSql = "INSERT INTO banner (url,AddTime,state,img,description) VALUES (?,?,?,?,?)";
				String bannerArgs[] = {
						StringUtils2.toStringSafe(bannerObject.getUrl()),
						StringUtils2.toStringSafe(bannerObject.getAddTime()),
						StringUtils2.toStringSafe(bannerObject.getState()),
						StringUtils2.toStringSafe(bannerObject.getImg()),
						StringUtils2.toStringSafe(bannerObject.getDescription()) };
				database.executeWithArgs(bannerSql, bannerArgs);
			}
		}
	}

}
