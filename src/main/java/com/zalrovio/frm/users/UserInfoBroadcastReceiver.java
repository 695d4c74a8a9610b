/*
 * Refreshes parts of the user info screen on broadcast. "action.user_info" reloads all user info,
 * "broadcast.userInfo.car.update" refreshes the linked car and
 * "broadcast.userInfo.headImage.refresh" reloads the avatar. Other actions are ignored.
 */
package com.zalrovio.frm.users;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class UserInfoBroadcastReceiver extends BroadcastReceiver {

    UserInfoBroadcastReceiver(final UserInfoActivity activity) {
    	this.activity = activity;
    }

    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // UserEditInfoHandler sends this action after a successful save.
        if(action.equals("action.user_info")) {
            activity.loadUserInfo();
        }
        else if(action.equals("broadcast.userInfo.car.update")){
        	UserInfoActivity.updateLinkedCar(activity);
        }else if(action.equals("broadcast.userInfo.headImage.refresh")){
        	activity.loadHeadImage();
        	System.out.println("接受广播：刷新UserInfoActivity中的头像");
        }
    }
    
    final UserInfoActivity activity;
}
