/*
 * Handles both repair-shop search requests and their results for the activity. Message 4 carries a
 * search Intent: the handler records the query, optionally shows a progress dialog and starts a
 * RepairShopSearchThread. Message 3 carries the found shops, while -1, -2 and -3 put a status text
 * on the load-more button. isLoading marks that the next answer belongs to a new search rather
 * than to a further page.
 */
package com.zalrovio.frm.repair;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zalrovio.entity.RepairShop;
import com.zalrovio.frame.R;

import java.util.List;

final class RepairShopHandler extends Handler {
	final RepairShopActivity2 activity;

	RepairShopHandler(RepairShopActivity2 activity) {
		this.activity = activity;
	}
	
	@Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any message closes a visible progress dialog, including message 4, which may open a new
        // one below.
        if(activity.dialog != null && activity.dialog.isShowing())
        {
        	activity.dialog.dismiss();
        }
        // The answer to a new search empties the shown list first, here on the UI thread.
        if(activity.isLoading && msg.what != 4)
        {
        	activity.shops.clear();
        	if(activity.adapter != null)
        	{
        		activity.adapter.notifyDataSetChanged();
        	}
        }
        switch(msg.what)
        {
        case 3:
        	// Results are appended; for a new search the list was emptied above, so the first page
        	// replaces the old shops.
        	activity.shops.addAll((List<RepairShop>) msg.obj);
        	if(activity.isLoading)
        	{
        		RepairShopActivity2.showShops(activity);
        		activity.isLoading = false;
        	} else
        	{
        		RepairShopActivity2.showMoreShops(activity);
        	}
            break;
        case -3:
        	activity.loadMoreButton.setText(R.string.notfind_shopinfo);
            break;
        case -2:
        	activity.loadMoreButton.setText(R.string.toastserviceno);
            break;
        case -1:
        	activity.loadMoreButton.setText(R.string.toastservice);
            break;
        case 4:
            Intent intent = (Intent)msg.obj;
            boolean pdFlag = intent.getBooleanExtra("pdFlag", false);
            // Set even when the extras are missing and no search starts.
            activity.isLoading = true;
            activity.queryText = intent.getStringExtra("fctName");
            activity.queryArea = intent.getStringExtra("areaId");
            activity.queryKeyword = intent.getStringExtra("addr");
            activity.queryRegion = intent.getStringExtra("city");
            // Both fctName and areaId are required; without either one no thread is started.
            if(activity.queryText != null && activity.queryArea != null)
            {
                if(pdFlag)
                {
                	activity.dialog = RepairShopActivity2.createDialog(activity.getParent(), activity.getString(R.string.wait_loading));
                	activity.dialog.show();
                } else
                {
                    if(activity.dialog != null && activity.dialog.isShowing())
                    {
                    	activity.dialog.dismiss();
                    }
                    activity.dialog = null;
                }
                new RepairShopSearchThread(activity, (byte) 0).start();
            }
            break;
        default:
        	break;
        }
    }
}
