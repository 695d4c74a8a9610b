package com.baidu.navisdk.util.verify;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.navisdk.BNaviModuleManager;
import com.baidu.navisdk.util.SysOSAPI;
import com.baidu.navisdk.util.common.BNStatisticsManager;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.NetworkListener;
import com.baidu.navisdk.util.common.NetworkUtils;
import com.baidu.navisdk.util.common.PreferenceHelper;

import java.io.IOException;

/**
 * 用于验证应用身份，使用该类主要流程包括：
 * 1. 调用init初始化；
 * 2. 调用startVerifyProcess开始验证，网络不可用时注册网络状态的message；
 * 3. 验证发生IO错误时延时重试，重试次数达到上限则释放资源，结束流程；
 * 4. 收到验证结果后释放资源，并通过message处理验证结果。
 */
public class AppVerifier {
	
	
	
	/**
	 * Carries one VerifyTask result from the worker thread to the main-looper handler as
	 * Message.obj, so handleVerifyResult runs on the main thread.
	 */
	private static class VerifyMsgArg {
		public int status;
		public long uid;
		public String msg;
		
		public VerifyMsgArg(int status, long uid, String msg) { 
			this.status = status;
			this.uid = uid;
			this.msg = msg;
		}
	}
	
	/**
	 * VERIFIED means a result arrived, success or failure; FAILED means the attempt ended without
	 * a result (IO or server-response error) and a retry may still start.
	 */
	public enum State {
		NOT_INIT,
		INIT,
		VERIFING,
		VERIFIED,
		FAILED,
	};
	
	
	private static final int MSG_RETRY_VERIFY = 1;
	private static final int MSG_ON_VERIFY_RESULT = 2;
	private static final int RETRY_COUNT_MAX = 2;
	private static final long RETRY_1ST_DELAY = 2 * 60 * 1000;	// 2min
	/**
	 * With 1ms, isVerificationExpired is true for any call at least 2ms after the last success, so
	 * the cached success almost never skips a request.
	 */
	private static final long EXPIRE_DURATION = 1;	// 1ms
	private static final String LBS_SERVICE_NAVI_SDK = "lbs_navsdk_mini";	// 定位导航SDK服务
	private static final String PREF_LAST_TIME_VERIFIED_SUCC = 
			AppVerifier.class.getSimpleName() + ".lastTimeVerifiedSucc";
	private static final String PREF_VERIFIED_UID = 
			AppVerifier.class.getSimpleName() + ".VerifiedUID";
	static final String TAG = AppVerifier.class.getSimpleName();
	
	/**
	 * 鉴权是否失败
	 */
	private static boolean isVerifyFail = false;
	
	
	/**
	 * 是否忽略验证的结果
	 */
	private static boolean isIgnoreVerify = false;
	

	static {
		initVerifyResult();
	}
	
	
	private static AppVerifier sInstance;
	
	private boolean mHasVerified = false;
	/*package*/ BNKeyVerifyListener mResultListener;
	/*package*/ boolean mVerifiedSucc = false;
	private long mLastTimeVerifiedSucc = 0l;
	private long mVerifiedUID = -1l;
	/*package*/ int mRetriedCount = 0;
	/*package*/ long mRetryDelay = RETRY_1ST_DELAY;
	private boolean mHandlerRegistered = false;
	private String mAccessKey = "";
	/*package*/ Context mContext;
	/*package*/ Handler mHandler;
	private State mState;
	
	private AppVerifier(Context context) {
		if (context == null) {
			throw new IllegalArgumentException("Null context!!");
		}
		mContext = context;
		mState = State.NOT_INIT;
		mHandler = createHandler();
		mVerifiedUID = PreferenceHelper.getInstance(mContext).getLong(PREF_VERIFIED_UID, -1l);
		mLastTimeVerifiedSucc = 
				PreferenceHelper.getInstance(mContext).getLong(PREF_LAST_TIME_VERIFIED_SUCC, 0l);
	}
	
