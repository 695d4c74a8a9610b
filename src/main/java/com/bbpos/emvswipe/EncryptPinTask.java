package com.bbpos.emvswipe;

import java.io.ByteArrayOutputStream;

final class EncryptPinTask
  implements Runnable
{
  private EmvSwipeController controller;
  private final String header;
  private final String payload;
  private final int mode;
  private final int subCode;
  
  EncryptPinTask(EmvSwipeController emvController, String headerHex, String payloadHex, int modeValue, int subCodeValue)
  {
    this.controller = emvController;
    this.header = headerHex;
    this.payload = payloadHex;
    this.mode = modeValue;
    this.subCode = subCodeValue;
  }
  
  /**
   * Builds the channel byte, mode, header bytes, subCode and payload bytes, then sends them as command 64.
   * Nothing happens when disconnected, and a refused send reports DEVICE_BUSY.
   */
  public final void run()
  {
    if (this.controller.isDevicePresent())
    {
      byte[] headerBytes = CryptoUtil.hexToBytes(this.header);
      byte[] payloadBytes = CryptoUtil.hexToBytes(this.payload);
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      buffer.write(ControllerState.channel);
      // write(int) keeps only the low 8 bits, so a mode of 0x1FF goes out as 0xFF. The same
      // applies to subCode.
      buffer.write(this.mode);
      buffer.write(headerBytes, 0, headerBytes.length);
      buffer.write(this.subCode);
      buffer.write(payloadBytes, 0, payloadBytes.length);
      if (!this.controller.sendCommand(new CardCommand((byte)64, buffer.toByteArray()))) {
        this.controller.notifyError(ControllerError.DEVICE_BUSY);
      }
    }
  }
}
