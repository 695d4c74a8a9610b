package com.zalrovio.frm.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.zalrovio.MainLooperWait;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrovio.dao.CarDao;
import com.zalrovio.dao.UserInfoDao;
import com.zalrovio.entity.Cs_cars;
import com.zalrovio.frame.R;
import com.zalrovio.frm.users.UserInfoActivity;
import com.zalrovio.frm.users.UsersTestSupport;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ServiceStandIn;

/** Add a car (type from the server, area, plate, date), show it, edit it and delete it. */
@RunWith(RobolectricTestRunner.class)
public class CarActivitiesTest {
	private String userId;

	@Before
	public void loggedIn() {
		ServiceStandIn.start();
		userId = "u" + System.nanoTime();
		UsersTestSupport.storeLocally(RuntimeEnvironment.getApplication(), userId, UsersTestSupport.newPhone());
	}

	@Test
	public void typeIsPickedFromTheServersListsLevelByLevel() {
		CarDetailActivity detail = newCarScreen();
		detail.findViewById(R.id.carType).performClick();
		ShadowActivity.IntentForResult open = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(CarDetailActivity.carTypeRequestCode, open.requestCode);
		CarTypeActivity picker = Robolectric.buildActivity(CarTypeActivity.class, open.intent).setup().get();
		for (String name : new String[] { "福特", "福克斯", "2014款", "2014款 1.8T 自动豪华型" }) {
			waitFor(() -> picker.loadingDialog == null && indexOf(picker, name) >= 0);
			ListView list = picker.listView;
			int pos = indexOf(picker, name);
			list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
		}
		assertTrue(picker.isFinishing());
		Intent result = shadowOf(picker).getResultIntent();
		Bundle info = result.getBundleExtra("fct_br_specyear_spl_info");
		assertEquals("福特", info.getString("fct_name"));
		assertEquals("福克斯", info.getString("br_name"));
		shadowOf(detail).receiveResult(open.intent, Activity.RESULT_OK, result);
		assertEquals("2014款 1.8T 自动豪华型", ((TextView) detail.findViewById(R.id.carType)).getText().toString());
	}

	@Test
	public void newCarIsSavedAndBecomesTheUsersCar() {
		CarDetailActivity detail = newCarScreen();
		chooseTypeAndArea(detail);
		detail.findViewById(R.id.txtTime).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_datetime_sure).performClick();
		detail.plateNumberEdit.setText("a12345");
		detail.findViewById(R.id.btnOk).performClick();
		assertEquals(detail.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
		assertTrue(detail.isFinishing());
		List<Cs_cars> cars = new CarDao().findByUserId(userId);
		assertEquals(1, cars.size());
		assertEquals("A12345", cars.get(0).getCar_no());
		assertEquals("110000京", cars.get(0).getCsjcKey());
		assertEquals(((TextView) detail.findViewById(R.id.txtTime)).getText().toString(), cars.get(0).getBuy_date());
		assertEquals(cars.get(0).getCar_id(), new UserInfoDao().findUserById(userId).getCar_id());
	}

	@Test
	public void plateIsCheckedBeforeSaving() {
		CarDetailActivity detail = newCarScreen();
		detail.findViewById(R.id.btnOk).performClick();
		assertEquals(detail.getString(R.string.cardetail_select_cartype), ShadowToast.getTextOfLatestToast());
		chooseTypeAndArea(detail);
		detail.findViewById(R.id.btnOk).performClick();
		assertEquals(detail.getString(R.string.enter_platenum), ShadowToast.getTextOfLatestToast());
		detail.plateNumberEdit.setText("123456");
		detail.findViewById(R.id.btnOk).performClick();
		assertEquals(detail.getString(R.string.enter_correct_platenum), ShadowToast.getTextOfLatestToast());
		assertFalse(detail.isFinishing());
		assertEquals(0, new CarDao().findByUserId(userId).size());
	}

