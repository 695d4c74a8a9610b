package com.bbpos.emvswipe;

final class SendVerifyIdResultTask
  implements Runnable
{
  private EmvSwipeController controller;
  private final boolean enable;
  
  SendVerifyIdResultTask(EmvSwipeController controller, boolean enable)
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
      byte[] commandData = new byte[1];
      // The flag is inverted: enable true sends 0, and false sends 1 on command 68.
      int flag = this.enable ? 0 : 1;
      commandData[0] = ((byte)flag);
      boolean sent = this.controller.sendCommand(new CardCommand((byte)68, commandData));
      if (!sent) {
        this.controller.notifyError(ControllerError.DEVICE_BUSY);
      }
    }
  }
}
