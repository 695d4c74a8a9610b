/*
 * Lists the days of one road book and lets the user edit one day's text in a dialog. onCreate
 * reads the book id from the intent, sets up the header and back button, then loadDetails fetches
 * the day records and binds a new adapter to the list. showContentDialog reloads the chosen record
 * by id and gives it to the save listener, so edits go to the current stored copy.
 */
package com.zalrovio.frm.roadbook;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrovio.dao.Cs_myroutebookDao;
import com.zalrovio.entity.Cs_myroutebook_detail;
import com.zalrovio.frame.AlertDialogBuilder;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.StringUtils2;

import java.util.List;

public class RoadBookDetailActivity extends KMOtherActivity {
	private Button btnBack = null;
	private TextView titleText;
	ListView dayList;
	Cs_myroutebookDao bookDao = new Cs_myroutebookDao();
	private RoadBookDetailAdapter adapter;
	private String bookId;
	List<Cs_myroutebook_detail> details;
	int selectedPosition = -1;
	int maxTextLength = 6000;
	TextView sizeText;
	EditText contentEdit;

	final void loadDetails() {
		// Reloads from the database on each call; the adapter reads the details field, so it must
		// be filled before the adapter is built.
		details = bookDao.listDetails(bookId);
		dayList = (ListView) findViewById(R.id.dayList);
		adapter = new RoadBookDetailAdapter(this);
		dayList.setAdapter(adapter);
	}

	// Shows the dialog for editing a day's text, with a remaining-characters counter
	void showContentDialog(String detailId) {
		// The record is read fresh by id, not taken from the list, so the dialog shows the stored
		// content.
		Cs_myroutebook_detail detail = bookDao.getDetail(detailId);
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.setFlagIcon().setTitleRes(R.string.dialogtitle);
		View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.roadbook_content_modifydialog, null);
		contentEdit = (EditText) view.findViewById(R.id.roadbook_content);
		sizeText = (TextView) view.findViewById(R.id.txtsize);
		// The counter starts at the 6000 limit; for example, 1200 characters of saved text shows
		// 4800.
		sizeText.setText(String.valueOf(maxTextLength));
		if (!StringUtils2.isEmpty(detail.getContent())) {
			contentEdit.setText(detail.getContent());
			int remaining = maxTextLength - contentEdit.getText().length();
			sizeText.setText("" + remaining);
		}
		contentEdit.addTextChangedListener(new ContentLimitWatcher(this));
		builder.setCustomView(view);
		builder.setTitleRes(R.string.dialogtitle).setCancelableFlag(false)
				.setPositiveResButton(R.string.ok, new ContentSaveListener(this, detail))
				.setNegativeResButton(R.string.cancel, new EditCancelListener(this));
		builder.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.roadbook_detail_list);
		Intent intent = getIntent();
		bookId = intent.getStringExtra("bookid");
		titleText = (TextView) findViewById(R.id.page_title_text);
		titleText.setText(getString(R.string.post_11));
		btnBack = (Button) findViewById(R.id.btnBack);
		Drawable[] drawables = btnBack.getCompoundDrawables();
		// Scales the back button's left drawable to 30 dp on each side.
		drawables[0].setBounds(0, 0,
				StringUtils2.dpToPx(this, 30.0F),
				StringUtils2.dpToPx(this, 30.0F));
		btnBack.setCompoundDrawables(drawables[0], drawables[1], drawables[2],
				drawables[3]);
		btnBack.setOnClickListener(new BackClickListener3(this));
		loadDetails();
	}
}
