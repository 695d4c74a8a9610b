/*
 * Listens to Baidu navigation events for the guidance activity: it removes the SDK's wait dialog
 * once guidance starts and closes the activity on page jumps of type 1 or 2; data, sensor, view
 * mode and yaw callbacks do nothing.
 */
package com.zalrovio.frm.map;

import com.baidu.navisdk.BaiduNaviManager;
import com.baidu.navisdk.model.datastruct.LocData;
import com.baidu.navisdk.model.datastruct.SensorData;
import com.baidu.navisdk.ui.routeguide.IBNavigatorListener;

/**
 * GPS导航过程监听
 *
 */
final class NavigatorFinishListener implements IBNavigatorListener {
    final BNavigatorActivity activity;

    NavigatorFinishListener(BNavigatorActivity activity) {
        this.activity = activity;
    }

    /**
     * 收到NMEA数据
     */
    @Override
    public void notifyNmeaData(String nmea) {

    }

    /**
     * 收到GPS状态变化
     */
    @Override
    public void notifyGPSStatusData(int status) {

    }

    /**
     * 收到GPS坐标变化
     */
    @Override
    public void notifyLoacteData(LocData locData) {

    }

    /**
     * Sensor readings are ignored; the listener keeps no state beyond the activity.
     */
    @Override
    public void notifySensorData(SensorData sensorData) {

    }

    /**
     * 开始导航回调
     */
    @Override
    public void notifyStartNav() {
        //开始导航, 移除等待进度
        BaiduNaviManager.getInstance().dismissWaitProgressDialog();
    }

    @Override
    public void notifyViewModeChanged(int mode) {

    }

    @Override
    public void onPageJump(int type, Object arg) {
        // type 为 1 或 2 时关闭导航页面
        if(1 == type){
        	activity.finish();
        }else if(2 == type){
        	activity.finish();
        }
    }

    @Override
    public void onYawingRequestStart() {

    }

    @Override
    public void onYawingRequestSuccess() {

    }

}
