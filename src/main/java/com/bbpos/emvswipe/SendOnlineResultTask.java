package com.bbpos.emvswipe;

final class SendOnlineResultTask
  implements Runnable
{
  private EmvSwipeController controller;
  private final String data;
  
  SendOnlineResultTask(EmvSwipeController emvController, String hexData)
  {
    this.controller = emvController;
    this.data = hexData;
  }
  
  public final void run()
  {
    if (this.controller.isDevicePresent())
    {
      boolean sent;
      // A null data is sent as a null payload, not as an empty array. Non-null data is hex-decoded
      // first.
      if (this.data != null) {
        sent = this.controller.sendCommand(new CardCommand((byte)18, CryptoUtil.hexToBytes(this.data)));
      } else {
        sent = this.controller.sendCommand(new CardCommand((byte)18, null));
      }
      if (!sent) {
        this.controller.notifyError(ControllerError.DEVICE_BUSY);
      }
    }
  }
}
