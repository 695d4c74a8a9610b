/*
 * Looks up help entries in the help table by fault-category id and turns each returned row into a
 * Help object.
 */
package com.zalrovio.dao;

import com.zalrovio.entity.Help;
import com.zalrovio.util.DbHelper;
import com.zalrovio.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 求助表dao
 * 
 */
public final class HelpDao {

	private DbHelper db;
	
	public HelpDao() {
		db = new DbHelper();
	}

	/**
	 * 根据故障分类查询报警求助信息
	 * 
	 * @param cid 故障分类ID
	 * @return 报警求助信息
	 */
	public final List<Help> findHelpsByCid(int cid) {
		List<Help> ps = new ArrayList<Help>();
		// The int category id is bound as text through the only placeholder, and each row comes
		// back as a column-name map.
		List<HashMap> list = db.queryWithArgs(
				"SELECT * FROM help WHERE cid=? ",
				new String[] { cid + "" });
		Help p = new Help();
		for (HashMap map : list) {
			// A new Help is built for each row, so no two list entries share one object.
			p = new Help();
			// Integer columns pass through toStringOrZero and then Integer.parseInt, which throws
			// NumberFormatException on non-integer text and ends the whole lookup.
			p.setId(Integer.parseInt(StringUtils2.toStringOrZero(map.get("id"))));
			p.setSourceid(Integer.parseInt(StringUtils2.toStringOrZero(map.get("sourceid"))));
			p.setCid(Integer.parseInt(StringUtils2.toStringOrZero(map.get("cid"))));
			p.setName(StringUtils2.toStringSafe(map.get("name")));
			p.setContent(StringUtils2.toStringSafe(map.get("content")));
			p.setTel(StringUtils2.toStringSafe(map.get("tel")));

			ps.add(p);
		}
		return ps;
	}

}
