/*
 * Opens a confirmation dialog when a message row is tapped. The row's id is saved on the activity
 * first, because the dialog's confirm and cancel listeners reach the activity through this
 * listener and act on that id.
 */
package com.zalrovio.frm.message;

import android.view.View;
import android.widget.AdapterView;

import com.zalrovio.frame.AlertDialogBuilder;
import com.zalrovio.frame.R;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	final MessageActivity activity;
	
	ItemClickListener(MessageActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes activity.messages directly, so that list must be the same one the
		// adapter is showing.
		activity.selectedId = activity.messages.get(position).getId();		
		AlertDialogBuilder builder = new AlertDialogBuilder(activity);		
		builder.setFlagIcon();
		builder.setTitleRes(R.string.dialogtitle);
		builder.setMessageRes(R.string.dialogdel);
		builder.setPositiveResButton(R.string.delete, new DeleteConfirmListener(this));
		builder.setNegativeResButton(R.string.cancel, new DeleteCancelListener(this));
		builder.show();		
	}

}
