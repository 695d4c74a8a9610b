/*
 * Handles a pick in the car selection list. It stores the chosen car id, or "-1" for none, in the
 * user info table, links the routes to that car and updates the car label. It then starts a
 * background sync, broadcasts "action.autoCarIll" and closes the popup.
 */
package com.zalrovio.frm.users;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalrovio.dao.CarRouteDao;
import com.zalrovio.entity.Cs_cars;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.util.UserInfoSyncTask;

final class CarItemClickListener implements AdapterView.OnItemClickListener {

    CarItemClickListener(final UserInfoActivity activity) {
    	this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// The last entry of stringList is the clear-selection choice. Other positions index
    	// carList directly, so stringList holds one more entry than carList.
    	if(position == activity.stringList.size() - 1){
    		activity.carText.setText("");
    		activity.userInfoDao.updateCarId(
    				activity.userId, "-1");
    	}else{
    		Cs_cars car = (Cs_cars) activity.carList.get(position);
    		
    		// 首先判断要记录的车辆id是否和userinfo表中的相同
    		String carId = activity.userInfoDao.findUserById(activity.userId).getCar_id();
    		// Picking the car that is already stored returns early, so the update, the sync and
    		// the broadcast are all skipped.
    		if(!StringUtils2.isEmpty(carId) && !"-1".equals(carId) && carId.equals(car.getCar_id())){// 已选的车辆和userinfo表中相同
    		   // 关闭popupwindow    						
    			if(activity.infoDialog!=null){
    				activity.infoDialog.dismiss();
    			}
    			return;
    		}
    		// 更新userinfo表中的车辆id
    		activity.userInfoDao.updateCarId(
    				activity.userId, car.getCar_id());
    		//  更新路线表
    		CarRouteDao carRouteDao = new CarRouteDao();
    		// Routes are reassigned only after the user's car id has been updated.
    		carRouteDao.assignCId(car.getCar_id());
    		
    		// 显示车辆为已选
    		activity.carText.setText((CharSequence) activity.stringList.get(position));
    	}
    	
    	// 同步用户信息
    	new Thread(new UserInfoSyncTask(activity.userId)).start();
    	
    	// 通知自动车辆诊断页面软诊断
    	Intent intent = new Intent();
    	intent.setAction("action.autoCarIll");
    	activity.sendBroadcast(intent);
    	// 关闭popupwindow
    	if(activity.infoDialog!=null){
			activity.infoDialog.dismiss();
		}
    }
    
    final UserInfoActivity activity;
}
