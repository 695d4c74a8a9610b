/*
 * Screen with a back button and a list of selectable keys, titled with the area string. onCreate
 * inflates the layout and sizes the back icon. It then hands this activity to CsjcKeyAdapter,
 * which fills the list, and to CsjcKeyItemClickListener, which handles a tapped row.
 */
package com.zalrovio.frm.car;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrovio.dao.CategoriesDao;
import com.zalrovio.entity.Categories;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.StringUtils2;

import java.util.List;

public class CarCsjcKeyActivity extends KMOtherActivity {
	private Button backButton;
	private ListView listView;
	private CategoriesDao categoryRepository = new CategoriesDao();
	
	/**
	 * Filled once from the repository query for type 3 when the object is constructed, before
	 * onCreate runs.
	 */
	List<Categories> categories = categoryRepository.listByType(3);

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.my_spinner);
		this.listView = ((ListView) this.findViewById(R.id.listView));
		TextView titleText = ((TextView) this
				.findViewById(R.id.page_title_text));
		titleText.setText(R.string.area);
		this.backButton = ((Button) this.findViewById(R.id.btnBack));
		
		// Resizes the left icon to a 30dp square. setCompoundDrawables keeps the bounds it is
		// given, so setBounds must run before it.
		Drawable[] compoundDrawables = backButton.getCompoundDrawables();
		compoundDrawables[0].setBounds(0, 0, StringUtils2.dpToPx(this, 30.0F),
				StringUtils2.dpToPx(this, 30.0F));
		backButton.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2],
				compoundDrawables[3]);

		this.backButton.setOnClickListener(new BackClickListener(this));
		this.listView.setAdapter(new CsjcKeyAdapter(this));
		this.listView
				.setOnItemClickListener(new CsjcKeyItemClickListener(this));
	}
}
