/*
 * Drives a card-reading device whose presence is tracked through headset-plug broadcasts. Public
 * methods check input, build CardCommand payloads and send them through the shared DeviceLink,
 * mostly from short-lived background threads. Replies come back through handleResponse and
 * onCommandResult, which filter device status codes and pass commands on to CommandQueue. The
 * notify methods then post results to the single static listener on the Handler made in the
 * constructor. Most operations need startAudio to have registered the headset receiver, and they
 * refuse with DEVICE_BUSY while ControllerState runs auto-configuration.
 */
package com.bbpos.emvswipe;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Static fields are shared by all instances. Constructing another controller replaces deviceLink,
 * audioMonitor, commandQueue and listener, and repoints ControllerState and CryptoUtil, so only
 * the most recently built controller's objects stay wired together.
 */
public class EmvSwipeController {
    /**
     * Maps each accepted currency code, written as four zero-padded digits, to its count of
     * decimal digits (0, 2 or 3). setAmount rejects any code missing here. buildTransactionData
     * falls back to 2 decimals for a code it does not find.
     */
    private static final Hashtable<String, Integer> decimalPlaces;
    private static DeviceLink deviceLink;
    private static AudioMonitor audioMonitor;
    /**
     * Package-visible so collaborators can reach it. Most senders clear it before a new command,
     * and onCommandResult asks it which command it expects next.
     */
    static CommandQueue commandQueue;
    /**
     * The one callback target for every controller. The posted runnables read it when they run
     * rather than when they are posted, so clearing it drops pending callbacks.
     */
    static EmvSwipeControllerListener listener;
    /**
     * Assigned only in startAudio, and every presence check reads it. Those checks therefore
     * depend on startAudio having run first.
     */
    private static HeadsetPlugReceiver headsetPlugReceiver;
    /**
     * Monitor for the cachedData handoff. waitForCachedData waits on it, and each code path that
     * fills cachedData calls notify on it.
     */
    protected final static Object lock;
    protected static byte[] seed = { (byte) 0x43, (byte) 0x42, (byte) 0x2F, (byte) 0x4E, (byte) 0x6F, (byte) 0x50, (byte) 0x61 };
    /**
     * Stays null until one of three things fills it: setCachedData, a 16-character successful
     * result in the notifyResult methods, or the first 0xF1 status in handleResponse. Once it is
     * non-null, waitForCachedData returns at once without sending anything.
     */
    protected static byte[] cachedData = null;
    protected static final byte[] prefix = { -30, -104, -30, 49 };
    /**
     * Used by startAudio and stopAudio for the audio service and for registering and unregistering
     * the headset receiver.
     */
    private Context context;
    /**
     * new Handler() binds to the Looper of the thread that runs the constructor, so every listener
     * callback posted here runs on that thread.
     */
    Handler handler;
    /**
     * slotIds[i] is the table key whose combined APDU is apdus[i]. Both arrays are in ascending
     * key order and are read at apduIndex.
     */
    private int[] slotIds; // for viposBatchExchangeApdu
    String[] apdus; // for viposBatchExchangeApdu
    /**
     * Points at the APDU in flight. storeResponse advances it after each answer, and the batch
     * ends when it reaches apdus.length.
     */
    int apduIndex; // for viposBatchExchangeApdu
    /**
     * Collects answers keyed by slot id. Each new batch replaces it with a fresh table, so a table
     * already handed to the listener is not touched afterwards.
     */
    private Hashtable<Integer, String> responses; // for viposBatchExchangeApdu
    /**
     * Music-stream volume read by startAudio and written back by stopAudio.
     */
    private int savedVolume;
    /**
     * Set by resetEmvSwipeController. While it is true, handleResponse and onCommandResult ignore
     * everything. The next sendCommand sets it back to false.
     */
    private boolean resetRequested;
    /**
     * Starts at -1 until notifyApplications records the list size. selectApplication accepts
     * indexes 0 to count-1, so before any list has arrived it rejects every index.
     */
    private int applicationCount;
    /**
     * Set by resumeOrPrompt when the device asks for an amount before one is stored. setAmount
     * then starts the transaction right away instead of only storing the values.
     */
    boolean amountRequested;
    /**
     * The four transaction fields hold setAmount's checked values: decimal strings with '.' as
     * separator, and "0" when there is no amount. buildTransactionData reads them when the
     * transaction starts, and cancelSetAmount resets them.
     */
    String amount;
    String cashbackAmount;
    String currencyCode;
    TransactionType transactionType;
    /**
     * Number of the 240-byte block of pendingData that sendNextChunk sends. It is set to 0 by
     * encryptData and is never advanced inside sendNextChunk.
     */
    int chunkIndex;
    /**
     * Data from encryptData as decoded bytes, waiting to be sent in blocks.
     */
    byte[] pendingData;
    /**
     * Chooses which pair of key-injection callbacks notifyStatus delivers.
     */
    boolean alternateMode;
    /**
     * PIN digits given ahead of the EMV start; when set, pinBlock goes out with the start command.
     */
    String pinKey;
    /**
     * Set by the command-44 senders once the device has taken the change.
     */
    boolean modeEnabled;

    private boolean ready;
    protected boolean connected;
    /**
     * Cleared by sendCommand and at the start of handleResponse. Only a 0xF0 status sets it back
     * to true.
     */
    protected boolean awaitingResponse;

    static {
        decimalPlaces = new Hashtable<String, Integer>();

        // Codes mapped to 0 allow whole amounts only, codes mapped to 2 allow up to two fraction
        // digits, and codes mapped to 3 allow up to three. setAmount builds its amount regex from
        // this count.
        decimalPlaces.put("0108", 0);
        decimalPlaces.put("0152", 0);
        decimalPlaces.put("0174", 0);
        decimalPlaces.put("0262", 0);
        decimalPlaces.put("0324", 0);
        decimalPlaces.put("0352", 0);
        decimalPlaces.put("0392", 0);
        decimalPlaces.put("0410", 0);
        decimalPlaces.put("0548", 0);
        decimalPlaces.put("0600", 0);
        decimalPlaces.put("0646", 0);
        decimalPlaces.put("0704", 0);
        decimalPlaces.put("0800", 0);
        decimalPlaces.put("0940", 0);
        decimalPlaces.put("0950", 0);
        decimalPlaces.put("0952", 0);
        decimalPlaces.put("0953", 0);
        decimalPlaces.put("0974", 0);
        decimalPlaces.put("0990", 0);
        decimalPlaces.put("0008", 2);
        decimalPlaces.put("0012", 2);
        decimalPlaces.put("0032", 2);
        decimalPlaces.put("0036", 2);
        decimalPlaces.put("0044", 2);
        decimalPlaces.put("0050", 2);
        decimalPlaces.put("0051", 2);
        decimalPlaces.put("0052", 2);
        decimalPlaces.put("0060", 2);
        decimalPlaces.put("0064", 2);
        decimalPlaces.put("0068", 2);
        decimalPlaces.put("0072", 2);
        decimalPlaces.put("0084", 2);
        decimalPlaces.put("0090", 2);
        decimalPlaces.put("0096", 2);
        decimalPlaces.put("0104", 2);
        decimalPlaces.put("0116", 2);
        decimalPlaces.put("0124", 2);
        decimalPlaces.put("0132", 2);
        decimalPlaces.put("0136", 2);
        decimalPlaces.put("0144", 2);
        decimalPlaces.put("0156", 2);
        decimalPlaces.put("0170", 2);
        decimalPlaces.put("0188", 2);
        decimalPlaces.put("0191", 2);
        decimalPlaces.put("0192", 2);
        decimalPlaces.put("0203", 2);
        decimalPlaces.put("0208", 2);
        decimalPlaces.put("0214", 2);
        decimalPlaces.put("0222", 2);
        decimalPlaces.put("0230", 2);
        decimalPlaces.put("0232", 2);
        decimalPlaces.put("0238", 2);
        decimalPlaces.put("0242", 2);
        decimalPlaces.put("0270", 2);
        decimalPlaces.put("0292", 2);
        decimalPlaces.put("0320", 2);
        decimalPlaces.put("0328", 2);
        decimalPlaces.put("0332", 2);
        decimalPlaces.put("0340", 2);
        decimalPlaces.put("0344", 2);
        decimalPlaces.put("0348", 2);
        decimalPlaces.put("0356", 2);
        decimalPlaces.put("0360", 2);
        decimalPlaces.put("0364", 2);
        decimalPlaces.put("0376", 2);
        decimalPlaces.put("0388", 2);
        decimalPlaces.put("0398", 2);
        decimalPlaces.put("0404", 2);
        decimalPlaces.put("0408", 2);
        decimalPlaces.put("0417", 2);
        decimalPlaces.put("0418", 2);
        decimalPlaces.put("0422", 2);
        decimalPlaces.put("0426", 2);
        decimalPlaces.put("0428", 2);
        decimalPlaces.put("0430", 2);
        decimalPlaces.put("0440", 2);
        decimalPlaces.put("0446", 2);
        decimalPlaces.put("0454", 2);
        decimalPlaces.put("0458", 2);
        decimalPlaces.put("0462", 2);
        decimalPlaces.put("0478", 2);
        decimalPlaces.put("0480", 2);
        decimalPlaces.put("0484", 2);
        decimalPlaces.put("0496", 2);
        decimalPlaces.put("0498", 2);
        decimalPlaces.put("0504", 2);
        decimalPlaces.put("0516", 2);
        decimalPlaces.put("0524", 2);
        decimalPlaces.put("0532", 2);
        decimalPlaces.put("0533", 2);
        decimalPlaces.put("0554", 2);
        decimalPlaces.put("0558", 2);
        decimalPlaces.put("0566", 2);
        decimalPlaces.put("0578", 2);
        decimalPlaces.put("0586", 2);
        decimalPlaces.put("0590", 2);
        decimalPlaces.put("0598", 2);
        decimalPlaces.put("0604", 2);
        decimalPlaces.put("0608", 2);
        decimalPlaces.put("0634", 2);
        decimalPlaces.put("0643", 2);
        decimalPlaces.put("0654", 2);
        decimalPlaces.put("0678", 2);
        decimalPlaces.put("0682", 2);
        decimalPlaces.put("0690", 2);
        decimalPlaces.put("0694", 2);
        decimalPlaces.put("0702", 2);
        decimalPlaces.put("0706", 2);
        decimalPlaces.put("0710", 2);
        decimalPlaces.put("0728", 2);
        decimalPlaces.put("0748", 2);
        decimalPlaces.put("0752", 2);
        decimalPlaces.put("0756", 2);
        decimalPlaces.put("0760", 2);
        decimalPlaces.put("0764", 2);
        decimalPlaces.put("0776", 2);
        decimalPlaces.put("0780", 2);
        decimalPlaces.put("0784", 2);
        decimalPlaces.put("0807", 2);
        decimalPlaces.put("0818", 2);
        decimalPlaces.put("0826", 2);
        decimalPlaces.put("0834", 2);
        decimalPlaces.put("0840", 2);
        decimalPlaces.put("0858", 2);
        decimalPlaces.put("0860", 2);
        decimalPlaces.put("0882", 2);
        decimalPlaces.put("0886", 2);
        decimalPlaces.put("0901", 2);
        decimalPlaces.put("0931", 2);
        decimalPlaces.put("0932", 2);
        decimalPlaces.put("0934", 2);
        decimalPlaces.put("0936", 2);
        decimalPlaces.put("0937", 2);
        decimalPlaces.put("0938", 2);
        decimalPlaces.put("0941", 2);
        decimalPlaces.put("0943", 2);
        decimalPlaces.put("0944", 2);
        decimalPlaces.put("0946", 2);
        decimalPlaces.put("0947", 2);
        decimalPlaces.put("0948", 2);
        decimalPlaces.put("0949", 2);
        decimalPlaces.put("0951", 2);
        decimalPlaces.put("0967", 2);
        decimalPlaces.put("0968", 2);
        decimalPlaces.put("0969", 2);
        decimalPlaces.put("0970", 2);
        decimalPlaces.put("0971", 2);
        decimalPlaces.put("0972", 2);
        decimalPlaces.put("0973", 2);
        decimalPlaces.put("0975", 2);
        decimalPlaces.put("0976", 2);
        decimalPlaces.put("0977", 2);
        decimalPlaces.put("0978", 2);
        decimalPlaces.put("0979", 2);
        decimalPlaces.put("0980", 2);
        decimalPlaces.put("0981", 2);
        decimalPlaces.put("0984", 2);
        decimalPlaces.put("0985", 2);
        decimalPlaces.put("0986", 2);
        decimalPlaces.put("0997", 2);
        decimalPlaces.put("0998", 2);
        decimalPlaces.put("0048", 3);
        decimalPlaces.put("0368", 3);
        decimalPlaces.put("0400", 3);
        decimalPlaces.put("0414", 3);
        decimalPlaces.put("0434", 3);
        decimalPlaces.put("0512", 3);
        decimalPlaces.put("0788", 3);

        // Created in the static initializer so it exists before any instance or static helper can
        // wait on it or notify it.
        lock = new Object();
    }

