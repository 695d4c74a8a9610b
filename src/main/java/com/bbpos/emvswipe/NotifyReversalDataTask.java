package com.bbpos.emvswipe;

final class NotifyReversalDataTask
  implements Runnable
{
  private final String reversalData;
  
  NotifyReversalDataTask(EmvSwipeController emvSwipeController, String reversal)
  {
    this.reversalData = reversal;
  }
  
  public final void run()
  {
    // Hands reversalData to the static listener, with no connection check.
    EmvSwipeController.listener.onReturnReversalData(this.reversalData);
  }
}
