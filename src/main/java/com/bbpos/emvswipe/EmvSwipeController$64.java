package com.bbpos.emvswipe;

final class EmvSwipeController$64
  implements Runnable
{
  private final String encryptedPin;
  private final String keySerial;
  
  EmvSwipeController$64(EmvSwipeController paramEmvSwipeController, String paramString1, String paramString2)
  {
    this.encryptedPin = paramString1;
    this.keySerial = paramString2;
  }
  
  /**
   * Passes encryptedPin and keySerial to the static listener, with no connection check.
   */
  public final void run()
  {
    EmvSwipeController.listener.onReturnEncryptPinResult(this.encryptedPin, this.keySerial);
  }
}
