package com.bbpos.emvswipe;

final class SendCommand40Task
  implements Runnable
{
  private EmvSwipeController controller;
  
  SendCommand40Task(EmvSwipeController controller)
  {
    this.controller = controller;
  }
  
  public final void run()
  {
    if (this.controller.isDevicePresent())
    {
      byte[] payload = new byte[1];
      // The channel byte is the
      // whole payload of command 40.
      payload[0] = ((byte)ControllerState.channel);
      boolean sent = this.controller.sendCommand(new CardCommand((byte)40, payload));
      if (!sent) {
        this.controller.notifyError(ControllerError.DEVICE_BUSY);
      }
    }
  }
}
