package com.bbpos.emvswipe;

final class CancelReferralTask
  implements Runnable
{
  private EmvSwipeController controller;
  
  CancelReferralTask(EmvSwipeController emvSwipeController)
  {
    this.controller = emvSwipeController;
  }
  
  public final void run()
  {
    if (this.controller.isDevicePresent())
    {
      byte[] data = new byte[1];
      // Sends byte 2 on command 28, alongside the 0 and 1 that $69 uses for APPROVED and DECLINED.
      data[0] = 2;
      boolean sent = this.controller.sendCommand(new CardCommand((byte)28, data));
      if (!sent) {
        this.controller.notifyError(ControllerError.DEVICE_BUSY);
      }
    }
  }
}
