/*
 * Brings the OBD link up step by step: wait until findCarDevice succeeds, retry connect until it
 * does not throw, read until the ECU answer begins with 4100, then check the protocol. Progress
 * goes out through statusMessage, the trip connect state and state broadcasts. At the end it posts
 * what 1 to the service handler, which starts polling, or what -1, which makes KmDataHandler start
 * this thread again. Nothing is posted if the service is not alive or an exception escapes.
 */
package com.zalrovio.frm.services;

import android.os.Message;

import com.zalrovio.frame.R;

final class ObdInitThread extends Thread {

	final KmDataService service;
	private Object lock = null;

	public ObdInitThread(KmDataService service, Object lock) {
		this.service=service;
		this.lock = lock;
	}

	public void run() {
		synchronized (lock) {
			try {
				if (service.alive) {


					service.log("DataThread2 run");


					// wait until the bluetooth or wifi adapter is switched on
					boolean check2 = true;
					while (check2) {
						if (service.obdReader.findCarDevice()) {
							check2 = false;
							break;
						} else {
							if (!service.alive)
								break;
							// Each failed search sleeps for timeout, then reports the switch-on
							// message for deviceType 1 or 2 (empty otherwise) and connect state
							// -1.
							Thread.sleep(service.timeout);

							String openMsg = "";
							if (service.deviceType == 1)
								openMsg = service
										.getString(R.string.kmdata_open_blue);
							else if (service.deviceType == 2)
								openMsg = service
										.getString(R.string.kmdata_open_wifi);

							service.trip.setConnectState(-1);
							service.sendStateBroadcast(-1);
							service.statusMessage.delete(0,
									service.statusMessage.length());
							service.statusMessage.append(openMsg);

							service.sendStateBroadcast(-2);


							// For deviceType 1 the service also stops itself here; the loop then
							// continues only while alive stays true.
							if (service.deviceType == 1) {
								service.running = false;
								service.releaseResources();
								service.stopSelf();
							}

							if (!service.alive)
								break;
						}
					}

					// retry until the connection to the device opens
					boolean check3 = true;
					while (check3) {

						if (!service.alive)
							break;

						// Sleeps before every attempt, including the first; a failed connect is
						// followed by disconnect and state -1, then another try.
						Thread.sleep(service.timeout);
						try {
							service.obdReader.connect();
							check3 = false;
							service.log("tool.openConn");
							break;
						} catch (Exception ex) {
							try {
								service.obdReader.disconnect();
							} catch (Exception e) {
								e.printStackTrace();
							}
							service.trip.setConnectState(-1);
							service.sendStateBroadcast(-1);

							check3 = true;
						}
					}
					boolean check4 = true;
					if (service.alive) {
						
						service.trip.setConnectState(1);
						
						service.statusMessage.delete(0,
								service.statusMessage.length());
						service.statusMessage.append(service.getString(R.string.kmdata_check_protocol));
						service.sendStateBroadcast(-2);

						String msg = service.obdReader.readFirstData();

						service.statusMessage.delete(0,
								service.statusMessage.length());
						service.statusMessage.append(service.getString(R.string.kmdata_check_protocol));

						service.sendStateBroadcast(-2);
						service.log("chkECU onCreate");
						// the ECU answers with "4100" once it is ready
						while (!msg.startsWith("4100")) {

							// Each round without 4100 waits longDelay, re-runs detectProtocol(1)
							// and reads again; OBDERROR sets obdError, disconnects and ends with
							// check4 false.
							Thread.sleep(service.longDelay);

							service.trip.setConnectState(1);
							service.sendStateBroadcast(-1);

							service.statusMessage.delete(0,
									service.statusMessage.length());
							service.statusMessage.append(service.getString(R.string.kmdata_text05));
							service.obdReader.detectProtocol(1);

							service.sendStateBroadcast(-2);

							msg = service.obdReader.readResponse();

							if (msg.equals("OBDERROR")) {
								check4 = false;
								service.trip.setConnectState(-1);
								service.sendStateBroadcast(-1);
								try {
									service.obdReader.disconnect();
								} catch (Exception e) {
									e.printStackTrace();
								}
								
								service.obdError = true;
								break;
								}
							if (!service.alive) {
								check4 = false;
								break;
							}
						}
					}
					
					// what stays -1 unless the protocol check completes, so every other path leads
					// to another init attempt.
					Message message = service.handler.obtainMessage();
					message.what = -1;
					if (service.alive) {

						if (check4) {
							String errMsg = "";
							try {
								errMsg = service.obdReader.detectProtocol(0);
							} catch (Exception e) {
								e.printStackTrace();
							}

							// A detectProtocol exception leaves errMsg empty, which also differs
							// from "ok", so this branch runs with no hint text.
							if (0!=errMsg .compareTo( "ok")) {

								service.statusMessage.delete(0,
										service.statusMessage.length());
								String text03;
								text03 = "";

									// The hint is picked by matching errMsg against kmdata_text09,
									// kmdata_text10 or a prefix; an unmatched message gets no
									// hint.
									if (errMsg.equals(service
											.getString(R.string.kmdata_text09))) {
										text03 = service
												.getString(R.string.kmdata_text13);
									} else if (errMsg.equals(service
											.getString(R.string.kmdata_text10))) {
										text03 = service
												.getString(R.string.kmdata_text14);
									} else if (errMsg.startsWith("油耗参数")) {
										text03 = service
												.getString(R.string.kmdata_text14);
									}

								service.statusMessage.append(service
										.getString(R.string.kmdata_text04));
								service.statusMessage.append(errMsg);
								
								service.statusMessage.append(service
										.getString(R.string.kmdata_text06));
								service.statusMessage.append(text03);
								service.sendStateBroadcast(-2);
								// Holds the error text for 10 seconds before polling begins.
								Thread.sleep(10000);
							}
							message.what = 1;
							// running must be true before the handler starts PollingThread, whose
							// loop ends as soon as running is false.
							service.running = true;
							service.obdError = false;
						}
					}
					
					// After OBDERROR, the retry message is delayed by 3 seconds.
					if (service.obdError){
						Thread.sleep(3000);
					}
						service.handler.sendMessage(message);
				}
			} catch (Exception ex) {

				try {

					service.obdReader.disconnect();
				} catch (Exception e1) {

					e1.printStackTrace();
				}
				// Nothing is posted to the handler on this path, so no retry follows from here.
				service.sendStateBroadcast(-1);

			}
		}
	}
}
