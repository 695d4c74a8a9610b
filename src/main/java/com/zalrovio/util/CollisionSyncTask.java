package com.zalrovio.util;

import com.zalrovio.dao.CollisionDao;
import com.zalrovio.entity.Collision;

import java.util.List;
import java.util.Map;

/**
 * 联系人同步Task
 */
public final class CollisionSyncTask implements Runnable {
	private String userId;

	public CollisionSyncTask(String userId) {
		this.userId = userId;
	}

	@Override
	public final void run() {
		CollisionDao collisionDao = new CollisionDao();
		List<Collision> collisionDatas = collisionDao.listByUser(userId);
		if (null == collisionDatas || collisionDatas.size() <= 0) {
			Collision collision = new Collision();
			collision.setUserid(userId);
			collisionDatas.add(collision);
		}
		List<Map<String, String>> collisionList = ServerClient
				.toCollisionMaps(collisionDatas);
		ServerClient serverClient = new ServerClient();
		serverClient.uploadCollisionInfo(collisionList, userId);
	}
}
