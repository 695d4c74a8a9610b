package com.bbpos.emvswipe;

final class StartEmvTask
  implements Runnable
{
  private EmvSwipeController controller;
  private final EmvOption option;
  
  StartEmvTask(EmvSwipeController controller, EmvOption option)
  {
    this.controller = controller;
    this.option = option;
  }
  
  /**
   * START and START_WITH_FORCE_ONLINE both send a two-byte command -122. Any other option,
   * including null, reports INPUT_INVALID and sends nothing.
   */
  public final void run()
  {
    if (this.controller.isDevicePresent())
    {
      boolean sent;
      if (this.option == EmvOption.START)
      {
        EmvSwipeController target = this.controller;
        byte[] commandData = new byte[2];
        commandData[0] = ((byte)ControllerState.channel);
        // The second byte stays 0 from array initialization; only the force-online branch sets it
        // to 1.
        sent = target.sendCommand(new CardCommand((byte)-122, commandData));
      }
      else if (this.option == EmvOption.START_WITH_FORCE_ONLINE)
      {
        EmvSwipeController target = this.controller;
        byte[] commandData = new byte[2];
        commandData[0] = ((byte)ControllerState.channel);
        commandData[1] = 1;
        sent = target.sendCommand(new CardCommand((byte)-122, commandData));
      }
      else
      {
        this.controller.notifyError(ControllerError.INPUT_INVALID);
        return;
      }
      if (!sent) {
        this.controller.notifyError(ControllerError.DEVICE_BUSY);
      }
    }
  }
}
