package com.zalrovio.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.google.gson.Gson;
import com.zalrovio.dao.CarDao;
import com.zalrovio.dao.CollisionDao;
import com.zalrovio.entity.Collision;
import com.zalrovio.entity.Cs_cars;
import com.zalrovio.entity.Cs_user_info;
import com.zalrovio.entity.User_setting;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 与服务器交互的接口实现。
 */
public final class ServerClient {
	private WebServiceClient webService;
	/** WebService所在的地址 */
	private String baseUrl;

	public ServerClient() {
		this.webService = new WebServiceClient();
		this.baseUrl = "http://u.service.example:8011/services/";
	}

	/**
	 * 将Cs_user_info转成Map<String,String>。
	 */
	public static Map<String, String> toUserMap(Cs_user_info userInfo) {
		Map<String, String> params = null;
		if (userInfo != null) {
			params = new HashMap<String, String>();
			params.put("id", userInfo.getUser_id());
			params.put("name", userInfo.getUser_name());
			params.put("pwd", userInfo.getUser_pwd());
			params.put("AddTime", userInfo.getReg_date());
			params.put("nickName", userInfo.getUser_nickname());
			params.put("phone", userInfo.getUser_phone());
			params.put("email", userInfo.getUser_email());
			params.put("brithday", userInfo.getUser_birth());
			params.put("sex", userInfo.getUser_sex() + "");
			params.put("licence", userInfo.getLicense_day());
			params.put("carId", userInfo.getCar_id());
		}
		return params;
	}

	public static Map<String, String> toSettingMap(User_setting userSetting) {
		Map<String, String> params = null;
		if (userSetting != null) {
			params = new HashMap<String, String>();
			params.put("id", userSetting.getId());
			params.put("userId", userSetting.getUserId());
			params.put("bluetooth", userSetting.getBluetooth());
			params.put("sound", userSetting.getSound());
			params.put("autoCheck", userSetting.getAutoCheck());
			params.put("autoNet", userSetting.getAutoNet());
			params.put("autoHelp", userSetting.getAutoHelp());
			params.put("checkTest", userSetting.getCheckTest());
			params.put("oilPoint", userSetting.getOilPoint());
			params.put("oilPrice",
					userSetting.getOilPrice() + "");
			params.put("autoBackup", userSetting.getAutoBackup());
			params.put("repairName", userSetting.getRepairName());
			params.put("repairPhone", userSetting.getRepairPhone());
			params.put("repairInfo", userSetting.getRepairInfo());
			params.put("autoRepairInfo", userSetting.getAutoRepairInfo());
			params.put("attr1", userSetting.getSharePlate());
			params.put("attr2", userSetting.getPostageBudge());
		}
		return params;
	}

	/**
	 * 将List<Collision> collisionList转成List<Map<String, String> >。
	 */
	public static List<Map<String, String>> toCollisionMaps(
			List<Collision> collisionList) {
		List<Map<String, String>> list = null;
		if (collisionList != null && collisionList.size() > 0) {
			list = new ArrayList<Map<String, String>>();
			Map<String, String> collisionMap;
			for (Collision collision : collisionList) {
				collisionMap = new HashMap<String, String>();
				collisionMap.put("id", collision.getId());
				collisionMap.put("userId", collision.getUserid());
				collisionMap.put("name", collision.getName());
				collisionMap.put("phone", collision.getPhone() + "");
				list.add(collisionMap);
			}
		}
		return list;
	}

	/**
	 * 将List<Cs_cars> carList转成List<Map<String, String> >。
	 */
	public static List<Map<String, String>> toCarMaps(List<Cs_cars> carList) {
		List<Map<String, String>> list = null;
		if (carList != null && carList.size() > 0) {
			list = new ArrayList<Map<String, String>>();
			Map<String, String> carMap;
			for (Cs_cars cars : carList) {
				carMap = new HashMap<String, String>();
				carMap.put("userid", cars.getUserId());
				carMap.put("car_id", cars.getCar_id());
				carMap.put("spl_id", cars.getSpl_id() + "");
				carMap.put("engine_no", cars.getEngine_no());
				carMap.put("buy_date", cars.getBuy_date());
				carMap.put("car_no", cars.getCar_no());
				carMap.put("hpzl", cars.getHpzl());
				carMap.put("csjcKey", cars.getCsjcKey());
				carMap.put("clsbdm", cars.getClsbdm());
				carMap.put("spl_name", cars.getSpl_name());
				carMap.put("spec_year_id", cars.getSpec_year_id() + "");
				carMap.put("spec_year_name", cars.getSpec_year_name());
				carMap.put("br_id", cars.getBr_id() + "");
				carMap.put("br_name", cars.getBr_name());
				carMap.put("fct_id", cars.getFct_id() + "");
				carMap.put("fct_name", cars.getFct_name());
				list.add(carMap);
			}
		}
		return list;
	}

