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
    if (this.controller.isConnected())
    {
      byte[] arrayOfByte = new byte[1];
      // Only the low 8 bits of ControllerState.PREFIX survive the cast. That single byte is the
      // whole payload of command 38.
      arrayOfByte[0] = ((byte)ControllerState.PREFIX);
      boolean bool = this.controller.send(new CardCommand((byte)38, arrayOfByte));
      if (!bool) {
        this.controller.reportError(EmvSwipeController.Error.DEVICE_BUSY);
      }
    }
  }
}
