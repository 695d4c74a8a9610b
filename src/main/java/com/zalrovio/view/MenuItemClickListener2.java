/*
 * Handles a tap on a popup menu row: it dismisses the popup, then acts on the row index stored as
 * the tapped view's id. For position 0, row 1 opens EditRoadBookActivity with the subtitle as road
 * book id and the menu type as index. Row 2 asks for delete confirmation, rows 3 and 4 open the
 * share and password dialogs, and row 5 marks the road book local when count is 1. Other positions
 * handle only the password row. The share, password and mark actions broadcast updateRoadbook with
 * the menu type.
 */
package com.zalrovio.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import com.zalrovio.util.StringUtils2;
import com.zalrovio.frame.R;
import com.zalrovio.frame.AlertDialogBuilder;
import com.zalrovio.frm.roadbook.EditRoadBookActivity;

final class MenuItemClickListener2 implements View.OnClickListener {
	final PopupHelper dialog;
	MenuItemClickListener2(PopupHelper popupDialog) {
		dialog = popupDialog;
	}


	@SuppressLint("InflateParams")
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent();
		new AlertDialogBuilder(dialog.context, (byte) 0).setFlagIcon();
		if (dialog.position == 0) {
			switch (v.getId()) {
			case 1:
				intent.setClass(dialog.context, EditRoadBookActivity.class);
				intent.putExtra("roadbookid", dialog.subtitle);
				intent.putExtra("index", dialog.menuType);
				dialog.context.startActivity(intent);
				break;
			case 2:
				// With an empty subtitle no confirmation dialog appears, so no delete can be
				// requested.
				if(!StringUtils2.isEmpty(dialog.subtitle)) {
					AlertDialogBuilder dialog1 = new AlertDialogBuilder(dialog.context, (byte) 0);
					dialog1.setFlagIcon();
					dialog1.setTitleText(dialog.context.getString(R.string.dialogtitle))
					.setMessageText(dialog.context.getString(R.string.dialogdel)).setCancelableFlag(false)
					.setPositiveButtonText(dialog.context.getString(R.string.ok), new ConfirmDeleteListener(this))
					.setNegativeButtonText(dialog.context.getString(R.string.cancel), new CancelDeleteListener(this));
					dialog1.show();
				}
				
				break;
			case 3:
				dialog.activity.showShareDialog(dialog.subtitle, dialog.menuType);
				dialog.context.sendBroadcast(new Intent().setAction("updateRoadbook").putExtra("index", dialog.menuType));
				break;
			case 4:
				dialog.activity.showPasswordDialog(dialog.menuType, dialog.position);
				dialog.context.sendBroadcast(new Intent().setAction("updateRoadbook").putExtra("index", dialog.menuType));
				break;
			case 5:
				// Row 5 is the mark row only in the seven-row menu of count 1; in the six-row menu it
				// is the cancel row.
				if (dialog.count == 1) {
					dialog.activity.markAsLocal(dialog.subtitle);
					dialog.context.sendBroadcast(new Intent().setAction("updateRoadbook").putExtra("index", dialog.menuType));
				}
			
				break;
			// The header row, and any row without an action, ends here; the popup was already
			// dismissed on entry.
			default:
				dialog.dismiss();

			}
		} else {
			switch (v.getId()) {
			
			// In the three-row menu row 1 is menuwindow_12, handled as the password action.
			case 1:
				dialog.activity.showPasswordDialog(dialog.menuType, dialog.position);
				dialog.context.sendBroadcast(new Intent().setAction("updateRoadbook").putExtra("index", dialog.menuType));
				
				break;
			default:
				dialog.dismiss();
			}
		}
	}
	
}
