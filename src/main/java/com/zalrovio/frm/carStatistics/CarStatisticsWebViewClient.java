/*
 * After the bundled page finishes loading, finds this month's latest trip record for the current
 * user and car and sends it to the page as javascript: calls. It sends setTime with today's year,
 * month and day plus the trip length split into days, hours and minutes. When a trip record
 * exists, it then sends updateData for some speed samples and updateData2 with the average fuel
 * use.
 */
package com.zalrovio.frm.carStatistics;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalrovio.dao.CarStatisticsDao;
import com.zalrovio.dao.CarStatisticsDao2;
import com.zalrovio.dao.UserInfoDao;
import com.zalrovio.util.TimeUtil;
import com.zalrovio.entity.CarStatistics;
import com.zalrovio.entity.CarStatisticsDetail;
import com.zalrovio.entity.Cs_user_info;

final class CarStatisticsWebViewClient extends WebViewClient {
	final CarStatisticsActivity activity;

	CarStatisticsWebViewClient(CarStatisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		CarStatisticsDao csDao = new CarStatisticsDao();
		String ymString = TimeUtil.formatNow("yyyy-MM");
		String userId = activity.getUserId();
		UserInfoDao uDao = new UserInfoDao();
		Cs_user_info uInfo = uDao.findUserById(userId);
		String carId = "-1";
		// Car id stays "-1" when there is no user record or its car id is null or empty.
		if(uInfo!=null&&uInfo.getCar_id()!=null&&!"".equals(uInfo.getCar_id())) {
			carId = uInfo.getCar_id();
		}
		String date = TimeUtil.formatNow("yyyy-MM-dd");
		String year = date.split("-")[0];
		String month = date.split("-")[1];
		String day = date.split("-")[2];
		CarStatistics sCst = csDao.findLatest(ymString, carId, userId);
		long hour = csDao.findHours(sCst!=null&&sCst.getSid()!=null?sCst.getSid():"");
		// The value is treated as seconds: 93784 gives 1 day, 2 hours and 3 minutes, since long
		// division already floors.
		int day2 = (int)Math.floor(hour/(24*60*60));
		int hour2 = (int)Math.floor((hour-day2*3600*24)/3600);
		int minute = (int)Math.floor((hour-day2*3600*24-hour2*3600)/60);
		String javascriptString = "javascript:setTime("+year+","+month+","+day+","+day2+","+hour2+","+minute+")";
		view.loadUrl(javascriptString);
		if(sCst!=null) {
			CarStatisticsDao2 csd2Dao = new CarStatisticsDao2();
			java.util.List<CarStatisticsDetail> dList = csd2Dao.loadDetails(sCst.getSid());
			for(CarStatisticsDetail detail:dList) {
				// Only speeds leaving remainder 1 when divided by 3 are sent, for example 1, 4 and
				// 7.
				if(detail.getSpeed()%3==1) { 
					javascriptString = "javascript:updateData("+ detail.getSpeed() +"," + detail.getOiluse() +")";
					view.loadUrl(javascriptString);
				}
			}
			javascriptString = "javascript:updateData2("+ sCst.getAvgoiluse() +")";
			view.loadUrl(javascriptString);
		}
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}
}
