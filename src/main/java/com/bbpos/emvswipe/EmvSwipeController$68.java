package com.bbpos.emvswipe;

final class EmvSwipeController$68
  implements Runnable
{
  private EmvSwipeController controller;
  private final String data;
  
  EmvSwipeController$68(EmvSwipeController paramEmvSwipeController, String paramString)
  {
    this.controller = paramEmvSwipeController;
    this.data = paramString;
  }
  
  public final void run()
  {
    if (this.controller.isDevicePresent())
    {
      boolean bool;
      // A null data is sent as a null payload, not as an empty array. Non-null data is hex-decoded
      // first.
      if (this.data != null) {
        bool = this.controller.sendCommand(new CardCommand((byte)18, CryptoUtil.hexToBytes(this.data)));
      } else {
        bool = this.controller.sendCommand(new CardCommand((byte)18, null));
      }
      if (!bool) {
        this.controller.notifyError(EmvSwipeController$Error.DEVICE_BUSY);
      }
    }
  }
}
