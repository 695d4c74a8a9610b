/*
 * When the alert sound finishes, marks the alert as played in ExitApplication, stops and releases
 * the player and returns the "check" resource to the activity's sound manager.
 */
package com.zalrovio.frame;

import android.media.MediaPlayer;

final class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
    final SoundPlayThread owner;

    SoundCompletionListener(SoundPlayThread soundPlayThread) {
        this.owner = soundPlayThread;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        ExitApplication.getInstance().setAlertPlayed(true);
        mediaPlayer.stop();
        mediaPlayer.release();
        this.owner.activity.soundManager.releaseResource("check");
    }
}
