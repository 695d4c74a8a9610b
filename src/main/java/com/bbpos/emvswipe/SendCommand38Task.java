package com.bbpos.emvswipe;

final class SendCommand38Task
  implements Runnable
{
  private EmvSwipeController controller;
  
  SendCommand38Task(EmvSwipeController controller)
  {
    this.controller = controller;
  }
  
  public final void run()
  {
    if (this.controller.isDevicePresent())
    {
      byte[] commandData = new byte[1];
      // The channel byte is the
      // whole payload of command 38.
      commandData[0] = ((byte)ControllerState.channel);
      boolean sent = this.controller.sendCommand(new CardCommand((byte)38, commandData));
      if (!sent) {
        this.controller.notifyError(ControllerError.DEVICE_BUSY);
      }
    }
  }
}
