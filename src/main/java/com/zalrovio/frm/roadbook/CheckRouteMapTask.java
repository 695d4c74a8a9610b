/*
 * Opens the route map for the current book, but only when the device is online and a downloaded
 * route data file exists for at least one of the book's routes. It looks up the book's routes
 * through routeDao. For each route it derives a file name under external storage and stops at the
 * first file that exists. On a hit it starts MapResultActivity3 with the book, day and detail ids
 * and finishes this screen. Otherwise it shows a toast, or the setup dialog when the device is
 * offline.
 */
package com.zalrovio.frm.roadbook;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.Toast;

import com.zalrovio.entity.Cs_myroutebook_route;
import com.zalrovio.frame.R;
import com.zalrovio.frm.help.ActionHandler;
import com.zalrovio.frm.map.MapResultActivity3;
import com.zalrovio.util.CommonUtils;
import com.zalrovio.util.StringUtils2;

import java.io.File;
import java.util.List;

/**
 * 检查本地是否有路线数据，有则打开路线地图
 */
final class CheckRouteMapTask extends ActionHandler {
	/**
	 * The owner supplies the activity whose book, day and DAO fields onProceed() reads.
	 */
	CheckRouteMapTask(RoadBookController param,Context context, String string) {
		super(context, string);
		owner = param;
	}

	final RoadBookController owner;
	@Override
	public final void onProceed(){
		if (CommonUtils.isNetworkAvailable(owner.activity)) {
			// 查询是否有已下载的路线数据
			boolean hasRouteData = false;
			List<Cs_myroutebook_route> routes = owner.activity.routeDao.findByBookId(owner.activity.bookDay
					.getBook_id(), false);
			// An empty route list leaves hasRouteData false, so the not-exist toast is shown.
			for (Cs_myroutebook_route route : routes) {
				String routeDataId = StringUtils2.toStringSafe(route.getMapName());
				// 只要有一条路线的数据文件存在即可
				if (!StringUtils2.isEmpty(routeDataId) && routeDataId.length() > 4) {
					// Builds the file name by replacing the last four characters of the map name
					// with ".k". For example, "r123.dat" becomes
					// "<external>/.zalrovio/routedata/r123.k".
					String ksFileName = Environment.getExternalStorageDirectory()
							.toString()
							+ "/.zalrovio/routedata/"
							+ routeDataId.substring(0, routeDataId.length() - 4) + ".k";
					File ksFile = new File(ksFileName);
					if (ksFile.exists()) {
						hasRouteData = true;
						break;
					}
				}
			}
			if (hasRouteData == true) {
			Intent intent = new Intent();
			intent.putExtra("bookid", owner.activity.bookDay.getBook_id());
			intent.putExtra("bookDayId", owner.activity.bookDayId);
			intent.putExtra("detailId", owner.activity.detailId);
			intent.putExtra("day", owner.activity.day);
			intent.setClass(owner.activity, MapResultActivity3.class);
			owner.activity.startActivity(intent);
			// The detail screen is finished after starting the map, so going back from the map
			// does not return here.
			owner.activity.finish();
			} else {
				Toast.makeText(owner.activity,
						owner.activity.getString(R.string.common_not_drawmap_coordinate_notexist),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			owner.activity.showSetupDialog(owner.activity);
		}
	}
}
