package com.baidu.navisdk.util.verify;

/**
 * 鉴权结果监听器
 */
public interface BNKeyVerifyListener {
	void onVerifySucc();

	void onVerifyFailed(int status, String msg);
}
