package com.bbpos.emvswipe;

final class SendServerConnectivityTask
  implements Runnable
{
  private EmvSwipeController controller;
  private final boolean enable;
  
  SendServerConnectivityTask(EmvSwipeController controller, boolean enable)
  {
    this.controller = controller;
    this.enable = enable;
  }
  
  /**
   * Nothing happens when disconnected, and a refused send reports DEVICE_BUSY.
   */
  public final void run()
  {
    if (this.controller.isDevicePresent())
    {
      byte[] payload = new byte[1];
      // The flag is inverted: enable true sends 0, and false sends 1 on command 12.
      int value = this.enable ? 0 : 1;
      payload[0] = ((byte)value);
      boolean sent = this.controller.sendCommand(new CardCommand((byte)12, payload));
      if (!sent) {
        this.controller.notifyError(ControllerError.DEVICE_BUSY);
      }
    }
  }
}
