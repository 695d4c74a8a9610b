package com.bbpos.emvswipe;

final class EmvSwipeController$74
  implements Runnable
{
  private EmvSwipeController controller;
  
  EmvSwipeController$74(EmvSwipeController paramEmvSwipeController)
  {
    this.controller = paramEmvSwipeController;
  }
  
  public final void run()
  {
    if (this.controller.isDevicePresent())
    {
      byte[] arrayOfByte = new byte[1];
      // The channel byte is the
      // whole payload of command 40.
      arrayOfByte[0] = ((byte)ControllerState.channel);
      boolean bool = this.controller.sendCommand(new CardCommand((byte)40, arrayOfByte));
      if (!bool) {
        this.controller.notifyError(EmvSwipeController$Error.DEVICE_BUSY);
      }
    }
  }
}
