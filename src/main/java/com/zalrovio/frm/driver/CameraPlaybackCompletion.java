/*
 * Frees the start-prompt player once it finishes and hands back the "driver40" audio slot that
 * CameraReceiver requested before starting it.
 */
package com.zalrovio.frm.driver;

import android.media.MediaPlayer;

final class CameraPlaybackCompletion implements
		MediaPlayer.OnCompletionListener {
	final CameraReceiver receiver;

	CameraPlaybackCompletion(final CameraReceiver cameraReceiver) {
		receiver = cameraReceiver;
	}

	@Override
	public final void onCompletion(final MediaPlayer mp) {
		mp.reset();
		mp.release();
		// 释放音频资源，修改播放状态
		this.receiver.service.settings.releaseResource("driver40");
	}
}
