/*
 * Plays queued voice clips one after another by dropping each finished clip and asking the
 * activity to play the next one.
 */
package com.zalrovio.frame;

import android.media.MediaPlayer;

final class PlayerCompletionListener
  implements MediaPlayer.OnCompletionListener
{
  final MainActivity activity;

  PlayerCompletionListener(MainActivity mainActivity)
  {
    this.activity = mainActivity;
  }

  @Override
  public void onCompletion(MediaPlayer player)
  {
    // The size check keeps remove(0) from throwing if the queue is already empty.
    if (this.activity.voiceQueue.size() > 0)
      this.activity.voiceQueue.remove(0);
    this.activity.playNextVoice();
    // The "playWeatherThread" resource is released only once the queue is empty after
    // playNextVoice.
    if (this.activity.voiceQueue.size() == 0)
      this.activity.soundManager.releaseResource("playWeatherThread");
  }
}
