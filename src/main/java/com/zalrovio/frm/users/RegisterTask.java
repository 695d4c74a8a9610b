/*
 * Registers a new account on a worker thread and reports the outcome to activity.messageHandler as
 * a Message. It builds activity.userInfo from the entered phone, captchaCode and password and
 * calls statsHelper.registerUser. On success it stores the user locally, logs in with the same
 * details and moves an unowned user setting to the new id.
 */
package com.zalrovio.frm.users;

import android.os.Message;

import com.zalrovio.dao.UserIdResetDao;
import com.zalrovio.dao.UserSettingDao;
import com.zalrovio.entity.Cs_user_info;
import com.zalrovio.entity.User_setting;
import com.zalrovio.frame.ExitApplication;
import com.zalrovio.util.IdGenerator;
import com.zalrovio.util.PrefsUtil;
import com.zalrovio.util.TimeUtil;

import java.util.HashMap;
import java.util.Map;

final class RegisterTask extends Thread {

    RegisterTask(final UserRegActivity activity) {
    	 this.activity = activity;
    }
    
	public final void run() {
        // A single Message is obtained up front, and its what field carries the result code to the
        // activity.
        Message message = activity.messageHandler.obtainMessage();
		try {
			activity.userInfo = new Cs_user_info();
			activity.userInfo.setUser_phone(activity.phoneNumber);
			activity.userInfo.setUser_nickname(activity.captchaCode);
			activity.userInfo.setUser_pwd(activity.password);
			
			// Extra form fields for the server; the location values come from the ExitApplication
			// singleton.
			Map extParams = new HashMap();
			extParams.put("province",ExitApplication.getInstance().getStartAddress());
			extParams.put("city", ExitApplication.getInstance().getEndAddress());
			extParams.put("district", ExitApplication.getInstance().getCityName());
			extParams.put("addr",  ExitApplication.getInstance().getMidAddress());
			extParams.put("password", activity.password);
			extParams.put("nickName", activity.captchaCode);
			extParams.put("phone", activity.phoneNumber);
			
			String reg_result = activity.statsHelper.registerUser(activity.userInfo,extParams);
			// Server codes -4, -5, -6, -7 and -18 are passed on unchanged as message.what.
			if("-4".equals(reg_result)){
      	                   message.what = -4;
      	                   activity.messageHandler.sendMessage(message);
      	                 } else if("-5".equals(reg_result)){
      	                	 message.what = -5;
      	                   activity.messageHandler.sendMessage(message);
      	                 } else if("-6".equals(reg_result)){
      	                	 message.what = -6;
      	                   activity.messageHandler.sendMessage(message);
      	                 } else if("-7".equals(reg_result)){
      	                	 message.what = -7;
      	                   activity.messageHandler.sendMessage(message);
      	                 }else if("-18".equals(reg_result)){
         	                	 message.what = -18;
         	                   activity.messageHandler.sendMessage(message);
         	                 } else if(reg_result.length() > 10 ){
					activity.userInfo.setUser_id(reg_result);
  					activity.userInfo.setUser_name(reg_result);
  					activity.userInfo.setReg_date(TimeUtil.formatNow("yyyy-MM-dd"));
  					// The user row and the "userid" preference are saved before login, so they
  					// remain even if the login below fails.
  					activity.accountService.insertUser(activity.userInfo);
  					// 本地保存
  					PrefsUtil.putString(activity, "userid", activity.userInfo.getUser_id());
  					
  					UserIdResetDao dao2 = new UserIdResetDao();
  					dao2.resetUserId(activity.userInfo.getUser_id());
  					String[] params = new String[2];
					params[0] = activity.phoneNumber;
					params[1] = activity.password;
					// Login uses the phone and password just registered; -1 and -7 are forwarded,
					// and any other value counts as success (1).
					String logonResult = activity.statsHelper.loginUser(params);
					if("-1".equals(logonResult)) {
						message.what = -1;
						activity.messageHandler.sendMessage(message);
					}
					else if("-7".equals(logonResult)){
						// 注册成功，但是登录失败
						message.what = -7;
						activity.messageHandler.sendMessage(message);
					}
					else {
						message.what = 1;
						activity.messageHandler.sendMessage(message);
						String userId = activity.userInfo.getUser_id(); 
						// 根据userId获取本地的用户设置的偏好信息
						UserSettingDao userSettingDao = new UserSettingDao();
						User_setting userSetting = userSettingDao.findByUserId(userId);
						if(userSetting!=null){
							// A setting with no user id, or with "-1", is taken over by the new
							// user under a fresh primary key and cached in ExitApplication.
							if(userSetting.getUserId() == null||userSetting.getUserId().equals("-1")){
								// 如果本地用户未登陆时有保存用户偏好信息，登陆时保存本地id
								userSetting.setUserId(userId);
								userSetting.setId(IdGenerator.newId());			
								userSettingDao.save(userSetting);
								// 首选项缓存保存主键id
								ExitApplication.getInstance().setUserSetting(userSetting);				
							}		
						}
						
					}
				} else{
  					message.what = -1;   
  	                activity.messageHandler.sendMessage(message);
  				}
        }catch (Exception e) {
			e.printStackTrace();
        	message.what = -1;
            activity.messageHandler.sendMessage(message);
        }
        
    }
	
	final UserRegActivity activity;
}
