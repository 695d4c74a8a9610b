/*
 * Loads a road book by the id in the intent, fills the title and description editors, and shows
 * the cover image of its first title entry as the background of the title view. Cancel, save, type
 * toggle, text watching and cover clicks are handed to listener objects that each receive this
 * activity. A result with RESULT_OK and request code 3 decodes the cover again from titleImagePath
 * and swaps it in. It then renames the cover file to a timestamp name and records that name in the
 * first title entry. checkTitle and checkContent report problems by toast, and onDestroy recycles
 * the cover bitmap.
 */
package com.zalrovio.frm.roadbook;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrovio.dao.Cs_myroutebookDao;
import com.zalrovio.entity.Cs_myroutebook;
import com.zalrovio.entity.Cs_myroutebook_title;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.StringUtils2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 修改行车日记主页
 */
public class EditRoadBookActivity extends KMOtherActivity {

	private Button backButton = null;
	private String roadBookId = null;
	
	Cs_myroutebookDao roadBookManager = new Cs_myroutebookDao();
	Cs_myroutebook roadBook;
	
	List<Cs_myroutebook_title> titleList;
	
	private Bitmap titleBitmap = null;
	/**
	 * Title entries store only a file name, which is appended straight to this path, so the path
	 * keeps its trailing slash.
	 */
	private String picDir = Environment.getExternalStorageDirectory().toString() + "/.zalrovio/roadbookdata/";
	EditText titleEdit;
	EditText contentEdit;
	private RelativeLayout titleView;
	TextView sizeText;
	
	boolean picChanged = false;
	
	/**
	 * The counter shows what is left; for example, a 250-character description shows 5750.
	 */
	int maxExplainLength = 6000;		//描述的最大字数
	int index;
	
	private TextView pageTitleText;
	
	int bookType = 0;
	CheckBox checkBox;
	
	SimpleDateFormat dateFormat;
	
	private RelativeLayout endLayout;
	private RelativeLayout startLayout;
	
