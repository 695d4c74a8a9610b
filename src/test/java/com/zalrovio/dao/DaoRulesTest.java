package com.zalrovio.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.zalrovio.entity.Bs_obd_err_info;
import com.zalrovio.entity.CarStatistics;
import com.zalrovio.entity.Cs_car_route;
import com.zalrovio.entity.Cs_cars;
import com.zalrovio.entity.Cs_myroutebook;
import com.zalrovio.entity.Cs_myroutebook_title;
import com.zalrovio.entity.Cs_user_info;
import com.zalrovio.entity.StatisticsDay;
import com.zalrovio.frm.map.MapApplication;
import com.zalrovio.util.DbHelper;

import java.time.YearMonth;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules the screens rely on: a saved row reads back, updates add up, deletes hide or remove. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MapApplication.class)
public class DaoRulesTest {

	@Test
	public void savedCarReadsBackAndItsPlateCannotBeSavedTwice() {
		CarDao dao = new CarDao();
		Cs_cars car = new Cs_cars();
		car.setUserId("u1");
		car.setCar_id("c1");
		car.setCar_no("A12345");
		car.setFct_id(7);
		car.setFct_name("maker");
		assertEquals(-1, dao.insert(car));

		Cs_cars read = dao.findByCarId("c1", "u1");
		assertEquals("A12345", read.getCar_no());
		assertEquals(Integer.valueOf(7), read.getFct_id());
		assertNotNull(read.getUpdateflag());
		car.setCar_id("c2");
		assertEquals(-2, dao.insert(car));
	}

	@Test
	public void userInfoIsCreatedThenUpdated() {
		UserInfoDao dao = new UserInfoDao();
		Cs_user_info user = new Cs_user_info();
		user.setUser_id("u2");
		user.setUser_nickname("first");
		assertEquals(2, dao.saveOrUpdate(user));
		user.setUser_nickname("second");
		assertEquals(1, dao.saveOrUpdate(user));
		assertEquals("second", dao.findUserById("u2").getUser_nickname());
	}

	@Test
	public void tripsOfOneDayAddUpInDayAndYear() {
		StatisticsDayDao dao = new StatisticsDayDao();
		for (int i = 0; i < 2; i++) {
			StatisticsDay day = new StatisticsDay();
			day.setDate("2015-03-07");
			day.setUserid("u3");
			day.setCarid("c3");
			day.setKm(12.5);
			day.setMaxspeed(60 + i * 20);
			dao.accumulateStatistics(day);
		}
		StatisticsDay day = dao.findDay("2015-03-07", "u3", "c3");
		assertEquals(25.0, day.getKm(), 0.001);
		assertEquals(80, day.getMaxspeed());
		assertEquals(25.0, new YearStatisticsDao().findYear("2015", "u3", "c3").getKm(), 0.001);
		assertEquals(3, new StatisticsMonthDao().findMonths(day.getYearid(), "u3", "c3").size());
	}

	@Test
	public void removedRouteIsHiddenUnlessNeverSynced() {
		CarRouteDao dao = new CarRouteDao();
		Cs_car_route route = new Cs_car_route();
		route.setId("r1");
		route.setUsid("u4");
		route.setCloud_state(1);
		dao.insert(route);
		assertNotNull(dao.findByIdAndUsid("r1", "u4"));

		dao.remove("r1", 1);
		assertNull(dao.findByIdAndUsid("r1", "u4"));
		assertEquals(3, dao.findById("r1").getCloud_state());

		dao.remove("r1", 0);
		assertNull(dao.findById("r1"));
	}

	@Test
	public void removedRouteStaysRemovedWhenItsCarIsPicked() {
		CarRouteDao dao = new CarRouteDao();
		Cs_car_route route = new Cs_car_route();
		route.setId("r5");
		route.setUsid("u5");
		route.setCId("-1");
		route.setCloud_state(1);
		dao.insert(route);
		dao.remove("r5", 1);

		dao.assignCId("c5");
		assertNull(dao.findByIdAndUsid("r5", "u5"));
		assertEquals(3, dao.findById("r5").getCloud_state());
	}

	/** Each title of a deleted book goes by its own state: an unsynced one is removed, a synced one is marked 3. */
	@Test
	public void deletedBookMarksItsSyncedTitlesAndRemovesTheOthers() {
		Cs_myroutebookDao dao = new Cs_myroutebookDao();
		Cs_myroutebook book = new Cs_myroutebook();
		book.setBook_id("b6");
		book.setUser_id("u6");
		dao.insertBook(book);
		String[][] titles = { { "t-synced", "1", "2024-01-01 08:00:00" }, { "t-new", "0", "2024-01-02 08:00:00" } };
		for (String[] row : titles) {
			Cs_myroutebook_title title = new Cs_myroutebook_title();
			title.setBook_title_id(row[0]);
			title.setBook_id("b6");
			title.setCloud_state(Integer.parseInt(row[1]));
			title.setInputdate(row[2]);
			dao.insertTitle(title);
		}

		dao.deleteBook("b6");
		List<HashMap> left = new DbHelper().queryWithArgs("SELECT * FROM km_cs_myroutebook_title WHERE BookID = ?",
				new String[] { "b6" });
		assertEquals(1, left.size());
		assertEquals("t-synced", left.get(0).get("BookTitleID"));
		assertEquals("3", left.get(0).get("cloud_state"));
	}

	/** A fault code whose tips and range were never filled in still reads back, with those fields empty. */
	@Test
	public void faultCodeWithoutTipsReadsBack() {
		new DbHelper().executeWithArgs("INSERT INTO bs_obd_err_info (err_id, err_inf_cn) VALUES (?, ?)",
				new String[] { "P0301", "一缸失火" });
		Bs_obd_err_info code = new BsObdErrInfoDao().findById("P0301");
		assertEquals("一缸失火", code.getErr_inf_cn());
		assertEquals("", code.getErr_tips());
	}

	/** The first detail of a month opens that month's statistics, carrying last month's hours over. */
	@Test
	public void aNewMonthGetsItsOwnStatisticsFromLastMonths() {
		String lastMonth = YearMonth.now().minusMonths(1).toString();
		new DbHelper().executeWithArgs("INSERT INTO km_car_statistics (id, months, carid, userid, hours, avgoiluse) VALUES (?, ?, ?, ?, ?, ?)",
				new String[] { "s7", lastMonth, "-1", "u7", "100", "8.0" });
		CarStatisticsDao dao = new CarStatisticsDao();
		dao.recordDetail(60, 7.5, "u7");

		CarStatistics month = dao.findLatest(YearMonth.now().toString(), "-1", "u7");
		assertEquals(YearMonth.now().toString(), month.getMonth());
		assertEquals("100", month.getHours());
		assertEquals(lastMonth, dao.findLatest(lastMonth, "-1", "u7").getMonth());
	}
}
