package com.bbpos.emvswipe;

final class EmvSwipeController$60
  implements Runnable
{
  private EmvSwipeController controller;
  private final int slot;
  
  EmvSwipeController$60(EmvSwipeController paramEmvSwipeController, int paramInt)
  {
    this.controller = paramEmvSwipeController;
    this.slot = paramInt;
  }
  
  public final void run()
  {
    if (this.controller.isDevicePresent())
    {
      byte[] arrayOfByte = new byte[1];
      // Sent as slot+1, so slot 0 becomes byte 1 and stays distinct from the 0 that $61 sends.
      arrayOfByte[0] = ((byte)(1 + this.slot));
      boolean bool = this.controller.sendCommand(new CardCommand((byte)6, arrayOfByte));
      if (!bool) {
        this.controller.notifyError(EmvSwipeController$Error.DEVICE_BUSY);
      }
    }
  }
}
