package com.bbpos.emvswipe;

final class EmvSwipeController$80
  implements Runnable
{
  private EmvSwipeController controller;
  
  EmvSwipeController$80(EmvSwipeController paramEmvSwipeController)
  {
    this.controller = paramEmvSwipeController;
  }
  
  public final void run()
  {
    if (this.controller.isDevicePresent())
    {
      byte[] arrayOfByte = new byte[1];
      arrayOfByte[0] = ((byte)ControllerState.channel);
      boolean bool = this.controller.sendCommand(new CardCommand((byte)44, arrayOfByte));
      if (!bool) {
        this.controller.notifyError(EmvSwipeController$Error.DEVICE_BUSY);
      } else {
        // modeEnabled changes only after a successful send. A refused send reports DEVICE_BUSY and
        // leaves it unchanged.
        this.controller.modeEnabled = true;
      }
    }
  }
}