	String titleImagePath;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.roadbook_add);
		dateFormat = new SimpleDateFormat(getString(R.string.dateformat06));
		// When the intent has no "index" extra, index is -1.
		index = this.getIntent().getIntExtra("index", -1);
		backButton = (Button) findViewById(R.id.btnBack);
		Drawable[] draws = backButton.getCompoundDrawables();
		// The left drawable is set to a 30dp square before being set again, because
		// setCompoundDrawables draws with the bounds given here.
		draws[0].setBounds(0, 0, StringUtils2.dpToPx(this, 30), StringUtils2.dpToPx(this, 30));
		backButton.setCompoundDrawables(draws[0], draws[1], draws[2], draws[3]);
		backButton.setOnClickListener(new EditCancelTask(this, this, "EditRoadBookActivity:btnBack"));
		startLayout = (RelativeLayout) findViewById(R.id.start_lay);
		endLayout = (RelativeLayout) findViewById(R.id.end_lay);
		startLayout.setVisibility(View.GONE);
		endLayout.setVisibility(View.GONE);
		findViewById(R.id.titletext).setVisibility(View.GONE);
		roadBookId = this.getIntent().getStringExtra("roadbookid");
		roadBook = roadBookManager.getBook(roadBookId);
		// If no book matches the id, only the back button gets a listener; the editors stay empty
		// and OK is not wired.
		if (roadBook != null) {
			bookType = roadBook.getBook_type();
			sizeText = (TextView) findViewById(R.id.txtsize);
			sizeText.setText(new Integer(maxExplainLength - roadBook.getBook_explain().length()).toString());
			titleList = roadBook.getTitleList();
			// The cover is always taken from the first title entry.
			titleImagePath = picDir + titleList.get(0).getTitle_img();
			
			pageTitleText = (TextView) findViewById(R.id.page_title_text);
			pageTitleText.setText(R.string.roadbook_add_xml_11);
			titleEdit = (EditText) findViewById(R.id.texttitle);
			contentEdit = (EditText) findViewById(R.id.textcontent);
			titleView = (RelativeLayout) findViewById(R.id.title_view);
			Button startTimeButton = (Button) findViewById(R.id.startTime);
			Button endTimeButton = (Button) findViewById(R.id.endTime);
			LinearLayout changeBtn =(LinearLayout) this.findViewById(R.id.changeBtn);
			startTimeButton.setVisibility(View.GONE);
			endTimeButton.setVisibility(View.GONE);
			// Type 0 hides the type toggle; type 1 shows it already checked; other values leave it
			// as the layout defines.
			if (roadBook.getBook_type() == 0) {
				changeBtn.setVisibility(View.GONE);
			}else if (roadBook.getBook_type() == 1) {
				changeBtn.setVisibility(View.VISIBLE);
				checkBox = (CheckBox) this.findViewById(R.id.cb);
				checkBox.setChecked(true);
				checkBox.setOnCheckedChangeListener(new EditBookTypeCheckListener(this));
			}
			
			titleEdit.setText(roadBook.getBook_title());
			contentEdit.setText(roadBook.getBook_explain());
			
			File file = new File(picDir + roadBook.getTitleList().get(0).getTitle_img());
			if (file.exists()) {
				try {
					BitmapFactory.Options option = new BitmapFactory.Options();
					// A sample size of 2 halves each side, so a 2000x1500 image decodes at
					// 1000x750, a quarter of the pixels.
					option.inSampleSize = 2;
					titleBitmap = BitmapFactory.decodeFile(titleImagePath, option);
				}
				catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
				BitmapDrawable drawable = new BitmapDrawable(titleBitmap);
				titleView.setBackgroundDrawable(drawable);
			}else {
				titleView.setBackgroundResource(R.drawable.nopic);
			}
			
		    titleEdit.addTextChangedListener(new EditChangeWatcher(this)); 
			titleEdit.setOnFocusChangeListener(new EditFocusLostListener(this));
			contentEdit.setOnFocusChangeListener(new EditFocusLostSecondListener(this));
			contentEdit.addTextChangedListener(new MaxLengthTextWatcher2(this));
			
			// The directory is created here so that later renames into it have a target.
			File f = new File(picDir);
			if (!f.exists()) {
				f.mkdirs();
			}
			
			titleView.setOnClickListener(new RotateImageClickListener(this));
			
			Button okButton = (Button) findViewById(R.id.btnOk);
			okButton.setOnClickListener(new SaveRoadBookTask(this, this, "EditRoadBookActivity:btnOk"));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK with request code 3 is handled; every other result is ignored.
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
				case 3:
					// The previous bitmap is kept until the new one is shown, because titleView
					// still draws it.
					Bitmap oldBitmap = titleBitmap;
					if (!StringUtils2.isEmpty(titleImagePath)) {
						titleBitmap = null;
						try {
							BitmapFactory.Options option = new BitmapFactory.Options();
							option.inSampleSize = 2;
							titleBitmap = BitmapFactory.decodeFile(titleImagePath, option);
						}
						catch (OutOfMemoryError e) {
							e.printStackTrace();
						}
						if (titleBitmap != null) {
							BitmapDrawable drawable = new BitmapDrawable(titleBitmap);
							titleView.setBackgroundDrawable(drawable);
							if (oldBitmap != null && !oldBitmap.isRecycled()) {
								oldBitmap.recycle();
							}
							// The change time is recorded on the first title entry.
							titleList.get(0).setAddTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime()));
							
							// The new name is the current time to the second (pattern
							// yyyyMMddHHmmss) followed by .jpg.
							String picName = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime()) + ".jpg";
							File srcPic = new File(picDir + titleList.get(0).getTitle_img());
							if (srcPic.exists()) {
								// The existing file is moved to the new name; the new name is
								// recorded even when no file existed there.
								srcPic.renameTo(new File(picDir + picName));
							}
							titleList.get(0).setTitle_img(picName);
						}
						else {
							// Decoding failed, so the old reference is restored and onDestroy can
							// still recycle it.
							titleBitmap = oldBitmap;
							Toast.makeText(this, R.string.picture_notsaved, Toast.LENGTH_LONG).show();
						}
					}
					break;
			}
			break;
		}
	}

	// 图片已修改时不能更改路书类型
	void showBookTypeWarning() {
		Toast.makeText(this, "封面图片已修改，暂不能更改路书类型", Toast.LENGTH_LONG).show();
	}

	// 检查标题：不能为空，且不超过100字
	boolean checkTitle() {
		// Emptiness is checked before length, so one call shows at most one toast.
		boolean valid = false;
		String title = titleEdit.getText().toString();
		if (StringUtils2.isEmpty(title)) {
			Toast.makeText(this, R.string.enter_title, Toast.LENGTH_LONG).show();
		} else if (title.length() > 100) {
			Toast.makeText(this, R.string.can_enter_100, Toast.LENGTH_LONG).show();
		} else {
			valid = true;
		}
		return valid;
	}

	// 检查描述：不超过6000字
	boolean checkContent() {
		boolean valid = true;
		String content = contentEdit.getText().toString();
		// An empty description is valid; only text longer than 6000 characters fails.
		if (!StringUtils2.isEmpty(content) && content.length() > 6000) {
			Toast.makeText(this, R.string.can_enter_6000, Toast.LENGTH_LONG).show();
			valid = false;
		}
		return valid;
	}

	@Override
	protected void onDestroy() {
		if (titleBitmap != null && !titleBitmap.isRecycled()) {
			titleBitmap.recycle();
			// Setting the field to null after recycling prevents a second recycle.
			titleBitmap = null;
		}
		super.onDestroy();
	}
}
