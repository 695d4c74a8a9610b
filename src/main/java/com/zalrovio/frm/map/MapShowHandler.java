/*
 * Handler for the result of loading a route file: it closes any open progress dialog, then either
 * draws and saves the route or shows a toast for the failure code in msg.what.
 */
package com.zalrovio.frm.map;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrovio.dao.RouteBookDataDao;
import com.zalrovio.frame.R;
import com.zalrovio.util.StringUtils2;

/**
 * 处理路线文件的下载结果
 *
 */
final class MapShowHandler extends Handler {
    final MapShow activity;
    
    MapShowHandler(MapShow activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        // 收到下载信息，关闭进度条
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
            activity.resetProgress();
        }
        
        String errorMess = null;
        switch (msg.what) {
        // Codes 0, -1 and -2 each pick an error string; any code other than these and 1 leaves
        // errorMess null, so nothing is shown.
        case 0:
            errorMess = activity.getString(R.string.common_not_drawmap_file_notexist);
            break;

        case 1:
            // 画路线
            activity.drawRoute();
            // 计算
            activity.loadPoints();
            // If no points were loaded or the first is null, return before copying or saving, and
            // no toast is shown.
            if (activity.points.size() != 0 && activity.points.get(0) != null) {
            } else {
                return;
            }
            // pointsCopy receives the loaded points before saveRoutes runs.
            activity.pointsCopy.addAll(activity.points);

            RouteBookDataDao dao = new RouteBookDataDao();
            // 保存到数据库
            activity.saveRoutes();

            break;

        case -1:
            errorMess = activity.getString(R.string.common_not_drawmap_file_corrupted);
            break;

        case -2:
            errorMess = activity.getString(R.string.common_not_drawmap_coordinate_notexist);
            break;
        }

        if (!StringUtils2.isEmpty(errorMess)) {
            Toast.makeText(activity, errorMess, Toast.LENGTH_LONG).show();
        }
    }
    
};
