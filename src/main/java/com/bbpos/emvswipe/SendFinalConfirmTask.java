package com.bbpos.emvswipe;

final class SendFinalConfirmTask
  implements Runnable
{
  private EmvSwipeController controller;
  private final boolean flag;
  
  SendFinalConfirmTask(EmvSwipeController controller, boolean flag)
  {
    this.controller = controller;
    this.flag = flag;
  }
  
  public final void run()
  {
    if (this.controller.isDevicePresent())
    {
      boolean sent;
      // The flag is inverted: true sends 0 and false sends 1, both as one byte on command 36.
      if (this.flag)
      {
        byte[] payload = new byte[1];
        sent = this.controller.sendCommand(new CardCommand((byte)36, payload));
      }
      else
      {
        byte[] payload = new byte[1];
        payload[0] = 1;
        sent = this.controller.sendCommand(new CardCommand((byte)36, payload));
      }
      if (!sent) {
        this.controller.notifyError(ControllerError.DEVICE_BUSY);
      }
    }
  }
}
