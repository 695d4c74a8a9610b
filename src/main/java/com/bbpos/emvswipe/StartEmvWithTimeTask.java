package com.bbpos.emvswipe;

import java.io.ByteArrayOutputStream;

final class StartEmvWithTimeTask
  implements Runnable
{
  private EmvSwipeController controller;
  private final EmvOption option;
  private final byte[] payload;
  
  StartEmvWithTimeTask(EmvSwipeController controller, EmvOption option, byte[] payload)
  {
    this.controller = controller;
    this.option = option;
    this.payload = payload;
  }
  
  public final void run()
  {
    if (this.controller.isDevicePresent())
    {
      // Pending commands are dropped before this one is built, even if the send later fails.
      EmvSwipeController.commandQueue.clear();
      boolean sent;
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      buffer.write(ControllerState.channel);
      // Only START writes 0; every other option writes 1, not just START_WITH_FORCE_ONLINE.
      if (this.option == EmvOption.START) {
        buffer.write(0);
      } else {
        buffer.write(1);
      }
      if (EmvSwipeController.compareBytes(EmvSwipeController.cachedData, CryptoUtil.hexToBytes("070963")) >= 0)
      {
        // payload must be non-null on this path, since its length is read directly.
        buffer.write(this.payload, 0, this.payload.length);
        if (this.controller.pinKey != null)
        {
          // The flag byte is always present: 1 followed by the pin block when pinKey is set,
          // otherwise a single 0.
          buffer.write(1);
          byte[] pinBytes = this.controller.pinBlock();
          buffer.write(pinBytes, 0, pinBytes.length);
          this.controller.amount = "0";
          this.controller.cashbackAmount = "0";
          EmvSwipeController.resetTransactionType(this.controller, null);
          this.controller.currencyCode = "";
          EmvSwipeController.clearAmountRequest(this.controller, false);
        }
        else
        {
          buffer.write(0);
        }
        sent = this.controller.sendCommand(new CardCommand((byte)-121, buffer.toByteArray()));
      }
      else
      {
        // Only the channel byte and the start flag are sent here. payload goes to handleRawData after the
        // send, whereas $59 calls it before.
        sent = this.controller.sendCommand(new CardCommand((byte)-122, buffer.toByteArray()));
        EmvSwipeController.handleRawData(this.controller, this.payload);
      }
      if (!sent) {
        this.controller.notifyError(ControllerError.DEVICE_BUSY);
      }
    }
  }
}
