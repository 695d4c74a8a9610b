package com.bbpos.emvswipe;

final class EmvSwipeController$73
  implements Runnable
{
  private EmvSwipeController controller;
  
  EmvSwipeController$73(EmvSwipeController controller)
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
        this.controller.notifyError(EmvSwipeController$Error.DEVICE_BUSY);
      }
    }
  }
}