	/**
	 * 注册用户。
	 */
	public String registerUser(Cs_user_info userInfo,
			Map<String, String> userInfoMap) {

		String result = null;

		if (userInfo != null) {
			String apiKey = "YOUR_API_SALT" + userInfo.getUser_phone();

			String url = this.baseUrl + "UserService?";

			String methodName = "registerUsernoSNCode";

			String[] keys = new String[] { "in0", "in1", "in2" };

			String ak = DigestUtil.hexDigest(apiKey);
			String phone = userInfo.getUser_phone() + "";
			String userInfoStr = JsonUtil.toJson(userInfoMap);

			String[] values = new String[] { ak, phone, userInfoStr };

			Object obj;
			try {
				obj = this.webService.callService(url, methodName, keys,
						values, 30000);
				if (obj != null) {
					result = obj.toString();
				}

			} catch (Exception e) {
				e.printStackTrace();
				return "-1";
			}
		}
		return result;
	}

	/**
	 * 同步车辆信息。
	 */
	public String syncCars(List<Cs_cars> carList) {
		String newBkId = null;
		if (carList != null && carList.size() > 0) {
			CarDao collisionDao = new CarDao();
			Cs_cars carSend = carList.get(0);
			Cs_cars carSave = collisionDao.findByCarId(carSend.getCar_id(),
					carSend.getUserId());
			if (carSave != null) {
				Timestamp sendUpdateflag = carSend.getUpdateflag();
				Timestamp saveUpdateflag = carSave.getUpdateflag();
				if (sendUpdateflag == null) {
					if (saveUpdateflag != null) {
						this.uploadCarInfo(toCarMaps(collisionDao
								.findByUserId(carSave.getUserId())), carSave.getUserId());
					}
				} else if (saveUpdateflag != null) {
					if (sendUpdateflag.after(saveUpdateflag)) {
						for (Cs_cars car : carList) {
							collisionDao.update(car);
						}
					} else {
						this.uploadCarInfo(toCarMaps(collisionDao
								.findByUserId(carSave.getUserId())), carSave.getUserId());
					}
				} else {
					for (Cs_cars car : carList) {
						collisionDao.update(car);
					}
				}
			} else {
				for (Cs_cars car : carList) {
					collisionDao.insert(car);
				}
			}
		}
		return newBkId;
	}

