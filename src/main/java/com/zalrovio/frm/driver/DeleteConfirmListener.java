/*
 * Runs after the user confirms a delete. It removes the file named at videoFiles[currentIndex]
 * through FileStorageUtil, then calls reloadVideos so the activity's list matches the storage.
 */
package com.zalrovio.frm.driver;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zalrovio.frame.R;
import com.zalrovio.util.FileStorageUtil;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	
	final DeleteClickListener2 parent;
	
	DeleteConfirmListener(DeleteClickListener2 dcl2){
		this.parent = dcl2;
	}

	public final void onClick(DialogInterface dialog, int id) {
		// With no selection and an empty list there is nothing to delete, so only a toast appears
		// and no reload happens.
		if (parent.activity.currentIndex == -1 && parent.activity.videoFiles.size() <= 0) {
			Toast.makeText(parent.activity, R.string.driver_tab5_xml_09, Toast.LENGTH_SHORT).show();
			return;
		}
		System.err.println("mCurrentPos = " + parent.activity.currentIndex);
		System.err.println("picList.size() = " + parent.activity.videoFiles.size());
		// A failed delete is only printed, and the reload still runs afterwards.
		try {
			FileStorageUtil.deleteFile((String) parent.activity.videoFiles.get(parent.activity.currentIndex));
		} catch (Exception e) {
			e.printStackTrace();
		}
		parent.activity.reloadVideos();
	}
}
