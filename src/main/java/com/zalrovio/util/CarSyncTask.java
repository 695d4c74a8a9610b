package com.zalrovio.util;

import com.zalrovio.dao.CarDao;
import com.zalrovio.entity.Cs_cars;

import java.util.List;
import java.util.Map;

/**
 * 车辆同步Task
 */
public final class CarSyncTask implements Runnable {
	private String userId;

	public CarSyncTask(String userId) {
		this.userId = userId;
	}

	@Override
	public final void run() {
		CarDao carDao = new CarDao();
		List<Cs_cars> carDatas = carDao.findByUserId(userId);
		if (null == carDatas || carDatas.size() <= 0) {
			Cs_cars cars = new Cs_cars();
			cars.setUserId(userId);
			carDatas.add(cars);
		}
		List<Map<String, String>> carList = ServerClient
				.toCarMaps(carDatas);
		ServerClient serverClient = new ServerClient();
		serverClient.uploadCarInfo(carList, userId);
	}
}
