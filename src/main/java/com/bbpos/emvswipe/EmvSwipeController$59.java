package com.bbpos.emvswipe;

import java.io.ByteArrayOutputStream;

final class EmvSwipeController$59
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
  
  EmvSwipeController$59(EmvSwipeController paramEmvSwipeController, String paramString1, byte[] paramArrayOfByte, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, String paramString2, String paramString3)
  {
    this.controller = paramEmvSwipeController;
    this.startMode = paramString1;
    this.payload = paramArrayOfByte;
    this.value1 = paramInt1;
    this.value2 = paramInt2;
    this.value3 = paramInt3;
    this.value4 = paramInt4;
    this.value5 = paramInt5;
    this.extraA = paramString2;
    this.extraB = paramString3;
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
      boolean bool;
      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
      localByteArrayOutputStream.write(ControllerState.channel);
      // Any startMode other than exactly "START" writes 1. The comparison is case-sensitive, and
      // startMode must be non-null.
      if (this.startMode.equals("START"))
      {
        localByteArrayOutputStream.write(0);
      }
      else
      {
        this.startMode.equals("START_WITH_FORCE_ONLINE");
        localByteArrayOutputStream.write(1);
      }
      if (EmvSwipeController.compareBytes(EmvSwipeController.cachedData, CryptoUtil.hexToBytes("070963")) < 0)
      {
        // payload reaches handleRawData before the send here and may be null.
        EmvSwipeController.handleRawData(this.controller, this.payload);
        bool = this.controller.sendCommand(new CardCommand((byte)-122, localByteArrayOutputStream.toByteArray()));
      }
      else if ((EmvSwipeController.compareBytes(EmvSwipeController.cachedData, CryptoUtil.hexToBytes("070963")) >= 0) && (EmvSwipeController.compareBytes(EmvSwipeController.cachedData, CryptoUtil.hexToBytes("070B61")) < 0))
      {
        // A null payload falls back to a short command -122 carrying only the channel byte and the start
        // flag.
        if (this.payload == null)
        {
          bool = this.controller.sendCommand(new CardCommand((byte)-122, localByteArrayOutputStream.toByteArray()));
        }
        else
        {
          localByteArrayOutputStream.write(this.payload, 0, this.payload.length);
          // The flag byte is always present: 1 plus the pin block when pinKey is set, otherwise a
          // single 0.
          if (this.controller.pinKey != null)
          {
            localByteArrayOutputStream.write(1);
            byte[] arrayOfByte4 = this.controller.pinBlock();
            localByteArrayOutputStream.write(arrayOfByte4, 0, arrayOfByte4.length);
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
      }
      else if ((EmvSwipeController.compareBytes(EmvSwipeController.cachedData, CryptoUtil.hexToBytes("070B61")) >= 0) && (EmvSwipeController.compareBytes(EmvSwipeController.cachedData, CryptoUtil.hexToBytes("070B63")) < 0))
      {
        if (this.payload == null)
        {
          // handleRawData always receives null here, because this branch runs only when payload is
          // null.
          EmvSwipeController.handleRawData(this.controller, this.payload);
          bool = this.controller.sendCommand(new CardCommand((byte)-122, localByteArrayOutputStream.toByteArray()));
        }
        else
        {
          localByteArrayOutputStream.write(this.payload, 0, this.payload.length);
          if (this.controller.pinKey != null)
          {
            localByteArrayOutputStream.write(1);
            byte[] arrayOfByte3 = this.controller.pinBlock();
            localByteArrayOutputStream.write(arrayOfByte3, 0, arrayOfByte3.length);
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
          // value1 alone decides whether all five values are written; when it is negative none
          // are, and value2 to value5 are not checked. Each value goes out big-endian in two
          // bytes, e.g. 1000 as 0x03 0xE8, and bits above 16 are dropped.
          if (this.value1 >= 0)
          {
            localByteArrayOutputStream.write(0xFF & this.value1 >> 8);
            localByteArrayOutputStream.write(0xFF & this.value1);
            localByteArrayOutputStream.write(0xFF & this.value2 >> 8);
            localByteArrayOutputStream.write(0xFF & this.value2);
            localByteArrayOutputStream.write(0xFF & this.value3 >> 8);
            localByteArrayOutputStream.write(0xFF & this.value3);
            localByteArrayOutputStream.write(0xFF & this.value4 >> 8);
            localByteArrayOutputStream.write(0xFF & this.value4);
            localByteArrayOutputStream.write(0xFF & this.value5 >> 8);
            localByteArrayOutputStream.write(0xFF & this.value5);
          }
          bool = this.controller.sendCommand(new CardCommand((byte)-121, localByteArrayOutputStream.toByteArray()));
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
            localByteArrayOutputStream.write(0xFF & this.value1 >> 8);
            localByteArrayOutputStream.write(0xFF & this.value1);
            localByteArrayOutputStream.write(0xFF & this.value2 >> 8);
            localByteArrayOutputStream.write(0xFF & this.value2);
            localByteArrayOutputStream.write(0xFF & this.value3 >> 8);
            localByteArrayOutputStream.write(0xFF & this.value3);
            localByteArrayOutputStream.write(0xFF & this.value4 >> 8);
            localByteArrayOutputStream.write(0xFF & this.value4);
            localByteArrayOutputStream.write(0xFF & this.value5 >> 8);
            localByteArrayOutputStream.write(0xFF & this.value5);
          }
          if (this.extraA != null)
          {
            // The length prefix is one byte, so an extraA over 255 bytes wraps it (256 gives
            // 0x00). A null extraA is sent as a zero length with no data.
            byte[] arrayOfByte2 = CryptoUtil.hexToBytes(this.extraA);
            localByteArrayOutputStream.write(arrayOfByte2.length);
            localByteArrayOutputStream.write(arrayOfByte2, 0, arrayOfByte2.length);
          }
          else
          {
            localByteArrayOutputStream.write(0);
          }
          if (this.extraB != null)
          {
            byte[] arrayOfByte1 = CryptoUtil.hexToBytes(this.extraB);
            localByteArrayOutputStream.write(arrayOfByte1.length);
            localByteArrayOutputStream.write(arrayOfByte1, 0, arrayOfByte1.length);
          }
          else
          {
            localByteArrayOutputStream.write(0);
          }
          bool = this.controller.sendCommand(new CardCommand((byte)-122, localByteArrayOutputStream.toByteArray()));
        }
        else
        {
          localByteArrayOutputStream.write(this.payload, 0, this.payload.length);
          if (this.controller.pinKey != null)
          {
            localByteArrayOutputStream.write(1);
            byte[] arrayOfByte6 = this.controller.pinBlock();
            localByteArrayOutputStream.write(arrayOfByte6, 0, arrayOfByte6.length);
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
          // This layout has an extra 0 byte between the pin section and the values, which the
          // null-payload layout lacks.
          localByteArrayOutputStream.write(0);
          if (this.value1 >= 0)
          {
            localByteArrayOutputStream.write(0xFF & this.value1 >> 8);
            localByteArrayOutputStream.write(0xFF & this.value1);
            localByteArrayOutputStream.write(0xFF & this.value2 >> 8);
            localByteArrayOutputStream.write(0xFF & this.value2);
            localByteArrayOutputStream.write(0xFF & this.value3 >> 8);
            localByteArrayOutputStream.write(0xFF & this.value3);
            localByteArrayOutputStream.write(0xFF & this.value4 >> 8);
            localByteArrayOutputStream.write(0xFF & this.value4);
            localByteArrayOutputStream.write(0xFF & this.value5 >> 8);
            localByteArrayOutputStream.write(0xFF & this.value5);
          }
          if (this.extraA != null)
          {
            byte[] arrayOfByte5 = CryptoUtil.hexToBytes(this.extraA);
            localByteArrayOutputStream.write(arrayOfByte5.length);
            localByteArrayOutputStream.write(arrayOfByte5, 0, arrayOfByte5.length);
          }
          else
          {
            localByteArrayOutputStream.write(0);
          }
          if (this.extraB != null)
          {
            byte[] arrayOfByte4 = CryptoUtil.hexToBytes(this.extraB);
            localByteArrayOutputStream.write(arrayOfByte4.length);
            localByteArrayOutputStream.write(arrayOfByte4, 0, arrayOfByte4.length);
          }
          else
          {
            localByteArrayOutputStream.write(0);
          }
          bool = this.controller.sendCommand(new CardCommand((byte)-121, localByteArrayOutputStream.toByteArray()));
        }
      }
      else
      {
        this.controller.notifyError(EmvSwipeController$Error.UNKNOWN);
        return;
      }
      // Every branch reaches this check except UNKNOWN, which returns early.
      if (!bool) {
        this.controller.notifyError(EmvSwipeController$Error.DEVICE_BUSY);
      }
    }
  }
}
