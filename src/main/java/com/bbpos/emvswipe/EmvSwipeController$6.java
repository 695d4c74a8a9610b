package com.bbpos.emvswipe;

final class EmvSwipeController$6
  implements Runnable
{
  private final String batchData;
  
  EmvSwipeController$6(EmvSwipeController emvController, String batch)
  {
    this.batchData = batch;
  }
  
  /**
   * Hands batchData to the static listener, with no connection check unlike the command runnables.
   */
  public final void run()
  {
    EmvSwipeController.listener.onReturnBatchData(this.batchData);
  }
}
