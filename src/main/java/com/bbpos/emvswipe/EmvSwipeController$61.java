package com.bbpos.emvswipe;

final class EmvSwipeController$61
  implements Runnable
{
  private EmvSwipeController controller;
  
  EmvSwipeController$61(EmvSwipeController paramEmvSwipeController)
  {
    this.controller = paramEmvSwipeController;
  }
  
  public final void run()
  {
    if (this.controller.isDevicePresent())
    {
      // Sends a single 0 byte on command 6. $60 sends slot+1, so this 0 never matches slot 0.
      byte[] arrayOfByte = new byte[1];
      boolean bool = this.controller.sendCommand(new CardCommand((byte)6, arrayOfByte));
      if (!bool) {
        this.controller.notifyError(EmvSwipeController$Error.DEVICE_BUSY);
      }
    }
  }
}
