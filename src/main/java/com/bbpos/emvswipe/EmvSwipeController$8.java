package com.bbpos.emvswipe;

final class EmvSwipeController$8
  implements Runnable
{
  private final String reversalData;
  
  EmvSwipeController$8(EmvSwipeController emvSwipeController, String reversal)
  {
    this.reversalData = reversal;
  }
  
  public final void run()
  {
    // Hands reversalData to the static listener, with no connection check.
    EmvSwipeController.listener.onReturnReversalData(this.reversalData);
  }
}
