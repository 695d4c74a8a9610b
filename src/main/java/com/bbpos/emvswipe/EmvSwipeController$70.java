package com.bbpos.emvswipe;

final class EmvSwipeController$70
  implements Runnable
{
  private EmvSwipeController controller;
  
  EmvSwipeController$70(EmvSwipeController paramEmvSwipeController)
  {
    this.controller = paramEmvSwipeController;
  }
  
  public final void run()
  {
    if (this.controller.isDevicePresent())
    {
      byte[] arrayOfByte = new byte[1];
      // Sends byte 2 on command 28, alongside the 0 and 1 that $69 uses for APPROVED and DECLINED.
      arrayOfByte[0] = 2;
      boolean bool = this.controller.sendCommand(new CardCommand((byte)28, arrayOfByte));
      if (!bool) {
        this.controller.notifyError(EmvSwipeController$Error.DEVICE_BUSY);
      }
    }
  }
}
