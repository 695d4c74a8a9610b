package com.baidu.navisdk.util.verify;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * 应用签名信息：签名的SHA1指纹，以及鉴权用的 "指纹;包名"。
 */
class Cert {

	static String getAuthString(Context context) {
		String packageName = context.getPackageName();
		return getFingerPrint(context, packageName) + ";" + packageName;
	}

	/**
	 * 签名证书的SHA1指纹，形如 "AB:CD:..."；取不到时返回空串
	 */
	static String getFingerPrint(Context context, String packageName) {
		try {
			Signature[] signs = context.getPackageManager()
					.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
			if (signs == null || signs.length == 0) {
				return "";
			}
			byte[] digest = MessageDigest.getInstance("SHA1").digest(signs[0].toByteArray());
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				if (sb.length() > 0) {
					sb.append(':');
				}
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
