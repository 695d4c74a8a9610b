package com.bbpos.emvswipe;

final class NotifyBatchDataTask
  implements Runnable
{
  private final String batchData;
  
  NotifyBatchDataTask(EmvSwipeController emvController, String batch)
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
