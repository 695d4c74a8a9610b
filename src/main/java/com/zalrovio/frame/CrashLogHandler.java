/*
 * Uncaught exception handler that writes the whole exception chain to a timestamped text file
 * through the activity, closes the Bluetooth link and stops services, then tears the app down.
 * Steps run in a fixed order. Logging and Bluetooth share one try block, so a failure there still
 * lets shutdown go on. After a pause, all activities are finished, the two named sibling processes
 * are killed and the current process ends.
 */
package com.zalrovio.frame;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.zalrovio.frm.bluetooth.ObdBluetoothManager;
import com.zalrovio.util.ActivityStack;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 异常记录
 * 
 */
final class CrashLogHandler implements Thread.UncaughtExceptionHandler {
	final MainActivity activity;
	
	CrashLogHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void uncaughtException(Thread thread, Throwable ex) {
		try {
		    StringBuffer sb = new StringBuffer();
		    Throwable cause = ex;
		    // Walks the cause chain, appending each throwable and then its stack frames, so
		    // wrapped causes are logged too.
		    while(cause != null) {
		        StackTraceElement[] elements = cause.getStackTrace();
		        sb.append("\n");
		        sb.append(cause);
		        
		        for (int i=0,length=elements.length;i<length;i++) {
		            sb.append("\nError:" + elements[i].toString());
		        }
		        
		        cause = cause.getCause();
		    }

		    // 取系统当前时间，用作文件名
			String format = activity.getString(R.string.dateformat07);
		    // The date pattern comes from a string resource and is used only to make the file name
		    // unique.
		    SimpleDateFormat formatter = new SimpleDateFormat(format);
		    Date currentDate = Calendar.getInstance().getTime();
		    String error = formatter.format(currentDate);
		    
		    // 写入文件日志
		    activity.save("error" + error + ".txt", sb.toString());
		    
		    // 断开蓝牙连接
		    ObdBluetoothManager.getInstance().disconnect();
			ObdBluetoothManager.getInstance().close();
		} catch (Exception e) {
		    e.printStackTrace();
		}
		
		// 停止服务
		activity.stopServices();
		
		// 等待1.5秒
		try {  
			// If this pause is interrupted, the exception is printed and shutdown continues
			// anyway.
			Thread.sleep(1500);
		} catch(InterruptedException e) {
			e.printStackTrace();
		}
		
		// 关闭所有已启动列表
		ActivityStack.finishAll();
		ActivityStack.clear();
		
		// 删除其它进程
		ActivityManager am = (ActivityManager) activity.getSystemService(
				Context.ACTIVITY_SERVICE);
		// Runs after the activities are finished; the process names must match those declared for
		// the app's other processes.
		am.killBackgroundProcesses("com.zalrovio.frm:other");
		am.killBackgroundProcesses("com.zalrovio.frm:remote");
		
		// 直接杀死当前进程
	    Process.killProcess(Process.myPid());
	}
	
}
