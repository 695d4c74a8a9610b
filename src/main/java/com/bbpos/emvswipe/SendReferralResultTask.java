package com.bbpos.emvswipe;

final class SendReferralResultTask
  implements Runnable
{
  private EmvSwipeController controller;
  private final ReferralResult result;
  
  SendReferralResultTask(EmvSwipeController emvSwipeController, ReferralResult referralResult)
  {
    this.controller = emvSwipeController;
    this.result = referralResult;
  }
  
  public final void run()
  {
    if (this.controller.isDevicePresent())
    {
      byte[] data = new byte[1];
      // APPROVED sends 0 and DECLINED sends 1. Any other result, including null, leaves the byte
      // at 0; $70 sends 2 on the same command 28.
      if (this.result == ReferralResult.APPROVED) {
        data[0] = 0;
      } else if (this.result == ReferralResult.DECLINED) {
        data[0] = 1;
      }
      boolean sent = this.controller.sendCommand(new CardCommand((byte)28, data));
      if (!sent) {
        this.controller.notifyError(ControllerError.DEVICE_BUSY);
      }
    }
  }
}
