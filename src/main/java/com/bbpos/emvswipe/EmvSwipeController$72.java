package com.bbpos.emvswipe;

final class EmvSwipeController$72
  implements Runnable
{
  private EmvSwipeController controller;
  private final boolean flag;
  
  EmvSwipeController$72(EmvSwipeController paramEmvSwipeController, boolean paramBoolean)
  {
    this.controller = paramEmvSwipeController;
    this.flag = paramBoolean;
  }
  
  public final void run()
  {
    if (this.controller.isDevicePresent())
    {
      boolean bool;
      // The flag is inverted: true sends 0 and false sends 1, both as one byte on command 36.
      if (this.flag)
      {
        byte[] arrayOfByte2 = new byte[1];
        bool = this.controller.sendCommand(new CardCommand((byte)36, arrayOfByte2));
      }
      else
      {
        byte[] arrayOfByte1 = new byte[1];
        arrayOfByte1[0] = 1;
        bool = this.controller.sendCommand(new CardCommand((byte)36, arrayOfByte1));
      }
      if (!bool) {
        this.controller.notifyError(EmvSwipeController$Error.DEVICE_BUSY);
      }
    }
  }
}
