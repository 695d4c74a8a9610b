package com.baidu.navisdk.util.verify;

import com.baidu.navisdk.util.common.LogUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/*package*/ class VerifyTask implements Runnable {

	private static final String URL = "https://sapi.map.baidu.com/sdkcs/verify";
	private static final String TAG = AppVerifier.class.getSimpleName();
	/*package*/ interface ParamName {
		String AK = "ak";
		String MCODE = "mcode";
		String FROM = "from";
		String CUID = "cuid";
	}
	
	public interface IResultListener {
		void onIoError(IOException ex);
		void onServerRespError(String msg);
		void onResult(int status, String msg, long uid);
	}

	/**
	 * 请求参数：
		ak 开发者key
		mcode 应用的验证码
		from sdk名称
		cuid 设备号
	 */
	private List<NameValuePair> mParams = new ArrayList<NameValuePair>();
	private IResultListener mResultListener;
	
	public VerifyTask(String ak, String mcode, String from, String cuid) {
		mParams.add(new BasicNameValuePair(ParamName.AK, ak));
		mParams.add(new BasicNameValuePair(ParamName.MCODE, mcode));
		mParams.add(new BasicNameValuePair(ParamName.FROM, from));
		mParams.add(new BasicNameValuePair(ParamName.CUID, cuid));
	}

	private String buildParamsString() {
		StringBuilder sb = new StringBuilder();
		if (mParams != null) {
			for (NameValuePair pair : mParams) {
				if (pair == null) {
					continue;
				}
				sb.append(pair.getName()).append('=');
				// 日志中不输出 access key
				sb.append(ParamName.AK.equals(pair.getName()) ? "***" : pair.getValue()).append(',');
			}
			// Removes the trailing comma, e.g. "ak=***,mcode=x," becomes "ak=***,mcode=x,".
			if (sb.length() > 0) {
				sb.deleteCharAt(sb.length() - 1);
			}
		}
		return sb.toString();
	}
	
	private void parseResult(String result) {
		LogUtil.e(TAG, "result: " + result);
		String errorMsg = null;
		if (result != null) {
			try {
				JSONObject json = new JSONObject(result);
				
				/*** 返回结果 ***/
				// 状态，缺省为 -1
				int status = json.optInt("status", -1);
				// service id，缺省为 -1
				long uid = json.optLong("uid", -1l);
				// 状态码说明
				String msg = json.optString("message");
				
				// With a null listener, valid JSON falls through and nothing is reported.
				if (mResultListener != null) {
					mResultListener.onResult(status, msg, uid);
					return;
				}
			}
			catch (JSONException ex) {
				// errorMsg is set only on a JSON error, so with a null result no callback fires at
				// all.
				errorMsg = "invalid json: " + result;
				LogUtil.e(TAG, errorMsg);
			}
			if (mResultListener != null) {
				mResultListener.onServerRespError(errorMsg);
			}
		}
	}
	
	@Override
	public void run() {
		HttpsClient httpClient = HttpsClient.getInstance();
		HttpEntity entity = null;
		try {
			HttpPost post = new HttpPost(URL);
			post.setEntity(new UrlEncodedFormEntity(mParams, "UTF-8"));
			
			LogUtil.e(TAG, "===send verify post: " +
					URL + ", params: " + buildParamsString());
			HttpResponse response = httpClient.execute(post);
			StatusLine statusLine = response.getStatusLine();
			String errorMsg = null;
			if (statusLine != null) {
				int status = statusLine.getStatusCode();
				if (status == 200) {
					entity = response.getEntity();
					if (entity != null) {
						String result = EntityUtils.toString(entity);
						if (result != null) {
							parseResult(result);
							return;
						}
						else {
							errorMsg = "null result!";
						}
					} else {
						errorMsg = "null http entity!";
					}
				}
				else {
					errorMsg = "error status code: " + status;
				}
			}
			else {
				errorMsg = "null status line!";
			}
			if (mResultListener != null) {
				LogUtil.e(TAG, "error msg: " + errorMsg);
				mResultListener.onServerRespError(errorMsg);
			}
		} 
		catch (UnsupportedEncodingException ex) {
			LogUtil.e(TAG, ex.toString());
		}
		catch (ClientProtocolException ex) {
			LogUtil.e(TAG, ex.toString());
		}
		catch (IOException ex) {
			if (mResultListener != null) {
				mResultListener.onIoError(ex);
			}
		} 
		finally {
			// Consuming the entity returns the connection to the client even after an early return
			// or an exception.
			if (entity != null) {
				try {
					entity.consumeContent();
				}
				catch (IOException ex) {
					// ignore
				}
			}
		}
	}

	/**
	 * 设置验证结果的监听器
	 * @param listener 验证结果的监听器
	 */
	public void setResultListener(IResultListener listener) {
		mResultListener = listener;
	}
}
