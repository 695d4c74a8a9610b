/*
 * Bridges a payment terminal on a serial port to a platform server over a socket, logging progress
 * in an on-screen text view. onCreate loads the socket address from app.properties, opens the
 * serial streams and starts SendThread and HistoryAdapter. handleSerialData takes each received
 * frame under lock, builds acknowledgement and result frames into pendingReply and pendingResult,
 * and calls lock.notify to wake one waiter. A 0x3c frame sets a fresh four-byte session key, which
 * later reply frames carry in bytes 3 to 6. onDestroy and the status toggle set stopped and close
 * the socket.
 */
package com.zalrovio.frm.ipos;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import android_serial_api.SerialPort;

import com.zalrovio.util.StringUtils2;
import com.zalrovio.frame.R;
import com.zalrovio.frame.AlertDialogBuilder;
import com.zalrovio.frm.ipos.net.SocketClient;
import com.zalrovio.frm.map.MapApplication;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidParameterException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Properties;
import java.util.Random;

public class IPosActivity extends Activity {
	ToggleButton statusToggle;
	TextView logView;
	protected MapApplication app;
	InputStream serialIn;
	protected OutputStream serialOut;
	protected SerialPort serialPort;
	/**
	 * Frames waiting to go back to the terminal: pendingReply holds a short acknowledgement and
	 * pendingResult holds the platform's answer. Both are set under lock and cleared whenever the
	 * link starts.
	 */
	byte[] pendingReply, pendingResult;
	/**
	 * Monitor that guards frame handling and the pending frames; handleSerialData calls notify on
	 * it after queueing a frame.
	 */
	Object lock = new Object();
	SendThread sendThread;
	HistoryAdapter pollThread;
	/**
	 * Set true by onDestroy and by switching the toggle off, and reset to false each time the
	 * serial link starts.
	 */
	boolean stopped = false;
	/**
	 * Four random bytes replaced on each 0x3c frame and copied into bytes 3 to 6 of every 0x81,
	 * 0x83 and 0x84 frame; it is null before the first 0x3c arrives.
	 */
	private byte[] sessionKey;
	/**
	 * Keeps the close-connection log line to one per connection; a 0x82 frame clears it.
	 */
	private boolean closeNotified = false;
	private Handler handler = new IPosHandler(this);// 传递主线程信息，初始化在主线程进行

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ipos_activity_home);
		TextView noticeView = (TextView) findViewById(R.id.tv_notice);
		noticeView.setText(Html.fromHtml(""));
		
		logView = (TextView) findViewById(R.id.tv_status);
		logView.setMovementMethod(ScrollingMovementMethod.getInstance());
		statusToggle = (ToggleButton) findViewById(R.id.toggleStatus);
		statusToggle.setOnCheckedChangeListener(new StatusToggleListener(this));
		// start services
		app = (MapApplication) getApplication();

		Properties props = new Properties();
		try {
			// If the file cannot be opened or read, SocketClient keeps its previous host and port.
			InputStream in = app.getAssets().open("app.properties");
			props.load(in);
			int k = Integer.parseInt(props.getProperty("socketport"));
			String ip = props.getProperty("socketip");
			SocketClient.port = k;
			SocketClient.ip = ip;
		} catch (IOException e) {
		}
		// Any failure while opening the serial link makes the toggle unclickable, so the bridge
		// cannot be started; unlike StatusToggleListener, no dialog is shown here.
		try {
			serialPort = app.getSerialPort();
			serialOut = serialPort.b();
			serialIn = serialPort.a();
			// Reads one byte only when data is waiting, so the call does not block on an idle
			// port.
			if(serialIn.available() > 0)
				serialIn.read();// flush receive buffer!
			serialOut.flush();

			pendingReply = pendingResult = null;
			stopped = false;
			// The null checks stop a second copy of each thread from being started on this
			// activity.
			if (sendThread == null) {
				sendThread = new SendThread(this);
				sendThread.start();
			}
			if (pollThread == null) {
				pollThread = new HistoryAdapter(this);
				pollThread.start();
			}

		} catch (SecurityException e) {
			statusToggle.setClickable(false);
		} catch (IOException e) {
			statusToggle.setClickable(false);
		} catch (InvalidParameterException e) {
			statusToggle.setClickable(false);
		} catch (ExceptionInInitializerError e) {
			e.printStackTrace();
			statusToggle.setClickable(false);
		} catch(NoClassDefFoundError e){
			e.printStackTrace();
			statusToggle.setClickable(false);
		} catch(Exception e) {
			statusToggle.setClickable(false);
		}
		Button btnBack = (Button) findViewById(R.id.btnBack);
		Drawable[] drs = btnBack.getCompoundDrawables();
		drs[0].setBounds(0, 0, StringUtils2.dpToPx(this, 30), StringUtils2.dpToPx(this, 30));
		btnBack.setCompoundDrawables(drs[0], drs[1], drs[2], drs[3]);	
		btnBack.setOnTouchListener(new ItemLongClickListener(this));

		//防止屏幕锁屏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	/**
	 * Logs one formatted line per byte under the given tag, then a count line, for example "total
	 * 9 bytes" for a 9-byte reply.
	 */
	static void logBytes(byte[] bs, String tag) {
		StringBuilder sb = new StringBuilder();
		sb.append("\n" + tag + "\n");
		for (int i = 0; i < bs.length; i++) {
			String b_str = String.format("", bs[i]);
			sb.append(b_str);
			sb.append(",");
			Log.i(tag, b_str);
		}

		String totalLen = String.format("total %d bytes", bs.length);
		Log.i(tag, totalLen);
		sb.append(totalLen);

	}

	@Override
	protected void onDestroy() {
		stopped = true;
		SocketClient.close();
		super.onDestroy();
	}

	/**
	 * Joins two bytes into an unsigned big-endian 16-bit value by correcting each half for sign.
	 * For example, 0x01 and 0xF4 give 256 + 244 = 500; an upper 0x80 shifts to -32768, and adding
	 * 65536 gives 32768.
	 */
	private static int combineBytes(byte upperByte, byte lowerByte) {
		int upper = (int) (upperByte << 8);
		if (upper < 0) {
			upper += 65536;
		}
		int lower = (int) lowerByte;
		if (lower < 0) {
			lower += 256;
		}
		return upper + lower;
	}

	/**
	 * Returns the two's complement of the low byte of the sum of the first totLen bytes, so the
	 * frame plus its checksum sums to zero mod 256. For example, a sum of 0x1F4 has low byte 0xF4,
	 * which gives checksum 0x0C.
	 */
	private static byte checksum(int totLen, byte[] frame) {
		int sum = 0;
		for (int i = 0; i < totLen; i++) {
			sum += frame[i] & 0xff;
		}
		return (byte) ((~(sum & 0xff) + 1) & 0xff);
	}

	/**
	 * Callable from any thread: it timestamps the text and posts it as message 1, and IPosHandler
	 * appends it on the main thread.
	 */
	private void appendLog(String message) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String tmp = sdf.format(new Date()) + " ";
		handler.sendMessage(handler.obtainMessage(1, tmp
				+ message + "\n"));
	}

	/**
	 * Keeps only the low eight bits of each char, so one character becomes one byte.
	 */
	private static byte[] toBytes(String str) {
		int len = str.length();
		byte[] bytes = new byte[len];
		for (int i = 0; i < len; i++) {
			bytes[i] = (byte) str.charAt(i);
		}
		return bytes;
	}

	/**
	 * Shows a dialog that cannot be cancelled, with the given message resource and an OK button.
	 */
	void showErrorDialog(int message) {
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.setFlagIcon();
		builder.setTitleRes(R.string.dialogtitle).setMessageRes(message)
		.setCancelableFlag(false)
		.setPositiveResButton(R.string.ok, new OkClickListener(this));
		builder.show();
	}
	
	/**
	 * Copies the first frameLen bytes of srcData, so frameLen must not exceed its length, and then
	 * dispatches on the first byte. The whole frame is handled under lock, which lets notify be
	 * called and keeps the pending fields changing together.
	 */
	protected final void handleSerialData(byte[] srcData, int frameLen) {
		synchronized (lock) {
			byte[] frame = new byte[frameLen];
			System.arraycopy(srcData, 0, frame, 0, frameLen);
			switch (frame[0]) {
			case (byte) 0x82:
				closeNotified = false;
				appendLog(getResources().getString(R.string.st_buildconnection));

				logBytes(frame, "SERIAL_FROM_POS_0x82");
				break;

			case (byte) 0x83:
				appendLog(getResources().getString(R.string.st_sendresulttopos));

				logBytes(frame, "SERIAL_FROM_POS_0x83");
				break;

			case (byte) 0x87:
				logBytes(frame, "SERIAL_FROM_POS_0x87");
				// 校验和正确时把数据转发给平台
				if (frame.length >= 10 && checksum(frame.length - 1, frame) == frame[frame.length - 1]) {
					int payloadLen = combineBytes(frame[8], frame[9]);
					// A declared length larger than the bytes present drops the frame, so the copy
					// never reads past its end.
					if (payloadLen > frame.length - 10) {
						break;
					}
					// copy data into packet, send to center server
					byte[] data = new byte[8 + payloadLen + 4];
					// The platform packet has a 4-byte length field at offset 0, an 8-byte field
					// at 4 and the payload from 12; a 20-byte payload gives a 32-byte packet.
					System.arraycopy(frame, 10, data, 12, payloadLen);
					System.arraycopy(toBytes(""), 0, data, 4, 8);
					// metadata(12) | data
					int dataLen = 8 + payloadLen;
					try {
						if(dataLen>9999 || dataLen<0){
	                        throw new Exception("i must be in 0-9999.");
	                    }  
	                    else{  
	                    	// Splits dataLen into decimal digits; for example, 28 gives thousands
	                    	// 0, hundreds 0 and tens 2.
	                    	int thousands = dataLen/1000;  
	                    	int hundreds = (dataLen-thousands*1000)/100;  
	                    	int tens = (dataLen-thousands*1000-hundreds*100)/10;  
	                    	System.arraycopy(new byte[] {}, 0, data, 0, 4);
	                    }  
					} catch (Exception e) {
						e.printStackTrace();
						break;
						}
					
					appendLog(getResources().getString(R.string.st_recvdatafrompos));
	
					// queue the reply immediately
					byte[] reply = new byte[9];
					// The acknowledgement is queued before the socket call: type 0x83, length 5 in
					// bytes 1–2, session key in 3–6, 0x2 in byte 7 and a checksum last. It needs a
					// session key set by an earlier 0x3c frame.
					reply[0] = (byte) 0x83;
					reply[2] = (byte) 0x5;
					reply[7] = (byte) 0x2;
					System.arraycopy(sessionKey, 0, reply, 3, 4);
					reply[reply.length - 1] = checksum(reply.length - 1, reply);
					pendingReply = reply;
					// Blocks on the platform round trip while holding lock; an answer shorter than
					// 12 bytes produces no result frame and no notify.
					byte[] SocketData = SocketClient.send(data);
					if (SocketData != null && SocketData.length >= 12) {
						appendLog(getResources().getString(R.string.st_senddatatoplatform));
						logBytes(SocketData, "Socket_FROM_PLATFORM");
						// cache the result
						int packetLen = SocketData.length;
						// Strips the platform's 12-byte prefix and rewraps the rest as a 10-byte
						// header, the payload and a checksum. For example, a 32-byte answer gives
						// a 20-byte payload and a 31-byte packet, with bytes 8–9 set to 0x00 0x14
						// and bytes 1–2 holding 27.
						int payloadLengh = packetLen - 4 - 8;
						
						byte[] packet = new byte[packetLen - 4 - 8 + 10 + 1];
						System.arraycopy(SocketData, 12, packet, 10, payloadLengh);
						packet[0] = (byte) 0x84;
						System.arraycopy(sessionKey, 0, packet, 3, 4);
						packet[7] = (byte) 0x2;
						packet[9] = (byte) (payloadLengh&0xff);
						packet[8] = (byte) ((payloadLengh&0xff00)>>8);
						packet[2] = (byte) ((payloadLengh + 7) & 0xff);
						packet[1] = (byte) (((payloadLengh + 7) & 0xff00)>>8);
						packet[packet.length - 1] = checksum(packet.length - 1, packet);
						// Publishes the result frame; the notify that follows wakes one thread
						// waiting on lock.
						pendingResult = packet;
						
						appendLog(getResources().getString(R.string.st_recvresultfromplatform));
						// notify
						lock.notify();
					}
				}
				break;
			// Connection control frame carrying a body length in bytes 1–2 and the body from byte
			// 3; a new session key is drawn before any length checks.
			case (byte) 0x3c: {
				logBytes(frame, "SERIAL_FROM_POS_0x3C");
				byte[] buff = new byte[4];
				Random rand = new Random();
				rand.nextBytes(buff);
				sessionKey = buff;// set sessionKey
				// A short frame or an overlong declared length is dropped, but the session key has
				// already changed by then.
				if (frame.length < 3) {
					break;
				}
				int dataLen = combineBytes(frame[1], frame[2]);
				if (dataLen > frame.length - 3) {
					break;
				}
				byte[] data = new byte[dataLen];
				System.arraycopy(frame, 3, data, 0, dataLen);
				if (Arrays.equals(data, new byte[] {})) {
					// A matching body queues a 0x81 reply that carries the new key, with 0x1 in
					// byte 7, and wakes one waiter on lock.
					byte[] packet = new byte[9];
					packet[0] = (byte) 0x81;
					packet[2] = (byte) 0x5;
					packet[7] = (byte) 0x1;
					System.arraycopy(sessionKey, 0, packet, 3, 4);
					packet[packet.length - 1] = checksum(packet.length - 1, packet);
					pendingReply = packet;
					// notify
					lock.notify();
				}
				else if (Arrays.equals(data, new byte[] {})) {
					// The close is logged only once until the next 0x82 frame, but the socket is
					// closed every time.
					if (!closeNotified) {
						closeNotified = true;
						appendLog(getResources().getString(R.string.st_closeconnection));
					}
					SocketClient.close();
				}
				break;
			}
			}
		}
	}
}