	private Handler createHandler() {
		return new Handler(mContext.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// What 5555 is comes from NetworkListener. arg2 > 0 is read as "connected"; any
				// other value is ignored and the listener stays registered.
				case 5555:	// 网络连接状态消息
					if (msg.arg2 > 0) {
						LogUtil.e(TAG, "received network connected msg, start to verify...");
						startVerifyProcess();
					}
					break;
					
				case MSG_RETRY_VERIFY:
					// The count rises before the check, so with RETRY_COUNT_MAX = 2 the third
					// retry message releases resources instead of verifying.
					++mRetriedCount;
					if (mRetriedCount <= RETRY_COUNT_MAX) {
						LogUtil.e(TAG, "retry to verify, count=" + mRetriedCount);
						startVerifyProcess();
					}
					else {
						LogUtil.e(TAG, "retried too many times!");
						// 停止侦听网络状态
						unregisterNetworkListener();
						// 关闭client
						HttpsClient.shutdown();
					}
					break;
					
				case MSG_ON_VERIFY_RESULT:
					VerifyMsgArg result = (VerifyMsgArg) msg.obj;
					handleVerifyResult(result.status, result.msg, result.uid);
					break;
					
				default:
					break;
				}
			}
		};
	}

	public static synchronized AppVerifier getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new AppVerifier(context);
		}
		return sInstance;
	}
	
	/*package*/ void handleVerifyResult(int status, String msg, long uid) {
		setState(State.VERIFIED);
		if (status == 0) {
			mVerifiedSucc = true;
			mVerifiedUID = uid;
			PreferenceHelper.getInstance(mContext).putLong(PREF_VERIFIED_UID, mVerifiedUID);
			mLastTimeVerifiedSucc = System.currentTimeMillis();
			PreferenceHelper.getInstance(mContext).putLong(
					PREF_LAST_TIME_VERIFIED_SUCC, mLastTimeVerifiedSucc);
			if (mResultListener != null) {
				mResultListener.onVerifySucc();
			}
			updateSdkKeyVerifyResult(false);
		}
		else {
			mVerifiedSucc = false;
			if (mResultListener != null) {
				mResultListener.onVerifyFailed(status, msg);
			}
			updateSdkKeyVerifyResult(true);
		}
	}
	
	
	/**
	 * 设置忽略鉴权结果
	 */
	private static void ignoreVerify() {
		isIgnoreVerify = true;
	}
	
	/**
	 * 初始化，设置Access Key。
	 * @param ak Access Key
	 * @param listener 验证结果的监听器
	 * @return 是否初始化成功
	 */
	private synchronized boolean init(String ak, BNKeyVerifyListener listener) {
		if (ak == null || ak.length() == 0) {
			LogUtil.e(TAG, "invalid access key!");
			return false;
		}
		
		if (getState() != State.NOT_INIT) {
			LogUtil.e(TAG, "verify status: " + getState());
			return false;
		}
		
		setState(State.INIT);
		mAccessKey = ak;
		mResultListener = listener;
		return true;
	}
	
	
	/**
	 * 初始化 sdk key 鉴权结果
	 */
	private static void initVerifyResult() {
		Context context = BNaviModuleManager.getContext();
		if (context != null) {
		    isVerifyFail = PreferenceHelper.getInstance(context)
		            .getBoolean("SDK_KEY_VERIFY_FAIL", false);
		}
    }
	
	/** 
	 * 是否忽略验证 
	 * true 忽略 
	 * false 不忽略
	 */
	public static boolean isIgnoreVerify() {
		return isIgnoreVerify;
	}

    /**
     * 获取 sdk key 鉴权结果
     * true 失败
     * false 成功[默认]
     */
	public static boolean isVerifyFail() {
		return isIgnoreVerify == true ? false : isVerifyFail;
    }
	
	/**
	 * 注册网络状态消息监听
	 */
	/*package*/ synchronized void registerNetworkListener() {
		if (!mHandlerRegistered) {
			mHandlerRegistered = true;
			NetworkListener.registerMessageHandler(mHandler);
		}
	}

	private void releaseResouces() {
		// 停止侦听网络状态消息
		unregisterNetworkListener();
		// 关闭client
		HttpsClient.shutdown();
	}
	
	/*package*/ synchronized void setState(State state) {
		mState = state;
	}
	
	/**
	 * Note the inverted test: the state changes only when it differs from expected. The old value
	 * is returned either way.
	 */
	private synchronized State setStateIfNotEquals(State expected, State newValue) {
		State oldValue = mState;
		if (mState != expected) {
			mState = newValue;
		}
		return oldValue;
	}
	
	/**
	 * 对服务应用身份进行验证
	 */
	/*package*/ void startVerifyProcess() {
		// The cached-success path posts to the handler, so the listener is still called on the
		// main thread and after verify() returns.
		if (!isVerificationExpired()) {
			LogUtil.e(TAG, "last time verification was not expired...");
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					setState(State.VERIFIED);
					mVerifiedSucc = true;
					if (mResultListener != null) {
						mResultListener.onVerifySucc();
					}
				}
			});
			return;
		}
		// With no network nothing is sent and the state stays INIT. The 5555 message later calls
		// this method again.
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			LogUtil.e(TAG, "network is not available!");
			// 注册网络监听
			registerNetworkListener();
			return; 
		}
		// Check and set happen under one lock so concurrent callers (network message, retry,
		// verify) start only one task. FAILED and INIT may start a new one.
		synchronized (this) {
			if (mState == State.VERIFING || mState == State.VERIFIED) {
				LogUtil.e(TAG, "Wrong State=" + mState);
				return;
			}
			mState = State.VERIFING;
		}
	
		
		String mcode = Cert.getAuthString(mContext);
		String deviceId = SysOSAPI.getCuid();
		VerifyTask task = new VerifyTask(
				mAccessKey, mcode, LBS_SERVICE_NAVI_SDK, deviceId);
		task.setResultListener(new VerifyTask.IResultListener() {
			
			@Override
			public void onServerRespError(String msg) {
				setState(State.FAILED);
				// 停止侦听网络状态
				unregisterNetworkListener();
				// 关闭client
				HttpsClient.shutdown();
			}
			
			@Override
			public void onResult(int status, String msg, long uid) {
				Log.i(TAG, "task result: status=" + status + ", msg=" + msg + ", uid=" + uid);
				// 停止侦听网络状态消息
				unregisterNetworkListener();
				// 关闭client
				HttpsClient.shutdown();
				
				VerifyMsgArg arg = new VerifyMsgArg(status, uid, msg);
				Message message = mHandler.obtainMessage(MSG_ON_VERIFY_RESULT, arg);
				mHandler.sendMessage(message);
			}
			
			@Override
			public void onIoError(IOException ex) {
				LogUtil.e(TAG, "verify task IO error: " + ex.toString());
				setState(State.FAILED);
				// Lost network waits for the 5555 message rather than a timed retry. Neither
				// mRetriedCount nor mRetryDelay changes on this path.
				if (!NetworkUtils.isNetworkAvailable(mContext)) {
					LogUtil.e(TAG, "network is disconnected just now!");
					// 注册网络监听
					registerNetworkListener();
					
				}
				else {
					// 停止侦听网络状态
					unregisterNetworkListener();
					mHandler.sendEmptyMessageDelayed(MSG_RETRY_VERIFY, mRetryDelay);
					// The delay doubles after each scheduled retry: 2 min, then 4 min, then 8 min.
					mRetryDelay *= 2;
				}
			}
		});
		new Thread(task).start();
	}
	
	/**
	 * 解除注册网络状态消息接收器
	 */
	/*package*/ synchronized void unregisterNetworkListener() {
		if (mHandlerRegistered) {
			mHandlerRegistered = false;
			NetworkListener.unRegisterMessageHandler(mHandler);			
		}
	}
	
	/**
	 * 更新 sdk key 鉴权结果，并进行统计
	 * @param failed 是否鉴权失败
	 */
	private static void updateSdkKeyVerifyResult(boolean failed){
	    Context context = BNaviModuleManager.getContext();
        if (context != null) {
            PreferenceHelper.getInstance(context).putBoolean(
                    "SDK_KEY_VERIFY_FAIL", failed);
        }
        initVerifyResult();
        
        // 统计鉴权次数
        BNStatisticsManager.onEvent( BNaviModuleManager.getContext(), "40000", "40000");
        // 统计鉴权结果
        if (failed) {
            BNStatisticsManager.onEvent( BNaviModuleManager.getContext(), "40002", "40002");
        } else {
            BNStatisticsManager.onEvent( BNaviModuleManager.getContext(), "40001", "40001");
        }
    }

	/** 
	 * 获取设置的 access key
	 */
	public String getAccessKey() {
		return mAccessKey;
	}

	/**
	 * 获取签名的SHA1指纹。
	 * @return SHA1指纹
	 */
	public String getKeyStoreSHA1FingerPrint() {
		String fingerPrint = null;
		if (mContext != null) {
			String packageName = mContext.getPackageName();
			fingerPrint = Cert.getFingerPrint(mContext, packageName);
		}
		return fingerPrint;
	}

	/**
	 * get state
	 */
	synchronized State getState() {
		return mState;
	}
	
	public long getVerifiedUID() {
		return mVerifiedUID;
	}
	
	public boolean isVerificationExpired() {
		// Example: last success at t=1000, now 1002 gives 2 > 1, so it is expired.
		// mLastTimeVerifiedSucc of 0 (never succeeded) is always expired.
		return System.currentTimeMillis() - mLastTimeVerifiedSucc > EXPIRE_DURATION;
	}
	
	/**
	 * 验证失败的标识
	 */
	public synchronized boolean isVerifiedFailed() {
		return mState == State.VERIFIED && !mVerifiedSucc;
	}
	/**
	 * 验证结束的标识，可能成功、失败或者已达到最大次数
	 */
	public synchronized boolean isVerifyEnded() {
		// A FAILED state counts as ended only once retries are used up; until then a retry may
		// still be pending.
		return mState == State.VERIFIED || 
				(mState == State.FAILED && mRetriedCount > RETRY_COUNT_MAX);
	}
	
	/**
	 * 验证入口函数
     * @param ak 应用控制台的Access Key，不能为null或0长度。
     * @param listener 验证结果的监听器，可以为null。
	 * @return true for success (listener may never receive result)
	 */
	public boolean verify(String ak, BNKeyVerifyListener listener) {
	    // When ignored, this returns false without storing any result, so isVerifyFail() also
	    // reports false.
	    if (isIgnoreVerify()) {
            return false;
        }
	    if (TextUtils.isEmpty(ak)) {
	        // An empty key is stored as a failure and counted in statistics, unlike an ignored
	        // verify.
	        updateSdkKeyVerifyResult(true);
	        return false;
	    }
		LogUtil.e(TAG, "verify: ak=***");
		// init succeeds only from NOT_INIT, so a second verify on the singleton returns false and
		// keeps the first key and listener.
		if (init(ak, listener)) {
			startVerifyProcess();
			return true;
		}
		return false;
	}
}
