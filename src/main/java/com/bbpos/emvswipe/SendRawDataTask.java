package com.bbpos.emvswipe;

final class SendRawDataTask
  implements Runnable
{
  private EmvSwipeController controller;
  private final byte[] data;
  
  SendRawDataTask(EmvSwipeController controller, byte[] data)
  {
    this.controller = controller;
    this.data = data;
  }
  
  public final void run()
  {
    if (this.controller.isDevicePresent())
    {
      // data goes to command -128 exactly as given, with no channel byte and no null check here.
      boolean sent = this.controller.sendCommand(new CardCommand((byte)-128, this.data));
      if (!sent) {
        this.controller.notifyError(ControllerError.DEVICE_BUSY);
      }
    }
  }
}
