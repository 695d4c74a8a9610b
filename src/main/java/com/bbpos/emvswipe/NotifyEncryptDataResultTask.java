package com.bbpos.emvswipe;

final class NotifyEncryptDataResultTask
  implements Runnable
{
  private final String encryptedData;
  private final String checkValue;
  
  NotifyEncryptDataResultTask(EmvSwipeController emvController, String encryptedText, String checkText)
  {
    this.encryptedData = encryptedText;
    this.checkValue = checkText;
  }
  
  public final void run()
  {
    // Passes encryptedData and checkValue to the static listener, with no connection check.
    EmvSwipeController.listener.onReturnEncryptDataResult(this.encryptedData, this.checkValue);
  }
}
