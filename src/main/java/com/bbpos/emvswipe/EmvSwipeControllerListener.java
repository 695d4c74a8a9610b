package com.bbpos.emvswipe;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Callbacks of EmvSwipeController; they run on the thread that built the controller.
 */
public interface EmvSwipeControllerListener {
    // reader and audio link
    void onNoDeviceDetected();
    void onDevicePlugged();
    void onDeviceUnplugged();
    void onDevicePresent(boolean present);
    void onDeviceHere();
    void onDeviceHere(boolean present);
    void onBatteryLow(BatteryStatus status);
    void onPowerDown();
    void onPowerChange();
    void onError(ControllerError error);
    void onReturnBoolean(boolean result);
    void onReturnDeviceInfo(Hashtable<String, String> deviceInfo);
    void onReady();
    void onStarted();
    void onStopped();
    void onReset();
    void onEnd();
    void onDone();
    void onCancelled();
    void onAbort();
    void onCheckFlag(boolean isSuccess);
    void onCheckStatus(int status);
    void onCheckData(String data, int status);
    void onDetectedDoubleTap(boolean detected);

    // auto configuration
    void onAutoConfigProgressUpdate(double percentage);
    void onAutoConfigCompleted(boolean success, String settings);
    void onAutoConfigError(AutoConfigError error);

    // card, EMV flow and transaction
    void onWaitingForCard();
    void onCheckCardResult(CheckCardResult result, Hashtable<String, String> decodeData);
    void onReturnCancelCheckCardResult(boolean isSuccess);
    void onStartEmvResult(StartEmvResult result, String deviceResponse);
    void onReturnStartEmvResult(StartEmvResult result, String ksn);
    void onRequestSetAmount();
    void onAmountSet(double amount);
    void onRequestSelectApplication(ArrayList<String> applications);
    void onRequestPinEntry();
    void onRequestVerifyID(String tlv);
    void onVerifyID(String data);
    void onRequestCheckServerConnectivity();
    void onRequestOnlineProcess(String tlv);
    void onRequestData(String data);
    void onRequestTerminalTime();
    void onRequestDisplayText(DisplayText displayText);
    void onDisplayText(DisplayText displayText);
    void onRequestClearDisplay();
    void onRequestReferProcess(String pan);
    void onReferralData(String data);
    void onRequestAdviceProcess(String tlv);
    void onAdviceData(String data);
    void onRequestFinalConfirm();
    void onTransactionResult(TransactionResult result, Hashtable<String, String> data);
    void onReturnTransactionResult(TransactionResult result, Hashtable<String, String> data);
    void onTransactionData(String tlv);
    void onReturnBatchData(String tlv);
    void onReturnTransactionLog(String tlv);
    void onReversalData(String tlv);
    void onReturnReversalData(String tlv);
    void onReturnEmvCardDataResult(boolean isSuccess, String tlv);
    void onReturnEmvCardNumber(String cardNumber);

    // keys, PIN and encryption
    void onReturnKsn(Hashtable<String, String> ksnTable);
    void onReturnKsnTable(Hashtable<String, String> ksnTable);
    void onEncryptPinResult(String encryptedPin, String ksn);
    void onReturnEncryptPinResult(String encryptedPin, String ksn);
    void onEncryptDataResult(String encryptedData, String ksn);
    void onReturnEncryptDataResult(String encryptedData, String ksn);
    void onStartInjectSecretKeyIntoSuccess(boolean isSuccess);
    void onStartInjectSecretKeyIntoFailed(boolean isFailed);
    void onStartAlternatingInjectSecretKeyIntoSuccess(boolean isSuccess);
    void onStartAlternatingInjectSecretKeyIntoFailed(boolean isFailed);
    void onInjectSecretKeyStatus(boolean isSuccess, int status, String result);
    void onDownloadWorkingKeySuccess(String message);
    void onDownloadingWorkingKeyFailed();

    // APDU, ICC and NFC
    void onApduResult(String data);
    void onReturnApduResult(boolean isSuccess, String apdu, int apduLength);
    void onReturnApduResultWithPkcs7Padding(boolean isSuccess, String apdu);
    void onViposExchangeApduResult(String apdu);
    void onReturnViposExchangeApduResult(String apdu);
    void onViposBatchExchangeApduResult(Hashtable<Integer, String> data);
    void onReturnViposBatchExchangeApduResult(Hashtable<Integer, String> data);
    void onReturnPowerOffIccResult(boolean isSuccess);
    void onReturnPowerOnNfcResult(boolean isSuccess, String cardInfo, int status);
    void onReturnPowerOffNfcResult(boolean isSuccess);
    void onNfcDataExchangeResult(NfcDataExchangeStatus status, String data, int nfcType);
    void onReturnNfcDataResult(NfcDataExchangeStatus status, String data, int nfcType);

    // terminal settings
    void onTerminalSettingResult(TerminalSettingStatus status);
    void onTerminalSettingResult(TerminalSettingStatus status, String value);
    void onReturnUpdateTerminalSettingResult(TerminalSettingStatus status);
    void onReturnReadTerminalSettingResult(TerminalSettingStatus status, String value);
}
