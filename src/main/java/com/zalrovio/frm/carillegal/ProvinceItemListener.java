/*
 * Handles a tap in the province grid: it writes the chosen entry to the area button and closes the
 * popup.
 */
package com.zalrovio.frm.carillegal;

import android.view.View;
import android.widget.AdapterView;

import com.zalrovio.util.IdGenerator;

final class ProvinceItemListener implements AdapterView.OnItemClickListener {

	final CarIllegalSearchActivity activity;
	
	ProvinceItemListener(CarIllegalSearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// position indexes IdGenerator.provinces directly, the same array the grid's adapter
		// displays, so grid positions and entries line up.
		activity.areaButton.setText(IdGenerator.provinces[position]);
		activity.provincePopup.dismiss();
	}

}
