/*
 * Supplies the rows of the popup menu from PopupHelper's state, and only the "roadbook1" title
 * produces rows. Position 0 with count 1 gives seven rows, position 0 with any other count gives
 * six, and any other position gives three. Each row's TextView gets its row index as view id and
 * the popup's dismissTouchListener as click handler. MenuItemClickListener2 switches on that id.
 * Row 0 is a styled header.
 */
package com.zalrovio.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrovio.frame.R;

final class MenuAdapter extends BaseAdapter {
	final PopupHelper dialog;
	MenuAdapter(PopupHelper popupDialog) {
		dialog = popupDialog;
	}

	/**
	 * Starts at 0 and is only assigned for "roadbook1", so a popup with another title shows no
	 * rows.
	 */
	int count = 0;

	@Override
	public final int getCount() {
		if (dialog.title.equals("roadbook1")) {
			if (dialog.position == 0) {
				if (dialog.count == 1) {
					count = 7;
				} else {
					count = 6;
				}
			} else {
				count = 3;
			}

		}

		return count;
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int index, View convertView, ViewGroup parent) {
		if (dialog.title.equals("roadbook1")) {
			// A fresh row is inflated on every call and convertView is ignored; for other titles
			// convertView is used as given and must be non-null.
			convertView = LayoutInflater.from(dialog.context).inflate(R.layout.rb_menu_item, null);
		}

		TextView tv = (TextView) convertView.findViewById(R.id.content);
		// The row index replaces the layout id, so the click listener reads the tapped row from
		// getId.
		tv.setId(index);
		
		if (dialog.title.equals("roadbook1")) {
			if (dialog.position == 0) {
				if (dialog.count == 1) {
					if (index == 0) {
						tv.setText(dialog.context.getString(R.string.menuwindow_01));
						// Row 0 is a header: larger white text on a near-opaque black background.
						tv.setTextSize(22);
						tv.setTextColor(0xffffffff);
						tv.setBackgroundColor(0xf0000000);
					} else if (index == 1) {
						tv.setText(dialog.context.getString(R.string.menuwindow_02));
					} else if (index == 2) {
						tv.setText(dialog.context.getString(R.string.menuwindow_03));
					} else if (index == 3) {
						tv.setText(dialog.context.getString(R.string.menuwindow_04));
					} else if (index == 4) {
						if (dialog.position == 0) {
							tv.setText(dialog.context.getString(R.string.menuwindow_11));
						} else if (dialog.position == 1) {
							tv.setText(dialog.context.getString(R.string.menuwindow_12));
						}
					} else if (index == 5) {
						tv.setText(dialog.context.getString(R.string.menuwindow_15));
					} else if (index == 6) {
						tv.setText(dialog.context.getString(R.string.menuwindow_13));
					}

				} else {
					if (index == 0) {
						tv.setText(dialog.context.getString(R.string.menuwindow_01));
						tv.setTextSize(22);
						tv.setTextColor(0xffffffff);
						tv.setBackgroundColor(0xf0000000);
					} else if (index == 1) {
						tv.setText(dialog.context.getString(R.string.menuwindow_02));
					} else if (index == 2) {
						tv.setText(dialog.context
								.getString(R.string.menuwindow_03));
					} else if (index == 3) {
						tv.setText(dialog.context
								.getString(R.string.menuwindow_04));
					} else if (index == 4) {
						if (dialog.position == 0) {
							tv.setText(dialog.context
									.getString(R.string.menuwindow_11));
						} else if (dialog.position == 1) {
							tv.setText(dialog.context
									.getString(R.string.menuwindow_12));
						}
					} else if (index == 5) {
						tv.setText(dialog.context.getString(R.string.menuwindow_13));
					}
				}
			} else {
				// For any nonzero position the menu holds only the header, menuwindow_12 and
				// menuwindow_13.
				if (index == 0) {
					tv.setText(dialog.context.getString(R.string.menuwindow_01));
					tv.setTextSize(22);
					tv.setTextColor(0xffffffff);
					tv.setBackgroundColor(0xf0000000);
				} else if (index == 1) {
					tv.setText(dialog.context.getString(R.string.menuwindow_12));
				} else if (index == 2) {
					tv.setText(dialog.context.getString(R.string.menuwindow_13));
				}
			}
			
			// Only rows of a "roadbook1" menu get this click handler.
			tv.setOnClickListener(dialog.dismissTouchListener);
		}
		
		return convertView;

	}

}
