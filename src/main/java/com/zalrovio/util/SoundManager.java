/*
 * Grants one shared MediaPlayer to named callers by priority. requestResource lets a request at
 * least as high as the current one take over and records its name. releaseResource frees the
 * player only for the current holder, and isBusy is true while a priority is held. Each request
 * and release is first appended to a log file.
 */
package com.zalrovio.util;

import android.media.MediaPlayer;

public final class SoundManager {

	private static SoundManager instance;

	public MediaPlayer player;

	/** 当前播放声音的优先级 */
	private int priority = -1;

	/** 当前播放的声音名称 */
	private String currentName = "";

	private SoundManager() {
	}

	public static SoundManager getInstance() {
		if (instance == null) {
			instance = new SoundManager();
		}
		return instance;
	}

	/**
	 * 释放播放权限
	 * 
	 * @param name
	 *            要释放权限对象的名称
	 * @return 是否释放成功
	 */
	public final boolean releaseResource(String name) {
		FileUtil.appendLine("/mnt/sdcard/.zalrovio/KMSoundManager.txt", "clearResource=====name:" + name + "\n");
		boolean result = false;
		// 释放对象名称为空，不操作
		if (name == null || "".equals(name)) {
			return result;
		}

		if (name.equals(currentName)) {
			// 名称相同
			result = true;
			currentName = "";
			priority = -1;
			//关闭声音播放
			if (player != null) {
				try {
					player.release();
					player = null;
				} catch (IllegalStateException e) {
					player = null;
					e.printStackTrace();
				}
			}

		}

		return result;
	}

	/**
	 * 申请播放权限
	 * 
	 * @param name
	 *            新申请播放声音的名称
	 * @param mPriority
	 *            新申请播放声音的优先级
	 * @return 是否可以播放
	 */
	public final boolean requestResource(String name, int mPriority) {
		FileUtil.appendLine("/mnt/sdcard/.zalrovio/KMSoundManager.txt", "requestResource=====name:" + name + ";level：" + mPriority + "\n");
		
		boolean result = false;
		// Priorities outside 0 to 100 are refused; the idle value -1 lets any valid priority win.
		if (mPriority > 100 || mPriority < 0) {// 优先级非法
			return result;
		}
		// 当前无播放 或者申请的优先级较高 或者 申请的优先级相同
		if (priority <= mPriority) {
			// 允许播放
			result = true;
			// 保存当前播放信息
			if(player == null){
				player = new MediaPlayer();
			}
			// 状态无法读取时按正在播放处理
			boolean isPlaying = true;
			try {
				isPlaying = player.isPlaying();
			} catch (Exception e) {
			}
			
			// Only a playing player, or one whose state cannot be read, is released and nulled; an
			// idle player is kept, so after a takeover player may be null.
			if(isPlaying) {
				try {
					player.release();
					player = null;
				} catch (IllegalStateException e) {
					player = null;
					e.printStackTrace();
				}
			}
			// Equal priority also wins, so a later request at the same level replaces the current
			// holder's name.
			priority = mPriority;
			currentName = name;
		}
		return result;
	}

	/**
	 * 当前是否正在使用
	 * 
	 * @return 是否有声音占用播放权限
	 */
	public final boolean isBusy() {
		if (priority == -1) {
			return false;
		} else {
			return true;
		}
	}
}
