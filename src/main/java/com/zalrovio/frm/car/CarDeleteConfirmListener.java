/*
 * Performs the deletion once the user confirms. The car is removed through the activity's
 * repository and the user-car links are refreshed. If the deleted car was the user's default, the
 * default moves to the user's first remaining car or to "-1", the user record is synced on a
 * background thread, and a broadcast goes out. In every case the activity is then reset to an
 * empty car, the user tab is told to refresh, and a success toast is shown.
 */
package com.zalrovio.frm.car;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.zalrovio.dao.UserInfoDao;
import com.zalrovio.entity.Cs_cars;
import com.zalrovio.frame.R;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.util.UserInfoSyncTask;

import java.util.List;

final class CarDeleteConfirmListener implements DialogInterface.OnClickListener {

    final CarDeleteClickListener parent;

    CarDeleteConfirmListener(CarDeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Deleting and refreshing first means the findByUserId lookup below runs against the
        // updated links.
        parent.activity.carRepository.deleteCar(parent.activity.carId);
        // 刷新车辆档案、用户与车辆的关联关系
        parent.activity.carRepository.refreshUserCars(parent.activity.userId);

        String carId_user;
        UserInfoDao userDao = new UserInfoDao();

        // Only when the user's stored default equals the deleted id is the default reassigned;
        // otherwise the user record is left as it is.
        carId_user = userDao.findUserById(parent.activity.userId).getCar_id();
        if (!StringUtils2.isEmpty(carId_user)
                && carId_user.equals(parent.activity.carId)) {
            // 如果当前用户默认车辆被删除，则取用户的第一辆车辆档案作为默认车辆档案
            List<Cs_cars> cars = parent.activity.carRepository
                    .findByUserId(parent.activity.userId);

            if (cars != null && cars.size() > 0) {
                userDao.updateCarId(parent.activity.userId,
                        cars.get(0).getCar_id());
            } else {
                // With no cars left, "-1" is stored, the same sentinel the activity's carId is set
                // to at the end.
                userDao.updateCarId(parent.activity.userId, "-1");
            }

            System.out.println("删除关联车辆！");

            // 上传更新到服务器
            if (!parent.activity.userId.equals("-1")) {
                // The sync runs on a plain thread so the click handler does not block; the
                // enclosing check skips it entirely when userId is "-1".
                UserInfoSyncTask syncUser = new UserInfoSyncTask(
                        parent.activity.userId);
                Thread thread = new Thread(syncUser);
                thread.start();
            }

            Intent intent = new Intent();
            intent.setAction("action.autoCarIll");
            // 发送广播
            parent.activity.sendBroadcast(intent);
        }

        // Clears the activity's car so it no longer holds the deleted record.
        parent.activity.carId = "-1";
        parent.activity.car = new Cs_cars();

        // 发送广播更新'我的'中的当前车辆信息
        Intent intent = new Intent();
        intent.setAction("broadcast.userTab.update");
        parent.activity.sendBroadcast(intent);

        Toast.makeText(parent.activity, R.string.delete_success,
                Toast.LENGTH_SHORT).show();
    }
}
