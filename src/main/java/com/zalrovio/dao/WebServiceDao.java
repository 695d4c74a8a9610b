/*
 * Wraps a set of remote web-service calls behind one Java method each, returning the raw reply
 * text or a numeric code. Every method builds a service address, an array of argument names,
 * usually "in0", "in1" and so on, and a matching array of values, then hands them to the shared
 * WebServiceClient with a timeout. Most calls go through the private callService helper, which
 * turns a thrown exception or a null reply into "-1". Some methods call the client directly and
 * use their own failure values instead. Many calls put in front a hex digest of a fixed key joined
 * with the user or device id.
 */
package com.zalrovio.dao;

import android.util.Log;

import com.zalrovio.entity.Location;
import com.zalrovio.entity.Suggestions;
import com.zalrovio.util.DigestUtil;
import com.zalrovio.util.WebServiceClient;

/**
 * All methods share one client and the fields below, and no method changes that state, so calls do
 * not depend on each other's order.
 */
public final class WebServiceDao {
	/**
	 * Single client instance used by every method; each call passes its own address, method name,
	 * arguments and timeout to it.
	 */
	private WebServiceClient soapClient = new WebServiceClient();
	/**
	 * Sent as the first argument by several calls. Some methods take a parameter with the same
	 * name, which shadows this field inside them.
	 */
	private String appKey = "YOUR_APP_KEY";
	/**
	 * Service names such as "UserService?" are appended to this prefix, so it must end with a path
	 * separator.
	 */
	private String baseUrl = "http://api1.example:8011/services/";
	/**
	 * Read only by findRepairShopListByDis when it logs its reply.
	 */
	private String logTag = "SysWebDao";

