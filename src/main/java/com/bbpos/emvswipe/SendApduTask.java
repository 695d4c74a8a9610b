package com.bbpos.emvswipe;

import java.io.ByteArrayOutputStream;

final class SendApduTask
  implements Runnable
{
  private EmvSwipeController controller;
  private final int code;
  private final String hexData;
  
  SendApduTask(EmvSwipeController emvController, int codeValue, String hexValue)
  {
    this.controller = emvController;
    this.code = codeValue;
    this.hexData = hexValue;
  }
  
  public final void run()
  {
    if (this.controller.isDevicePresent())
    {
      // alternateMode is set false before the send and stays false if the send fails. Pending
      // commands are dropped next.
      this.controller.alternateMode = false;
      EmvSwipeController.commandQueue.clear();
      boolean sent = false;
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      // code goes out as two big-endian bytes, e.g. 0x1234 as 0x12 0x34; bits above 16 are
      // dropped.
      buffer.write((byte)(0xFF & this.code >> 8));
      buffer.write((byte)(0xFF & this.code));
      byte[] dataBytes = CryptoUtil.hexToBytes(this.hexData);
      buffer.write(dataBytes, 0, dataBytes.length);
      sent = this.controller.sendCommand(new CardCommand((byte)120, buffer.toByteArray()));
      if (!sent) {
        this.controller.notifyError(ControllerError.DEVICE_BUSY);
      }
    }
  }
}
