package com.bbpos.emvswipe;

final class EmvSwipeController$73
  implements Runnable
{
  private EmvSwipeController controller;
  
  EmvSwipeController$73(EmvSwipeController paramEmvSwipeController)
  {
    this.controller = paramEmvSwipeController;
  }
  
  public final void run()
  {
    if (this.controller.isDevicePresent())
    {
      byte[] arrayOfByte = new byte[1];
      // The channel byte is the
      // whole payload of command 38.
      arrayOfByte[0] = ((byte)ControllerState.channel);
      boolean bool = this.controller.sendCommand(new CardCommand((byte)38, arrayOfByte));
      if (!bool) {
        this.controller.notifyError(EmvSwipeController$Error.DEVICE_BUSY);
      }
    }
  }
}
