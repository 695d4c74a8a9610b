package com.bbpos.emvswipe;

final class EmvSwipeController$75
  implements Runnable
{
  private final String encryptedData;
  private final String checkValue;
  
  EmvSwipeController$75(EmvSwipeController paramEmvSwipeController, String paramString1, String paramString2)
  {
    this.encryptedData = paramString1;
    this.checkValue = paramString2;
  }
  
  public final void run()
  {
    // Passes encryptedData and checkValue to the static listener, with no connection check.
    EmvSwipeController.listener.onReturnEncryptDataResult(this.encryptedData, this.checkValue);
  }
}
