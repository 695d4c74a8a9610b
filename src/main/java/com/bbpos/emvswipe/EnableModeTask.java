package com.bbpos.emvswipe;

final class EnableModeTask
  implements Runnable
{
  private EmvSwipeController controller;
  
  EnableModeTask(EmvSwipeController controller)
  {
    this.controller = controller;
  }
  
  public final void run()
  {
    if (this.controller.isDevicePresent())
    {
      byte[] commandData = new byte[1];
      commandData[0] = ((byte)ControllerState.channel);
      boolean sent = this.controller.sendCommand(new CardCommand((byte)44, commandData));
      if (!sent) {
        this.controller.notifyError(ControllerError.DEVICE_BUSY);
      } else {
        // modeEnabled changes only after a successful send. A refused send reports DEVICE_BUSY and
        // leaves it unchanged.
        this.controller.modeEnabled = true;
      }
    }
  }
}
