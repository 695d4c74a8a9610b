package com.bbpos.emvswipe;

final class EmvSwipeController$57
  implements Runnable
{
  private EmvSwipeController controller;
  private final EmvSwipeController$EmvOption option;
  
  EmvSwipeController$57(EmvSwipeController paramEmvSwipeController, EmvSwipeController$EmvOption paramEmvOption)
  {
    this.controller = paramEmvSwipeController;
    this.option = paramEmvOption;
  }
  
  /**
   * START and START_WITH_FORCE_ONLINE both send a two-byte command -122. Any other option,
   * including null, reports INPUT_INVALID and sends nothing.
   */
  public final void run()
  {
    if (this.controller.isDevicePresent())
    {
      boolean bool;
      if (this.option == EmvSwipeController$EmvOption.START)
      {
        EmvSwipeController localEmvSwipeController2 = this.controller;
        byte[] arrayOfByte2 = new byte[2];
        arrayOfByte2[0] = ((byte)ControllerState.channel);
        // The second byte stays 0 from array initialization; only the force-online branch sets it
        // to 1.
        bool = localEmvSwipeController2.sendCommand(new CardCommand((byte)-122, arrayOfByte2));
      }
      else if (this.option == EmvSwipeController$EmvOption.START_WITH_FORCE_ONLINE)
      {
        EmvSwipeController localEmvSwipeController1 = this.controller;
        byte[] arrayOfByte1 = new byte[2];
        arrayOfByte1[0] = ((byte)ControllerState.channel);
        arrayOfByte1[1] = 1;
        bool = localEmvSwipeController1.sendCommand(new CardCommand((byte)-122, arrayOfByte1));
      }
      else
      {
        this.controller.notifyError(EmvSwipeController$Error.INPUT_INVALID);
        return;
      }
      if (!bool) {
        this.controller.notifyError(EmvSwipeController$Error.DEVICE_BUSY);
      }
    }
  }
}
