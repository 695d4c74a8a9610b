/*
 * Saves the road book being edited when the action runs. The title is checked and copied, then the
 * content. Only after both pass are the book and its first title row written, updateRoadbook
 * broadcast with the list index, and the screen left. A failed content check writes nothing, but
 * the copied title stays in the in-memory book.
 */
package com.zalrovio.frm.roadbook;

import android.content.Context;
import android.content.Intent;

import com.zalrovio.entity.Cs_myroutebook_title;
import com.zalrovio.frm.help.ActionHandler;
import com.zalrovio.util.StringUtils2;

import java.util.Date;

final class SaveRoadBookTask extends ActionHandler {

	final EditRoadBookActivity activity;
	
    SaveRoadBookTask(EditRoadBookActivity activity, Context context,
	            String tip) {
	        super(context, tip);
            this.activity = activity;
	    }

	    @Override
	    public final void onProceed() {
	    	if (this.activity.checkTitle()) {
	    		this.activity.roadBook.setBook_title(StringUtils2.toStringSafe(this.activity.titleEdit.getText()));
	    		if (this.activity.checkContent()) {
	    			this.activity.roadBook.setBook_explain(StringUtils2.toStringSafe(this.activity.contentEdit.getText()));
	    			  // A changed book type closes the book now: the end time becomes the current
	    			  // formatted time, the end day its first ten characters (so the format must
	    			  // yield at least ten), and the end address is cleared.
	    			  if (this.activity.bookType != this.activity.roadBook.getBook_type()) {
	    		            this.activity.roadBook.setEndtime(this.activity.dateFormat.format(new Date()));
	    		            this.activity.roadBook.setEnd_day(this.activity.roadBook.getEndtime().substring(0, 10));
	    		            this.activity.roadBook.setEnd_addr(null);
	    		          }
	    	    
	    		          this.activity.roadBookManager.updateBook(this.activity.roadBook);
	    		          this.activity.roadBookManager.updateTitle((Cs_myroutebook_title)this.activity.titleList.get(0));
	    		          
	    		          Intent intent = new Intent();
	    			      intent.setAction("updateRoadbook");
	    			      intent.putExtra("index", this.activity.index);
	    			      this.activity.sendBroadcast(intent);
	    			      this.activity.onBackPressed();
	    		}
	    	}
	        
	    }
}
