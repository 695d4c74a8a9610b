/*
 * Wraps calls to the remote order and message services. Each public method builds positional
 * parameter names in0, in1 and so on. The first value is always the hex digest of the user id,
 * followed by that call's own arguments. Everything goes through requestService to the
 * WebServiceClient, and replies come back as strings, with "-1" for a failed call or a null reply.
 * The point and message senders first check LoginState and send nothing for a user who is not
 * logged in.
 */
package com.zalrovio.util;

import android.util.Log;

public final class OrderServiceClient {
	
	private String serviceUrl = "http://api.example:8011/services/";
	
	private WebServiceClient client = new WebServiceClient();

	/**
	 * Parameter names and values are matched by position, so both arrays must have the same
	 * length. Any exception is printed and turned into "-1", so callers cannot tell a failed call
	 * from a service that itself replied "-1".
	 */
	private String requestService(final String operation,
			final String methodName, final String[] parameters,
			final String[] values) {
		Object result = null;
		try {
			result = client
					.callService(operation, methodName, parameters, values, 30000);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result != null ? result.toString() : "-1";
	}

	public String queryMoneyKb(final String userId) {
		String operation = serviceUrl + "OrderService?";
		String digest = DigestUtil.hexDigest("" + userId);
		String[] parameters = { "in0", "in1" };
		String[] values = { digest, userId };
		return requestService(operation, "getMoneyKb", parameters, values);
	}

	public String queryShopOrder(final String userId, final String orderId) {
		String operation = serviceUrl + "OrderService?";
		String digest = DigestUtil.hexDigest("" + userId);
		String[] parameters = { "in0", "in1", "in2" };
		String[] values = { digest, userId, orderId };
		return requestService(operation, "getShopOrder", parameters, values);
	}

	/**
	 * clientSoftInfo is passed through unchanged as value in3.
	 */
	public String queryPayOrder(final String userId, final String orderId,
			final String clientSoftInfo) {
		String operation = serviceUrl + "OrderService?";
		String digest = DigestUtil.hexDigest("" + userId);
		String[] parameters = { "in0", "in1", "in2", "in3" };
		String[] values = { digest, userId, orderId, clientSoftInfo };
		return requestService(operation, "getPayOrder", parameters, values);
	}


	/**
	 * The enum constant's name, for example ordershare, is sent as value in3. The reply is
	 * discarded, so a failure shows only as the printed stack trace.
	 */
	public void sendOrderMessage(final String userId, final String orderId,
			final Enum<OrderAction> methodName, final String type,
			final String phone) {
		String operation = serviceUrl + "OrderService?";
		String digest = DigestUtil.hexDigest("" + userId);
		String[] parameters = { "in0", "in1", "in2", "in3", "in4", "in5" };
		String[] values = { digest, userId, orderId, methodName.toString(),
				type, phone };
		Log.d("orderdebug", "methodName.toString()======" + methodName.toString());
		requestService(operation, "", parameters, values);
	}

	/**
	 * Sends the same three values as queryPreShopOrder but calls updatePreShopOrder instead of the
	 * getter.
	 */
	public String updatePreOrder(final String userId, final String orderId) {
		String operation = serviceUrl + "OrderService?";
		String digest = DigestUtil.hexDigest("" + userId);
		String[] parameters = { "in0", "in1", "in2" };
		String[] values = { digest, userId, orderId };
		return requestService(operation, "updatePreShopOrder", parameters,
				values);
	}

	/**
	 * Adds the device id from DeviceInfo as the third value. The call is made only when LoginState
	 * reports this user as logged in.
	 */
	public void sendPointLoginMessage(final String userId) {
		if (LoginState.isLogin(userId)) {
			String operation = serviceUrl + "OrderService?";
			String digest = DigestUtil.hexDigest("" + userId);
			String phoneId = DeviceInfo.getDeviceId();
			String[] parameters = { "in0", "in1", "in2" };
			String[] values = { digest, userId, phoneId };
			requestService(operation, "sendPointLoginMes", parameters,
					values);
		}
	}

	public String queryPreShopOrder(final String userId, final String orderId) {
		String operation = serviceUrl + "OrderService?";
		String digest = DigestUtil.hexDigest("" + userId);
		String[] parameters = { "in0", "in1", "in2" };
		String[] values = { digest, userId, orderId };
		return requestService(operation, "getPreShopOrder", parameters,
				values);
	}

	/**
	 * Same flow as sendPointLoginMessage, with menuIndex added as the fourth value.
	 */
	public void sendPointOtherMessage(final String userId,
			final String menuIndex) {
		if (LoginState.isLogin(userId)) {
			String operation = serviceUrl + "OrderService?";
			String digest = DigestUtil.hexDigest("" + userId);
			String phoneId = DeviceInfo.getDeviceId();
			String[] parameters = { "in0", "in1", "in2", "in3" };
			String[] values = { digest, userId, phoneId, menuIndex };
			requestService(operation, "sendPointOtherMes", parameters,
					values);
		}
	}

	/**
	 * Targets MessageService rather than OrderService. The reply, including "-1" on failure, is
	 * only written to the log.
	 */
	public void updateMessageUser(final String userId, final String type) {
		if (LoginState.isLogin(userId)) {
			String operation = serviceUrl + "MessageService?";
			String digest = DigestUtil.hexDigest("" + userId);
			String[] parameters = { "in0", "in1", "in2" };
			String[] values = { digest, userId, type };
			Object result = requestService(operation, "updateMesUser",
					parameters, values);

			Log.i("temp", "updateMesUser result=" + result);

		}
	}

	public OrderServiceClient() {
	}

}
