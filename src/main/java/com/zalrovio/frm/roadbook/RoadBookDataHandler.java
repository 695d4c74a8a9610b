/*
 * Turns message codes from the edit screen into UI work: 1 refreshes the photo adapter and closes
 * a showing wait dialog, 2 shows a not-a-picture toast, 3 starts a photo load, and other codes do
 * nothing.
 */
package com.zalrovio.frm.roadbook;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrovio.frame.R;

final class RoadBookDataHandler extends Handler {
	final Edit_RoadBookDataActivity activity;
	
    RoadBookDataHandler(Edit_RoadBookDataActivity activity) {
	       this.activity = activity;
    }

	  public final void handleMessage(Message msg){
		  super.handleMessage(msg);
		    switch (msg.what) {
		    case 1:
		      this.activity.refreshAdapter();
		      if ((this.activity.dialog != null) && (this.activity.dialog.isShowing()))
		        this.activity.dialog.cancel();
		      break;
		    case 2:
		      Toast.makeText(this.activity, R.string.not_picture, Toast.LENGTH_LONG).show();
		      break;
		    case 3:
		      // Message 3 is dropped when the bitmap list is null, empty or starts with a null
		      // entry, so no dialog or thread is started then.
		      if ((this.activity.bitmaps != null) && (this.activity.bitmaps.size() > 0) && (this.activity.bitmaps.get(0) != null))
		      {
		        this.activity.dialog = Edit_RoadBookDataActivity.createDialog(this.activity, this.activity.getString(R.string.wait_loading));
		        this.activity.dialog.show();
		        String imagePath = (String)msg.obj;
		        Thread lmThread = new PhotoLoadThread(this.activity, imagePath);
		        lmThread.start();
		      }
		    default:
		    }
	  }
}
