/*
 * Opens a four-column province picker below the clicked view. The popup is built on the first
 * click, stored on the activity and reused afterwards.
 */
package com.zalrovio.frm.carillegal;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.zalrovio.frame.R;
import com.zalrovio.util.IdGenerator;

final class ProvincePopupListener implements View.OnClickListener {

	final CarIllegalSearchActivity activity;
	
	ProvincePopupListener(CarIllegalSearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Built only when the activity has no popup yet. It is kept on the activity so
		// ProvinceItemListener can dismiss it after a choice.
		if (activity.provincePopup == null) {
			GridView provinceGrid = new GridView(activity);
			provinceGrid.setNumColumns(4);
			provinceGrid
					.setBackgroundResource(R.drawable.carillegalsearch_province_select);
			provinceGrid.setAdapter(new ArrayAdapter<String>(activity,
					R.layout.province_select_text_layout,
					R.id.province_select_text, IdGenerator.provinces));
			provinceGrid.setOnItemClickListener(new ProvinceItemListener(activity));
			// 一个自定义的布局，作为显示的内容
			activity.provincePopup = new PopupWindow(provinceGrid,
					WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.WRAP_CONTENT);
			activity.provincePopup.setFocusable(true);
			// A background drawable together with outside-touchable lets a touch outside the popup
			// close it; the empty BitmapDrawable supplies that background.
			activity.provincePopup.setBackgroundDrawable(new BitmapDrawable());
			activity.provincePopup.setOutsideTouchable(true);
		}
		// Anchored at the clicked view with no offset, which is the province row the listener is
		// attached to.
		activity.provincePopup.showAsDropDown(v, 0, 0);
	}

}
