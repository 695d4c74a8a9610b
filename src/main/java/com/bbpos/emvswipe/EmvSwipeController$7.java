package com.bbpos.emvswipe;

final class EmvSwipeController$7
  implements Runnable
{
  private final String transactionLog;
  
  EmvSwipeController$7(EmvSwipeController emvController, String log)
  {
    this.transactionLog = log;
  }
  
  public final void run()
  {
    // Hands transactionLog to the static listener, with no connection check.
    EmvSwipeController.listener.onReturnTransactionLog(this.transactionLog);
  }
}
