package com.bbpos.emvswipe;

final class EmvSwipeController$63
  implements Runnable
{
  private EmvSwipeController controller;
  
  EmvSwipeController$63(EmvSwipeController controller)
  {
    this.controller = controller;
  }
  
  public final void run()
  {
    if (this.controller.isDevicePresent())
    {
      byte[] commandData = new byte[1];
      // Sends 0xFF on command 10. Digits from $62 are 0–9, so this value never collides with one.
      commandData[0] = ((byte)-1);
      boolean sent = this.controller.sendCommand(new CardCommand((byte)10, commandData));
      if (!sent) {
        this.controller.notifyError(EmvSwipeController$Error.DEVICE_BUSY);
      }
    }
  }
}