	/** 调用失败或无返回时返回 "-1" */
	private String callService(String serviceUrl, String methodName,
			String[] mungedArgNames, String[] pageArgs) {
		// Any exception from the client is printed and swallowed here, so callers of this helper
		// never see an exception from the remote call itself.
		Object resultObj = null;
		try {
			resultObj = soapClient.callService(serviceUrl, methodName,
					mungedArgNames, pageArgs, 30000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A missing reply and a failed call both end up as "-1". Callers therefore cannot tell a
		// real "-1" reply from a failure.
		String result = "-1";
		if (resultObj != null) {
			result = resultObj.toString();
		}
		return result;
	}

	/**
	 * Sends no arguments, both arrays empty, and repeats the callService pattern inline, so it
	 * returns "-1" on exception or null.
	 */
	public String getLocationUrl() {
		String serviceUrl = baseUrl + "LocationService?";
		Object result = null;
		try {
			result = soapClient.callService(serviceUrl, "findTheUrlData",
					new String[] {}, new String[] {}, 30000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result != null ? result.toString() : "-1";
	}

	/**
	 * The car type goes in as the single argument "in0". Failures come back as "-1" through
	 * callService.
	 */
	public String getBanner(String carType) {
		return callService(baseUrl + "OrderService?", "getBanner",
				new String[] { "in0" }, new String[] { carType });
	}

	/**
	 * Passes an empty service address and calls the client with no try block, so unchecked
	 * exceptions from the client reach the caller. A null reply gives "" rather than "-1".
	 */
	public String getVersionTxtCity(String cityInfo, String curVersionNo) {
		String msg = "";
		String[] mungedArgNames = { "in0", "in1" };
		String[] pageArgs = { cityInfo, curVersionNo };
		Object obj = soapClient.callService("", "getTheVerdionTxt_city",
				mungedArgNames, pageArgs, 60000);
		if (obj != null) {
			msg = obj.toString();
		}
		return msg;
	}

	/**
	 * Same request as getUpdateCityText: the app key first, then the city, the current version and
	 * the other version number.
	 */
	public String getUpdateCity(String cityInfo, String curVersionNo,
			String iVersionNo) {
		String msg = "";
		String[] mungedArgNames = { "in0", "in1", "in2", "in3" };
		String[] pageArgs = { appKey, cityInfo, curVersionNo, iVersionNo };
		Object result_obj = soapClient.callService("", "GetUpdate_city",
				mungedArgNames, pageArgs, 60000);
		if (result_obj != null) {
			msg = result_obj.toString();
		}
		// Empty, "anyType{}" and "-1" replies all become "". A reply of "-1" returns "", while
		// "12" is returned unchanged.
		if (msg.length() == 0 || "anyType{}".equals(msg) || msg.equals("-1")) {
			msg = "";
		}
		return msg;
	}

	/**
	 * Sends the same GetUpdate_city request as getUpdateCity but only blanks out "anyType{}". A
	 * "-1" reply is passed through here.
	 */
	public String getUpdateCityText(String cityInfo, String curVersionNo,
			String iVersionNo) {
		String msg = "";
		String[] mungedArgNames = { "in0", "in1", "in2", "in3" };
		String[] pageArgs = { appKey, cityInfo, curVersionNo, iVersionNo };
		Object result_obj = soapClient.callService("", "GetUpdate_city",
				mungedArgNames, pageArgs, 60000);
		if (result_obj != null) {
			msg = result_obj.toString();
			if (msg.equals("anyType{}")) {
				msg = "";
			}
		}

		return msg;
	}

	/**
	 * Unlike the other calls, the arguments are named after the parameters, not "inN". lat and lon
	 * are sent as boxed Integer values inside an Object array.
	 */
	public String getUserHabit(String uid, String mac, String addr,
			String phone, String phoneNumber, String starttime,
			String endtime, int lat, int lon, String addr2) {
		String[] mungedArgNames = { "uid", "mac", "addr", "phone",
				"phoneNumber", "starttime", "endtime", "lat", "lon", "addr2" };
		Object[] pageArgs = { uid, mac, addr, phone, phoneNumber, starttime,
				endtime, lat, lon, addr2 };
		Object rst = soapClient.callService("", "getTheUserHabit",
				mungedArgNames, pageArgs, 30000);
		// A null reply gives "". There is no try block, so unchecked exceptions from the client
		// propagate.
		return rst != null ? rst.toString() : "";
	}

	/**
	 * 取得车系的所有子数据
	 */
	public String findSpecList(String userId) {
		// The user id is the only argument. An exception or a null reply returns "-1".
		String serviceUrl = baseUrl + "SearchCarService?";
		String mungedArgNames[] = { "in0" };
		String pageArgs[] = { userId };
		Object result = null;
		try {
			result = soapClient.callService(serviceUrl, "findTheSpecList",
					mungedArgNames, pageArgs, 30000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result != null ? result.toString() : "-1";
	}

	/**
	 * 更改用户状态
	 * 
	 * @param userId
	 *            用户ID
	 * @return 出错则返回空字符串
	 */
	public String changeUserState(String userId, int type) {
		String[] mungedArgNames = { "in0", "in1" };
		// The int type is sent as text, for example 2 becomes "2".
		String[] pageArgs = { userId, type + "" };
		Object result_obj = soapClient.callService("", "changeTheUserstate",
				mungedArgNames, pageArgs, 30000);
		if (result_obj != null) {
			return result_obj.toString();
		} else {
			return "";
		}
	}

	/**
	 * 激活Android设备
	 * 
	 * @return 出错则返回空字符串
	 */
	public String activateAndroid(String userId, String cpuInfo) {
		String[] mungedArgNames = { "in0", "in1", "in2" };
		// The argument order is fixed by position: app key, user id, then CPU info.
		String[] pageArgs = { appKey, userId, cpuInfo };
		Object result_obj = soapClient.callService("", "AndroidActive",
				mungedArgNames, pageArgs, 30000);
		if (result_obj != null) {
			return result_obj.toString();
		} else {
			return "";
		}
	}

	/** 查找某地某个品牌车系 */
	public String findSplList(String userId) {
		// Identical to findSpecList except for the remote method name, findTheSplList.
		String serviceUrl = baseUrl + "SearchCarService?";
		String mungedArgNames[] = { "in0" };
		String pageArgs[] = { userId };
		Object result = null;
		try {
			result = soapClient.callService(serviceUrl, "findTheSplList",
					mungedArgNames, pageArgs, 30000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result != null ? result.toString() : "-1";
	}

	/**
	 * 获取用户消费次数
	 */
	public int getConsumerCount(String localSno) {

		String[] mungedArgNames = { "in0", "in1" };
		String[] pageArgs = { appKey, localSno };
		Object result_obj = soapClient.callService("", "getConstumCount",
				mungedArgNames, pageArgs, 30000);
		if (result_obj != null) {
			// A non-numeric reply makes Integer.parseInt throw NumberFormatException out of this
			// method. -1 means only that the reply was null.
			return Integer.parseInt(result_obj.toString());
		} else {
			return -1;
		}

	}

	/**
	 * Uses the longer 60000 timeout. Both a null reply and an exception return -1 from inside the
	 * try block.
	 */
	public int backUpData(String userId, String decodeStr) {
		String serviceUrl = baseUrl + "UpDownDataService?";
		String apiName = "backUpData";
		String[] mungedArgNames = { "in0", "in1" };
		String[] pageArgs = { userId, decodeStr };
		Object result;
		int resultInt = -1;
		try {
			result = soapClient.callService(serviceUrl, apiName, mungedArgNames,
					pageArgs, 60000);
			if (result == null) {
				return resultInt;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return resultInt;
		}
		// The parse sits outside the try, so a non-numeric reply throws NumberFormatException to
		// the caller instead of returning -1.
		resultInt = Integer.parseInt(result.toString());
		return resultInt;
	}

	public String getCloudData(String dataType, String appSno,
			String strVersion, String strCloudCount) {
		// Built from a string literal, not the appKey field, so changing the field does not change
		// this digest.
		String userKey = "YOUR_APP_KEY" + appSno;
		String serviceUrl = baseUrl + "UpDownDataService?";
		String apiName = null;
		// Picks the remote method from dataType: "cloud_get_size" selects getCloudSize and
		// "cloud_get_data" selects getCloudData. These are the only two values that set a name.
		if ("cloud_get_size".equals(dataType)) {
			apiName = "getCloudSize";
		} else if ("cloud_get_data".equals(dataType)) {
			apiName = "getCloudData";
		}
		String[] mungedArgNames = { "in0", "in1", "in2", "in3" };
		// in0 carries the hex digest of the key joined with appSno, and appSno is then sent again
		// in plain form as in1.
		String pageArgs[] = { DigestUtil.hexDigest(userKey), appSno,
				strVersion, strCloudCount };
		return callService(serviceUrl, apiName, mungedArgNames, pageArgs);
	}

	public String getCloudPic(String userId, String xml) {
		String serviceUrl = baseUrl + "UpDownDataService?";
		String apiName = "getCloudPic";
		// Same digest scheme as getCloudData, keyed on userId, with the XML text as the third
		// argument.
		String userKey = "YOUR_APP_KEY" + userId;
		String[] mungedArgNames = { "in0", "in1", "in2" };
		String pageArgs[] = { DigestUtil.hexDigest(userKey), userId, xml };
		return callService(serviceUrl, apiName, mungedArgNames, pageArgs);
	}

	/**
	 * 查询用户消息
	 * */
	public String getUserMessage(String userId) {
		// The digest of the key joined with userId goes first, then the plain userId. This pattern
		// repeats in the UserService and MessageService calls.
		String MD5_key = "YOUR_APP_KEY" + userId;
		String digestStr = DigestUtil.hexDigest(MD5_key);
		String serviceUrl = baseUrl + "MessageService?";
		String apiName = "userGetMessage";
		String[] mungedArgNames = { "in0", "in1" };
		String pageArgs[] = { digestStr, userId };
		return callService(serviceUrl, apiName, mungedArgNames, pageArgs);
	}

	/** 更新弹出框字符窜 */
	public String updateToastString(String userId) {
		// Same digest-then-userId arguments as getUserMessage, sent to HelpQuestionService.
		String MD5_key = "YOUR_APP_KEY" + userId;
		String digestStr = DigestUtil.hexDigest(MD5_key);
		String serviceUrl = baseUrl + "HelpQuestionService?";
		String apiName = "updateToastString";
		String[] mungedArgNames = { "in0", "in1" };
		String pageArgs[] = { digestStr, userId };
		return callService(serviceUrl, apiName, mungedArgNames, pageArgs);
	}

	/** 查询天气键值 */
	public String getWeatherKeyValue(String appKey) {
		// The appKey here is the parameter, not the field. The caller's value is what gets sent.
		String serviceUrl = baseUrl + "UpDownDataService?";
		String apiName = "getWeatherKeyValue";
		String[] mungedArgNames = { "in0" };
		String pageArgs[] = { appKey };
		Object result = null;
		try {
			result = soapClient.callService(serviceUrl, apiName,
					mungedArgNames, pageArgs, 30000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An exception or a null reply returns "-1", matching callService.
		return result != null ? result.toString() : "-1";
	}

	/** 查询所有天气信息 */
	public String getWeatherInfo2(String cityInfo, String zip_code) {
		// The city and zip code are sent as in0 and in1. Failures give "-1".
		String serviceUrl = baseUrl + "UpDownDataService?";
		String apiName = "getWeatherInfo2";
		String[] mungedArgNames = { "in0", "in1" };
		String pageArgs[] = { cityInfo, zip_code };
		Object result = null;
		try {
			result = soapClient.callService(serviceUrl, apiName,
					mungedArgNames, pageArgs, 30000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result != null ? result.toString() : "-1";
	}

	/** 找回密码 */
	public int getBackPassword(String appKey, String userId) {
		// Uses the appKey parameter, not the field. -1 covers a null reply or an exception, while
		// a non-numeric reply throws from the parse.
		int code = -1;
		String[] argu = { "in0", "in1" };
		String[] argv = { appKey, userId };
		Object result = null;
		try {
			result = soapClient.callService("", "getBackThePwd", argu, argv,
					30000);
			if (result == null) {
				return code;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return code;
		}
		code = Integer.parseInt(result.toString());
		return code;
	}

	/**
	 * page is passed as text exactly as given. No paging arithmetic is done here.
	 */
	public String findRepairShopDiscussList(String userId, String repairShopId,
			String page) {
		String serviceUrl = baseUrl + "RepairShopService?";
		String apiName = "findTheRepairShopDiscussList";
		String[] mungedArgNames = { "in0", "in1", "in2" };
		String pageArgs[] = { userId, repairShopId, page };
		return callService(serviceUrl, apiName, mungedArgNames, pageArgs);
	}

	/**
	 * 添加维修店评价
	 */
	public String addRepairShopReview(String aUserId, String repairShopId,
			String contect, String type, String repairKey, String isAdd,
			String otherInfo) {
		// The seven values map by position to in0 through in6, so their order must match the
		// remote method.
		String serviceUrl = baseUrl + "RepairShopService?";
		String apiName = "AddRepairShopReview";
		String[] mungedArgNames = { "in0", "in1", "in2", "in3", "in4", "in5",
				"in6" };
		String pageArgs[] = { aUserId, repairShopId, contect, type, repairKey,
				isAdd, otherInfo };
		return callService(serviceUrl, apiName, mungedArgNames, pageArgs);
	}

	/**
	 * 根据用户ID获取SN码
	 */
	public String getSnByUserId(String aUserId) {
		// The digest is computed inline but follows the same key-plus-id scheme as the other
		// UserService calls.
		String MD5_key = DigestUtil.hexDigest("YOUR_APP_KEY" + aUserId);
		String serviceUrl = baseUrl + "UserService?";
		String apiName = "getSNbyUserId";
		String[] mungedArgNames = { "in0", "in1" };
		String pageArgs[] = { MD5_key, aUserId };
		return callService(serviceUrl, apiName, mungedArgNames, pageArgs);
	}

	/**
	 * 查找维修店一级分类列表
	 */
	public String findFirstLevelClassList() {
		// Sends only the appKey field, with no user id.
		String serviceUrl = baseUrl + "RepairShopService?";
		String apiName = "findTheFirstLevelClassList";
		String[] mungedArgNames = { "in0" };
		String pageArgs[] = { appKey };
		return callService(serviceUrl, apiName, mungedArgNames, pageArgs);
	}

	/**
	 * 查找所有分类列表
	 */
	public String findAllDsClassList(String userId) {
		// Sends the appKey field followed by userId.
		String serviceUrl = baseUrl + "RepairShopService?";
		String apiName = "findAllDsClassList";
		String[] mungedArgNames = { "in0", "in1" };
		String pageArgs[] = { appKey, userId };
		return callService(serviceUrl, apiName, mungedArgNames, pageArgs);
	}

	/**
	 * 保存用户SN码
	 */
	public String saveSnByUserId(String aUserId, String userSn) {
		// Sends the digest, the user id and then the serial being saved.
		String MD5_key = DigestUtil.hexDigest("YOUR_APP_KEY" + aUserId);
		String serviceUrl = baseUrl + "UserService?";
		String apiName = "saveSNByUserId";
		String[] mungedArgNames = { "in0", "in1", "in2" };
		String pageArgs[] = { MD5_key, aUserId, userSn };
		return callService(serviceUrl, apiName, mungedArgNames, pageArgs);
	}

	/**
	 * 获取区域和厂家列表
	 */
	public String findAreaAndFctList(String userId, String cityInfo) {
		// The user id and city info go as in0 and in1. Failure gives "-1".
		String serviceUrl = baseUrl + "RepairShopService?";
		String apiName = "findTheAreaAndFctList";
		String[] mungedArgNames = { "in0", "in1" };
		String pageArgs[] = { userId, cityInfo };
		return callService(serviceUrl, apiName, mungedArgNames, pageArgs);
	}

	/**
	 * 获取报价单列表
	 */
	public String findQuoteList(String userId, String repairShopId, String page) {
		// Same argument layout as findRepairShopDiscussList: user id, shop id and page.
		String serviceUrl = baseUrl + "RepairShopService?";
		String apiName = "findTheQuoteList";
		String[] mungedArgNames = { "in0", "in1", "in2" };
		String pageArgs[] = { userId, repairShopId, page };
		return callService(serviceUrl, apiName, mungedArgNames, pageArgs);
	}

	/**
	 * 按分类获取报价单列表
	 */
	public String findQuoteListByClass(String repairShopClassId,
			String appUserId, String page) {
		// The class id comes first here, before the user id and page.
		String serviceUrl = baseUrl + "RepairShopService?";
		String apiName = "findTheQuoteListByClass";
		String[] mungedArgNames = { "in0", "in1", "in2" };
		String pageArgs[] = { repairShopClassId, appUserId, page };
		return callService(serviceUrl, apiName, mungedArgNames, pageArgs);
	}

	/**
	 * 获取违章查询参数
	 */
	public String getParametersMap(String aUserId, String appKey,
			String opType) {
		// The appKey parameter shadows the field and is sent as the second argument, not the
		// first.
		String serviceUrl = baseUrl + "CarIllegalSearchService?";
		String apiName = "getParametersMap";
		String[] mungedArgNames = { "in0", "in1", "in2" };
		String pageArgs[] = { aUserId, appKey, opType };
		return callService(serviceUrl, apiName, mungedArgNames, pageArgs);
	}

	/** 保存违章记录 */
	public String saveViolationInfo(String appKey, String userId,
			String strURLparam, String phoneNum, String vin) {
		// The appKey parameter is sent first, then the user id, the query text, the phone number
		// and the VIN.
		String serviceUrl = baseUrl + "CarIllegalSearchService?";
		String apiName = "saveViolationInfo";
		String[] mungedArgNames = { "in0", "in1", "in2", "in3", "in4" };
		String pageArgs[] = { appKey, userId, strURLparam, phoneNum, vin };
		return callService(serviceUrl, apiName, mungedArgNames, pageArgs);
	}

	/**
	 * The serial number and photo id are sent without a digest.
	 */
	public String getPhotoDownKFile(String serialNo, String photoId) {
		String serviceUrl = baseUrl + "UpDownDataService?";
		String apiName = "getThePhotoDownKFile";
		String mungedArgNames[] = { "in0", "in1" };
		String pageArgs[] = { serialNo, photoId };
		return callService(serviceUrl, apiName, mungedArgNames, pageArgs);
	}

	/**
	 * Same flow as backUpData: -1 on null or exception, and a thrown NumberFormatException on a
	 * non-numeric reply.
	 */
	public int backUpDateStatistics(String appSno, String xmlStr) {
		String serviceUrl = baseUrl + "UpDownDataService?";
		String apiName = "backUpDate_Statistics";
		String mungedArgNames[] = { "in0", "in1" };
		String pageArgs[] = { appSno, xmlStr };
		int result = -1;
		Object resultObj;
		try {
			resultObj = soapClient.callService(serviceUrl, apiName,
					mungedArgNames, pageArgs, 60000);
			if (resultObj == null) {
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return result;
		}
		result = Integer.parseInt(resultObj.toString());
		return result;
	}

	/**
	 * Keyed digest of appSno, then appSno itself, to the getCloudData_Statistics method.
	 */
	public String getCloudDataStatistics(String aruAppSno) {
		String aruMd5Space = "YOUR_APP_KEY" + aruAppSno;
		String serviceUrl = baseUrl + "UpDownDataService?";
		String apiName = "getCloudData_Statistics";
		String mungedArgNames[] = { "in0", "in1" };
		String pageArgs[] = { DigestUtil.hexDigest(aruMd5Space), aruAppSno };
		return callService(serviceUrl, apiName, mungedArgNames, pageArgs);
	}

	/**
	 * Differs from backUpDateStatistics only in the remote method name.
	 */
	public int backUpDataStatistics2(String appSno, String xmlStr) {
		String serviceUrl = baseUrl + "UpDownDataService?";
		String apiName = "backUpData_Statistics2";
		String mungedArgNames[] = { "in0", "in1" };
		String pageArgs[] = { appSno, xmlStr };
		int result = -1;
		Object resultObj;
		try {
			resultObj = soapClient.callService(serviceUrl, apiName,
					mungedArgNames, pageArgs, 60000);
			if (resultObj == null) {
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return result;
		}
		result = Integer.parseInt(resultObj.toString());
		return result;
	}

	/**
	 * Differs from getCloudDataStatistics only in the remote method name.
	 */
	public String getCloudDataStatistics2(String aruAppSno) {
		String aruMd5Space = "YOUR_APP_KEY" + aruAppSno;
		String serviceUrl = baseUrl + "UpDownDataService?";
		String apiName = "getCloudData_Statistics2";
		String mungedArgNames[] = { "in0", "in1" };
		String pageArgs[] = { DigestUtil.hexDigest(aruMd5Space), aruAppSno };
		return callService(serviceUrl, apiName, mungedArgNames, pageArgs);
	}

	/**
	 * 上传照片
	 */
	public int uploadPhoto(String aruDeviceID, String aruName, String aruSize,
			String aruPhotoCode, String aruAppID) {
		// Uses the longest timeout in the class, 150000, and an empty service address. Unchecked
		// client exceptions propagate.
		String[] mungedArgNames = { "in0", "in1", "in2", "in3", "in4" };
		String[] pageArgs = { aruDeviceID, aruName, aruSize, aruPhotoCode,
				aruAppID };
		Object resultObj = soapClient.callService("", "UpPhoto", mungedArgNames,
				pageArgs, 150000);
		if (resultObj != null) {
			return Integer.parseInt(resultObj.toString());
		} else {
			return -1;
		}
	}

	/**
	 * 提交用户投诉
	 */
	public int submitSuggestion(Suggestions suggestions) {
		String[] mungedArgNames = { "in0", "in1", "in2", "in3" };
		// The shop id is turned into text by concatenation. A null suggestions argument throws
		// before any call is made.
		String[] pageArgs = { appKey, suggestions.getTel(),
				suggestions.getcId() + "", suggestions.getsContent() };
		Object resultObj = soapClient.callService("", "Suggestion",
				mungedArgNames, pageArgs, 30000);
		if (resultObj != null) {
			return Integer.parseInt(resultObj.toString());
		} else {
			return -1;
		}
	}

	/**
	 * 查找地址附近的维修店
	 * 
	 * @param repairShopClassId
	 *            :维修店分类ID
	 * 
	 * @param userId
	 *            用户ID
	 * @param lat
	 *            位置纬度
	 * @param lon
	 *            位置经度
	 * @param limitNum
	 *            :查找数量
	 */
	public String findRepairShopListByDis(String repairShopClassId,
			String userId, String lat, String lon, String limitNum) {
		// Parameters go in the order class id, user id, lat, lon and limit, as in0 through in4.
		String serviceUrl = baseUrl + "RepairShopService?";
		String apiName = "findTheRepairShopListDis";
		String mungedArgNames[] = { "in0", "in1", "in2", "in3", "in4" };
		String pageArgs[] = { repairShopClassId, userId, lat, lon, limitNum };
		String result = callService(serviceUrl, apiName, mungedArgNames,
				pageArgs);
		// Logs the reply at info level under logTag, including the "-1" failure value, before
		// returning it.
		Log.i(logTag, "findTheRepairShopListDis resultString = " + result);
		return result;
	}

	/**
	 * 获取维修店信息
	 */
	public String getRepairShopInfo2(String userId) {
		// The user id is the only argument. Failure gives "-1".
		String serviceUrl = baseUrl + "RepairShopService?";
		String apiName = "getTheRepairShopInfo2";
		String mungedArgNames[] = { "in0" };
		String pageArgs[] = { userId };
		return callService(serviceUrl, apiName, mungedArgNames, pageArgs);
	}

	/**
	 * 获取微信支付预订单
	 */
	public String getWxPreOrder2(String aruJson, String format) {
		// The JSON text and the format are forwarded unchanged.
		String serviceUrl = baseUrl + "OrderService?";
		String apiName = "getWxPreOrder2";
		String mungedArgNames[] = { "in0", "in1" };
		String pageArgs[] = { aruJson, format };
		return callService(serviceUrl, apiName, mungedArgNames, pageArgs);
	}

	/**
	 * 取消用户SN码
	 */
	public String cancelSnByUserId(String aruUserId, String aruSn) {
		// The local variable first holds the raw key text, then is replaced by its digest before
		// it is sent.
		String aruMD5Word = "YOUR_APP_KEY" + aruUserId;
		aruMD5Word = DigestUtil.hexDigest(aruMD5Word);
		String serviceUrl = baseUrl + "UserService?";
		String apiName = "cancelSNByUserId";
		String[] mungedArgNames = { "in0", "in1", "in2" };
		String pageArgs[] = { aruMD5Word, aruUserId, aruSn };
		return callService(serviceUrl, apiName, mungedArgNames, pageArgs);
	}

	/**
	 * Same digest-then-userId pattern as getUserMessage, to UserService.
	 */
	public String getInvitingMobile(String aruUserId) {
		String aruMD5Word = "YOUR_APP_KEY" + aruUserId;
		aruMD5Word = DigestUtil.hexDigest(aruMD5Word);
		String serviceUrl = baseUrl + "UserService?";
		String apiName = "getInvitingMobile";
		String[] mungedArgNames = { "in0", "in1" };
		String pageArgs[] = { aruMD5Word, aruUserId };
		return callService(serviceUrl, apiName, mungedArgNames, pageArgs);
	}
	
	
	/**
	 * 取得车系品牌品牌的所有子数据
	 */
	public String findBrList(String userId) {
		// Differs from findBrList2 only in the remote method name.
		String serviceUrl = baseUrl + "SearchCarService?";
		String mungedArgNames[] = { "in0" };
		String pageArgs[] = { userId };
		return callService(serviceUrl, "findTheBrList", mungedArgNames, pageArgs);
	}
	
	public String findBrList2(String userId) {
		String serviceUrl = baseUrl + "SearchCarService?";
		String mungedArgNames[] = { "in0" };
		String pageArgs[] = { userId };
		return callService(serviceUrl, "findTheBrList2", mungedArgNames, pageArgs);
	}
	
	/**
	 * 保存鉴定码到维修店
	 */
	public String saveCheckCode2Shop(String pictureCode, String appUserId,
			String repairKey) {
		// Goes to a different host than baseUrl, so editing baseUrl does not move this call. Note
		// the order: repairKey comes before pictureCode.
		String aruMD5Word = "YOUR_APP_KEY" + appUserId;
		aruMD5Word = DigestUtil.hexDigest(aruMD5Word);
		String serviceUrl = "http://api2.example:8080/Client/services/ShopService?";
		String apiName = "saveCheckCode2Shop";
		String[] mungedArgNames = { "in0", "in1", "in2", "in3" };
		String pageArgs[] = { aruMD5Word, appUserId, repairKey, pictureCode };
		return callService(serviceUrl, apiName, mungedArgNames, pageArgs);
	}

	/**
	 * 保存事故信息到维修店
	 */
	public String saveAccident2Shop(String appUserId, String repairKey,
			Location location, String accidentInfo, String extraInfo) {
		// A null location throws NullPointerException while the arguments are built. The same host
		// is used as saveCheckCode2Shop.
		String aruMD5Word = "YOUR_APP_KEY" + appUserId;
		String serviceUrl = "http://api2.example:8080/Client/services/ShopService?";
		String apiName = "saveAccident2Shop";
		String[] mungedArgNames = { "in0", "in1", "in2", "in3", "in4", "in5",
				"in6" };
		// Longitude is sent as in3 and latitude as in4, which is the reverse of the usual lat, lon
		// order.
		String pageArgs[] = { DigestUtil.hexDigest(aruMD5Word), appUserId,
				repairKey, String.valueOf(location.getLon()),
				String.valueOf(location.getLat()), accidentInfo, extraInfo };
		Object resultObj = null;
		try {
			resultObj = soapClient.callService(serviceUrl, apiName,
					mungedArgNames, pageArgs, 30000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String result = "-1";
		if (resultObj != null) {
			result = resultObj.toString();
		}
		return result;
	}

	/**
	 * 批量上传图片
	 */
	public String uploadPicList2(String appSno, String codeNum) {
		// Uses the 150000 timeout and the same catch-and-"-1" handling as callService, written
		// inline.
		String aruMd5Space = "YOUR_APP_KEY" + appSno;
		String serviceUrl = "http://api2.example:8080/Client/services/PostPicService?";
		String apiName = "uploadPicList2";
		String mungedArgNames[] = { "in0", "in1", "in2" };
		String pageArgs[] = { DigestUtil.hexDigest(aruMd5Space), appSno, codeNum };
		Object resultObj = null;
		try {
			resultObj = soapClient.callService(serviceUrl, apiName,
					mungedArgNames, pageArgs, 150000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String result = "-1";
		if (resultObj != null) {
			result = resultObj.toString();
		}
		return result;
	}
	/**
	 * 批量上传图片(备份服务)
	 */
	public String uploadPicListBackup(String appSno, String codeNum) {
		   // codeNum is echoed to standard output before the call.
		   System.out.println(codeNum);
		   String aruMd5Space = "YOUR_APP_KEY" + appSno;
           // A full address literal, not built from baseUrl, so a change to baseUrl does not reach
           // this call.
           String serviceUrl = "http://api1.example:8011/services/UpDownDataService?";
		   String apiName="uploadPicListBackup";
		   
		   String mungedArgNames[] = { "in0", "in1", "in2" };
		   String pageArgs[] = { DigestUtil.hexDigest(aruMd5Space), appSno, codeNum };
		   Object resultObj = null;
		   try {
				resultObj = soapClient.callService(serviceUrl, apiName,
						mungedArgNames, pageArgs, 150000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			String result = "-1";
			if (resultObj != null) {
				result = resultObj.toString();
			}
			return result;
	}
	/**
	 * 查询banner图片
	 * */
	public String getBannerImg(String type) {
		// Single type argument, with failures folded to "-1" by callService.
		String serviceUrl = "http://api2.example:8080/Client/services/PostPicService?";
		String apiName = "getBannerImg";
		String mungedArgNames[] = { "in0" };
		String pageArgs[] = { type };
		return callService(serviceUrl, apiName, mungedArgNames, pageArgs);
	}

	/**
	 * 查询图片鉴定结果
	 * **/
	public String findCheckCodeInfoList2(String appSno, String xml) {
		// Digest, appSno and the XML query text go as in0 through in2. Failure gives "-1".
		String aruMd5Space = "YOUR_APP_KEY" + appSno;
		String serviceUrl = "http://api2.example:8080/Client/services/PostPicService?";
		String apiName = "findTheCheckCodeInfoList2";
		String mungedArgNames[] = { "in0", "in1", "in2" };
		String pageArgs[] = { DigestUtil.hexDigest(aruMd5Space), appSno, xml };
		Object resultObj = null;
		try {
			resultObj = soapClient.callService(serviceUrl, apiName,
					mungedArgNames, pageArgs, 30000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String result = "-1";
		if (resultObj != null) {
			result = resultObj.toString();
		}
		return result;
	}

	/**
	 * 取得车型厂家列表
	 */
	public String findFctList() {
		// Sends a single empty value as in0, so the remote method still receives one argument.
		String serviceUrl = baseUrl + "SearchCarService?";
		String mungedArgNames[] = { "in0" };
		String pageArgs[] = { "" };
		return callService(serviceUrl, "findTheFctList", mungedArgNames,
				pageArgs);
	}
}
