package com.bbpos.emvswipe;

import java.io.ByteArrayOutputStream;

final class EmvSwipeController$78
  implements Runnable
{
  private EmvSwipeController controller;
  private final String hexData;
  
  EmvSwipeController$78(EmvSwipeController paramEmvSwipeController, String paramString)
  {
    this.controller = paramEmvSwipeController;
    this.hexData = paramString;
  }
  
  public final void run()
  {
    if (this.controller.isDevicePresent())
    {
      // Pending commands are dropped before this frame is built, even if the send later fails.
      EmvSwipeController.commandQueue.clear();
      boolean bool = false;
      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
      byte[] arrayOfByte = CryptoUtil.hexToBytes(this.hexData);
      localByteArrayOutputStream.write(ControllerState.channel);
      localByteArrayOutputStream.write(27);
      localByteArrayOutputStream.write(255);
      localByteArrayOutputStream.write(0);
      localByteArrayOutputStream.write(0);
      // The decoded length goes out big-endian in two bytes, e.g. 300 bytes as 0x01 0x2C. Data
      // over 65535 bytes wraps the length.
      localByteArrayOutputStream.write(0xFF & arrayOfByte.length >> 8);
      localByteArrayOutputStream.write(0xFF & arrayOfByte.length);
      localByteArrayOutputStream.write(arrayOfByte, 0, arrayOfByte.length);
      bool = this.controller.sendCommand(new CardCommand((byte)118, localByteArrayOutputStream.toByteArray()));
      if (!bool) {
        this.controller.notifyError(EmvSwipeController$Error.DEVICE_BUSY);
      }
    }
  }
}
