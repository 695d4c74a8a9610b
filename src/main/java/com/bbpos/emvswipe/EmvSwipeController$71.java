package com.bbpos.emvswipe;

final class EmvSwipeController$71
  implements Runnable
{
  private EmvSwipeController controller;
  private final byte[] data;
  
  EmvSwipeController$71(EmvSwipeController paramEmvSwipeController, byte[] paramArrayOfByte)
  {
    this.controller = paramEmvSwipeController;
    this.data = paramArrayOfByte;
  }
  
  public final void run()
  {
    if (this.controller.isDevicePresent())
    {
      // data goes to command -128 exactly as given, with no channel byte and no null check here.
      boolean bool = this.controller.sendCommand(new CardCommand((byte)-128, this.data));
      if (!bool) {
        this.controller.notifyError(EmvSwipeController$Error.DEVICE_BUSY);
      }
    }
  }
}