    /**
     * Compares the bytes as unsigned values over the length of first and returns 1 or -1 at the
     * first byte that differs, or 0 if none differ. For example, 0x80 against 0x7F compares 128 >
     * 127 and returns 1, where a signed comparison would see -128 < 127. A null first returns -1.
     * second must be at least as long as first.
     */
    static int compareBytes(byte[] first, byte[] second) {
        if (first != null) {
            for (int i = 0; i < first.length; i++) {
                if ((first[i] & 0xff) > (second[i] & 0xff)) {
                    return 1;
                }
                if ((first[i] & 0xff) < (second[i] & 0xff)) {
                    return -1;
                }
            }
            return 0;
        }
        return -1;
    }

    /**
     * Builds a ResponseCommand locally and hands it to deviceLink.processResponse, so the link
     * handles it as it handles a reply. This method itself sends nothing to the device.
     */
    protected static void sendStatus(byte status) {
        deviceLink.processResponse((Packet) new ResponseCommand(status, (byte) 0));
    }

    /**
     * Posted like the other notify methods. handleResponse calls it for the 0xF5 and 0xF6
     * statuses.
     */
    private void notifyBatteryStatus(final BatteryStatus status) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onBatteryLow(status);
                }
            }
        });
    }

    /**
     * Clears the controller's transaction type. The next device request for an amount then goes
     * through onRequestSetAmount again instead of starting the transaction at once.
     */
    static void resetTransactionType(EmvSwipeController ms, TransactionType type) {
        ms.transactionType = null;
    }

    static void reloadConfig(EmvSwipeController controller, boolean clearConfig) {
        refreshConfig(false);
    }

    static void handleRawData(EmvSwipeController controller, byte[] data) {
    }

    protected static boolean isDeviceReady() {
        return deviceLink.isReady();
    }

    // answers the pending command with a 0xF2 status
    protected static void sendRetryStatus(byte status) {
        deviceLink.processResponse((Packet) new ResponseCommand(status, (byte) -14));
    }

    /**
     * Leaves amountRequested false, so a later setAmount only stores its values and does not send
     * the transaction command.
     */
    static void clearAmountRequest(EmvSwipeController controller, boolean requested) {
        controller.amountRequested = false;
    }

    static boolean isControllerReady(EmvSwipeController controller) {
        return false;
    }

    public static Hashtable<String, String> decodeTlv(String tlv) {
        return TlvParser.decode(tlv);
    }

    /**
     * Keeps only the tags in the list below, matched without regard to case, in the order
     * TlvParser.parse returns them. Each kept item is rebuilt as tag + length + value. Tags not in
     * the list are dropped, and input containing none of them gives an empty string.
     */
    public static String viposGetIccData(String tlv) {
        String result = "";
        List<TlvItem> items = TlvParser.parse(tlv);
        for (int i = 0; i < items.size(); i++) {
            TlvItem item = items.get(i);
            if (item.tag.equalsIgnoreCase("9F26") || item.tag.equalsIgnoreCase("9F27") || item.tag.equalsIgnoreCase("9F10") || item.tag.equalsIgnoreCase("9F37") || item.tag.equalsIgnoreCase("9F36")
                    || item.tag.equalsIgnoreCase("95") || item.tag.equalsIgnoreCase("9A") || item.tag.equalsIgnoreCase("9C") || item.tag.equalsIgnoreCase("9F02") || item.tag.equalsIgnoreCase("5F2A")
                    || item.tag.equalsIgnoreCase("82") || item.tag.equalsIgnoreCase("9F1A") || item.tag.equalsIgnoreCase("9F03") || item.tag.equalsIgnoreCase("9F33") || item.tag.equalsIgnoreCase("9F34")
                    || item.tag.equalsIgnoreCase("9F35") || item.tag.equalsIgnoreCase("9F1E") || item.tag.equalsIgnoreCase("84") || item.tag.equalsIgnoreCase("9F09") || item.tag.equalsIgnoreCase("9F41")
                    || item.tag.equalsIgnoreCase("91") || item.tag.equalsIgnoreCase("71") || item.tag.equalsIgnoreCase("72") || item.tag.equalsIgnoreCase("DF31") || item.tag.equalsIgnoreCase("9F74")
                    || item.tag.equalsIgnoreCase("9F63")) {
                // The three text parts are appended with no separator, so the result is again a
                // run of tag-length-value text.
                result += item.tag + item.length + item.value;
            }
        }
        return result;
    }

    /**
     * Takes a snapshot of the two settings, reloads ControllerState, then re-applies only the
     * object whose setting changed. The null checks matter for the constructor's call, which runs
     * before the first DeviceLink and AudioMonitor exist.
     */
    private static void refreshConfig(boolean clearConfig) {
        int oldMode = ControllerState.audioConfig;
        boolean oldLink = ControllerState.linkConfig;
        ControllerState.loadConfig(clearConfig);
        // Re-applying only on a change keeps an ordinary reload from disturbing a running audio
        // monitor or link.
        if (audioMonitor != null && oldMode != ControllerState.audioConfig) {
            audioMonitor.applyConfig();
        }
        if (deviceLink != null && oldLink != ControllerState.linkConfig) {
            deviceLink.applyConfig();
        }
    }

    /**
     * Order matters here. The configuration is loaded before the new DeviceLink and AudioMonitor
     * are built, and ControllerState gets the new instances last, so static helpers reach the same
     * link and monitor as this controller.
     */
    public EmvSwipeController(Context context, EmvSwipeControllerListener listener) {
        // The constructing thread needs a Looper, because new Handler() throws without one.
        this.handler = new Handler();
        this.ready = false;
        this.connected = false;
        this.amount = "0";
        this.cashbackAmount = "0";
        this.currencyCode = "";
        this.transactionType = null;
        this.awaitingResponse = false;
        this.savedVolume = 0;
        this.resetRequested = false;
        this.chunkIndex = 0;

        // -1 makes selectApplication reject every index until the device has sent an application
        // list.
        this.applicationCount = -1;
        this.amountRequested = false;

        // Keeps the application context for the audio service and the receiver registration.
        // ControllerState.context below receives the context exactly as passed.
        this.context = context.getApplicationContext();
        // Static assignment, so a second controller takes over callbacks meant for the first.
        EmvSwipeController.listener = listener;

        refreshConfig(false);
        Logger.init();
        // Static back-reference: CryptoUtil talks to the last controller constructed.
        CryptoUtil.controller = this;
        deviceLink = new DeviceLink(this, context);
        audioMonitor = new AudioMonitor(this);
        commandQueue = new CommandQueue(this);

        // Publishes this controller and its link and monitor to ControllerState, which drives
        // auto-configuration and holds the shared channel byte.
        ControllerState.controller = this;
        ControllerState.deviceLink = deviceLink;
        ControllerState.audioMonitor = audioMonitor;
        ControllerState.context = context;
    }

    /**
     * Sends command 0x04 with the record from buildTransactionData on a new thread. The amount
     * fields are read when that thread runs, so the record reflects setAmount's latest values.
     * Callers are setAmount, when the device already asked for an amount, and resumeOrPrompt, when
     * a type is already stored. A refused send reports DEVICE_BUSY, and no boolean result is
     * posted.
     */
    private void startTransaction() {
        // Same guard order as the public methods: no device reports onNoDeviceDetected, a running
        // auto-configuration reports DEVICE_BUSY, and only then is anything sent.
        if (!HeadsetPlugReceiver.access$1600(headsetPlugReceiver)) {
            notifyNotPresent();
        } else if (ControllerState.autoConfigRunning) {
            notifyError(ControllerError.DEVICE_BUSY);
        } else {
            new Thread(new Runnable() {
                public void run() {
                    // Uses the two-argument CardCommand form, with 0x04 followed by the payload
                    // record.
                    CardCommand cardCommand = new CardCommand((byte) 0x04, buildTransactionData());
                    if (!sendCommand(cardCommand)) {
                        notifyError(ControllerError.DEVICE_BUSY);
                    }
                }
            }).start();
        }
    }

    /**
     * Sends the batch entry at apduIndex with p1 0x05 and p2 0x00, the same encoding
     * viposExchangeApdu uses. Each step posts onReturnBoolean for the send alone. The answer comes
     * back through storeResponse, which calls this again for the next index. apduIndex must be
     * inside apdus when this runs.
     */
    private void startSelection() {
        if (!HeadsetPlugReceiver.access$1600(headsetPlugReceiver)) {
            notifyNotPresent();
        } else if (ControllerState.autoConfigRunning) {
            notifyError(ControllerError.DEVICE_BUSY);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean result = false;
                    // Reads apdus[apduIndex] on the worker thread, so the index must not change
                    // before the thread starts.
                    CardCommand cardCommand = new CardCommand(ControllerState.channel, (byte) 0x05, (byte) 0x00, CryptoUtil.hexToBytes(apdus[apduIndex]));
                    if (sendCommand(cardCommand)) {
                        result = true;
                    }

                    notifyBoolean(result);
                }
            }).start();
        }

    }

    /**
     * Like the other notify methods, this posts to handler so the listener runs on the handler's
     * thread. handleResponse calls it for command 122.
     */
    private void notifyAbort() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAbort();
                }
            }
        });
    }

    private void notifyNotPresent() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoDeviceDetected();
                }
            }
        });
    }

    protected final void notifyValue(final double value) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAmountSet(value);
                }
            }
        });
    }

    protected final void notifyAutoConfigError(final AutoConfigError error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAutoConfigError(error);
                }
            }
        });
    }

    protected final void notifyCheckCardResult(final CheckCardResult result) {
        notifyCheckCardResult(result, null);
    }

    /**
     * decodeData is null when the one-argument overload is used.
     */
    protected final void notifyCheckCardResult(final CheckCardResult result, final Hashtable<String, String> decodeData) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCheckCardResult(result, decodeData);
                }
            }
        });
    }

    /**
     * ENTER_AMOUNT and ENTER_PIN are swallowed here and never reach onDisplayText. Every other
     * value is posted.
     */
    protected final void notifyDisplayText(final DisplayText displayText) {
        if (displayText == DisplayText.ENTER_AMOUNT || displayText == DisplayText.ENTER_PIN) {

        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onDisplayText(displayText);
                    }
                }
            });
        }
    }

    /**
     * A COMM_ERROR cancels the link's current command on the calling thread before the error is
     * posted, so the cancel happens even when no listener is registered.
     */
    protected final void notifyError(final ControllerError error) {
        if (error == ControllerError.COMM_ERROR)
            deviceLink.cancelCommand();

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(error);
                }
            }
        });
    }

    protected final void notifyNfcDataExchange(final NfcDataExchangeStatus status, final String data, final int nfcType) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNfcDataExchangeResult(status, data, nfcType);
                }
            }
        });
    }

    protected final void notifyStartEmvResult(final StartEmvResult result) {
        notifyStartEmvResult(result, "");
    }

    /**
     * The one-argument overload passes an empty deviceResponse.
     */
    protected final void notifyStartEmvResult(final StartEmvResult result, final String deviceResponse) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStartEmvResult(result, deviceResponse);
                }
            }
        });
    }

    protected final void notifyTerminalSetting(final TerminalSettingStatus status) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onTerminalSettingResult(status);
                }
            }
        });
    }

    protected final void notifyTerminalSetting(final TerminalSettingStatus status, final String value) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onTerminalSettingResult(status, value);
                }
            }
        });
    }

    /**
     * Delivers the final transaction outcome. Just before the callback, and only when a listener
     * is registered, the stored transaction type is cleared.
     */
    protected final void notifyTransactionResult(final TransactionResult result, final Hashtable<String, String> transactionData) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // Runs before onTransactionResult, so a setAmount called from inside the
                    // callback keeps its new type.
                    resetTransactionType(EmvSwipeController.this, transactionType);
                    listener.onTransactionResult(result, transactionData);
                }
            }
        });
    }

    /**
     * Filters every device status before the link sees it. Some statuses are consumed here and
     * never reach deviceLink.processResponse, others are reported and then passed on. The order of
     * the checks decides which branch a status takes.
     */
    protected final void handleResponse(ResponseCommand response) {
        // Cleared first so that every reply, even one dropped below, ends the wait for the
        // previous command.
        awaitingResponse = false;

        // After resetEmvSwipeController, all replies are ignored until sendCommand clears the
        // flag.
        if (resetRequested)
            return;

        // During auto-configuration the only reaction is resending on 0xF4. Battery warnings and
        // errors are not reported, and the link does not get the response.
        if (ControllerState.autoConfigRunning) {
            if (response.getStatus() == (byte) 0xF4)
                deviceLink.resend();
            return;
        }

        // 0xF0 only marks that a reply is still awaited. Nothing is reported and the link is not
        // called.
        if (response.getStatus() == (byte) 0xF0) {
            awaitingResponse = true;
            return;
        }
        // 0xF2 resends the current command instead of reporting anything.
        if (response.getStatus() == (byte) 0xF2) {
            deviceLink.resend();
            return;
        }

        // 0xF1 has two meanings here, depending on whether cachedData is still empty.
        if (response.getStatus() == (byte) 0xF1) {
            // The first 0xF1 while cachedData is empty passes the response to the link, fills
            // cachedData from a fixed hex string and wakes a thread blocked in waitForCachedData.
            // The early return skips the error report.
            if (cachedData == null) {
                deviceLink.processResponse(response);
                String ksnCheckValue = "000000";
                // Once cachedData is non-null, later 0xF1 replies skip this branch, and
                // waitForCachedData no longer sends its request.
                cachedData = CryptoUtil.hexToBytes(ksnCheckValue);
                synchronized (lock) {
                    lock.notify();
                    return;
                }
            }

            // An 0xF1 for a command other than the one in flight is dropped without reaching the
            // link.
            if (deviceLink.getCurrentCommand() != response.getCommand())
                return;

            notifyError(ControllerError.CMD_NOT_AVAILABLE);
        } else if (response.getStatus() == (byte) 0xF3) {
            // 0xF3 reports TIMEOUT and still falls through to processResponse at the end.
            notifyError(ControllerError.TIMEOUT);
        } else if (response.getStatus() == (byte) 0xF4) {
            // 0xF4 outside auto-configuration is ignored completely.
            return;
        } else if (response.getStatus() == (byte) 0xF5) {
            // 0xF5 warns of low battery but otherwise handles the reply normally. The link is
            // called inside this branch and the method returns early, so processResponse is not
            // called a second time at the end.
            notifyBatteryStatus(BatteryStatus.LOW);
            deviceLink.processResponse(response);
            // Commands 122 and 126 get the same extra callbacks as in the final branches below.
            if (response.getCommand() == 122) {
                notifyAbort();
                return;
            }
            if (response.getCommand() == 126) {
                notifyBoolean(true);
            }
            return;
        } else if (response.getStatus() == (byte) 0xF6) {
            // 0xF6 reports critically low battery. The command checks below are in the same
            // else-if chain, so they are skipped for this status.
            notifyBatteryStatus(BatteryStatus.CRITICALLY_LOW);
        } else if (response.getCommand() == 122) {
            notifyAbort();
        } else if (response.getCommand() == 126) {
            notifyBoolean(true);
        }
        // Reached by 0xF3, 0xF6 and every status not matched above.
        deviceLink.processResponse(response);
    }

    /**
     * Records the answer for the current batch entry and moves on. For example, with keys {1, 3}
     * the first answer is stored under 1, apduIndex becomes 1 (below 2), and startSelection sends
     * the entry for key 3. The second answer is stored under 3, apduIndex becomes 2, and the whole
     * table is posted.
     */
    protected final void storeResponse(String response) {
        // Hashtable.put throws NullPointerException for a null response.
        responses.put(slotIds[apduIndex], response);
        apduIndex++;
        if (apduIndex < apdus.length)
            startSelection();
        else {
            // The posted table is the batch's own table. A later batch assigns a new one, so this
            // reference stays intact.
            final Hashtable<Integer, String> data = responses;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onViposBatchExchangeApduResult(data);
                    }
                }
            });
        }
    }

    protected final void notifyEncryptedPin(final String encryptedPin, final String ksn) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onEncryptPinResult(encryptedPin, ksn);
                }
            }
        });

    }

    /**
     * Records the list size so that selectApplication can check its index against it.
     */
    protected final void notifyApplications(final ArrayList<String> applicationLabels) {
        applicationCount = applicationLabels.size();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRequestSelectApplication(applicationLabels);
                }
            }
        });
    }

    /**
     * During auto-configuration a device-info reply is taken as success. The command is cancelled
     * and auto-configuration finishes with true instead of the listener being called.
     */
    protected final void notifyDeviceInfo(final Hashtable<String, String> deviceInfo) {
        if (ControllerState.autoConfigRunning) {
            deviceLink.cancelCommand();
            ControllerState.finishAutoConfig(true);
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onReturnDeviceInfo(deviceInfo);
                }
            }
        });
    }

    /**
     * Most senders use this to report only whether sendCommand accepted the command, not what the
     * device answered.
     */
    protected final void notifyBoolean(final boolean result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onReturnBoolean(result);
                }
            }
        });
    }

    /**
     * Only a successful 16-character result fills cachedData and wakes a waiter, and the listener
     * itself gets no callback. Because this runs on the handler thread, a waitForCachedData
     * blocking that same thread can never be woken through this path.
     */
    protected final void notifyResult(final boolean isSuccess, final String result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    if (isSuccess) {
                        if (result.length() == 16) {
                            cachedData = CryptoUtil.hexToBytes(result);
                            synchronized (lock) {
                                lock.notify();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Like notifyResult, but onCheckStatus is called with the status code whenever a listener is
     * registered, whether or not the cache was filled.
     */
    protected final void notifyResultWithStatus(final boolean isSuccess, final String result, final int emvSwipeControllerCheckStatus) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    if (isSuccess) {
                        if (result.length() == 16) {
                            cachedData = CryptoUtil.hexToBytes(result);
                            synchronized (lock) {
                                lock.notify();
                            }
                        }
                    }
                    listener.onCheckStatus(emvSwipeControllerCheckStatus);
                }
            }
        });
    }

    /**
     * The branches are the reverse of notifyResult. On success only onCheckData is called, and
     * otherwise a 16-character result fills cachedData and wakes a waiter.
     */
    protected final void notifyResultWithData(final boolean isSuccess, final String result, final String emvSwipeControllerData, final int emvSwipeControllerCheckStatus) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    if (isSuccess) {
                        listener.onCheckData(emvSwipeControllerData, emvSwipeControllerCheckStatus);
                    } else {
                        if (result.length() == 16) {
                            cachedData = CryptoUtil.hexToBytes(result);
                            synchronized (lock) {
                                lock.notify();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * All commands pass through here. It resets retryCount, awaitingResponse and resetRequested
     * before handing the command to the link, so a reset lasts only until the next command. It
     * returns whether the link accepted the command, which callers turn into onReturnBoolean or an
     * error.
     */
    protected final boolean sendCommand(CardCommand command) {
        // retryCount lives on the shared AudioMonitor and restarts at 0 for each new command.
        audioMonitor.retryCount = 0;
        awaitingResponse = false;
        resetRequested = false;
        return deviceLink.sendCommand(command);
    }

    /**
     * Sends command 0x0E with p2 0x00 and the given bytes on a new thread. The method returns true
     * as soon as that thread starts, and the real send result arrives later through
     * onReturnBoolean.
     */
    protected final boolean sendData(final byte[] data) {
        if (!HeadsetPlugReceiver.access$1600(headsetPlugReceiver)) {
            notifyNotPresent();
            return false;
        }
        // Unlike the public methods, there is no auto-configuration check here, only the presence
        // check.
        commandQueue.clear();
        new Thread(new Runnable() {
            public void run() {
                boolean result = false;
                CardCommand cardCommand = new CardCommand(ControllerState.channel, (byte) 0x0E, (byte) 0x00, data);
                if (sendCommand(cardCommand)) {
                    result = true;
                }
                notifyBoolean(result);
            }
        }).start();
        // True means the send was started, not that it succeeded.
        return true;
    }

    /**
     * Takes commands decoded from the device, cancels the link's current command when the queue
     * did not expect it, and hands it to CommandQueue.
     */
    protected final void onCommandResult(CardCommand command) {
        // Ignored after resetEmvSwipeController, until the next sendCommand.
        if (resetRequested)
            return;

        // Command 0x4E counts only when the link's current command reads 0xFF. Otherwise it is
        // dropped before the queue sees it.
        if (command.getCommand() == (byte) 0x4E && deviceLink.getCurrentCommand() != (byte) 0xFF)
            return;

        // An unexpected command, or any command with param 0x00, ends the link's current command
        // before the queue handles it.
        if (commandQueue.getExpectedCommand() != command.getCommand() || command.getParam() == 0x00)
            deviceLink.cancelCommand();

        // Every command that gets this far reaches the queue, whether or not the link's command
        // was cancelled.
        commandQueue.handleCommand(command);
    }

    protected final void notifyBatchData(String bdata) {
        Logger.log("onReturnBatchData: " + bdata);
        final String data = bdata;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onTransactionData(data);
                }
            }
        });

    }

    protected final void notifyEncryptedData(final String encryptedData, final String ksn) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onEncryptDataResult(encryptedData, ksn);
                }
            }
        });
    }

    protected final void notifyKsnTable(final Hashtable<String, String> table) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onReturnKsnTable(table);
                }
            }
        });
    }

    /**
     * Passes true so that ControllerState clears its stored configuration before reloading. The
     * link and monitor are re-applied only if their settings changed.
     */
    public void resetConfig() {
        refreshConfig(true);
    }

    protected final void notifyFlag(final boolean bool) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDetectedDoubleTap(bool);
                }
            }
        });
    }

    /**
     * Only a successful result equal to "success" or "failed" reaches the listener. Any other
     * string posts a runnable that does nothing. alternateMode picks the plain or the alternating
     * pair of callbacks, and both always receive false.
     */
    protected final void notifyStatus(final boolean isSuccess, final String result) {
        if (!alternateMode) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        if (isSuccess) {
                            if (result.equals("success")) {
                                listener.onStartInjectSecretKeyIntoSuccess(false);
                            } else if (result.equals("failed")) {
                                listener.onStartInjectSecretKeyIntoFailed(false);
                            }
                        }
                    }
                }
            });
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        if (isSuccess) {
                            if (result.equals("success")) {
                                listener.onStartAlternatingInjectSecretKeyIntoSuccess(false);
                            } else if (result.equals("failed")) {
                                listener.onStartAlternatingInjectSecretKeyIntoFailed(false);
                            }
                        }
                    }
                }
            });
        }

    }

    /**
     * Passes false as the first callback argument, together with the status code and the result
     * text.
     */
    protected final void notifyStatusWithCode(final boolean isSuccess, final String result, final int emvSwipeControllerInjectKeyStatus) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInjectSecretKeyStatus(false, emvSwipeControllerInjectKeyStatus, result);
                }
            }
        });
    }

    /**
     * Stores the data, reloads the configuration, then wakes a waiter, so the woken thread resumes
     * only after the reload.
     */
    protected final void setCachedData(byte[] data) {
        cachedData = data;
        refreshConfig(false);
        synchronized (lock) {
            lock.notify();
        }
    }

    /**
     * Builds the payload for command 0x04. The layout is a 6-byte amount, a 6-byte cashback
     * amount, the 2-byte currency code and one type byte: GOODS 0x04, SERVICES 0x08, CASHBACK
     * 0x02, INQUIRY 0x06, TRANSFER 0x10, PAYMENT 0x12, REFUND 0x14. For example, amount "12.5"
     * with 2 decimals becomes "0000000012" + "50", giving the digits 000000001250.
     */
    protected final byte[] buildTransactionData() {
        String amt = amount;
        String cashbackAmt = cashbackAmount;
        String curCode = currencyCode;
        TransactionType transType = transactionType;

        int decimalPlace;
        // Codes outside the table default to 2 decimals, though setAmount stops such codes before
        // they are stored.
        decimalPlace = decimalPlaces.containsKey(curCode) ? decimalPlaces.get(curCode).intValue() : 2;

        // amount
        String amount1 = "";
        String amount2 = "";
        // Splits at the dot. An amount without one keeps an empty fraction, which the padding
        // below fills with zeros.
        int index = amt.indexOf(".");
        if (index != -1) {
            amount1 = amt.substring(0, index);
            amount2 = amt.substring(index + 1);
        } else {
            amount1 = amt;
        }
        // Left-pads the whole part to 12 minus the decimal count. With 3 decimals, "7" becomes
        // "000000007", and with 0 decimals it is padded to all 12 digits.
        while (amount1.length() < 12 - decimalPlace) {
            amount1 = "0" + amount1;
        }
        // Right-pads the fraction to the decimal count, so "5" becomes "50" with 2 decimals and
        // "500" with 3. With 0 decimals it stays empty.
        while (amount2.length() < decimalPlace) {
            amount2 = amount2 + "0";
        }
        // 12 digits become 6 bytes, the same width as the zero bytes the INQUIRY branch writes.
        byte[] amountBytes = CryptoUtil.hexToBytes(amount1 + amount2);

        // cashback amount
        String cashback1 = "";
        String cashback2 = "";
        index = cashbackAmt.indexOf(".");
        if (index != -1) {
            cashback1 = cashbackAmt.substring(0, index);
            cashback2 = cashbackAmt.substring(index + 1);
        } else {
            cashback1 = cashbackAmt;
        }
        while (cashback1.length() < 12 - decimalPlace) {
            cashback1 = "0" + cashback1;
        }
        while (cashback2.length() < decimalPlace) {
            cashback2 = cashback2 + "0";
        }
        // The cashback amount goes through the same padding, so "0" becomes twelve zero digits.
        byte[] cashbackAmountBytes = CryptoUtil.hexToBytes(cashback1 + cashback2);

        // The amount always comes first, then the cashback, then the currency, then the type byte,
        // in every branch.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // currencyCode is four digits from setAmount, which makes 2 bytes here.
        byte[] currencyCodeBytes = CryptoUtil.hexToBytes(curCode);
        if (transType == TransactionType.GOODS) {
            stream.write(amountBytes, 0, amountBytes.length);
            stream.write(cashbackAmountBytes, 0, cashbackAmountBytes.length);
            stream.write(currencyCodeBytes, 0, currencyCodeBytes.length);
            stream.write(0x04);
        } else if (transType == TransactionType.SERVICES) {
            stream.write(amountBytes, 0, amountBytes.length);
            stream.write(cashbackAmountBytes, 0, cashbackAmountBytes.length);
            stream.write(currencyCodeBytes, 0, currencyCodeBytes.length);
            stream.write(0x08);
        } else if (transType == TransactionType.CASHBACK) {
            stream.write(amountBytes, 0, amountBytes.length);
            stream.write(cashbackAmountBytes, 0, cashbackAmountBytes.length);
            stream.write(currencyCodeBytes, 0, currencyCodeBytes.length);
            stream.write(0x02);
        } else if (transType == TransactionType.INQUIRY) { // inquiry
            // INQUIRY ignores both stored amounts and writes 12 zero bytes.
            byte[] zeroBytes = new byte[6];
            stream.write(zeroBytes, 0, 6);
            stream.write(zeroBytes, 0, 6);
            stream.write(currencyCodeBytes, 0, currencyCodeBytes.length);
            stream.write(0x06);
        } else if (transType == TransactionType.TRANSFER) { // transfer
            stream.write(amountBytes, 0, amountBytes.length);
            stream.write(cashbackAmountBytes, 0, cashbackAmountBytes.length);
            stream.write(currencyCodeBytes, 0, currencyCodeBytes.length);
            stream.write(0x10);
        } else if (transType == TransactionType.PAYMENT) { // payment
            stream.write(amountBytes, 0, amountBytes.length);
            stream.write(cashbackAmountBytes, 0, cashbackAmountBytes.length);
            stream.write(currencyCodeBytes, 0, currencyCodeBytes.length);
            stream.write(0x12);
        } else if (transType == TransactionType.REFUND) { // refund
            stream.write(amountBytes, 0, amountBytes.length);
            stream.write(cashbackAmountBytes, 0, cashbackAmountBytes.length);
            stream.write(currencyCodeBytes, 0, currencyCodeBytes.length);
            stream.write(0x14);
        }
        // With a null type no branch writes anything, and the result is an empty array.
        byte[] dataBytes = stream.toByteArray();
        return dataBytes;
    }

    // sends pendingData in blocks of 240 bytes, starting at chunkIndex
    protected final void sendNextChunk() {
        int chunkLength;
        // Sends only the remainder when fewer than 240 bytes are left. For 500 bytes, block 0 and
        // block 1 carry 240 each, block 2 carries 500 - 480 = 20, and block 3 gives -220, so
        // nothing is sent.
        if (chunkIndex * 240 + 240 > pendingData.length) {
            chunkLength = pendingData.length - chunkIndex * 240;
        } else {
            chunkLength = 240;
        }
        // A zero or negative length sends nothing and posts no callback. An empty pendingData
        // therefore ends silently.
        if (chunkLength > 0) {
            final byte[] chunk = new byte[chunkLength];
            System.arraycopy(pendingData, chunkIndex * 240, chunk, 0, chunkLength);
            commandQueue.clear();
            final int length = chunkLength;
            new Thread(new Runnable() {
                public void run() {
                    boolean success = false;
                    byte[] data = new byte[1 + length];
                    // A one-byte length comes first. A full block of 240 fits as an unsigned byte.
                    data[0] = (byte) length;
                    System.arraycopy(chunk, 0, data, 1, length);
                    CardCommand cardCommand = new CardCommand(ControllerState.channel, (byte) 0x0C, (byte) 0x00, data);
                    if (sendCommand(cardCommand)) {
                        success = true;
                    }
                    notifyBoolean(success);
                }
            }).start();
        }
    }

    // plain PIN block of pinKey in ISO 9564 format 2: 2, PIN length, digits, padded with F to 8 bytes
    final byte[] pinBlock() {
        // For pinKey "1234" the block is "24" + "1234", padded with F to 16 characters:
        // "241234FFFFFFFFFF", giving 8 bytes. A 12-digit key gives the length digit "C" through
        // toHexString and toUpperCase.
        String block = "2" + Integer.toHexString(pinKey.length()).toUpperCase() + pinKey;
        while (block.length() < 16) {
            block = block + "F";
        }
        return CryptoUtil.hexToBytes(block);
    }

    public String getApiVersion() {
        return "2.5.0";
    }

    /**
     * Sends command 0x08 with the channel byte on the caller's thread rather than on a worker
     * thread, then starts the link's device check. The send result is not reported.
     */
    public void isDeviceHere() {
        if (!HeadsetPlugReceiver.access$1600(headsetPlugReceiver)) {
            notifyNotPresent();
        } else if (ControllerState.autoConfigRunning) {
            notifyError(ControllerError.DEVICE_BUSY);
        } else {
            commandQueue.clear();
            CardCommand cardCommand = null;
            // The two-argument CardCommand form, like startTransaction and cancelSetAmount.
            cardCommand = new CardCommand((byte) 0x08, new byte[] { ControllerState.channel });
            sendCommand(cardCommand);
            deviceLink.startDeviceCheck();
        }
    }

    /**
     * Reads the receiver's state only; this sends no traffic to the device.
     */
    public boolean isDevicePresent() {
        return HeadsetPlugReceiver.access$1600(headsetPlugReceiver);
    }

    /**
     * Sends p1 0x05 with an empty payload. No boolean is posted, and a refused send is not
     * reported.
     */
    public void getDeviceInfo() {
        if (!HeadsetPlugReceiver.access$1600(headsetPlugReceiver)) {
            notifyNotPresent();
        } else if (ControllerState.autoConfigRunning) {
            notifyError(ControllerError.DEVICE_BUSY);
        } else {
            commandQueue.clear();
            new Thread(new Runnable() {
                public void run() {
                    CardCommand cardCommand = null;
                    cardCommand = new CardCommand(ControllerState.channel, (byte) 0x05, (byte) 0x00, new byte[0]);
                    sendCommand(cardCommand);
                }
            }).start();
        }
    }

    /**
     * p1 0x07 selects the group shared with getEmvCardNumber (p2 0x02) and getEmvCardData (p2
     * 0x04). Here p2 is 0x01 with no data.
     */
    public void getKsn() {
        if (!HeadsetPlugReceiver.access$1600(headsetPlugReceiver)) {
            notifyNotPresent();
        } else if (ControllerState.autoConfigRunning) {
            notifyError(ControllerError.DEVICE_BUSY);
        } else {
            commandQueue.clear();
            new Thread(new Runnable() {
                public void run() {
                    CardCommand cardCommand = new CardCommand(ControllerState.channel, (byte) 0x07, (byte) 0x01, new byte[] {});
                    sendCommand(cardCommand);
                }
            }).start();
        }
    }

    /**
     * Payload is one byte: 0x02 forces online, and every other option sends 0x01. No boolean is
     * posted.
     */
    public void startEmv(final EmvOption option) {
        if (!HeadsetPlugReceiver.access$1600(headsetPlugReceiver)) {
            notifyNotPresent();
        } else if (ControllerState.autoConfigRunning) {
            notifyError(ControllerError.DEVICE_BUSY);
        } else {
            commandQueue.clear();
            new Thread(new Runnable() {
                public void run() {
                    CardCommand cardCommand = null;

                    byte cmd = ControllerState.channel;
                    byte p1 = (byte) 0x00;
                    byte p2 = (byte) 0x00;
                    byte[] data = new byte[1];
                    if (option == EmvOption.START_WITH_FORCE_ONLINE) {
                        data[0] = (byte) 0x02;
                    } else { // EmvOption.START
                        data[0] = (byte) 0x01;
                    }
                    cardCommand = new CardCommand(cmd, p1, p2, data);
                    sendCommand(cardCommand);
                }
            }).start();
        }
    }

    /**
     * Adds a 12-digit terminal time after the option byte. A wrong length or a failed parse
     * reports INPUT_INVALID_FORMAT before any thread starts.
     */
    public void startEmv(final EmvOption option, String currentTime) {
        if (!HeadsetPlugReceiver.access$1600(headsetPlugReceiver)) {
            notifyNotPresent();
        } else if (ControllerState.autoConfigRunning) {
            notifyError(ControllerError.DEVICE_BUSY);
        } else {
            if (currentTime.length() != 12) {
                notifyError(ControllerError.INPUT_INVALID_FORMAT);
                return;
            }
            byte[] timeBytes;
            try {
                timeBytes = new byte[currentTime.length() / 2];
                for (int i = 0; i < currentTime.length() - 1; i += 2) {
                    // Each pair of characters is parsed as a decimal number, not as hex, so "59"
                    // becomes byte 59 (0x3B), not 0x59.
                    timeBytes[i / 2] = (byte) Integer.parseInt(currentTime.substring(i, i + 2));
                }
            } catch (Exception e) {
                notifyError(ControllerError.INPUT_INVALID_FORMAT);
                return;
            }

            // Copied into a final local so the worker thread can read it.
            final byte[] terminalTime = timeBytes;
            new Thread(new Runnable() {
                public void run() {
                    boolean result = false;
                    CardCommand cardCommand = null;

                    byte cmd = ControllerState.channel;
                    byte p1 = (byte) 0x00;
                    byte p2 = (byte) 0x00;
                    // One option byte followed by the six time bytes, seven bytes in total.
                    byte[] data = new byte[1 + terminalTime.length];
                    if (option == EmvOption.START_WITH_FORCE_ONLINE) {
                        data[0] = (byte) 0x02;
                    } else { // EmvOption.START
                        data[0] = (byte) 0x01;
                    }
                    System.arraycopy(terminalTime, 0, data, 1, terminalTime.length);
                    cardCommand = new CardCommand(cmd, p1, p2, data);
                    if (sendCommand(cardCommand)) {
                        result = true;
                    } else {
                        // A refused send reports DEVICE_BUSY and also posts
                        // onReturnBoolean(false).
                        notifyError(ControllerError.DEVICE_BUSY);
                    }

                    notifyBoolean(result);
                }
            }).start();
        }
    }

    /**
     * Reads the options from string keys, checks all of them before any thread starts, then sends
     * an option byte, five 2-byte timeouts and the optional time. Any rejection reports one error
     * and sends nothing.
     */
    public void startEmv(Hashtable<String, String> paramTable) {
        if (!HeadsetPlugReceiver.access$1600(headsetPlugReceiver)) {
            notifyNotPresent();
            return;
        } else if (ControllerState.autoConfigRunning) {
            notifyError(ControllerError.DEVICE_BUSY);
            return;
        }

        String emvOption = paramTable.get("emvOption");
        // A missing emvOption counts as empty, which is allowed and later encodes as 0x00.
        if (emvOption == null)
            emvOption = "";
        // terminalTime is optional. When present it must be 12 digits, parsed two at a time as
        // decimal.
        String currentTime = paramTable.get("terminalTime");
        String checkCardTimeoutS = paramTable.get("checkCardTimeout");
        String setAmountTimeoutS = paramTable.get("setAmountTimeout");
        String selectApplicationTimeoutS = paramTable.get("selectApplicationTimeout");
        String finalConfirmTimeoutS = paramTable.get("finalConfirmTimeout");
        String onlineProcessTimeoutS = paramTable.get("onlineProcessTimeout");

        // -1 marks a timeout that was not given.
        int checkCardTimeout = -1;
        int setAmountTimeout = -1;
        int selectApplicationTimeout = -1;
        int finalConfirmTimeout = -1;
        int onlineProcessTimeout = -1;

        // check emvOption
        if (!(emvOption.equals("START") || emvOption.equals("START_WITH_FORCE_ONLINE") || emvOption.equals(""))) {
            // Only "START", "START_WITH_FORCE_ONLINE" or an empty option get past this point.
            notifyError(ControllerError.INPUT_INVALID);
            return;
        }

        // check currentTime
        if (currentTime != null && currentTime.length() != 12) {
            // A missing time is allowed. A present one of any length other than 12 is rejected.
            notifyError(ControllerError.INPUT_INVALID_FORMAT);
            return;
        }

        // check timeouts: they must either all be null or all be set
        if (checkCardTimeoutS == null && setAmountTimeoutS == null && selectApplicationTimeoutS == null && onlineProcessTimeoutS == null && finalConfirmTimeoutS == null) {

        } else {
            // The five timeouts are all or nothing. Giving some but not all reports INPUT_INVALID.
            if (checkCardTimeoutS == null || setAmountTimeoutS == null || selectApplicationTimeoutS == null || onlineProcessTimeoutS == null || finalConfirmTimeoutS == null) {
                notifyError(ControllerError.INPUT_INVALID);
                return;
            }
            try {
                checkCardTimeout = Integer.parseInt(checkCardTimeoutS);
                setAmountTimeout = Integer.parseInt(setAmountTimeoutS);
                selectApplicationTimeout = Integer.parseInt(selectApplicationTimeoutS);
                finalConfirmTimeout = Integer.parseInt(finalConfirmTimeoutS);
                onlineProcessTimeout = Integer.parseInt(onlineProcessTimeoutS);
                // Each timeout must fit two bytes as 1..65535. Zero, negative or larger values
                // report INPUT_OUT_OF_RANGE.
                if (checkCardTimeout <= 0 || checkCardTimeout > 65535 || setAmountTimeout <= 0 || setAmountTimeout > 65535 || selectApplicationTimeout <= 0 || selectApplicationTimeout > 65535
                        || finalConfirmTimeout <= 0 || finalConfirmTimeout > 65535 || onlineProcessTimeout <= 0 || onlineProcessTimeout > 65535) {
                    notifyError(ControllerError.INPUT_OUT_OF_RANGE);
                    return;
                }
            } catch (Exception e) {
                notifyError(ControllerError.INPUT_INVALID_FORMAT);
                return;
            }
        }

        byte[] terminalTime = null;
        if (currentTime != null) {
            try {
                // Same decimal pair parsing as the two-argument startEmv.
                terminalTime = new byte[currentTime.length() / 2];
                for (int i = 0; i < currentTime.length() - 1; i += 2) {
                    terminalTime[i / 2] = (byte) Integer.parseInt(currentTime.substring(i, i + 2));
                }
            } catch (Exception e) {
                notifyError(ControllerError.INPUT_INVALID_FORMAT);
                return;
            }
        }
        // Final copies for the worker thread.
        final String option = emvOption;
        final byte[] terminalTime2 = terminalTime;
        final int checkCardTimeout2 = checkCardTimeout;
        final int setAmountTimeout2 = setAmountTimeout;
        final int selectApplicationTimeout2 = selectApplicationTimeout;
        final int finalConfirmTimeout2 = finalConfirmTimeout;
        final int onlineProcessTimeout2 = onlineProcessTimeout;
        new Thread(new Runnable() {
            public void run() {
                boolean result = false;
                CardCommand cardCommand = null;

                byte cmd = ControllerState.channel;
                byte p1 = (byte) 0x00;
                byte p2 = (byte) 0x00;
                int timeLength = terminalTime2 != null ? terminalTime2.length : 0;
                // 1 option byte, 12 timeout bytes, then 0 or 6 time bytes: 13 or 19 bytes in
                // total.
                byte[] data = new byte[1 + 6 + 6 + timeLength];
                if (option.equals("START")) {
                    data[0] = (byte) 0x01;
                } else if (option.equals("START_WITH_FORCE_ONLINE")) {
                    data[0] = (byte) 0x02;
                } else {
                    // The empty option is sent as 0x00.
                    data[0] = (byte) 0x00;
                }
                // Big-endian pairs. For example, 300 becomes 0x01, 0x2C (300 / 256 = 1, 300 % 256
                // = 44). A timeout left at -1 encodes as 0x00, 0xFF, because -1 / 256 is 0 and -1
                // % 256 is -1.
                data[1] = (byte) ((checkCardTimeout2 / 256) % 256);
                data[2] = (byte) (checkCardTimeout2 % 256);
                data[3] = (byte) ((setAmountTimeout2 / 256) % 256);
                data[4] = (byte) (setAmountTimeout2 % 256);
                data[5] = (byte) ((selectApplicationTimeout2 / 256) % 256);
                data[6] = (byte) (selectApplicationTimeout2 % 256);
                data[7] = (byte) ((finalConfirmTimeout2 / 256) % 256);
                data[8] = (byte) (finalConfirmTimeout2 % 256);
                data[9] = (byte) ((onlineProcessTimeout2 / 256) % 256);
                data[10] = (byte) (onlineProcessTimeout2 % 256);
                if (terminalTime2 != null) {
                    // Without a time the array ends after the timeouts.
                    System.arraycopy(terminalTime2, 0, data, 1 + 6 + 6, terminalTime2.length);
                }
                cardCommand = new CardCommand(cmd, p1, p2, data);
                if (sendCommand(cardCommand)) {
                    result = true;
                } else {
                    notifyError(ControllerError.DEVICE_BUSY);
                }

                notifyBoolean(result);
            }
        }).start();
    }

    /**
     * Sends the chosen index as 0x00 followed by the index byte. An index outside the last
     * application list reports INPUT_OUT_OF_RANGE and then cancels the selection on the device.
     */
    public void selectApplication(int index) {
        // This range check runs before the presence check, so a bad index gets both the error and
        // the cancel attempt.
        if (index < 0 || index >= applicationCount) {
            notifyError(ControllerError.INPUT_OUT_OF_RANGE);
            // The cancel goes through its own guards and may itself report no device or busy.
            cancelSelectApplication();
        } else if (!HeadsetPlugReceiver.access$1600(headsetPlugReceiver)) {
            notifyNotPresent();
        } else if (ControllerState.autoConfigRunning) {
            notifyError(ControllerError.DEVICE_BUSY);
        } else {
            final int index2 = index;
            new Thread(new Runnable() {
                public void run() {
                    boolean result = false;
                    CardCommand cardCommand = null;

                    byte cmd = ControllerState.channel;
                    byte p1 = (byte) 0x00;
                    byte p2 = (byte) 0x00;
                    byte[] data = new byte[2];
                    data[0] = (byte) 0x00;
                    // Only the low byte is sent, so index 256 would go out as 0. The count check
                    // above normally keeps the index lower.
                    data[1] = (byte) (index2 & 0xFF);
                    cardCommand = new CardCommand(cmd, p1, p2, data);
                    if (sendCommand(cardCommand)) {
                        result = true;
                    }

                    notifyBoolean(result);
                }
            }).start();
        }
    }

    /**
     * Sends 0x01, 0xFF on the same channel. The leading 0x01, as against selectApplication's 0x00,
     * tells the two apart.
     */
    public void cancelSelectApplication() {
        if (!HeadsetPlugReceiver.access$1600(headsetPlugReceiver)) {
            notifyNotPresent();
        } else if (ControllerState.autoConfigRunning) {
            notifyError(ControllerError.DEVICE_BUSY);
        } else {
            new Thread(new Runnable() {
                public void run() {
                    boolean result = false;
                    CardCommand cardCommand = null;

                    byte cmd = ControllerState.channel;
                    byte p1 = (byte) 0x00;
                    byte p2 = (byte) 0x00;
                    byte[] data = new byte[2];
                    // Posts onReturnBoolean with the send result, as selectApplication does.
                    data[0] = (byte) 0x01;
                    data[1] = (byte) 0xFF;
                    cardCommand = new CardCommand(cmd, p1, p2, data);
                    if (sendCommand(cardCommand)) {
                        result = true;
                    }

                    notifyBoolean(result);
                }
            }).start();
        }
    }

    /**
     * Checks and stores the amount, cashback, currency and type, and starts the transaction if the
     * device already asked for it. Returns false after reporting exactly one error when any check
     * fails. Only fields are written, until startTransaction.
     */
    public boolean setAmount(String amount, String cashbackAmount, String currencyCode, TransactionType transactionType) {
        // A null or empty amount counts as "0", and so does a null or empty cashback.
        final String amt = amount == null || amount.equals("") ? "0" : amount;
        final String cashbackAmt = cashbackAmount == null || cashbackAmount.equals("") ? "0" : cashbackAmount;
        String curCode = currencyCode;
        final TransactionType transType = transactionType;
        // Accepts a comma as decimal separator: "1,50" becomes "1.50".
        String amountString = amt.replaceAll(",", ".");
        String cashbackAmountString = cashbackAmt.replaceAll(",", ".");

        // Left-pads short codes: "840" becomes "0840". A longer code is left as it is and is
        // rejected by the two-byte check or by the catch.
        while (curCode.length() < 4) {
            curCode = "0" + curCode;
        }
        // the currency code must decode to exactly two bytes
        try {
            byte[] currencyCodeBytes = null;
            currencyCodeBytes = CryptoUtil.hexToBytes(curCode);
            // Four hex digits decode to two bytes. Any other result is rejected.
            if (currencyCodeBytes.length != 2) {
                notifyError(ControllerError.INPUT_INVALID);
                return false;
            }
        } catch (Exception e) {
            notifyError(ControllerError.INPUT_INVALID);
            return false;
        }

        // A null type is rejected. buildTransactionData would otherwise write an empty record.
        if (transType == null) {
            notifyError(ControllerError.INPUT_INVALID);
            return false;
        }
        // The padded code must appear in the decimalPlaces table.
        if (!decimalPlaces.containsKey(curCode)) {
            notifyError(ControllerError.INPUT_INVALID);
            return false;
        }
        int decimalPlace = decimalPlaces.get(curCode).intValue();
        // With 2 decimals the pattern is \d{1,10}(\.\d{1,2})?, so "12.345" fails. With 0 decimals
        // it is \d{1,12}, so any fraction fails. Keeping the whole part to 12 minus the decimal
        // count is what lets buildTransactionData fit each amount into 12 digits.
        String regex = decimalPlace > 0 ? "\\d{1," + (12 - decimalPlace) + "}(\\.\\d{1," + decimalPlace + "})?" : "\\d{1,12}";
        if (!Pattern.matches(regex, amountString)) {
            notifyError(ControllerError.INPUT_INVALID_FORMAT);
            return false;
        }
        // The regex has already matched, so parseDouble sees only digits and at most one dot.
        double value = Double.parseDouble(amountString);
        if (!Pattern.matches(regex, cashbackAmountString)) {
            notifyError(ControllerError.INPUT_INVALID_FORMAT);
            return false;
        }
        double value2 = Double.parseDouble(cashbackAmountString);

        // check transaction type and cashback amount
        if (transType == TransactionType.GOODS || transType == TransactionType.SERVICES || transType == TransactionType.TRANSFER
                || transType == TransactionType.PAYMENT || transType == TransactionType.REFUND) {
            // GOODS, SERVICES, TRANSFER, PAYMENT and REFUND need a positive amount and no
            // cashback. CASHBACK needs both amounts positive. INQUIRY takes any amounts, since
            // buildTransactionData writes zeros for it.
            if (value <= 0) {
                notifyError(ControllerError.INPUT_INVALID);
                return false;
            }

            // Any cashback above zero with these types reports CASHBACK_NOT_SUPPORTED rather than
            // INPUT_INVALID.
            if (value2 > 0) {
                notifyError(ControllerError.CASHBACK_NOT_SUPPORTED);
                return false;
            }
        } else if (transType == TransactionType.CASHBACK) {
            // A cashback transaction with either amount at zero is rejected.
            if (value <= 0 || value2 <= 0) {
                notifyError(ControllerError.INPUT_INVALID);
                return false;
            }
        }

        // Amounts equal to zero, such as "0.00", are stored as "0".
        amountString = value == 0 ? "0" : amountString;
        cashbackAmountString = value2 == 0 ? "0" : cashbackAmountString;

        // The fields are written only after every check has passed, so a rejected call leaves
        // earlier values in place.
        this.amount = amountString;
        this.cashbackAmount = cashbackAmountString;
        this.currencyCode = curCode;
        this.transactionType = transType;

        // Set by resumeOrPrompt when the device asked first, in which case the transaction command
        // goes out now. The flag is not cleared here.
        if (amountRequested)
            startTransaction();

        return true;

    }

    /**
     * Clears the stored amount and type, then sends command 0x04 with the single byte 0xF4 on the
     * caller's thread. A refused send reports DEVICE_BUSY.
     */
    public void cancelSetAmount() {
        if (!HeadsetPlugReceiver.access$1600(headsetPlugReceiver)) {
            notifyNotPresent();
        } else if (ControllerState.autoConfigRunning) {
            notifyError(ControllerError.DEVICE_BUSY);
        } else {
            // Clearing first means a later device request for an amount prompts through
            // onRequestSetAmount again.
            amountRequested = false;
            amount = "0";
            cashbackAmount = "0";
            currencyCode = "";
            transactionType = null;
            CardCommand cardCommand = null;
            cardCommand = new CardCommand((byte) 0x04, new byte[] { (byte) 0xF4 });
            if (!sendCommand(cardCommand)) {
                notifyError(ControllerError.DEVICE_BUSY);
            }
        }
    }

    /**
     * Sends p1 0x01 and p2 0x01 with no data. cancelCheckCard uses p2 0x00.
     */
    public void checkCard() {
        if (!HeadsetPlugReceiver.access$1600(headsetPlugReceiver)) {
            notifyNotPresent();
        } else if (ControllerState.autoConfigRunning) {
            notifyError(ControllerError.DEVICE_BUSY);
        } else {
            commandQueue.clear();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean result = false;
                    CardCommand cardCommand = new CardCommand(ControllerState.channel, (byte) 0x01, (byte) 0x01, new byte[0]);
                    if (sendCommand(cardCommand)) {
                        result = true;
                    }

                    notifyBoolean(result);
                }
            }).start();
        }
    }

    /**
     * The parameterised form sends the check-card timeout as two bytes. A missing or unparsable
     * timeout reports INPUT_INVALID, and one outside 1..65535 reports INPUT_OUT_OF_RANGE.
     */
    public void checkCard(Hashtable<String, String> paramTable) {
        if (!HeadsetPlugReceiver.access$1600(headsetPlugReceiver)) {
            notifyNotPresent();
            return;
        } else if (ControllerState.autoConfigRunning) {
            notifyError(ControllerError.DEVICE_BUSY);
            return;
        }

        String checkCardTimeoutS = paramTable.get("checkCardTimeout");
        String randomID = paramTable.get("randomNumber");

        // check timeouts
        if (randomID != null && (checkCardTimeoutS == null || randomID == null)) {
            // Reached when randomNumber is present but checkCardTimeout is missing.
            notifyError(ControllerError.INPUT_INVALID);
            return;
        }

        int checkCardTimeout;
        try {
            // With no checkCardTimeout key, Integer.parseInt(null) throws NumberFormatException,
            // so a missing timeout without randomNumber also ends in INPUT_INVALID through the
            // catch.
            checkCardTimeout = Integer.parseInt(checkCardTimeoutS);
            if (checkCardTimeout <= 0 || checkCardTimeout > 65535) {
                notifyError(ControllerError.INPUT_OUT_OF_RANGE);
                return;
            }
        } catch (Exception e) {
            notifyError(ControllerError.INPUT_INVALID);
            return;
        }

        final int checkCardTimeout2 = checkCardTimeout;
        commandQueue.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = false;
                CardCommand cardCommand = null;

                byte cmd = ControllerState.channel;
                byte p1 = (byte) 0x01;
                byte p2 = (byte) 0x01;
                byte[] data = new byte[2];
                // Big-endian, for example 60 becomes 0x00, 0x3C.
                data[0] = (byte) ((checkCardTimeout2 / 256) % 256);
                data[1] = (byte) (checkCardTimeout2 % 256);
                cardCommand = new CardCommand(cmd, p1, p2, data);
                if (sendCommand(cardCommand)) {
                    result = true;
                }

                notifyBoolean(result);
            }
        }).start();
    }

    /**
     * Same p1 as checkCard, with p2 0x00 and no data.
     */
    public void cancelCheckCard() {
        if (!HeadsetPlugReceiver.access$1600(headsetPlugReceiver)) {
            notifyNotPresent();
        } else if (ControllerState.autoConfigRunning) {
            notifyError(ControllerError.DEVICE_BUSY);
        } else {
            commandQueue.clear();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean result = false;
                    CardCommand cardCommand = new CardCommand(ControllerState.channel, (byte) 0x01, (byte) 0x00, new byte[0]);
                    if (sendCommand(cardCommand)) {
                        result = true;
                    }

                    notifyBoolean(result);
                }
            }).start();
        }
    }

    /**
     * p1 0x09 is shared by several replies to device requests, with p2 telling them apart: 0x01
     * verify ID, 0x02 server connectivity, 0x03 final confirm, 0x06 online result, and 0x08 for
     * this referral reply.
     */
    @Deprecated
    public void sendReferProcessResult(final ReferralResult result) {
        if (!HeadsetPlugReceiver.access$1600(headsetPlugReceiver)) {
            notifyNotPresent();
        } else if (ControllerState.autoConfigRunning) {
            notifyError(ControllerError.DEVICE_BUSY);
        } else {
            new Thread(new Runnable() {
                public void run() {
                    boolean success = false;
                    byte[] data = new byte[1];
                    // Only APPROVED sends 0x01, and every other value sends 0x00.
                    if (result == ReferralResult.APPROVED) {
                        data[0] = (byte) 0x01;
                    } else { // ReferralResult.DENIED
                        data[0] = (byte) 0x00;
                    }
                    CardCommand cardCommand = new CardCommand(ControllerState.channel, (byte) 0x09, (byte) 0x08, data);
                    if (sendCommand(cardCommand)) {
                        success = true;
                    }
                    notifyBoolean(success);
                }
            }).start();
        }
    }

    /**
     * Same p1 and p2 as sendReferProcessResult but with an empty payload, which is what marks the
     * cancel.
     */
    @Deprecated
    public void cancelReferProcess() {
        if (!HeadsetPlugReceiver.access$1600(headsetPlugReceiver)) {
            notifyNotPresent();
        } else if (ControllerState.autoConfigRunning) {
            notifyError(ControllerError.DEVICE_BUSY);
        } else {
            new Thread(new Runnable() {
                public void run() {
                    boolean success = false;
                    CardCommand cardCommand = new CardCommand(ControllerState.channel, (byte) 0x09, (byte) 0x08, new byte[] {});
                    if (sendCommand(cardCommand)) {
                        success = true;
                    }
                    notifyBoolean(success);
                }
            }).start();
        }
    }

    /**
     * Sends the six decimal-parsed time bytes alone, under p1 and p2 0x08. Length and parse checks
     * happen before the thread starts.
     */
    public void sendTerminalTime(String currentTime) {
        if (!HeadsetPlugReceiver.access$1600(headsetPlugReceiver)) {
            notifyNotPresent();
        } else if (ControllerState.autoConfigRunning) {
            notifyError(ControllerError.DEVICE_BUSY);
        } else {
            if (currentTime.length() != 12) {
                notifyError(ControllerError.INPUT_INVALID_FORMAT);
                return;
            }
            byte[] timeBytes;
            try {
                timeBytes = new byte[currentTime.length() / 2];
                for (int i = 0; i < currentTime.length() - 1; i += 2) {
                    timeBytes[i / 2] = (byte) Integer.parseInt(currentTime.substring(i, i + 2));
                }
            } catch (Exception e) {
                notifyError(ControllerError.INPUT_INVALID_FORMAT);
                return;
            }

            final byte[] terminalTime = timeBytes;
            new Thread(new Runnable() {
                public void run() {
                    boolean success = false;
                    CardCommand cardCommand = null;

                    byte cmd = ControllerState.channel;
                    // p1 and p2 are both 0x08 here, unlike the p1 0x09 replies.
                    byte p1 = (byte) 0x08;
                    byte p2 = (byte) 0x08;
                    byte[] data = new byte[terminalTime.length];
                    System.arraycopy(terminalTime, 0, data, 0, terminalTime.length);
                    cardCommand = new CardCommand(cmd, p1, p2, data);
                    if (sendCommand(cardCommand)) {
                        success = true;
                    }

                    notifyBoolean(success);
                }
            }).start();
        }
    }

    /**
     * Sends 0x01 for verified and 0x00 otherwise, under p1 0x09 and p2 0x01.
     */
    public void sendVerifyIDResult(final boolean isVerified) {
        if (!HeadsetPlugReceiver.access$1600(headsetPlugReceiver)) {
            notifyNotPresent();
        } else if (ControllerState.autoConfigRunning) {
            notifyError(ControllerError.DEVICE_BUSY);
        } else {
            new Thread(new Runnable() {
                public void run() {
                    boolean success = false;
                    byte[] data = new byte[1];
                    if (isVerified) {
                        data[0] = (byte) 0x01;
                    } else {
                        data[0] = (byte) 0x00;
                    }
                    CardCommand cardCommand = new CardCommand(ControllerState.channel, (byte) 0x09, (byte) 0x01, data);
                    if (sendCommand(cardCommand)) {
                        success = true;
                    }
                    notifyBoolean(success);
                }
            }).start();
        }
    }

    /**
     * Reports the presence state to the listener, posted like the other callbacks.
     */
    protected final void notifyPresent(final boolean plugged) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDevicePresent(plugged);
                }
            }
        });
    }

    protected final void notifyCheckFlag(final boolean isSuccess) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCheckFlag(isSuccess);
                }
            }
        });
    }

    /**
     * The flag picks the callback. The failure callback gets no message.
     */
    protected final void notifySuccessMessage(final boolean isDownloadingWorkingKeySuccess, final String successMessage) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    if (isDownloadingWorkingKeySuccess) {
                        listener.onDownloadWorkingKeySuccess(successMessage);
                    } else {
                        listener.onDownloadingWorkingKeyFailed();
                    }
                }
            }
        });

    }

    /**
     * Sends the hex-decoded TLV with p1 0x06 and p2 0x00. powerOffNfc uses p2 0x01 with no data.
     */
    public void powerOnNfc(final String tlvData) {
        if (!HeadsetPlugReceiver.access$1600(headsetPlugReceiver)) {
            notifyNotPresent();
        } else if (ControllerState.autoConfigRunning) {
            notifyError(ControllerError.DEVICE_BUSY);
        } else {
            commandQueue.clear();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean result = false;
                    // hexToBytes runs on the worker thread, so problems decoding tlvData surface
                    // there rather than in the caller.
                    CardCommand cardCommand = new CardCommand(ControllerState.channel, (byte) 0x06, (byte) 0x00, CryptoUtil.hexToBytes(tlvData));
                    if (sendCommand(cardCommand)) {
                        result = true;
                    }

                    notifyBoolean(result);
                }
            }).start();
        }
    }

    /**
     * Same p1 as powerOnNfc, with p2 0x01 and an empty payload.
     */
    public void powerOffNfc() {
        if (!HeadsetPlugReceiver.access$1600(headsetPlugReceiver)) {
            notifyNotPresent();
        } else if (ControllerState.autoConfigRunning) {
            notifyError(ControllerError.DEVICE_BUSY);
        } else {
            commandQueue.clear();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean result = false;
                    CardCommand cardCommand = new CardCommand(ControllerState.channel, (byte) 0x06, (byte) 0x01, new byte[] {});
                    if (sendCommand(cardCommand)) {
                        result = true;
                    }

                    notifyBoolean(result);
                }
            }).start();
        }
    }

    /**
     * Sends a 2-byte timeout followed by the APDU bytes, under p1 0x04. The timeout must be
     * 1..65535.
     */
    public void nfcDataExchange(String apdu, final int timeout) {
        if (!HeadsetPlugReceiver.access$1600(headsetPlugReceiver)) {
            notifyNotPresent();
        } else if (ControllerState.autoConfigRunning) {
            notifyError(ControllerError.DEVICE_BUSY);
        } else if (timeout <= 0 || timeout >= 65536) {
            // Checked on the caller's thread, so nothing is sent for an out-of-range timeout.
            notifyError(ControllerError.INPUT_OUT_OF_RANGE);
        } else {
            commandQueue.clear();

            final String apdu2 = apdu;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean result = false;
                    CardCommand cardCommand;
                    byte p1 = (byte) 0x04;
                    byte p2 = (byte) 0x00;
                    // The array size counts two hex characters per byte, and a null APDU sends
                    // just the timeout.
                    byte[] data = new byte[2 + (apdu2 != null ? apdu2.length() / 2 : 0)];
                    data[0] = (byte) ((timeout / 256) % 256);
                    data[1] = (byte) (timeout % 256);
                    if (apdu2 != null && apdu2.length() > 0) {
                        System.arraycopy(CryptoUtil.hexToBytes(apdu2), 0, data, 2, apdu2.length() / 2);
                    }
                    cardCommand = new CardCommand(ControllerState.channel, p1, p2, data);
                    if (sendCommand(cardCommand)) {
                        result = true;
                    }

                    notifyBoolean(result);
                }
            }).start();
        }
    }

    /**
     * p1 0x0F with p2 0x01 powers on, and powerOffIcc sends p2 0x00.
     */
    public void powerOnIcc() {
        if (!HeadsetPlugReceiver.access$1600(headsetPlugReceiver)) {
            notifyNotPresent();
        } else if (ControllerState.autoConfigRunning) {
            notifyError(ControllerError.DEVICE_BUSY);
        } else {
            commandQueue.clear();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean result = false;
                    // Empty payload; the result is only whether the send was accepted.
                    CardCommand cardCommand = new CardCommand(ControllerState.channel, (byte) 0x0F, (byte) 0x01, new byte[] {});
                    if (sendCommand(cardCommand)) {
                        result = true;
                    }

                    notifyBoolean(result);
                }
            }).start();
        }
    }

    /**
     * Mirror of powerOnIcc with p2 0x00.
     */
    public void powerOffIcc() {
        if (!HeadsetPlugReceiver.access$1600(headsetPlugReceiver)) {
            notifyNotPresent();
        } else if (ControllerState.autoConfigRunning) {
            notifyError(ControllerError.DEVICE_BUSY);
        } else {
            commandQueue.clear();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean result = false;
                    CardCommand cardCommand = new CardCommand(ControllerState.channel, (byte) 0x0F, (byte) 0x00, new byte[] {});
                    if (sendCommand(cardCommand)) {
                        result = true;
                    }

                    notifyBoolean(result);
                }
            }).start();
        }
    }

    /**
     * Sends the decoded APDU under p1 0x05 and p2 0x00, the same encoding startSelection uses for
     * batch entries.
     */
    public void viposExchangeApdu(String data) {
        if (!HeadsetPlugReceiver.access$1600(headsetPlugReceiver)) {
            notifyNotPresent();
        } else if (ControllerState.autoConfigRunning) {
            notifyError(ControllerError.DEVICE_BUSY);
        } else {
            final String apdu = data;
            new Thread(new Runnable() {
                public void run() {
                    boolean result = false;
                    CardCommand cardCommand = null;

                    byte cmd = ControllerState.channel;
                    byte p1 = (byte) 0x05;
                    byte p2 = (byte) 0x00;
                    // The whole hex string is decoded with no length prefix.
                    byte[] dataBytes = CryptoUtil.hexToBytes(apdu);
                    cardCommand = new CardCommand(cmd, p1, p2, dataBytes);
                    if (sendCommand(cardCommand)) {
                        result = true;
                    }
                    notifyBoolean(result);
                }
            }).start();
        }
    }

    /**
     * Prefixes the APDU with a 2-byte slot number under p1 and p2 0x07. The slot must be 1..65535,
     * checked before the thread starts.
     */
    public void sendApdu(String data, int slotNumber) {
        if (!HeadsetPlugReceiver.access$1600(headsetPlugReceiver)) {
            notifyNotPresent();
        } else if (ControllerState.autoConfigRunning) {
            notifyError(ControllerError.DEVICE_BUSY);
        } else if (slotNumber <= 0 || slotNumber >= 65536) {
            // Zero, negative and values from 65536 up are rejected here.
            notifyError(ControllerError.INPUT_OUT_OF_RANGE);
        } else {
            final String apdu = data;
            final int slotNumber2 = slotNumber;
            new Thread(new Runnable() {
                public void run() {
                    boolean result = false;
                    CardCommand cardCommand = null;

                    byte cmd = ControllerState.channel;
                    byte p1 = (byte) 0x07;
                    byte p2 = (byte) 0x07;
                    // Two slot bytes followed by one byte per hex pair of the APDU.
                    byte[] dataBytes = new byte[2 + (apdu != null ? apdu.length() / 2 : 0)];
                    dataBytes[0] = (byte) ((slotNumber2 / 256) % 256);
                    dataBytes[1] = (byte) (slotNumber2 % 256);
                    if (apdu != null && apdu.length() > 0) {
                        System.arraycopy(CryptoUtil.hexToBytes(apdu), 0, dataBytes, 2, apdu.length() / 2);
                    }
                    cardCommand = new CardCommand(cmd, p1, p2, dataBytes);
                    if (sendCommand(cardCommand)) {
                        result = true;
                    }
                    notifyBoolean(result);
                }
            }).start();
        }
    }

    /**
     * The hex string is sent as decoded, with no prefix, under p1 and p2 0x0A.
     */
    public void sendApduWithPkcs7Padding(String data) {
        if (!HeadsetPlugReceiver.access$1600(headsetPlugReceiver)) {
            notifyNotPresent();
        } else if (ControllerState.autoConfigRunning) {
            notifyError(ControllerError.DEVICE_BUSY);
        } else {
            final String apdu = data;
            new Thread(new Runnable() {
                public void run() {
                    boolean result = false;
                    CardCommand cardCommand = null;

                    byte cmd = ControllerState.channel;
                    byte p1 = (byte) 0x0A;
                    byte p2 = (byte) 0x0A;
                    // A null APDU sends an empty payload.
                    byte[] dataBytes = new byte[0 + (apdu != null ? apdu.length() / 2 : 0)];
                    if (apdu != null && apdu.length() > 0) {
                        System.arraycopy(CryptoUtil.hexToBytes(apdu), 0, dataBytes, 0, apdu.length() / 2);
                    }
                    cardCommand = new CardCommand(cmd, p1, p2, dataBytes);
                    if (sendCommand(cardCommand)) {
                        result = true;
                    }
                    notifyBoolean(result);
                }
            }).start();
        }
    }

    /**
     * Needs a hex string whose length is a multiple of 16 characters, meaning whole 8-byte units.
     * It stores the decoded bytes and sends the first 240-byte block.
     */
    public void encryptData(String data) {
        if (!HeadsetPlugReceiver.access$1600(headsetPlugReceiver)) {
            notifyNotPresent();
        } else if (ControllerState.autoConfigRunning) {
            notifyError(ControllerError.DEVICE_BUSY);
        } else {
            commandQueue.clear();
            // Checked after commandQueue.clear(), so a rejected call has still cleared the queue.
            if (data.length() % 16 != 0) {
                notifyError(ControllerError.INPUT_INVALID);
            } else {
                // An empty string passes the check, but then sendNextChunk finds nothing to send
                // and no callback follows.
                pendingData = CryptoUtil.hexToBytes(data);
                chunkIndex = 0;
                sendNextChunk();
            }
        }
    }

    /**
     * Sends a 28-byte record under p1 and p2 0x07, the same pair sendApdu uses. The record holds
     * the PAN padded to 10 bytes, the PAN length, the PIN length, the PIN padded to 6 bytes, then
     * 10 zero bytes. The PAN must have 13 to 19 characters and the PIN 4 to 12.
     */
    public void encryptPin(String pinString, String panString) {
        if (!HeadsetPlugReceiver.access$1600(headsetPlugReceiver)) {
            notifyNotPresent();
        } else if (ControllerState.autoConfigRunning) {
            notifyError(ControllerError.DEVICE_BUSY);
        } else {
            commandQueue.clear();

            int panLength = panString.length();
            int pinLength = pinString.length();
            // The length checks run after the queue is cleared, so a rejected input still clears
            // it.
            if (!(panLength >= 13 && panLength <= 19)) {
                notifyError(ControllerError.INPUT_INVALID);
                return;
            }

            if (!(pinLength >= 4 && pinLength <= 12)) {
                notifyError(ControllerError.INPUT_INVALID);
                return;
            }

            // Right-pads with '0' to 20 characters, so a 16-digit PAN gets four zeros and decodes
            // to 10 bytes. The real length travels separately in byte 10.
            while (panString.length() < 20) {
                panString = panString + "0";
            }
            // Right-pads the PIN to 12 characters, giving 6 bytes. Byte 11 keeps the real length.
            while (pinString.length() < 12) {
                pinString = pinString + "0";
            }

            final String pan2 = panString;
            final String pin2 = pinString;
            final int panLength2 = panLength;
            final int pinLength2 = pinLength;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    CardCommand cardCommand = null;

                    byte cmd = ControllerState.channel;
                    byte p1 = (byte) 0x07;
                    byte p2 = (byte) 0x07;
                    // Layout offsets: PAN at 0..9, lengths at 10 and 11, PIN at 12..17, zeros at
                    // 18..27.
                    byte[] data = new byte[10 + 1 + 1 + 10 + 6];
                    System.arraycopy(CryptoUtil.hexToBytes(pan2), 0, data, 0, 10);
                    data[10] = (byte) panLength2;
                    data[11] = (byte) pinLength2;
                    System.arraycopy(CryptoUtil.hexToBytes(pin2), 0, data, 12, 6);
                    System.arraycopy(new byte[10], 0, data, 18, 10);
                    cardCommand = new CardCommand(cmd, p1, p2, data);
                    if (!sendCommand(cardCommand)) {
                        // A refused send reports DEVICE_RESET, and no boolean is posted.
                        notifyError(ControllerError.DEVICE_RESET);
                    }
                }
            }).start();
        }
    }

    /**
     * Sends a length byte followed by the PIN digits as character bytes. An input that is not 4 to
     * 12 digits reports INPUT_INVALID_FORMAT and then cancels PIN entry.
     */
    public void sendPinEntryResult(final String pinString) {
        if (!HeadsetPlugReceiver.access$1600(headsetPlugReceiver)) {
            notifyNotPresent();
        } else if (ControllerState.autoConfigRunning) {
            notifyError(ControllerError.DEVICE_BUSY);
        } else {
            // The pattern must match the whole string, so spaces or letters anywhere fail.
            if (!Pattern.matches("\\d{4,12}", pinString)) {
                notifyError(ControllerError.INPUT_INVALID_FORMAT);
                // Cancels on the device so it does not keep waiting for a PIN.
                cancelPinEntry();
                return;
            }

            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean result = false;

                    byte cmd = ControllerState.channel;
                    byte p1 = (byte) 0x00;
                    byte p2 = (byte) 0x00;

                    // The first byte tells the three PIN replies apart: 4 to 12 here, 0 in
                    // bypassPinEntry, 0xFF in cancelPinEntry.
                    byte[] data = new byte[1 + pinString.length()];
                    data[0] = (byte) pinString.length();
                    System.arraycopy(pinString.getBytes(), 0, data, 1, pinString.length());
                    CardCommand cardCommand = new CardCommand(cmd, p1, p2, data);
                    if (sendCommand(cardCommand)) {
                        result = true;
                    } else {
                        notifyError(ControllerError.DEVICE_BUSY);
                    }

                    notifyBoolean(result);
                }
            }).start();
        }
    }

    /**
     * Sends the single byte 0, meaning no PIN length, on the same channel as sendPinEntryResult.
     */
    public void bypassPinEntry() {
        if (!HeadsetPlugReceiver.access$1600(headsetPlugReceiver)) {
            notifyNotPresent();
        } else if (ControllerState.autoConfigRunning) {
            notifyError(ControllerError.DEVICE_BUSY);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean result = false;

                    byte cmd = ControllerState.channel;
                    byte p1 = (byte) 0x00;
                    byte p2 = (byte) 0x00;

                    byte[] data = new byte[1];
                    // A zero length marks a bypass.
                    data[0] = 0;
                    CardCommand cardCommand = new CardCommand(cmd, p1, p2, data);
                    if (sendCommand(cardCommand)) {
                        result = true;
                    } else {
                        notifyError(ControllerError.DEVICE_BUSY);
                    }

                    notifyBoolean(result);
                }
            }).start();
        }
    }

    /**
     * Sends the single byte 0xFF. A refused send reports DEVICE_RESET, and no boolean is posted.
     */
    public void cancelPinEntry() {
        if (!HeadsetPlugReceiver.access$1600(headsetPlugReceiver)) {
            notifyNotPresent();
        } else if (ControllerState.autoConfigRunning) {
            notifyError(ControllerError.DEVICE_BUSY);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    byte cmd = ControllerState.channel;
                    byte p1 = (byte) 0x00;
                    byte p2 = (byte) 0x00;

                    byte[] data = new byte[1];
                    // -1 as a byte is 0xFF.
                    data[0] = -1;
                    CardCommand cardCommand = new CardCommand(cmd, p1, p2, data);
                    if (!sendCommand(cardCommand)) {
                        notifyError(ControllerError.DEVICE_RESET);
                    }

                }
            }).start();
        }
    }

    /**
     * Sends 0x01 for approved and 0x00 otherwise, under p1 0x09 and p2 0x03.
     */
    public void sendFinalConfirmResult(final boolean isApproved) {
        if (!HeadsetPlugReceiver.access$1600(headsetPlugReceiver)) {
            notifyNotPresent();
        } else if (ControllerState.autoConfigRunning) {
            notifyError(ControllerError.DEVICE_BUSY);
        } else {
            new Thread(new Runnable() {
                public void run() {
                    boolean success = false;
                    byte[] data = new byte[1];
                    if (isApproved) {
                        data[0] = (byte) 0x01;
                    } else {
                        data[0] = (byte) 0x00;
                    }
                    CardCommand cardCommand = new CardCommand(ControllerState.channel, (byte) 0x09, (byte) 0x03, data);
                    if (sendCommand(cardCommand)) {
                        success = true;
                    }
                    notifyBoolean(success);
                }
            }).start();
        }
    }

    /**
     * Sends the hex-decoded TLV under p1 0x09 and p2 0x06.
     */
    public void sendOnlineProcessResult(String tlvData) {
        if (!HeadsetPlugReceiver.access$1600(headsetPlugReceiver)) {
            notifyNotPresent();
        } else if (ControllerState.autoConfigRunning) {
            notifyError(ControllerError.DEVICE_BUSY);
        } else {
            final String tlvData2 = tlvData;
            new Thread(new Runnable() {
                public void run() {
                    boolean success = false;
                    // Decoded on the worker thread, and only the send result is reported.
                    CardCommand cardCommand = new CardCommand(ControllerState.channel, (byte) 0x09, (byte) 0x06, CryptoUtil.hexToBytes(tlvData2));
                    if (sendCommand(cardCommand)) {
                        success = true;
                    }
                    notifyBoolean(success);
                }
            }).start();
        }
    }

    /**
     * Asks with p2 0x02 and data 0x01. The result arrives through other callbacks, and no boolean
     * is posted.
     */
    public void getEmvCardNumber() {
        if (!HeadsetPlugReceiver.access$1600(headsetPlugReceiver)) {
            notifyNotPresent();
        } else if (ControllerState.autoConfigRunning) {
            notifyError(ControllerError.DEVICE_BUSY);
        } else {
            commandQueue.clear();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Same p1 as getKsn and getEmvCardData, with p2 0x02.
                    CardCommand cardCommand = new CardCommand(ControllerState.channel, (byte) 0x07, (byte) 0x02, new byte[] { (byte) 0x01 });
                    sendCommand(cardCommand);
                }
            }).start();
        }
    }

    /**
     * Like getEmvCardNumber with p2 0x04, but it also posts the send result.
     */
    public void getEmvCardData() {
        if (!HeadsetPlugReceiver.access$1600(headsetPlugReceiver)) {
            notifyNotPresent();
        } else if (ControllerState.autoConfigRunning) {
            notifyError(ControllerError.DEVICE_BUSY);
        } else {
            commandQueue.clear();

            new Thread(new Runnable() {
                public void run() {
                    boolean success = false;
                    // Payload byte 0x01, as in getEmvCardNumber.
                    CardCommand cardCommand = new CardCommand(ControllerState.channel, (byte) 0x07, (byte) 0x04, new byte[] { (byte) 0x01 });
                    if (sendCommand(cardCommand)) {
                        success = true;
                    }
                    notifyBoolean(success);
                }
            }).start();
        }
    }

    /**
     * Saves the music volume, registers the headset receiver, then starts the link and the
     * monitor. Every presence check needs this to have run, because it is what creates
     * headsetPlugReceiver.
     */
    public void startAudio() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Saved so that stopAudio can put the volume back.
        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        final IntentFilter upintent = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        // A new receiver replaces the static one on each call.
        headsetPlugReceiver = new HeadsetPlugReceiver(this, this);
        context.registerReceiver(headsetPlugReceiver, upintent);

        // The link starts before the monitor.
        deviceLink.start();
        audioMonitor.start();
    }

    /**
     * Stops the link and monitor, stops any running auto-configuration, unregisters the receiver
     * and restores the saved volume.
     */
    public void stopAudio() {
        deviceLink.stop();
        audioMonitor.stop();
        // An auto-configuration is stopped so it does not run on against a stopped link.
        if (ControllerState.autoConfigRunning)
            ControllerState.stopAutoConfig();
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, and the empty catch lets the volume restore still run.
            context.unregisterReceiver(headsetPlugReceiver);
        } catch (Exception e) {
        }
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
    }

    /**
     * Marks a reset and cancels the link's current command. Replies are ignored until the next
     * sendCommand.
     */
    public void resetEmvSwipeController() {
        // Set before the cancel, so any reply racing with the cancel is already ignored.
        resetRequested = true;
        deviceLink.cancelCommand();
    }

    /**
     * Sends 0x01 when connected and 0x00 otherwise, under p1 0x09 and p2 0x02.
     */
    public void sendServerConnectivity(final boolean isServerConnected) {
        if (!HeadsetPlugReceiver.access$1600(headsetPlugReceiver)) {
            notifyNotPresent();
        } else if (ControllerState.autoConfigRunning) {
            notifyError(ControllerError.DEVICE_BUSY);
        } else {
            new Thread(new Runnable() {
                public void run() {
                    boolean success = false;
                    byte[] data = new byte[1];
                    if (isServerConnected) {
                        data[0] = (byte) 0x01;
                    } else {
                        data[0] = (byte) 0x00;
                    }
                    CardCommand cardCommand = new CardCommand(ControllerState.channel, (byte) 0x09, (byte) 0x02, data);
                    if (sendCommand(cardCommand)) {
                        success = true;
                    }
                    notifyBoolean(success);
                }
            }).start();
        }
    }

    /**
     * Sends the decoded data under p1 and p2 0x01, the same pair checkCard uses with an empty
     * payload. Only the auto-configuration guard applies; there is no presence check.
     */
    public void setConfig(String data) {
        // The guard order is reversed compared with other methods, and busy is reported from the
        // else branch.
        if (!ControllerState.autoConfigRunning) {
            final String data2 = data;
            new Thread(new Runnable() {
                public void run() {
                    boolean success = false;
                    CardCommand cardCommand = new CardCommand(ControllerState.channel, (byte) 0x01, (byte) 0x01, CryptoUtil.hexToBytes(data2));
                    if (sendCommand(cardCommand))
                        success = true;
                    notifyBoolean(success);
                }
            }).start();
        } else {
            notifyError(ControllerError.DEVICE_BUSY);
        }
    }

    /**
     * Accepts at most 480 hex characters (240 bytes), with an even length. The data is sent under
     * p1 0x0B.
     */
    public void updateTerminalSetting(String tlvData) {
        if (!HeadsetPlugReceiver.access$1600(headsetPlugReceiver)) {
            notifyNotPresent();
        } else if (ControllerState.autoConfigRunning) {
            notifyError(ControllerError.DEVICE_BUSY);
        } else if (tlvData.length() > 480) {
            // Longer input reports INPUT_OUT_OF_RANGE before the even-length check.
            notifyError(ControllerError.INPUT_OUT_OF_RANGE);
        } else if (tlvData.length() % 2 != 0) {
            // Odd lengths would leave a half byte.
            notifyError(ControllerError.INPUT_INVALID_FORMAT);
        } else {
            commandQueue.clear();

            final String tlvData2 = tlvData;
            new Thread(new Runnable() {
                public void run() {
                    boolean success = false;
                    CardCommand cardCommand = new CardCommand(ControllerState.channel, (byte) 0x0B, (byte) 0x00, CryptoUtil.hexToBytes(tlvData2));
                    if (sendCommand(cardCommand)) {
                        success = true;
                    }
                    notifyBoolean(success);
                }
            }).start();
        }
    }

    /**
     * Sends the requested tag bytes under p1 0x0D. The tag string must be non-empty and of even
     * length.
     */
    public void readTerminalSetting(final String tagsToRead) {
        if (!HeadsetPlugReceiver.access$1600(headsetPlugReceiver)) {
            notifyNotPresent();
        } else if (ControllerState.autoConfigRunning) {
            notifyError(ControllerError.DEVICE_BUSY);
        } else if (tagsToRead.length() == 0 || tagsToRead.length() % 2 != 0) {
            // Both an empty string and an odd length report INPUT_INVALID_FORMAT.
            notifyError(ControllerError.INPUT_INVALID_FORMAT);
        } else {
            new Thread(new Runnable() {
                public void run() {
                    boolean success = false;
                    CardCommand cardCommand = new CardCommand(ControllerState.channel, (byte) 0x0D, (byte) 0x00, CryptoUtil.hexToBytes(tagsToRead));
                    if (sendCommand(cardCommand)) {
                        success = true;
                    }
                    notifyBoolean(success);
                }
            }).start();
        }
    }

    /**
     * Checks every entry before anything is sent, then sends the combined APDUs one at a time in
     * ascending key order. startSelection and storeResponse chain the steps, and the full answer
     * table goes to onViposBatchExchangeApduResult. Any bad entry reports INPUT_INVALID and sends
     * nothing.
     */
    public void viposBatchExchangeApdu(Hashtable<Integer, String[]> table) {
        if (table == null || table.size() == 0) {
            notifyError(ControllerError.INPUT_INVALID);
            return;
        }

        ArrayList<String> apduList = new ArrayList<String>();
        // Keys are Integers, so Arrays.sort orders them numerically.
        Object[] arr = table.keySet().toArray();
        // Sorting fixes the order the entries are sent in, and slotIds below follows the same
        // order.
        Arrays.sort(arr);
        for (int i = 0; i < arr.length; i++) {
            String[] array = table.get(arr[i]);
            // Each value must be a non-null array of exactly three non-empty strings.
            if (array == null || array.length != 3) {
                notifyError(ControllerError.INPUT_INVALID);
                return;
            }

            for (int j = 0; j < array.length; j++) {
                if (array[j] == null || array[j].length() == 0) {
                    notifyError(ControllerError.INPUT_INVALID);
                    return;
                }
            }

            // The first part must be 2 characters, one byte.
            if (array[0].length() != 2) {
                notifyError(ControllerError.INPUT_INVALID);
                return;
            }

            // The second part must be 14 characters, 7 bytes.
            if (array[1].length() != 14) {
                notifyError(ControllerError.INPUT_INVALID);
                return;
            }

            // The third part may be any even length, so a batch entry is 2 + 14 + 2n characters,
            // which is 8 + n bytes.
            if (array[2].length() % 2 != 0) {
                notifyError(ControllerError.INPUT_INVALID);
                return;
            }

            // The parts are joined as plain text and decoded later, in startSelection.
            String combinedApdu = array[0] + array[1] + array[2];
            apduList.add(combinedApdu);
        }

        apduIndex = 0;
        slotIds = new int[apduList.size()];
        for (int i = 0; i < arr.length; i++) {
            // Unboxes each key in the same sorted order as apdus.
            slotIds[i] = (Integer) arr[i];
        }
        apdus = new String[apduList.size()];
        for (int i = 0; i < apduList.size(); i++) {
            apdus[i] = apduList.get(i);
        }
        // A fresh table per batch. storeResponse fills it under the slot ids.
        responses = new Hashtable<Integer, String>();

        // Sends entry 0. The guard inside startSelection may still refuse for no device or busy,
        // after the fields above have been set.
        startSelection();
    }

    /**
     * Does nothing unless auto-configuration is running. Otherwise it cancels the link's command
     * and stops auto-configuration.
     */
    public void cancelAutoConfig() {
        if (ControllerState.autoConfigRunning) {
            deviceLink.cancelCommand();
            ControllerState.stopAutoConfig();
        }
    }

    /**
     * Clears the queue, restarts the link, then runs ControllerState.startAutoConfig on a new
     * thread. While it runs, most public methods report DEVICE_BUSY and handleResponse only reacts
     * to 0xF4.
     */
    public void startAutoConfig() {
        if (!HeadsetPlugReceiver.access$1600(headsetPlugReceiver)) {
            notifyNotPresent();
        } else if (ControllerState.autoConfigRunning) {
            notifyError(ControllerError.DEVICE_BUSY);
        } else {
            commandQueue.clear();
            // The link restarts before auto-configuration begins using it.
            deviceLink.stop();
            deviceLink.start();
            // Runs off the caller's thread, and any result comes back through notifyDeviceInfo or
            // notifyEnd.
            new Thread(new Runnable() {
                public void run() {
                    ControllerState.startAutoConfig();
                }
            }).start();
        }
    }

    /**
     * Called when the device needs the transaction data. A stored type starts the transaction at
     * once. Otherwise the method sets amountRequested and asks the listener, and setAmount then
     * finishes the job.
     */
    protected final void resumeOrPrompt() {
        if (this.transactionType != null) {
            startTransaction();
        } else {
            // Set before posting, so a setAmount made inside the callback already sees it.
            this.amountRequested = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onRequestSetAmount();
                    }
                }
            });
        }
    }

    /**
     * Passes device text to onVerifyID. The app answers through sendVerifyIDResult.
     */
    protected final void notifyVerifyId(String data) {
        final String data2 = data;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onVerifyID(data2);
            }
        });
    }

    protected final void notifyRequest(String data) {
        final String data2 = data;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onRequestData(data2);
            }
        });
    }

    protected final void notifyAdviceData(String data) {
        final String data2 = data;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onAdviceData(data2);
            }
        });
    }

    protected final void notifyReferData(String data) {
        final String data2 = data;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onReferralData(data2);
            }
        });
    }

    protected final void notifyReversalData(final String data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onReversalData(data);
            }
        });
    }

    /**
     * Delivers an APDU answer, posted like the other callbacks.
     */
    protected final void notifyApduResult(final String data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onApduResult(data);
            }
        });
    }

    /**
     * Delivers a viposExchangeApdu answer, which is separate from the batch path through
     * storeResponse.
     */
    protected final void notifyExchangeApduResult(final String data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onViposExchangeApduResult(data);
            }
        });
    }

    protected final void notifyCancelled() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onCancelled();
            }
        });
    }

    /**
     * Posts onDone. This and the other simple notify methods below follow the same
     * post-then-null-check pattern.
     */
    protected final void notifyDone() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onDone();
            }
        });
    }

    protected final void notifyReady() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onReady();
            }
        });
    }

    protected final void notifyIdle() {
        handler.post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    protected final void notifyStarted() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onStarted();
            }
        });
    }

    protected final void notifyStopped() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onStopped();
            }
        });
    }

    /**
     * Cancels the link's command on the calling thread before posting onReset.
     */
    protected final void notifyReset() {
        // The cancel happens even when no listener is registered.
        deviceLink.cancelCommand();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onReset();
            }
        });

    }

    /**
     * During auto-configuration the end is taken as failure: auto-configuration finishes with
     * false and the listener is not called.
     */
    protected final void notifyEnd() {
        if (ControllerState.autoConfigRunning) {
            ControllerState.finishAutoConfig(false);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null)
                        listener.onEnd();
                }
            });
        }
    }

    /**
     * Posts a power change to the listener.
     */
    protected final void notifyPowerChange() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onPowerChange();
            }
        });
    }

    protected final void notifyDeviceHere() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onDeviceHere();
            }
        });
    }

    /**
     * The payload-free form of sendData: command 0x0E with p2 0x01 and no data. It returns true
     * once the thread starts.
     */
    protected final boolean sendData() {
        if (!HeadsetPlugReceiver.access$1600(headsetPlugReceiver)) {
            notifyNotPresent();
            return false;
        }
        commandQueue.clear();
        new Thread(new Runnable() {
            public void run() {
                boolean result = false;
                // p2 0x01 with an empty payload, as against p2 0x00 with data in the other
                // overload.
                CardCommand cardCommand = new CardCommand(ControllerState.channel, (byte) 0x0E, (byte) 0x01, new byte[] {});
                if (sendCommand(cardCommand)) {
                    result = true;
                }
                notifyBoolean(result);
            }
        }).start();
        return true;
    }

    // asks the device for the data once and blocks until it has arrived
    protected final boolean waitForCachedData()
    {
        // A non-null cache returns true at once with no device traffic.
        if (cachedData==null) {
            // Requests the data with command 0x50 and the channel byte, on the caller's thread. A
            // refused send reports DEVICE_BUSY and returns false without waiting.
            CardCommand cardCommand = new CardCommand((byte)0x50, new byte[] {ControllerState.channel} );
            if (!sendCommand(cardCommand)) {
                notifyError(ControllerError.DEVICE_BUSY);
                return false;
            }

            // Blocks the calling thread. A waker posted through handler can only run if this is
            // not the handler's thread.
            synchronized (lock) {
                try {
                    // The loop guards against spurious wake-ups. An interrupt leaves the loop, and
                    // the result below is then false if the cache is still empty.
                    while (cachedData == null) {
                        lock.wait();
                    }
                } catch (InterruptedException e) {
                }
            }
        }
        // True only when one of the writers has filled the cache.
        return (cachedData!=null);
    }

}
