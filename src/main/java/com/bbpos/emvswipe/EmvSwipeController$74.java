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
    if (this.controller.isConnected())
    {
      byte[] arrayOfByte = new byte[1];
      // Only the low 8 bits of ControllerState.PREFIX survive the cast. That single byte is the
      // whole payload of command 40.
      arrayOfByte[0] = ((byte)ControllerState.PREFIX);
      boolean bool = this.controller.send(new CardCommand((byte)40, arrayOfByte));
      if (!bool) {
        this.controller.reportError(EmvSwipeController.Error.DEVICE_BUSY);
      }
    }
  }
}
