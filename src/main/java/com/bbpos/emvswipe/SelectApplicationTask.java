package com.bbpos.emvswipe;

final class SelectApplicationTask
  implements Runnable
{
  private EmvSwipeController controller;
  private final int slot;
  
  SelectApplicationTask(EmvSwipeController emvController, int slotIndex)
  {
    this.controller = emvController;
    this.slot = slotIndex;
  }
  
  public final void run()
  {
    if (this.controller.isDevicePresent())
    {
      byte[] payload = new byte[1];
      // Sent as slot+1, so slot 0 becomes byte 1 and stays distinct from the 0 that $61 sends.
      payload[0] = ((byte)(1 + this.slot));
      boolean sent = this.controller.sendCommand(new CardCommand((byte)6, payload));
      if (!sent) {
        this.controller.notifyError(ControllerError.DEVICE_BUSY);
      }
    }
  }
}
