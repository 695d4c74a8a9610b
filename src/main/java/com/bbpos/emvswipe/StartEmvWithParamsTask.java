package com.bbpos.emvswipe;

import java.io.ByteArrayOutputStream;

final class StartEmvWithParamsTask
  implements Runnable
{
  private EmvSwipeController controller;
  private final String startMode;
  private final byte[] payload;
  private final int value1;
  private final int value2;
  private final int value3;
  private final int value4;
  private final int value5;
  private final String extraA;
  private final String extraB;
  
  StartEmvWithParamsTask(EmvSwipeController controller, String startMode, byte[] payload, int value1, int value2, int value3, int value4, int value5, String extraA, String extraB)
  {
    this.controller = controller;
    this.startMode = startMode;
    this.payload = payload;
    this.value1 = value1;
    this.value2 = value2;
    this.value3 = value3;
    this.value4 = value4;
    this.value5 = value5;
    this.extraA = extraA;
    this.extraB = extraB;
  }
  
  /**
   * Chooses one of four frame layouts by comparing cachedData against three hex keys through
   * compareBytes, tested in ascending order. Later layouts carry more fields than earlier ones.
   */
  public final void run()
  {
    if (this.controller.isDevicePresent())
    {
      // Pending commands are dropped before this one is built, even if the send later fails.
      EmvSwipeController.commandQueue.clear();
      boolean sent;
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      buffer.write(ControllerState.channel);
      // Any startMode other than exactly "START" writes 1. The comparison is case-sensitive, and
      // startMode must be non-null.
      if (this.startMode.equals("START"))
      {
        buffer.write(0);
      }
      else
      {
        this.startMode.equals("START_WITH_FORCE_ONLINE");
        buffer.write(1);
      }
      if (EmvSwipeController.compareBytes(EmvSwipeController.cachedData, CryptoUtil.hexToBytes("070963")) < 0)
      {
        // payload reaches handleRawData before the send here and may be null.
        EmvSwipeController.handleRawData(this.controller, this.payload);
        sent = this.controller.sendCommand(new CardCommand((byte)-122, buffer.toByteArray()));
      }
      else if ((EmvSwipeController.compareBytes(EmvSwipeController.cachedData, CryptoUtil.hexToBytes("070963")) >= 0) && (EmvSwipeController.compareBytes(EmvSwipeController.cachedData, CryptoUtil.hexToBytes("070B61")) < 0))
      {
        // A null payload falls back to a short command -122 carrying only the channel byte and the start
        // flag.
        if (this.payload == null)
        {
          sent = this.controller.sendCommand(new CardCommand((byte)-122, buffer.toByteArray()));
        }
        else
        {
          buffer.write(this.payload, 0, this.payload.length);
          // The flag byte is always present: 1 plus the pin block when pinKey is set, otherwise a
          // single 0.
          if (this.controller.pinKey != null)
          {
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
      }
      else if ((EmvSwipeController.compareBytes(EmvSwipeController.cachedData, CryptoUtil.hexToBytes("070B61")) >= 0) && (EmvSwipeController.compareBytes(EmvSwipeController.cachedData, CryptoUtil.hexToBytes("070B63")) < 0))
      {
        if (this.payload == null)
        {
          // handleRawData always receives null here, because this branch runs only when payload is
          // null.
          EmvSwipeController.handleRawData(this.controller, this.payload);
          sent = this.controller.sendCommand(new CardCommand((byte)-122, buffer.toByteArray()));
        }
        else
        {
          buffer.write(this.payload, 0, this.payload.length);
          if (this.controller.pinKey != null)
          {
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
          // value1 alone decides whether all five values are written; when it is negative none
          // are, and value2 to value5 are not checked. Each value goes out big-endian in two
          // bytes, e.g. 1000 as 0x03 0xE8, and bits above 16 are dropped.
          if (this.value1 >= 0)
          {
            buffer.write(0xFF & this.value1 >> 8);
            buffer.write(0xFF & this.value1);
            buffer.write(0xFF & this.value2 >> 8);
            buffer.write(0xFF & this.value2);
            buffer.write(0xFF & this.value3 >> 8);
            buffer.write(0xFF & this.value3);
            buffer.write(0xFF & this.value4 >> 8);
            buffer.write(0xFF & this.value4);
            buffer.write(0xFF & this.value5 >> 8);
            buffer.write(0xFF & this.value5);
          }
          sent = this.controller.sendCommand(new CardCommand((byte)-121, buffer.toByteArray()));
        }
      }
      else if (EmvSwipeController.compareBytes(EmvSwipeController.cachedData, CryptoUtil.hexToBytes("070B63")) >= 0)
      {
        if (this.payload == null)
        {
          EmvSwipeController.handleRawData(this.controller, this.payload);
          // Without a payload there is no pin flag. The values and extras follow the start flag
          // directly, and the command is -122 instead of -121.
          if (this.value1 >= 0)
          {
            buffer.write(0xFF & this.value1 >> 8);
            buffer.write(0xFF & this.value1);
            buffer.write(0xFF & this.value2 >> 8);
            buffer.write(0xFF & this.value2);
            buffer.write(0xFF & this.value3 >> 8);
            buffer.write(0xFF & this.value3);
            buffer.write(0xFF & this.value4 >> 8);
            buffer.write(0xFF & this.value4);
            buffer.write(0xFF & this.value5 >> 8);
            buffer.write(0xFF & this.value5);
          }
          if (this.extraA != null)
          {
            // The length prefix is one byte, so an extraA over 255 bytes wraps it (256 gives
            // 0x00). A null extraA is sent as a zero length with no data.
            byte[] extraABytes = CryptoUtil.hexToBytes(this.extraA);
            buffer.write(extraABytes.length);
            buffer.write(extraABytes, 0, extraABytes.length);
          }
          else
          {
            buffer.write(0);
          }
          if (this.extraB != null)
          {
            byte[] extraBBytes = CryptoUtil.hexToBytes(this.extraB);
            buffer.write(extraBBytes.length);
            buffer.write(extraBBytes, 0, extraBBytes.length);
          }
          else
          {
            buffer.write(0);
          }
          sent = this.controller.sendCommand(new CardCommand((byte)-122, buffer.toByteArray()));
        }
        else
        {
          buffer.write(this.payload, 0, this.payload.length);
          if (this.controller.pinKey != null)
          {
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
          // This layout has an extra 0 byte between the pin section and the values, which the
          // null-payload layout lacks.
          buffer.write(0);
          if (this.value1 >= 0)
          {
            buffer.write(0xFF & this.value1 >> 8);
            buffer.write(0xFF & this.value1);
            buffer.write(0xFF & this.value2 >> 8);
            buffer.write(0xFF & this.value2);
            buffer.write(0xFF & this.value3 >> 8);
            buffer.write(0xFF & this.value3);
            buffer.write(0xFF & this.value4 >> 8);
            buffer.write(0xFF & this.value4);
            buffer.write(0xFF & this.value5 >> 8);
            buffer.write(0xFF & this.value5);
          }
          if (this.extraA != null)
          {
            byte[] extraABytes = CryptoUtil.hexToBytes(this.extraA);
            buffer.write(extraABytes.length);
            buffer.write(extraABytes, 0, extraABytes.length);
          }
          else
          {
            buffer.write(0);
          }
          if (this.extraB != null)
          {
            byte[] extraBBytes = CryptoUtil.hexToBytes(this.extraB);
            buffer.write(extraBBytes.length);
            buffer.write(extraBBytes, 0, extraBBytes.length);
          }
          else
          {
            buffer.write(0);
          }
          sent = this.controller.sendCommand(new CardCommand((byte)-121, buffer.toByteArray()));
        }
      }
      else
      {
        this.controller.notifyError(ControllerError.UNKNOWN);
        return;
      }
      // Every branch reaches this check except UNKNOWN, which returns early.
      if (!sent) {
        this.controller.notifyError(ControllerError.DEVICE_BUSY);
      }
    }
  }
}
