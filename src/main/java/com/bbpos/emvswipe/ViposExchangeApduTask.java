package com.bbpos.emvswipe;

import java.io.ByteArrayOutputStream;

final class ViposExchangeApduTask
  implements Runnable
{
  private EmvSwipeController controller;
  private final String hexData;
  
  ViposExchangeApduTask(EmvSwipeController emvSwipeController, String hexString)
  {
    this.controller = emvSwipeController;
    this.hexData = hexString;
  }
  
  public final void run()
  {
    if (this.controller.isDevicePresent())
    {
      // Pending commands are dropped before this frame is built, even if the send later fails.
      EmvSwipeController.commandQueue.clear();
      boolean sent = false;
      ByteArrayOutputStream frame = new ByteArrayOutputStream();
      byte[] data = CryptoUtil.hexToBytes(this.hexData);
      frame.write(ControllerState.channel);
      frame.write(27);
      frame.write(255);
      frame.write(0);
      frame.write(0);
      // The decoded length goes out big-endian in two bytes, e.g. 300 bytes as 0x01 0x2C. Data
      // over 65535 bytes wraps the length.
      frame.write(0xFF & data.length >> 8);
      frame.write(0xFF & data.length);
      frame.write(data, 0, data.length);
      sent = this.controller.sendCommand(new CardCommand((byte)118, frame.toByteArray()));
      if (!sent) {
        this.controller.notifyError(ControllerError.DEVICE_BUSY);
      }
    }
  }
}
