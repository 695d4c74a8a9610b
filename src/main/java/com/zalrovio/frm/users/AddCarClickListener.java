/*
 * Handles the add-car button on the user info screen: it counts the user's stored cars through
 * activity.carDao and, when there is room and a network, opens CarDetailActivity to add a car.
 */
package com.zalrovio.frm.users;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zalrovio.frame.R;
import com.zalrovio.frm.car.CarDetailActivity;
import com.zalrovio.util.CommonUtils;

import java.util.List;

final class AddCarClickListener implements View.OnClickListener {

    AddCarClickListener(final UserInfoActivity activity) {
    	this.activity = activity;
    }

    public final void onClick(View view) {
    	List list = activity.carDao.findByUserId(activity.userId);
    	// Four cars is the cap: with four or more stored for activity.userId, only a toast is
    	// shown and nothing opens.
    	if(list.size()>=4){
    		Toast.makeText(activity, R.string.userinfo_text01, Toast.LENGTH_SHORT).show();
    	}else{
    		if(!CommonUtils.isNetworkAvailable(activity)){
    			activity.showSetupDialog(activity.getParent(), R.string.dialoguserinfo1);
    		}else{
    			 Intent intent = new Intent(activity, CarDetailActivity.class);
    	       	  // Passes "-1" as the id extra instead of an existing car id, the same value
    	       	  // CarItemClickListener stores for no car.
    	       	  intent.putExtra("id", "-1");
    	       	  activity.startActivity(intent); 		   
    	        }
    	    	
    	}
    }

    final UserInfoActivity activity;
}
