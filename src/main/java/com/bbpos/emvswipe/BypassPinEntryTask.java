package com.bbpos.emvswipe;

final class BypassPinEntryTask
  implements Runnable
{
  private EmvSwipeController controller;
  
  BypassPinEntryTask(EmvSwipeController controller)
  {
    this.controller = controller;
  }
  
  public final void run()
  {
    if (this.controller.isDevicePresent())
    {
      byte[] payload = new byte[1];
      // Sends 0xFE on command 10. This lies outside the 0–9 digit range of $62 and differs from
      // the 0xFF of $63.
      payload[0] = ((byte)-2);
      boolean sent = this.controller.sendCommand(new CardCommand((byte)10, payload));
      if (!sent) {
        this.controller.notifyError(ControllerError.DEVICE_BUSY);
      }
    }
  }
}
