package com.bbpos.emvswipe;

final class NotifyTransactionLogTask
  implements Runnable
{
  private final String transactionLog;
  
  NotifyTransactionLogTask(EmvSwipeController emvController, String log)
  {
    this.transactionLog = log;
  }
  
  public final void run()
  {
    // Hands transactionLog to the static listener, with no connection check.
    EmvSwipeController.listener.onReturnTransactionLog(this.transactionLog);
  }
}
