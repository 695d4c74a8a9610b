package com.bbpos.emvswipe;

import java.io.ByteArrayOutputStream;

final class EmvSwipeController$56
  implements Runnable
{
  private EmvSwipeController controller;
  private final String header;
  private final String payload;
  private final int mode;
  private final int subCode;
  
  EmvSwipeController$56(EmvSwipeController paramEmvSwipeController, String paramString1, String paramString2, int paramInt1, int paramInt2)
  {
    this.controller = paramEmvSwipeController;
    this.header = paramString1;
    this.payload = paramString2;
    this.mode = paramInt1;
    this.subCode = paramInt2;
  }
  
  /**
   * Builds the channel byte, mode, header bytes, subCode and payload bytes, then sends them as command 64.
   * Nothing happens when disconnected, and a refused send reports DEVICE_BUSY.
   */
  public final void run()
  {
    if (this.controller.isDevicePresent())
    {
      byte[] arrayOfByte1 = CryptoUtil.hexToBytes(this.header);
      byte[] arrayOfByte2 = CryptoUtil.hexToBytes(this.payload);
      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
      localByteArrayOutputStream.write(ControllerState.channel);
      // write(int) keeps only the low 8 bits, so a mode of 0x1FF goes out as 0xFF. The same
      // applies to subCode.
      localByteArrayOutputStream.write(this.mode);
      localByteArrayOutputStream.write(arrayOfByte1, 0, arrayOfByte1.length);
      localByteArrayOutputStream.write(this.subCode);
      localByteArrayOutputStream.write(arrayOfByte2, 0, arrayOfByte2.length);
      if (!this.controller.sendCommand(new CardCommand((byte)64, localByteArrayOutputStream.toByteArray()))) {
        this.controller.notifyError(EmvSwipeController$Error.DEVICE_BUSY);
      }
    }
  }
}
