package com.bbpos.emvswipe;

import java.io.ByteArrayOutputStream;

final class EmvSwipeController$76
  implements Runnable
{
  private EmvSwipeController controller;
  private final int code;
  private final String hexData;
  
  EmvSwipeController$76(EmvSwipeController paramEmvSwipeController, int paramInt, String paramString)
  {
    this.controller = paramEmvSwipeController;
    this.code = paramInt;
    this.hexData = paramString;
  }
  
  public final void run()
  {
    if (this.controller.isDevicePresent())
    {
      // alternateMode is set false before the send and stays false if the send fails. Pending
      // commands are dropped next.
      this.controller.alternateMode = false;
      EmvSwipeController.commandQueue.clear();
      boolean bool = false;
      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
      // code goes out as two big-endian bytes, e.g. 0x1234 as 0x12 0x34; bits above 16 are
      // dropped.
      localByteArrayOutputStream.write((byte)(0xFF & this.code >> 8));
      localByteArrayOutputStream.write((byte)(0xFF & this.code));
      byte[] arrayOfByte = CryptoUtil.hexToBytes(this.hexData);
      localByteArrayOutputStream.write(arrayOfByte, 0, arrayOfByte.length);
      bool = this.controller.sendCommand(new CardCommand((byte)120, localByteArrayOutputStream.toByteArray()));
      if (!bool) {
        this.controller.notifyError(EmvSwipeController$Error.DEVICE_BUSY);
      }
    }
  }
}
