package com.bbpos.emvswipe;

import java.io.ByteArrayOutputStream;

final class EmvSwipeController$77
  implements Runnable
{
  private EmvSwipeController controller;
  private final String hexData;
  
  EmvSwipeController$77(EmvSwipeController paramEmvSwipeController, String paramString)
  {
    this.controller = paramEmvSwipeController;
    this.hexData = paramString;
  }
  
  public final void run()
  {
    if (this.controller.isDevicePresent())
    {
      // alternateMode becomes true before the send and stays true if the send fails. Pending
      // commands are dropped next.
      this.controller.alternateMode = true;
      EmvSwipeController.commandQueue.clear();
      boolean bool = false;
      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
      // Two zero bytes stand where $76 sends its 16-bit code on the same command 120.
      localByteArrayOutputStream.write(0);
      localByteArrayOutputStream.write(0);
      byte[] arrayOfByte = CryptoUtil.hexToBytes(this.hexData);
      localByteArrayOutputStream.write(arrayOfByte, 0, arrayOfByte.length);
      bool = this.controller.sendCommand(new CardCommand((byte)120, localByteArrayOutputStream.toByteArray()));
      if (!bool) {
        this.controller.notifyError(EmvSwipeController$Error.DEVICE_BUSY);
      }
    }
  }
}
