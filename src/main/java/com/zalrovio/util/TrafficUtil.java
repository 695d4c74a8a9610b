package com.zalrovio.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.text.format.Formatter;

import com.zalrovio.frm.map.MapApplication;

public final class TrafficUtil {
	
	/**
	 * 总流量
	 */
	public static long totalTraffic;
	/**
	 * 基础流量
	 */
	public static long baseTraffic;
	
	/**
	 * 获取应用执行过程中消耗的流量
	 */
	public static long getAppTrafficBytes(){
			//设置规定的应用包名，根据包名找到安装的程序的uid
			String pkgName="com.zalrovio.frame";
			long trafSum=0;
			//根据packagename获取uid
			int uid=0;
			try {
				PackageManager pm=MapApplication.getInstance().getPackageManager();
				//GET_UNINSTALLED_PACKAGES代表已删除，但还有安装目录的
				PackageInfo pi=pm.getPackageInfo(pkgName,PackageManager.GET_UNINSTALLED_PACKAGES);
				uid=pi.applicationInfo.uid;
				//0代表未使用流量 -1不支持流量的统计
				long traffRx= TrafficStats.getUidRxBytes(uid);
				long traffTx=TrafficStats.getUidTxBytes(uid);
				if(traffRx >0 || traffTx>0){
					trafSum=traffRx+traffTx;
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();		
			}
			return trafSum;
	}
	
	/**
	 * 计算真实的流量大小
	 */
	public static long computeRealUsage(long baseTraffic,long totalTraffic){
		long traffic=0;
		if(totalTraffic > 0){
			 traffic = totalTraffic-baseTraffic;
			 System.out.println("真实使用数据大小（流量+wifi）："+traffic);
			 //计算真实流量大小
			 if(traffic > 10000 && traffic <=500000){
				 traffic=traffic/2;
			 }else if(traffic > 500000 && traffic <=800000){
				 traffic=traffic/3;
			 }else if(traffic > 800000 && traffic <=1000000){
				 traffic=traffic/4;
			 }else if(traffic > 1000000){
				traffic=traffic/5;
			 }
		 } 
		return traffic;
	}
	
	/**
	 * 构造输出的Message信息
	 */
	public static String formatTrafficMessage(Context context,long traffic){
		String str = "本次仅使用流量:" + Formatter.formatFileSize(context, traffic);
		return  str;
	}

}
