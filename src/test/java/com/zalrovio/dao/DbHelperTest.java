package com.zalrovio.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zalrovio.frm.map.MapApplication;
import com.zalrovio.util.DbHelper;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's start creates km_base.db from the schema; DbHelper runs and reads SQL on that file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MapApplication.class)
public class DbHelperTest {

	@Test
	public void startCreatesDatabaseThatDbHelperWritesAndReads() {
		Context app = RuntimeEnvironment.getApplication();
		assertTrue(new File(app.getFilesDir(), "km_base.db").exists());

		DbHelper db = new DbHelper();
		db.executeWithArgs("INSERT INTO km_toast (id,name,hasflag,showflag,content,updatetime) VALUES (?,?,?,?,?,?)",
				new String[] { "t1", "edog", "1", "1", "", "2015-03-07 10:00:00" });
		List<HashMap> rows = db.queryWithArgs("SELECT * FROM km_toast WHERE name = ?", new String[] { "edog" });
		assertEquals(1, rows.size());
		assertEquals("t1", rows.get(0).get("id"));
		assertEquals("", rows.get(0).get("content"));
		// query() leaves empty values out of the row.
		assertTrue(!db.query("SELECT * FROM km_toast").get(0).containsKey("content"));

		// A later start keeps the database it finds.
		DbHelper.createDatabase(app);
		assertEquals(1, new DbHelper().queryWithArgs("SELECT * FROM km_toast WHERE name = ?", new String[] { "edog" }).size());
	}
}
