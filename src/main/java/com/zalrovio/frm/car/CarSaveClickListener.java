/*
 * Saves the car being edited in CarDetailActivity, but only after checkInput passes. A carId of
 * "-1" means a new car: it is inserted, and if the user has no default car yet it becomes the
 * default, is synced to the server and announced, and a points message is then sent on a
 * background thread. Otherwise the existing car is updated; when it is the user's default, the
 * default-car broadcasts go out, and a carInfo update refreshes the info screen. Both successful
 * paths end by leaving the screen.
 */
package com.zalrovio.frm.car;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zalrovio.dao.UserInfoDao;
import com.zalrovio.frame.R;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.util.UserInfoSyncTask;

final class CarSaveClickListener implements View.OnClickListener {

    final CarDetailActivity activity;

    CarSaveClickListener(CarDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.checkInput()) {
            // 更新车辆档案时，首先判断此车辆档案是否为当前用户默认关联的车辆档案
            UserInfoDao userDao = new UserInfoDao();
            // Read before insert or update, so the branches below compare against the default as
            // it stood before this save.
            String carId = userDao.findUserById(activity.userId).getCar_id();

            if ("-1".equals(activity.carId)) {
                // A return of -2 from insert is treated as a rejected entry: the user is asked to
                // re-enter, okButton is enabled and the screen stays open.
                if (activity.carRepository.insert(activity.car) == -2) {
                    Toast.makeText(activity,
                            R.string.cardetail_re_enter, Toast.LENGTH_SHORT)
                            .show();
                    activity.okButton.setEnabled(true);
                    return;
                } else {
                    Toast.makeText(activity, R.string.save_success,
                            Toast.LENGTH_SHORT).show();

                    // 刷新车辆档案、用户与车辆的关联关系
                    activity.carRepository.refreshUserCars(activity.userId);

                    // Empty or "-1" means the user has no default car yet, so the newly inserted
                    // car becomes it.
                    if (StringUtils2.isEmpty(carId)
                            || carId.equals("-1")) {
                        userDao.updateCarId(activity.userId, activity.car.getCar_id());

                        // 上传更新到服务器
                        if (!activity.userId.equals("-1")) {
                            UserInfoSyncTask syncUser = new UserInfoSyncTask(
                                    activity.userId);
                            Thread thread = new Thread(syncUser);
                            thread.start();
                        }

                        Intent intent = new Intent();
                        intent.setAction("action.autoCarIll");
                        // 发送广播
                        activity.sendBroadcast(intent);
                    }

                    // 发送广播更新'我的'中的当前车辆信息
                    Intent intent = new Intent();
                    intent.setAction("broadcast.userTab.update");
                    activity.sendBroadcast(intent);

                    Thread refreshThread = new Thread(
                            new CarSaveRefreshRunnable(this));

                    refreshThread.start();
                }
            } else {
                activity.carRepository.update(activity.car);

                // 刷新车辆档案、用户与车辆的关联关系
                activity.carRepository.refreshUserCars(activity.userId);

                // Only an edited car that is the user's default triggers the default-car
                // broadcasts; the user-info update carries toast_flag false.
                if (!StringUtils2.isEmpty(carId)
                        && carId.equals(activity.car.getCar_id())) {
                    Intent intent = new Intent();
                    intent.setAction("action.autoCarIll");
                    // 发送广播
                    activity.sendBroadcast(intent);

                    intent = new Intent();
                    intent.putExtra("toast_flag", false);
                    intent.setAction("broadcast.userInfo.car.update");
                    activity.sendBroadcast(intent);
                }

                Intent intent = new Intent();
                intent.putExtra("id", activity.car.getCar_id());
                intent.setAction("broadcast.carInfo.update");
                activity.sendBroadcast(intent);

                Toast.makeText(activity, R.string.modify_success,
                        Toast.LENGTH_SHORT).show();
            }

            // Reached on both success paths; the -2 path has already returned, keeping the screen
            // open.
            activity.onBackPressed();
        }
    }
}
