package com.zalrovio.frm.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrovio.HostedPages;
import com.zalrovio.dao.CarDao;
import com.zalrovio.dao.UserInfoDao;
import com.zalrovio.entity.Cs_cars;
import com.zalrovio.frame.R;
import com.zalrovio.util.ServerClient;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.ServiceStandIn;

/** View the user's info, edit it, and change the head image. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
	private String phone;
	private String id;

	@Before
	public void loggedIn() {
		ServiceStandIn.start();
		phone = UsersTestSupport.newPhone();
		id = UsersTestSupport.registerOnServer(phone, "secret1");
		UsersTestSupport.storeLocally(RuntimeEnvironment.getApplication(), id, phone);
	}

	@Test
	public void userTabShowsTheUsersInfoPage() {
		HostedPages.allow();
		UserTabActivity tab = Robolectric.buildActivity(UserTabActivity.class).setup().get();
		assertEquals(1, tab.pageViews.size());
		TextView nickname = (TextView) tab.pageViews.get(0).findViewById(R.id.user_info_nickname_text);
		assertEquals("n" + phone, nickname.getText().toString());
		assertEquals(phone, ((TextView) tab.pageViews.get(0).findViewById(R.id.user_info_phone_text)).getText().toString());
	}

	@Test
	public void editButtonOpensTheEditScreen() {
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		info.findViewById(R.id.btnEdit).performClick();
		Intent next = shadowOf(info).getNextStartedActivity();
		assertEquals(UserEditInfoActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void linkedCarIsPickedFromTheUsersCars() {
		Cs_cars car = new Cs_cars();
		car.setCar_id("c" + phone);
		car.setUserId(id);
		car.setCar_no("a12345");
		car.setCsjcKey("110000京");
		new CarDao().insert(car);
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		info.findViewById(R.id.connect).performClick();
		// the popup is drawn with a row a car and a last "no car" row; the first row is tapped
		ShadowLooper.idleMainLooper();
		ListView rows = (ListView) info.infoDialog.getContentView().findViewById(R.id.popup_listView);
		assertEquals("不关联车辆", ((TextView) rows.getChildAt(1)).getText().toString());
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		assertEquals("c" + phone, new UserInfoDao().findUserById(id).getCar_id());
		assertEquals(info.getString(R.string.carlist_platenum) + "京A12345", info.carText.getText().toString());
	}

	@Test
	public void editedMailIsCheckedBySeverAndSaved() {
		UserEditInfoActivity edit = Robolectric.buildActivity(UserEditInfoActivity.class).setup().get();
		edit.mailEdit.setText("d" + phone + "@mail.example");
		edit.findViewById(R.id.btnOk).performClick();
		UsersTestSupport.waitFor(() -> edit.isFinishing());
		assertEquals(edit.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());
		assertEquals("d" + phone + "@mail.example", new UserInfoDao().findUserById(id).getUser_email());
	}

	@Test
	public void malformedMailIsRefused() {
		UserEditInfoActivity edit = Robolectric.buildActivity(UserEditInfoActivity.class).setup().get();
		edit.mailEdit.setText("not-a-mail");
		edit.findViewById(R.id.btnOk).performClick();
		assertEquals(edit.getString(R.string.enter_correct_mail), ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
	}

	@Test
	public void headImageFromTheAlbumIsUploaded() throws Exception {
		UserEditInfoActivity edit = Robolectric.buildActivity(UserEditInfoActivity.class).setup().get();
		edit.findViewById(R.id.user_edit_head_image).performClick();
		edit.itemClickListener.onItemClick(null, null, 1, 1);
		ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
		assertEquals(301, pick.requestCode);
		// the album's crop screen writes the picture to photoUri
		File picture = new File(edit.photoUri.getPath());
		picture.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
		// the server hands the uploaded image back
		UsersTestSupport.waitFor(() -> new ServerClient().downloadHeadImage(id));
	}
}
