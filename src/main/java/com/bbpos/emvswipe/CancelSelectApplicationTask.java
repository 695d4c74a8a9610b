package com.bbpos.emvswipe;

final class CancelSelectApplicationTask
  implements Runnable
{
  private EmvSwipeController controller;
  
  CancelSelectApplicationTask(EmvSwipeController emvSwipeController)
  {
    this.controller = emvSwipeController;
  }
  
  public final void run()
  {
    if (this.controller.isDevicePresent())
    {
      // Sends a single 0 byte on command 6. $60 sends slot+1, so this 0 never matches slot 0.
      byte[] data = new byte[1];
      boolean sent = this.controller.sendCommand(new CardCommand((byte)6, data));
      if (!sent) {
        this.controller.notifyError(ControllerError.DEVICE_BUSY);
      }
    }
  }
}
