/*
 * Loads the stored user record by id and, when one exists, converts it to a string map with
 * ServerClient.toUserMap and uploads it under that id. When no user is found, run does nothing.
 */
package com.zalrovio.util;

import com.zalrovio.dao.UserInfoDao;
import com.zalrovio.entity.Cs_user_info;

import java.util.Map;

/**
 * 同步用户信息
 * 
 */
public final class UserInfoSyncTask implements Runnable
{
    /**
     * 用户id
     */
    private String userId;

    /**
     * 
     * 同步用户信息task
     * 
     * @param userId
     */
    public UserInfoSyncTask(String userId)
    {
        this.userId = userId;
    }

    /**
     * 
     * 执行上传
     * 
     * @see java.lang.Runnable#run()
     */
	@Override
	public final void run()
    {
        // 读取用户信息
        UserInfoDao userInfoDao = new UserInfoDao();
        Cs_user_info userInfo = userInfoDao.findUserById(userId);
        if (userInfo != null)
        {
            // 用户信息转成map
            Map<String, String> userMap = ServerClient.toUserMap(userInfo);

            // 上传用户信息
            ServerClient serverClient = new ServerClient();
            // run catches nothing itself, so any failure handling is left to ServerClient.
            serverClient.uploadUserInfo(userMap, userId);
        }
    }

}
