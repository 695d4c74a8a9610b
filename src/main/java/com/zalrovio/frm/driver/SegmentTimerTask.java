/*
 * Each run stops the current recording and at once starts a new one, so the video is split into
 * one file per timer period.
 */
package com.zalrovio.frm.driver;

import java.util.TimerTask;

final class SegmentTimerTask extends TimerTask {
	
	final VideoRecordView recorder;
	
	SegmentTimerTask(VideoRecordView vrv) {
		this.recorder = vrv;
	}

	public final void run() {
		System.out.println("保存视频执行一次！");
		recorder.stopRecording();
		recorder.startRecording();
	}	
}
