package com.bbpos.emvswipe;

final class EmvSwipeController$66
  implements Runnable
{
  private EmvSwipeController controller;
  private final boolean enable;
  
  EmvSwipeController$66(EmvSwipeController paramEmvSwipeController, boolean paramBoolean)
  {
    this.controller = paramEmvSwipeController;
    this.enable = paramBoolean;
  }
  
  /**
   * Nothing happens when disconnected, and a refused send reports DEVICE_BUSY.
   */
  public final void run()
  {
    if (this.controller.isDevicePresent())
    {
      byte[] arrayOfByte = new byte[1];
      // The flag is inverted: enable true sends 0, and false sends 1 on command 68.
      int i = this.enable ? 0 : 1;
      arrayOfByte[0] = ((byte)i);
      boolean bool = this.controller.sendCommand(new CardCommand((byte)68, arrayOfByte));
      if (!bool) {
        this.controller.notifyError(EmvSwipeController$Error.DEVICE_BUSY);
      }
    }
  }
}
