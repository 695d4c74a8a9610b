package com.bbpos.emvswipe;

final class NotifyEncryptPinResultTask
  implements Runnable
{
  private final String encryptedPin;
  private final String keySerial;
  
  NotifyEncryptPinResultTask(EmvSwipeController emvSwipeController, String encPin, String ksn)
  {
    this.encryptedPin = encPin;
    this.keySerial = ksn;
  }
  
  /**
   * Passes encryptedPin and keySerial to the static listener, with no connection check.
   */
  public final void run()
  {
    EmvSwipeController.listener.onReturnEncryptPinResult(this.encryptedPin, this.keySerial);
  }
}
