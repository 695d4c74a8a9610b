package com.bbpos.emvswipe;

import java.io.ByteArrayOutputStream;

final class SendPinEntryTask
  implements Runnable
{
  private EmvSwipeController controller;
  private final String digits;
  
  SendPinEntryTask(EmvSwipeController emvSwipeController, String digitString)
  {
    this.controller = emvSwipeController;
    this.digits = digitString;
  }
  
  public final void run()
  {
    if (this.controller.isDevicePresent())
    {
      boolean sent = false;
      ByteArrayOutputStream payload = new ByteArrayOutputStream();
      // Writes one byte per character, e.g. "407" sends 4, 0, 7. A non-digit character throws
      // NumberFormatException, and an empty string sends an empty payload.
      for (int i = 0; i < this.digits.length(); i++) {
        payload.write(Integer.parseInt(this.digits.substring(i, i + 1)));
      }
      sent = this.controller.sendCommand(new CardCommand((byte)10, payload.toByteArray()));
      if (!sent)
      {
        this.controller.notifyError(ControllerError.DEVICE_BUSY);
        return;
      }
    }
  }
}
