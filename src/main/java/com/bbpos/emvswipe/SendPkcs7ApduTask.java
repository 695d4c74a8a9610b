package com.bbpos.emvswipe;

import java.io.ByteArrayOutputStream;

final class SendPkcs7ApduTask
  implements Runnable
{
  private EmvSwipeController controller;
  private final String hexData;
  
  SendPkcs7ApduTask(EmvSwipeController controller, String hexData)
  {
    this.controller = controller;
    this.hexData = hexData;
  }
  
  public final void run()
  {
    if (this.controller.isDevicePresent())
    {
      // alternateMode becomes true before the send and stays true if the send fails. Pending
      // commands are dropped next.
      this.controller.alternateMode = true;
      EmvSwipeController.commandQueue.clear();
      boolean sent = false;
      ByteArrayOutputStream payload = new ByteArrayOutputStream();
      // Two zero bytes stand where $76 sends its 16-bit code on the same command 120.
      payload.write(0);
      payload.write(0);
      byte[] dataBytes = CryptoUtil.hexToBytes(this.hexData);
      payload.write(dataBytes, 0, dataBytes.length);
      sent = this.controller.sendCommand(new CardCommand((byte)120, payload.toByteArray()));
      if (!sent) {
        this.controller.notifyError(ControllerError.DEVICE_BUSY);
      }
    }
  }
}
