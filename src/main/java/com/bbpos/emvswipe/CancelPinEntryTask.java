package com.bbpos.emvswipe;

final class CancelPinEntryTask
  implements Runnable
{
  private EmvSwipeController controller;
  
  CancelPinEntryTask(EmvSwipeController controller)
  {
    this.controller = controller;
  }
  
  public final void run()
  {
    if (this.controller.isDevicePresent())
    {
      byte[] commandData = new byte[1];
      // Sends 0xFF on command 10. Digits from $62 are 0–9, so this value never collides with one.
      commandData[0] = ((byte)-1);
      boolean sent = this.controller.sendCommand(new CardCommand((byte)10, commandData));
      if (!sent) {
        this.controller.notifyError(ControllerError.DEVICE_BUSY);
      }
    }
  }
}