	@Test
	public void savedCarIsShownEditedAndDeleted() {
		CarDetailActivity detail = newCarScreen();
		chooseTypeAndArea(detail);
		detail.plateNumberEdit.setText("B54321");
		detail.findViewById(R.id.btnOk).performClick();
		String carId = new CarDao().findByUserId(userId).get(0).getCar_id();

		CarInfoActivity info = Robolectric.buildActivity(CarInfoActivity.class,
				new Intent().putExtra("id", carId)).setup().get();
		assertEquals("京B54321", ((TextView) info.findViewById(R.id.txtHphm)).getText().toString());
		assertEquals("福克斯", ((TextView) info.findViewById(R.id.spnBr)).getText().toString());
		info.findViewById(R.id.btnEdit).performClick();
		CarDetailActivity edit = Robolectric.buildActivity(CarDetailActivity.class,
				shadowOf(info).getNextStartedActivity()).setup().get();
		assertEquals("B54321", edit.plateNumberEdit.getText().toString());
		edit.engineNumberEdit.setText("EN2014");
		edit.findViewById(R.id.btnOk).performClick();
		assertEquals(edit.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("EN2014", ((TextView) info.findViewById(R.id.txtEngine)).getText().toString());

		info.findViewById(R.id.btnDel).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(new CarDao().findByCarId(carId, userId));
		assertEquals("-1", new UserInfoDao().findUserById(userId).getCar_id());
	}

	@Test
	public void aFifthCarIsRefused() {
		for (int i = 0; i < 4; i++) {
			Cs_cars car = new Cs_cars();
			car.setCar_id(userId + i);
			car.setUserId(userId);
			car.setCar_no("A1234" + i);
			new CarDao().insert(car);
		}
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		info.findViewById(R.id.btnAdd).performClick();
		assertEquals(info.getString(R.string.userinfo_text01), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(info).getNextStartedActivity());
	}

	/** The screen the "add car" button of the user's info page opens. */
	private static CarDetailActivity newCarScreen() {
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		info.findViewById(R.id.btnAdd).performClick();
		return Robolectric.buildActivity(CarDetailActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
	}

	/** Takes a type as the picker returns it, and the first area from the area list screen. */
	private static void chooseTypeAndArea(CarDetailActivity detail) {
		Bundle type = new Bundle();
		type.putInt("fct_id", 4);
		type.putString("fct_name", "福特");
		type.putInt("br_id", 6);
		type.putString("br_name", "福克斯");
		type.putString("spl_name", "2014款 1.8T 自动豪华型");
		detail.findViewById(R.id.carType).performClick();
		shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent,
				Activity.RESULT_OK, new Intent().putExtra("fct_br_specyear_spl_info", type));
		detail.findViewById(R.id.linLayout_provinceSelect).performClick();
		ShadowActivity.IntentForResult open = shadowOf(detail).getNextStartedActivityForResult();
		CarCsjcKeyActivity areas = Robolectric.buildActivity(CarCsjcKeyActivity.class, open.intent).setup().get();
		ListView list = (ListView) areas.findViewById(R.id.listView);
		assertEquals("京", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.contentTxt))
				.getText().toString());
		list.performItemClick(null, 0, 0);
		shadowOf(detail).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(areas).getResultIntent());
		assertEquals("京", ((TextView) detail.findViewById(R.id.btnCsjcKey)).getText().toString());
	}

	private static int indexOf(CarTypeActivity picker, String name) {
		if (picker.listView.getAdapter() == null) {
			return -1;
		}
		for (int i = 0; i < picker.items.size(); i++) {
			if (name.equals(picker.items.get(i).get("name"))) {
				return i;
			}
		}
		return -1;
	}

	/** Runs the main looper until the picker's loader thread has brought about the condition. */
	private static void waitFor(BooleanSupplier condition) {
		MainLooperWait.until(condition, 30000);
	}
}
