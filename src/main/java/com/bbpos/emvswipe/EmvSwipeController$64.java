package com.bbpos.emvswipe;

final class EmvSwipeController$64
  implements Runnable
{
  private final String encryptedPin;
  private final String keySerial;
  
  EmvSwipeController$64(EmvSwipeController emvSwipeController, String encPin, String ksn)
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
