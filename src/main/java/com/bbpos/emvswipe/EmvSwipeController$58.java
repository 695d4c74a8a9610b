package com.bbpos.emvswipe;

import java.io.ByteArrayOutputStream;

final class EmvSwipeController$58
  implements Runnable
{
  private EmvSwipeController controller;
  private final EmvSwipeController$EmvOption option;
  private final byte[] payload;
  
  EmvSwipeController$58(EmvSwipeController paramEmvSwipeController, EmvSwipeController$EmvOption paramEmvOption, byte[] paramArrayOfByte)
  {
    this.controller = paramEmvSwipeController;
    this.option = paramEmvOption;
    this.payload = paramArrayOfByte;
  }
  
  public final void run()
  {
    if (this.controller.isDevicePresent())
    {
      // Pending commands are dropped before this one is built, even if the send later fails.
      EmvSwipeController.commandQueue.clear();
      boolean bool;
      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
      localByteArrayOutputStream.write(ControllerState.channel);
      // Only START writes 0; every other option writes 1, not just START_WITH_FORCE_ONLINE.
      if (this.option == EmvSwipeController$EmvOption.START) {
        localByteArrayOutputStream.write(0);
      } else {
        localByteArrayOutputStream.write(1);
      }
      if (EmvSwipeController.compareBytes(EmvSwipeController.cachedData, CryptoUtil.hexToBytes("070963")) >= 0)
      {
        // payload must be non-null on this path, since its length is read directly.
        localByteArrayOutputStream.write(this.payload, 0, this.payload.length);
        if (this.controller.pinKey != null)
        {
          // The flag byte is always present: 1 followed by the pin block when pinKey is set,
          // otherwise a single 0.
          localByteArrayOutputStream.write(1);
          byte[] arrayOfByte = this.controller.pinBlock();
          localByteArrayOutputStream.write(arrayOfByte, 0, arrayOfByte.length);
          this.controller.amount = "0";
          this.controller.cashbackAmount = "0";
          EmvSwipeController.resetTransactionType(this.controller, null);
          this.controller.currencyCode = "";
          EmvSwipeController.clearAmountRequest(this.controller, false);
        }
        else
        {
          localByteArrayOutputStream.write(0);
        }
        bool = this.controller.sendCommand(new CardCommand((byte)-121, localByteArrayOutputStream.toByteArray()));
      }
      else
      {
        // Only the channel byte and the start flag are sent here. payload goes to handleRawData after the
        // send, whereas $59 calls it before.
        bool = this.controller.sendCommand(new CardCommand((byte)-122, localByteArrayOutputStream.toByteArray()));
        EmvSwipeController.handleRawData(this.controller, this.payload);
      }
      if (!bool) {
        this.controller.notifyError(EmvSwipeController$Error.DEVICE_BUSY);
      }
    }
  }
}
