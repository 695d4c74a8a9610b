/*
 * On "broadcast.userTab.update" it rebuilds the tab pages, jumps to the last one and refreshes the
 * title.
 */
package com.zalrovio.frm.users;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class UserTabBroadcastReceiver extends BroadcastReceiver {

    UserTabBroadcastReceiver(final UserTabActivity activity) {
        this.activity = activity;
    }

    public final void onReceive(Context context, Intent intent) {
       if(intent.getAction().equals("broadcast.userTab.update")) {
    	   // The pages must be reloaded first so that size()-1 indexes the new list.
    	   activity.loadPages();
    	   activity.pager.setCurrentItem(activity.pageViews.size()-1);
           activity.updateTitle();
       }
    }
    
    final UserTabActivity activity;
}
