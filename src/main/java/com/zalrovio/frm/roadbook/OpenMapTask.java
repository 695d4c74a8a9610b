/*
 * Opens the map result screen for the current road book, but only after it finds a drawn route
 * file for one of the book's day books. It first reloads activity.dayBookList from the database,
 * which also changes the rows the list adapter counts. With no route file it shows a toast.
 * Without network it shows the setup dialog. Otherwise it starts MapResultActivity2 and finishes
 * the current activity.
 */
package com.zalrovio.frm.roadbook;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.Toast;

import com.zalrovio.dao.Cs_myroutebookDao;
import com.zalrovio.dao.MyRouteBookRouteDao;
import com.zalrovio.entity.Cs_myroutebook;
import com.zalrovio.entity.Cs_myroutebook_route;
import com.zalrovio.frame.R;
import com.zalrovio.frm.help.ActionHandler;
import com.zalrovio.frm.map.MapResultActivity2;
import com.zalrovio.util.CommonUtils;
import com.zalrovio.util.StringUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 打开地图任务
 */
final class OpenMapTask extends ActionHandler {

	final RoadBookListAdapter adapter;

	OpenMapTask(RoadBookListAdapter adapter,
			Context context, String source) {
		super(context, source);
		this.adapter = adapter;
	}

	@Override
	public final void onProceed() {
	    adapter.activity.dayBookList = new Cs_myroutebookDao()
        .listBooksByParentId(adapter.activity.routeBook.getBook_id());
        boolean mapExist = false;
        Cs_myroutebook book;
        // The labeled break leaves both loops at the first route whose file exists, so later day
        // books are not queried.
        inner: for (Iterator<Cs_myroutebook> its = adapter.activity.dayBookList.iterator();its.hasNext();) {
            book = its.next();
            List<Cs_myroutebook_route> routes = new MyRouteBookRouteDao().findByBookId(book.getBook_id(), false);
            for (Iterator<Cs_myroutebook_route> itr = routes.iterator(); itr.hasNext();) {
                Cs_myroutebook_route route = itr.next();
                String mapName = StringUtils2.toStringSafe(route.getMapName());
                // The last four characters of the map name are replaced by .k under routedata;
                // e.g. route01.png is checked as route01.k. Names of four characters or fewer are
                // skipped, which also keeps the substring end from going negative.
                if(!StringUtils2.isEmpty(mapName) && mapName.length() > 4 &&
                   new File(Environment.getExternalStorageDirectory().toString() 
                            + "/.zalrovio/routedata/" 
                            + mapName.substring(0, mapName.length() - 4) + ".k").exists()) {
                    mapExist = true;
                    break inner;
                }
            }
        }
	    if(!mapExist)
	        Toast.makeText(this.adapter.activity,
                    this.adapter.activity.getString(R.string.common_not_drawmap_coordinate_notexist),
                    Toast.LENGTH_SHORT).show();
	    else {
    		if (!CommonUtils.isNetworkAvailable(this.adapter.activity)) {
    			this.adapter.activity
    					.showSetupDialog(this.adapter.activity);
    		} else {
    			// The map screen gets a one-element id list holding only this road book's id.
    			ArrayList<String> bookIdList = new ArrayList<String>();
    			bookIdList
    					.add(this.adapter.activity.routeBook.getBook_id());
    			Intent roadbook_intent = new Intent();
    			roadbook_intent.putExtra("mapAllName",
    					this.adapter.activity.routeBook.getMap_name());
    			roadbook_intent.putStringArrayListExtra("bookIdList",
    					bookIdList);
    			roadbook_intent.putExtra("activityname", "RoadBookActivity2");
    			roadbook_intent.putExtra("bookid",
    					this.adapter.activity.bookId);
    			roadbook_intent.setClass(
    					this.adapter.activity,
    					MapResultActivity2.class);
    			this.adapter.activity
    					.startActivity(roadbook_intent);
    			// Finishing removes this screen from the back stack once the map screen has been
    			// started.
    			this.adapter.activity.finish();
    		}
    	}
	}
}
