package com.bbpos.emvswipe;

final class DisableModeTask
  implements Runnable
{
  private EmvSwipeController controller;
  
  DisableModeTask(EmvSwipeController emvController)
  {
    this.controller = emvController;
  }
  
  public final void run()
  {
    if (this.controller.isDevicePresent())
    {
      byte[] payload = new byte[1];
      payload[0] = ((byte)ControllerState.channel);
      boolean sent = this.controller.sendCommand(new CardCommand((byte)44, payload));
      if (!sent) {
        this.controller.notifyError(ControllerError.DEVICE_BUSY);
      } else {
        // modeEnabled changes only after a successful send. A refused send reports DEVICE_BUSY and
        // leaves it unchanged.
        this.controller.modeEnabled = false;
      }
    }
  }
}
