/*
 * Plays an alert sound if the sound manager grants the "check" resource, then waits eight seconds
 * either way. Afterwards it tells MainActivity the check alert is over, updates the check state
 * and reloads the user setting.
 */
package com.zalrovio.frame;

import android.media.MediaPlayer;

final class SoundPlayThread extends Thread {
    final MainActivity activity;
    int soundResId = 0;
    int alertType = 1;

    public SoundPlayThread(MainActivity activity, int i, int i2) {
        super();
        this.activity = activity;
        this.soundResId = i;
        this.alertType = i2;
    }

    @Override
    public final void run() {
        // An alertType of -1 requests the resource with 50 and any other type with 5. If the
        // request is refused no sound plays, but the rest of run still happens.
        if (this.activity.soundManager.requestResource("check", this.alertType == -1 ? 50 : 5)) {
            this.activity.soundManager.player = MediaPlayer.create(this.activity, this.soundResId);
            this.activity.soundManager.player.setLooping(false);
            this.activity.soundManager.player.start();
            // The completion listener releases the player and the resource when playback ends.
            this.activity.soundManager.player.setOnCompletionListener(new SoundCompletionListener(this));
        }
        try {
            // The wait is fixed and does not depend on how long the sound plays.
            Thread.sleep(8000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        this.activity.finishCheckAlert();
        this.activity.updateCheckState();
        this.activity.userSetting = ExitApplication.getInstance().getUserSetting();
    }
}
