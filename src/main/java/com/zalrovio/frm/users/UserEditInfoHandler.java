/*
 * Turns the result codes from UpdateUserInfoTask into feedback for the user. Negative codes show
 * an error toast. Code 1 saves the profile locally, starts a background sync, broadcasts
 * "action.user_info" and leaves the screen.
 */
package com.zalrovio.frm.users;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrovio.frame.R;
import com.zalrovio.util.UserInfoSyncTask;

final class UserEditInfoHandler extends Handler {

    UserEditInfoHandler(final UserEditInfoActivity activity) {
    	this.activity = activity;
    }

    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // Codes without a case, such as -3, are ignored; UpdateUserInfoTask already maps "-3" to
        // -1.
        switch (message.what) {

        case -1: {
            Toast toast = Toast.makeText(activity, R.string.toastservice, Toast.LENGTH_SHORT);
            toast.show();
            break;
        }
        case -2: {
			Toast toast = Toast.makeText(activity, R.string.server_exception, Toast.LENGTH_SHORT);
			toast.show();
			break;
		}
        case -4: {
            Toast toast = Toast.makeText(activity, R.string.content_not_empty, Toast.LENGTH_SHORT);
            toast.show();
            break;
        }
		case -5: {
	        Toast toast = Toast.makeText(activity, R.string.email_registered, Toast.LENGTH_SHORT);
	        toast.show();
	        break;
	    }
		case -6: {
			Toast toast = Toast.makeText(activity, R.string.nickname_registered, Toast.LENGTH_SHORT);
			toast.show();
			break;
		}
		case -7: {
			Toast toast = Toast.makeText(activity, R.string.phone_num_registered, Toast.LENGTH_SHORT);
			toast.show();
			break;
		}
        case 1: {
			// The return value of saveOrUpdate is kept in pickerStyle: 1 shows modify_success and
			// 2 shows create_user_success. Any other value shows no toast but still syncs,
			// broadcasts and closes.
			activity.pickerStyle = activity.userStore.saveOrUpdate(activity.userInfo);
			if(activity.pickerStyle == 1){
				Toast toast = Toast.makeText(activity, R.string.modify_success, Toast.LENGTH_LONG);
		        toast.show();
			}else if(activity.pickerStyle == 2){
				Toast toast = Toast.makeText(activity, R.string.create_user_success, Toast.LENGTH_LONG);
		        toast.show();
			}

			// 同步用户信息
			new Thread(new UserInfoSyncTask(activity.userInfo.getUser_id())).start();
			
			// 通知个人信息页面刷新
			Intent intent = new Intent();
			// UserInfoBroadcastReceiver reloads the user info screen when it receives this action.
			intent.setAction("action.user_info");
			activity.sendBroadcast(intent);
			
			activity.onBackPressed();
        }
        }
    }

    final UserEditInfoActivity activity;
}