	/**
	 * 保存车辆信息
	 */
	public String uploadCarInfo(List<Map<String, String>> carList, String userid) {
		String result = null;
		if (carList != null) {
			List<String> mapList = new ArrayList<String>();
			Gson n = new Gson();
			for (Map<String, String> map : carList) {
				mapList.add(n.toJson(map));
			}
			String carMaps = n.toJson(mapList);
			String apiKey = "YOUR_API_SALT" + userid;
			String url = this.baseUrl + "UserService?";
			String methodName = "uploadUserCarInfo";
			String[] keys = new String[] { "in0", "in1" };
			String ak = DigestUtil.hexDigest(apiKey);
			String[] values = new String[] { ak, carMaps };
			Object obj;
			try {
				obj = this.webService.callService(url, methodName, keys,
						values, 60000);
				if (obj != null) {
					result = obj.toString();
				}
				System.out.println("上传数据-车辆信息：" + result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 保存用户信息
	 */
	public String uploadUserInfo(Map<String, String> userInfoMap, String userid) {
		String result = null;
		if (userInfoMap != null) {
			Gson n = new Gson();
			String userInfoMaps = n.toJson(userInfoMap);
			String apiKey = "YOUR_API_SALT" + userid;
			String url = this.baseUrl + "UserService?";
			String methodName = "uploadUserInfo";
			String[] keys = new String[] { "in0", "in1" };
			String ak = DigestUtil.hexDigest(apiKey);
			String[] values = new String[] { ak, userInfoMaps };
			Object obj;
			try {
				obj = this.webService.callService(url, methodName, keys,
						values, 60000);
				if (obj != null) {
					result = obj.toString();
				}
				System.out.println("上传数据-用户信息：" + result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 登录用户
	 */
	public String loginUser(String[] userInfos) {
		String result = "";
		if (null == userInfos) {
			return null;
		}
		String apiKey = "YOUR_API_SALT" + userInfos[1];
		String url = this.baseUrl + "UserService?";
		String methodName = "loginUser";
		String[] keys = new String[] { "in0", "in1", "in2" };
		String ak = DigestUtil.hexDigest(apiKey);
		String[] values = new String[] { ak, userInfos[0], userInfos[1] };
		Object obj;
		try {
			obj = this.webService.callService(url, methodName, keys, values, 30000);
			if (obj != null) {
				result = obj.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "-1";
		}
		return result;
	}

	/**
	 * 获取手机验证码。
	 */
	public String requestVerifyCode(String userPhone) {
		String result = null;
		String apiKey = "YOUR_API_SALT" + userPhone;
		String url = this.baseUrl + "UserService?";
		String methodName = "getPhoneVerifyCode";
		String[] keys = new String[] { "in0", "in1" };
		String ak = DigestUtil.hexDigest(apiKey);
		String[] values = new String[] { ak, userPhone };
		Object obj;
		try {
			obj = this.webService.callService(url, methodName, keys, values, 60000);
			if (obj != null) {
				result = obj.toString();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 修改密码。
	 */
	public String updatePassword(String newPass, String userId) {
		String result = null;
		String apiKey = "YOUR_API_SALT" + userId;
		String url = this.baseUrl + "UserService?";
		String methodName = "updatePwd";
		String[] keys = new String[] { "in0", "in1", "in2" };
		String ak = DigestUtil.hexDigest(apiKey);
		String[] values = new String[] { ak, newPass, userId };
		Object obj;
		try {
			obj = this.webService.callService(url, methodName, keys, values, 60000);
			if (obj != null) {
				result = obj.toString();
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		System.out.println("上传数据-修改密码：" + result);
		return result;
	}

	/**
	 * 检验邮箱是否已存在。
	 */
	public String checkEmailUnique(String nickname, String userPhone,
			String mail, String verifyCode) {
		String result = null;
		String apiKey = "YOUR_API_SALT" + userPhone;
		String url = this.baseUrl + "UserService?";
		String methodName = "checkEmailUnique";
		String[] keys = new String[] { "in0", "in1", "in2", "in3", "in4" };
		String ak = DigestUtil.hexDigest(apiKey);
		String[] values = new String[] { ak, nickname, userPhone, mail,
				verifyCode };
		Object obj;
		try {
			obj = this.webService.callService(url, methodName, keys, values, 60000);
			if (obj != null) {
				result = obj.toString();
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		System.out.println("检验资料是否可用：" + result);
		return result;
	}

	/**
	 * 同步联系人。
	 */
	public String syncCollisions(List<Collision> collisionList) {
		String newBkId = null;
		if (collisionList != null && collisionList.size() > 0) {
			CollisionDao collisionDao = new CollisionDao();
			Collision collisionSend = collisionList.get(0);
			Collision collisionSave = collisionDao
					.findCollision(collisionSend.getId(),
							collisionSend.getUserid());
			if (collisionSave != null) {
				Timestamp sendUpdateflag = collisionSend.getUpdateflag();
				Timestamp saveUpdateflag = collisionSave.getUpdateflag();
				if (sendUpdateflag == null) {
					if (saveUpdateflag != null) {
						this.uploadCollisionInfo(toCollisionMaps(collisionDao
								.listByUser(collisionSave.getUserid())),
								collisionSave.getUserid());
					}
				} else if (saveUpdateflag != null) {
					if (sendUpdateflag.after(saveUpdateflag)) {
						for (Collision collision : collisionList) {
							collisionDao.updateCollision(collision);
						}
					} else {
						this.uploadCollisionInfo(toCollisionMaps(collisionDao
								.listByUser(collisionSave.getUserid())),
								collisionSave.getUserid());
					}
				} else {
					for (Collision car : collisionList) {
						collisionDao.updateCollision(car);
					}
				}
			} else {
				for (Collision car : collisionList) {
					collisionDao.insertCollision(car);
				}
			}
		}
		return newBkId;
	}

	/**
	 * 保存联系人信息
	 */
	public String uploadCollisionInfo(List<Map<String, String>> collisionMapList,
			String userid) {
		String result = null;
		if (collisionMapList != null) {
			List<String> mapList = new ArrayList<String>();
			Gson n = new Gson();
			for (Map<String, String> map : collisionMapList) {
				mapList.add(n.toJson(map));
			}
			String collistionMaps = n.toJson(mapList);
			String apiKey = "YOUR_API_SALT" + userid;
			String url = this.baseUrl + "UserService?";
			String methodName = "uploadUserCollisionInfo";
			String[] keys = new String[] { "in0", "in1" };
			String ak = DigestUtil.hexDigest(apiKey);
			String[] values = new String[] { ak, collistionMaps };

			Object obj;
			try {
				obj = this.webService.callService(url, methodName, keys,
						values, 60000);
				if (obj != null) {
					result = obj.toString();
				}
				System.out.println("上传数据-联系人信息：" + result);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return result;
	}

	/**
	 * 保存设置信息
	 */
	public String uploadSettingInfo(Map<String, String> userSettingMap,
			String userid) {
		String result = null;
		if (userSettingMap != null) {
			Gson n = new Gson();
			String userSettingMaps = n.toJson(userSettingMap);
			String apiKey = "YOUR_API_SALT" + userid;
			String url = this.baseUrl + "UserService?";
			String methodName = "uploadUserSettingInfo";
			String[] keys = new String[] { "in0", "in1" };
			String ak = DigestUtil.hexDigest(apiKey);
			String[] values = new String[] { ak, userSettingMaps };
			Object obj;
			try {
				obj = this.webService.callService(url, methodName, keys,
						values, 60000);
				if (obj != null) {
					result = obj.toString();
				}
				System.out.println("上传数据-设置信息：" + result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public String requestVerifyCodeByVoice(String userPhone) {
		String result = null;
		String apiKey = "YOUR_API_SALT" + userPhone;
		String url = this.baseUrl + "UserService?";
		String methodName = "getPhoneVerifyCode3";
		String[] keys = new String[] { "in0", "in1" };
		String ak = DigestUtil.hexDigest(apiKey);
		String[] values = new String[] { ak, userPhone };
		Object obj;
		try {
			obj = this.webService.callService(url, methodName, keys, values, 60000);
			if (obj != null) {
				result = obj.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 上传头像
	 */
	public String uploadHeadImage(String userId, String imgString) {
		String result = null;
		String url = "http://u2.service.example:8080/Client/services/PostPicService?";
		String methodName = "updataUserHeadImg";
		String[] keys = new String[] { "in0", "in1" };
		String ak = userId;
		String[] values = new String[] { ak, imgString };
		Object obj;
		try {
			obj = this.webService.callService(url, methodName, keys, values, 60000);
			if (obj != null) {
				result = obj.toString();
			}
			System.out.println("上传头像：" + result);
		} catch (Exception e) {
			e.printStackTrace();
			return result;
		}
		return result;
	}

	/**
	 * 检查用户昵称是否可用。
	 */
	public String checkNickNameUnique(String nickName) {
		String result = null;
		String url = this.baseUrl + "UserService?";
		String methodName = "checkNickNameUnique";
		String[] keys = new String[] { "in0", "in1" };
		String ak = DigestUtil.hexDigest("YOUR_API_SALT");
		String[] values = new String[] { ak, nickName };
		Object obj;
		try {
			obj = this.webService.callService(url, methodName, keys, values, 60000);
			if (obj != null) {
				result = obj.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return result;
		}
		return result;
	}

	/**
	 * 下载头像
	 */
	public boolean downloadHeadImage(String userId) {
		boolean result = false;
		String url = "http://u2.service.example:8080/Client/services/PostPicService?";
		String methodName = "getUserHeadImg";
		String[] keys = new String[] { "in0" };
		String[] values = new String[] { userId };
		Object obj;
		String data;
		try {
			obj = this.webService.callService(url, methodName, keys, values, 60000);
		} catch (Exception e) {
			e.printStackTrace();
			return result;
		}
		if (obj != null) {
			data = obj.toString();
			try {
				if (!StringUtils2.isEmpty(data) && !"-1".equals(data)) {
					byte[] byteArray = Base64Util.decode(data);
					Bitmap cbmp = BitmapFactory.decodeByteArray(byteArray,
							0, byteArray.length);
					if (cbmp == null) {
						return result;
					}
					String filename = userId + ".jpg";
					String dirPath = Environment
							.getExternalStorageDirectory().toString()
							+ "/.zalrovio/";
					boolean bok = true;
					File pf = new File(dirPath);
					if (!pf.exists()) {
						bok = pf.mkdirs();
					}
					if (bok) {
						File file = new File(dirPath + filename);
						BufferedOutputStream bos = new BufferedOutputStream(
								new FileOutputStream(file));
						cbmp.compress(Bitmap.CompressFormat.JPEG, 80, bos);
						bos.flush();
						bos.close();
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
				System.out.println("//下载头像失败");
				return result;
			}
		}
		return true;
	}

}
