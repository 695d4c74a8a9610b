/*
 * Process-wide singleton that finds an OBD adapter over Bluetooth, opens an RFCOMM socket to it
 * and turns request strings into vehicle readings through ObdCommandParser. initialize must run
 * first: it stores the context, tries to switch the radio on, registers DeviceScanReceiver and
 * reads engine displacement from preferences. findCarDevice or the receiver chooses the device,
 * connect opens the socket whose streams every sendRaw call reads and writes, and disconnect
 * closes them. readLiveData is the polling step that fills a CarState. readFirstData, readResponse
 * and detectProtocol wait for a "4100" reply and resend AT protocol-select commands when the bus
 * stays silent.
 */
package com.zalrovio.frm.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.util.Log;

import com.zalrovio.frame.ExitApplication;
import com.zalrovio.frame.R;
import com.zalrovio.frm.obd.ObdCommandParser;
import com.zalrovio.frm.obd.ObdDataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public final class ObdBluetoothManager implements ObdDataSource {

	/**
	 * Created lazily on the first getInstance call and never replaced afterwards.
	 */
	private static ObdBluetoothManager instance = null;
    
	BluetoothAdapter adapter = null;
	/**
	 * When true, most public calls first try to switch the radio on; initialize clears it when the
	 * user setting getBluetooth2() is false.
	 */
	private boolean adapterWarmup = true;
	
	/**
	 * devices, device and bondState are also written by DeviceScanReceiver on the broadcast
	 * thread, so their values can change between calls.
	 */
	List<BluetoothDevice> devices = new ArrayList<BluetoothDevice>();
	BluetoothDevice device = null;
	
	Context context = null;
	private boolean receiverRegistered = false;
	int bondState = -1;
	
	/**
	 * Null until connect succeeds; sendRaw passes the two streams to the parser as they are.
	 */
	private BluetoothSocket socket = null;
	private OutputStream outputStream = null;
	private InputStream inputStream = null;
	
	private ObdCommandParser parser = new ObdCommandParser();
	private String query = "";
	
	/**
	 * Fixed at 70 and passed into every fuel calculation; engineDisplacement is replaced in
	 * initialize by a positive stored value.
	 */
	private double vehicleWeight = 70;
	private double engineDisplacement = 1.6;
	
	/**
	 * When true, failed probes and exceptions in readLiveData are written to timestamped files
	 * through save.
	 */
	private boolean debugDump = false;
	
	private ObdBluetoothManager() { }
    
    public static ObdBluetoothManager getInstance() {
        if (instance == null) {
            instance = new ObdBluetoothManager();
        }
        return instance;
    }

	@Override
	public final void initialize(Context context) {
		this.context = context;
		
		// With no adapter, adapterAvailable turns false, so no receiver is registered and
		// sendCommand and queryCommand return an empty string.
		adapter = BluetoothAdapter.getDefaultAdapter();
		if( adapter == null ) {
			adapterAvailable = false;
		}
		else if (!adapter.isEnabled()) {
			enableBluetooth();
		}

		if (adapterAvailable) {
			if( this.context != null) {
				this.context.registerReceiver(this.receiver, createBluetoothFilter());
				(new BluetoothWorkerThread(this, (byte) 0)).start();
				// Recorded so that close only unregisters a receiver that was actually registered.
				this.receiverRegistered = true;
			}
		}
		
		if( !ExitApplication.getInstance().getUserSetting().getBluetooth2() ) {
			adapterWarmup = false;
		}
		
		//车辆配置数据
		SharedPreferences prefs = context.getSharedPreferences("zalrovio", 0);
		// The preference is stored as a string; a non-numeric value throws NumberFormatException
		// out of initialize, and a value of zero or less keeps the 1.6 default.
		final double d = Double.parseDouble(prefs.getString("car_displace", "1.6"));
		if( d > 0) {
			this.engineDisplacement = d;
		}
	}
	
	/**
	 * Counts readLiveData cycles; every fifth cycle runs the DTC check.
	 */
	private int sampleCount = 0;

	/**
	 * Dispatches on the mode field set by the caller: 1 sends s as is, 2 sends "01 <code>" for
	 * each space-separated code, 3 resets the parser. For mode 2, "0c 0d" yields
	 * "0c:<reply>\n0d:<reply>\n". If a command throws, one "01 00" probe is returned instead, or
	 * "OBDERROR". When retryOnError is set, each query connects first and the finally block
	 * disconnects even after an early return.
	 */
	private String runQuery(final String s) throws IOException {
		String result = "";
		try {
			try {
				if( retryOnError ) {
					connect();
				}
			} catch ( Exception ex ) {
				return "OBDERROR";
			}
			
			try {
				if( mode == 2 ) {//查询可用的PID
					String[] arrCode = s.split(" ");
					StringBuilder buf = new StringBuilder();
					for( String code : arrCode ) {
						buf.append(code);
						buf.append(":");
						buf.append(sendRaw("01 " + code));
						buf.append("\n");
					}
					result = buf.toString();
				}
				else if( mode == 1 ) {//发送普通cmd
					result = sendRaw(s);
				}
				else if( mode == 3 ) {
					result = this.parser.reset(inputStream, outputStream);
				}
			}
			catch (Exception ex) {
				if( retryOnError ) {
					disconnect();
				}
				try {
					return sendRaw("01 00");
				} catch (Exception ex1) {
					return "OBDERROR";
				}
			}
			
		}
		
		finally {
			if( retryOnError ) {
				disconnect();
			}
		}
		
		return result;
	}
	
	/**
	 * Waits 1 s if the radio is turning off, then enables it if it is off and waits 2 s more, so
	 * it can block the caller for about 3 s; it does nothing if the radio is already on or turning
	 * on.
	 */
	private void enableBluetooth() {
		if( adapter != null ) {
			if (!adapter.isEnabled()) {
				if( adapter.getState() == BluetoothAdapter.STATE_TURNING_OFF ) {
					try {
						Thread.sleep(1000);
					} catch( Exception ex ) { }
				}
				
				if( adapter.getState() == BluetoothAdapter.STATE_OFF ) {
					adapter.enable();
					try {
						Thread.sleep(2000);
					} catch( Exception ex ) { }
				}
			}
		}
	}
	
	private String sendRaw(String cmd) throws IOException,
			InterruptedException {
		return this.parser.execute(cmd, inputStream, outputStream);
	}
	
	/**
	 * Queries a fixed list of PIDs in mode 2, appends the reply to "atdp", and writes both under a
	 * timestamp line to "kmcmds<post>.kcm"; errors are only printed.
	 */
	private void dumpDiagnostics(String post) {
		try {
			String temp = queryCommand("01 02 03 04 05 06 07 08 09 0a 0b 0c 0d 0e 0f 10 11 12 13 1c 1d 1e 1f 21 22 23 2c 2d 2e 2f 30 31 32 33 3c 3d 3e 3f 41 42 43 44 45 46 47 48 49 4a 4b 4c 4d 4e 51 52 53 54 59 5a 5b 5c 5d 5e 5f");
			temp += sendCommand("atdp");
			
			final String pid = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
			save("kmcmds" + post + ".kcm", pid + "\r\n" + temp);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Creates one missing directory level, then overwrites the named file with the text encoded in
	 * the platform default charset.
	 */
	private void save(final String s, final String text) {
		File file2 = null;
		File file = new File("/mnt/sdcard/.zalrovio/");
		if (!file.exists()) {
			file.mkdir();
		}
		file2 = new File("/mnt/sdcard/.zalrovio/", s);
		FileOutputStream fileOutputStream = null;
		try {
			fileOutputStream = new FileOutputStream(file2);
			fileOutputStream.write(text.getBytes());
			fileOutputStream.close();
		} catch (Exception ex3) {
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException ex2) {
					ex2.printStackTrace();
				}
			}
			ex3.printStackTrace();
		}
	}

	private boolean adapterAvailable = true;
	/**
	 * Set by sendCommand (1) and queryCommand (2) just before runQuery reads it; -1 makes runQuery
	 * return an empty result.
	 */
	private int mode = -1;
	
	private String sendCommand(final String s) throws Exception {
		if( !adapterAvailable ) { return ""; }
		if( this.adapterWarmup ) { enableBluetooth(); }
		
		try {
			mode = 1;
			return runQuery(s);
		} catch (Exception ex) {
			throw new Exception("blue发送命令Error:" + ex.getMessage());
		}
	}
	
	private String queryCommand(final String s) throws Exception {
		if( !adapterAvailable ) { return ""; }
		
		try {
			mode = 2;
			return runQuery(s);
		} catch (Exception ex) {
			System.out.print("连接数据Error:" + ex.getMessage());
			throw new Exception("连接数据Error:" + ex.getMessage());
		}
	}
	
	/**
	 * Asks the parser for the table of "E_" plus the PID and returns one entry as a string; for
	 * example ("0C", "RPM") reads key RPM from "E_0C". A missing key throws NullPointerException,
	 * which readLiveData's outer catch handles.
	 */
	private String readPidValue(final String s, final String key) throws IOException, InterruptedException {
		return this.parser.queryValues("E_" + s, inputStream, outputStream).get(key).toString();
	}
	
	/**
	 * Calls setPin by reflection on btClass with the PIN bytes and logs the returned value; any
	 * failure is rethrown with a "setPinError:" prefix.
	 */
	static boolean setPairingPin(Class<?> btClass, BluetoothDevice device, String pin) throws Exception {
		try {
			Log.e("returnValue", "" + (Boolean) btClass.getDeclaredMethod("setPin", byte[].class).invoke(device, new Object[] { pin.getBytes() }));
			return true;
		} catch (Exception ex) {
			throw new Exception("setPinError:" + ex.getMessage());
		}
	}
	
	private BroadcastReceiver receiver = new DeviceScanReceiver(this);
	
	/**
	 * Scan-mode and adapter-state broadcasts also pass this filter, but DeviceScanReceiver has no
	 * branch for them and ignores them.
	 */
	private IntentFilter createBluetoothFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
	    return filter;
	}

	@Override
	public final void connect() throws Exception {
		if( adapterWarmup ) { enableBluetooth(); }
		
		BluetoothDevice bluetoothDevice = this.device;
		// Fixed service UUID for the first connection attempt; if that fails, createRfcommSocket
		// on channel 1 is invoked by reflection.
		UUID secureRfcommSocket = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
		
		Method method = null;
		try {
			method = bluetoothDevice.getClass().getMethod("createRfcommSocket", int.class);
			
			this.socket = bluetoothDevice.createRfcommSocketToServiceRecord(secureRfcommSocket);
			this.socket.connect();
		} catch (Exception ex) {
			try {
				this.socket = (BluetoothSocket) method.invoke(bluetoothDevice, 1);
				this.socket.connect();
			} catch (Exception ex2) {
				System.out.print("initSocketError:" + ex.getMessage());
				// With no device chosen, both attempts throw, so the error carries the first
				// attempt's message.
				throw new Exception("initSocketError:" + ex.getMessage());
			}
		}
		
		// The streams are replaced only after a successful connect, so on failure the previous
		// streams stay in place.
		this.inputStream = this.socket.getInputStream();
		this.outputStream = this.socket.getOutputStream();
	}

	@Override
	public final boolean findCarDevice() {
		if( adapterWarmup ) { enableBluetooth(); }
		
		boolean find = false;
		// Clears the previous choice so that a device which is no longer bonded is never kept;
		// devices is rebuilt from the bonded set only.
		this.device = null;
		this.devices.clear();
		
		final Iterator<BluetoothDevice> iterator = this.adapter.getBondedDevices().iterator();
		while (iterator.hasNext()) {
			this.devices.add(iterator.next());
		}
		
		BluetoothDevice d = null;
		for (final Iterator<BluetoothDevice> iterator2 = this.devices.iterator(); iterator2.hasNext();) {
			d = iterator2.next();
			// Takes the first bonded device whose name matches this literal, ignoring case, and
			// passes its address to the route helper.
			if ("carman".equalsIgnoreCase(d.getName())) {
				this.device = d;
				break;
			}
		}
		if( this.device != null) {
			ExitApplication.getInstance().getRouteHelper().setBlueAddr(this.device.getAddress());
			find = true;
		}
		return find;
	}
	
	private int didSynchronize = 0;
	/**
	 * Protocol-select command resent after every parser reset; detectProtocol overwrites it with
	 * the last protocol it tried.
	 */
	private String protocol = "ATSP0";
	/**
	 * Stays false here, so runQuery never connects or disconnects around each query.
	 */
	private boolean retryOnError = false;

	@Override
	public final String readLiveData(final CarState carState) {
		String temp = "";
		try {
			if( this.adapterWarmup ) { enableBluetooth(); }
			temp = sendRaw("01 00");//探测可用的pid集合
			
			// Any reply that does not start with "4100" is returned unchanged, so the caller sees
			// the raw status, for example "NODATA".
			if (!temp.startsWith("4100")) {
				if( debugDump ) {
					final String pid = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
					save(pid + "_(blue)OBDtest1.txt", temp);
				}
				return temp;
			}

			int rpm = -1;
			double speed = -1, engineCoolantTemperature = -1, airflowMAF = -1, intakePressureMAP = -1;
			
			StringBuilder buf = new StringBuilder();//debug
			
			//转速
			rpm = Integer.parseInt(readPidValue("0C", "RPM"));
			if( rpm != -1) { carState.setRpm(rpm); }
			
			//车速
			speed = Double.parseDouble(readPidValue("0D", "MetricSpeed"));
			if( speed != -1) { carState.setSpeed(speed); }
	        
			//水温
			engineCoolantTemperature = Double.parseDouble(readPidValue("0F", "KTemperature"));
			// The PID 0F value under KTemperature is stored with setIntakeTemperature and later
			// also used in the fuel calculations.
			carState.setIntakeTemperature(engineCoolantTemperature);
			
			//取进气歧管压力或空气进气流量  MAP or MAF
			if( sendRaw("01 10").trim().startsWith("4110") ) {
				airflowMAF = Double.parseDouble(readPidValue("10", "MAF"));
			}
			else {
				intakePressureMAP = Double.parseDouble(readPidValue("0B", "MetricUnit"));
			}
			
			if( (rpm > 0) && (speed != -1) ) {
				if( 
					( (intakePressureMAP != -1) && (engineCoolantTemperature != -1) )
					|| 
					(airflowMAF != -1)
				) {
					// Instant consumption is reset to 0 first, so a stopped car reports 0; when
					// moving, the idle rate from calculateMotion is then overwritten by
					// calculateFuelConsumption.
					carState.setInstantOilWear(0);
					if( speed != 0) {//计算百公里油耗
						double[] ad = this.parser.calculateMotion(rpm, speed, intakePressureMAP, airflowMAF, engineCoolantTemperature, vehicleWeight, engineDisplacement);
						carState.setInstantOilWear(ad[0]);//实时百公里油耗
						carState.setIdleOilRate(ad[1]);
					}
					final double mpg = this.parser.calculateFuelConsumption(rpm, intakePressureMAP, airflowMAF, engineCoolantTemperature, vehicleWeight, engineDisplacement);
					carState.setIdleOilRate(mpg);//实时油耗
				}
			}
			
			//--check dtc
			sampleCount++;
			// Runs on every fifth cycle or whenever a query or clear is requested; resetting the
			// counter restarts the five-cycle count.
			if( (sampleCount == 5) || carState.isDtcQueryRequested() || carState.isDtcClearRequested() ) {
				sampleCount = 0;

				// Works on a copy of the E_01 table, which supplies MilOn and TotalAvailableCodes.
				final Hashtable<String, Object> hashtable = (Hashtable<String, Object>) this.parser.queryValues("E_" + "01",
						this.inputStream, this.outputStream).clone();
				
				final boolean milOn = (Boolean) hashtable.get("MilOn");
				
				carState.setFaultCount(Integer.parseInt(hashtable.get("TotalAvailableCodes").toString()));
				
				if (carState.getFaultCount() > 0) {//ReadStoredDtc
					carState.setStoredDtc(readPidValue("A3", "Result"));
					if (carState.getStoredDtc().length() > 0) {
						// Drops the final character of the A3 result.
						carState.setStoredDtc(carState.getStoredDtc().substring(0, carState.getStoredDtc().length() - 1));
					}
				}
				
				if (carState.isDtcQueryRequested()) {//快速查询
					if (carState.getFaultCount() > 0) {
						carState.setErrorCodes(carState.getStoredDtc());
					}
					if (milOn) {
						final String pendingDtc = readPidValue("A7", "Result");
						if (pendingDtc.length() > 0) {
							carState.setFaultCount(carState.getFaultCount() + 2);//+2
							if (carState.getErrorCodes().length() > 0) {
								carState.setErrorCodes(carState.getErrorCodes() + "\n" + pendingDtc);
							}
							else {
								carState.setErrorCodes(pendingDtc);
							}
							if (carState.getErrorCodes().length() > 0) {
								carState.setErrorCodes(carState.getErrorCodes().substring(0, carState.getErrorCodes().length() - 1));
							}
						}
						// A lit MIL with no codes read is reported as the placeholder "P0001" with
						// a count of 1.
						if (carState.getErrorCodes().length() == 0) {
							carState.setErrorCodes("P0001");
							carState.setFaultCount(1);
						}
					}
					carState.setDtcQueryRequested(false);
					
					// Sent through context without a null check, so initialize must have run.
					Intent intent = new Intent();
					intent.setAction("km.obderrcode");
					intent.putExtra("errcode", carState.getErrorCodes());
					context.sendBroadcast(intent);
				}
				
				//clear dtc while the engine is off
				if (carState.isDtcClearRequested()) {
					// Clearing happens only with rpm and speed both 0 and some codes known;
					// otherwise the request flag stays set and is retried on later cycles.
					if( (rpm == 0) && (speed == 0) && 
						( (carState.getErrorCodes().length() > 0) || (carState.getStoredDtc().length() > 0) ) ) {
						carState.setDtcClearRequested(false);//clear dtc
						temp = sendRaw("04");
					}
				}
			}
			
			//读环境温度
			carState.setCoolantTemperature(Double.parseDouble(readPidValue("05", "Temperature")));

			//读环境空气温度
			if( sendRaw("01 46").trim().startsWith("4146") ) {
				carState.setAmbientTemperature(Double.parseDouble(readPidValue("46", "Temperature")));
			}
			
			//读PID 33
			if( sendRaw("01 33").trim().startsWith("4133") ) {
				carState.setBarometricPressure(Double.parseDouble(readPidValue("33", "MetricUnit")));
			}
			
			if( carState.isDumpRequested() ) {//首次连接车辆信息	
				// The flag is cleared before the dump, so a failing dump is not repeated on the
				// next cycle.
				carState.clearDumpRequest();
				
				dumpDiagnostics("2");//保存可以用的PID
			}
			
		} catch (Exception ex) {
			if( debugDump ) {
				final String pid = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
				save(pid + "_(blue)OBDtest3.txt", ex.getMessage() + "\n" + temp);//debug2
			}
			
			if( adapterWarmup ) { enableBluetooth(); }
			
			// Up to 8 recovery probes. A reply that is neither "4100" nor "NODATA" triggers
			// readResponse and returns "DATAERROR"; any completed probe ends the loop. A throwing
			// probe disconnects, sleeps 10 s and reconnects, so eight failures block for about 80
			// s before returning "OBDERROR".
			for( int i = 0; i != 8; ++i) {
				try {
					temp = sendRaw("01 00");
					
					if( debugDump ) {
						String time = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
						save(time + "_(blue)OBDtest4.txt", ex.getMessage() + "\n" + temp);//debug
					}
					
					if ((temp != null) && !temp.startsWith("4100") && !temp.equals("NODATA")) {
						readResponse();
						temp = "DATAERROR";
					}
					break;
				} catch (Exception ex2) {
					try {
						disconnect();
						Thread.sleep(10000);
						connect();
					} catch (Exception ex3) {
						
					}
					temp = "OBDERROR";
				}
			}
		}
		return temp;
	}
	
	/**
	 * Probes 0C and 0D, then accepts 10 (MAF) or both 0F and 0B; a "CAN ERROR" reply counts as a
	 * pass. The first failing PID selects the message: 0C gives text09, 0D gives text10, 0F gives
	 * text11 and 0B gives text12. Mode 1 dumps diagnostics first. An exception returns the raw "01
	 * 00" reply, or "OBDERROR" if that also fails.
	 */
	private String checkObdStatus(final int mode) {
		if( adapterWarmup ) { enableBluetooth(); }
		
		String temp = null;
		String result = "OBDERROR";
		try {
			try {
				if( mode == 1) {
					dumpDiagnostics("1");
				}
				
				for (int i = 0; i < 1; ++i) {
					Thread.sleep(1000);
					temp = sendRaw("01 0c");
					if (temp.startsWith("410C") || temp.equals("CAN ERROR")) {
						temp = sendRaw("01 0d");
						if (temp.startsWith("410D") || temp.equals("CAN ERROR")) {
							temp = sendRaw("01 10");
							if (temp.startsWith("4110") || temp.equals("CAN ERROR")) {
								result = "ok";
							}
							else {
								temp = sendRaw("01 0f");
								if (temp.startsWith("410F") || temp.equals("CAN ERROR")) {
									temp = sendRaw("01 0b");
									if (temp.startsWith("410B") || temp.equals("CAN ERROR")) {
										result = "ok";
									}
									else {
										result = context.getString(R.string.kmdata_text12);
									}
								}
								else {
									result = context.getString(R.string.kmdata_text11);
								}
							}
						}
						else {
							result = context.getString(R.string.kmdata_text10);
						}
					}
					else {
						result = context.getString(R.string.kmdata_text09);
					}
				}
			}
			catch (Exception ex) {
				result = sendRaw("01 00");
			}
		} catch (Exception ex) {
			
		}
		
		return result;
	}
	
	@Override
	public final String detectProtocol(final int mode) throws IOException,
			InterruptedException {
		String result = checkObdStatus(mode);
		Log.e("firstprotocol", this.protocol);
		// A localized message or a raw reply means the protocol may be wrong, so "ATSPA6" and then
		// "ATSPA4" are tried, each followed by a "01 00" probe, a 1 s wait and a recheck, stopping
		// at the first "ok" or "OBDERROR".
		if ( !(result.equals("OBDERROR") || result.equals("ok")) ) {
			final String[] protocols = { "ATSPA6", "ATSPA4" };
			for (int i = 0, length = protocols.length; i < length; ++i) {
				this.protocol = protocols[i];
				
				sendRaw(this.protocol);//ATSP
				sendRaw("01 00");
				Log.e("searchprotocol", this.protocol);
				Thread.sleep(1000);
				
				result = checkObdStatus(mode);
				if (result.equals("OBDERROR") || result.equals("ok")) {
					break;
				}
			}
		}
		Log.e("kmprotocol", this.protocol);
		return result;
	}
	
	@Override
	public final String readFirstData() {
		if( adapterWarmup ) { enableBluetooth(); }
		
		String temp = "";
		int i = 0;
		try {
			// Runs at most seven rounds (i from 0 to 6) with 500 ms pauses. "NODATA" triggers a
			// reset and protocol resend; an echoed "0100" sends "AT E0"; "OBDERROR" stops at once.
			// The returned text is the last reply, which may be the reset or "AT E0" reply rather
			// than a probe result.
			while(true) {
				temp = sendRaw("01 00");
				if (temp.equals("NODATA")) {
					temp = this.parser.reset(inputStream, outputStream);
					sendRaw(this.protocol);
					Thread.sleep(1000);
				}
				else if (temp.startsWith("0100")) {
					temp = sendRaw("AT E0");
				}
				else if (temp.equals("OBDERROR")) {
					break;
				}
				
				// A last reset on the sixth round if no valid reply has appeared yet.
				if( (!temp.startsWith("4100")) && (i == 5) ) {
					temp = this.parser.reset(inputStream, outputStream);
					sendRaw(this.protocol);
					Thread.sleep(1000);
				}
				
				if (i == 6) {
					break;
				}
				Thread.sleep(500);
				i++;
			}
		} catch (Exception ex) {
			try {
				temp = sendRaw("01 00");
			} catch (Exception ex2) {
				temp = "OBDERROR";
			}	
		}
		return temp;
	}

	@Override
	public final String readResponse() {
		if( adapterWarmup ) { enableBluetooth(); }
		
		String temp = "";
		int loop = 0;
		int i = 0;
		try {
			Thread.sleep(1000);
			int j = 0;
			// Stops after three "4100" replies (i), or after twelve non-"4100" replies (loop).
			// Every third reply that is neither valid nor "NODATA" (j) forces a reset, a protocol
			// resend and a 2 s wait, so three unknown replies in a row cost about 3.5 s.
			while(true) {
				temp = sendRaw("01 00").trim();
				if( temp.startsWith("4100") ) {
					i++;
				}
				else if (temp.equals("NODATA")) {
					temp = this.parser.reset(inputStream, outputStream);
					sendRaw(this.protocol);//ATSP
					Thread.sleep(2000);
					loop++;
				}
				else if (temp.equals("OBDERROR")) {
					break;
				}
				else {
					j++;
					loop++;
				}
				
				if( (i == 3) || (loop == 12) ) {
					break;
				}
				
				if( j == 3) {
					j = 0;
					
					this.parser.reset(inputStream, outputStream);
					sendRaw(this.protocol);
					Thread.sleep(2000);
				}
				
				Thread.sleep(500);
			}
		} catch (Exception ex) {
			try {
				temp = sendRaw("01 00");
			} catch (Exception ex2) {
				temp = "OBDERROR";
			}	
		}
		
		return temp;
	}

	/**
	 * The fields keep their closed objects, so sendRaw works on closed streams until connect
	 * replaces them.
	 */
	@Override
	public final void disconnect() throws IOException {
		if( this.outputStream != null) {
			this.outputStream.flush();
			this.outputStream.close();
		}
		
		if( this.inputStream != null) {
			this.inputStream.close();
		}
		
		if( this.socket != null) {
			this.socket.close();
		}
	}
	
	@Override
	public final void close() {
		// Without an adapter nothing happens. Otherwise it broadcasts "ACTION_STOP_SERVICE",
		// cancels discovery, waits 2 s, turns the radio off if it is on, and unregisters the
		// receiver.
		if( adapter != null) {
			final Intent intent = new Intent("ACTION_STOP_SERVICE");
			if( this.context != null) {
				this.context.sendBroadcast(intent);
			}
			
			adapter.cancelDiscovery();
			try {
				Thread.sleep(2000);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
			
			if (adapter.getState() == BluetoothAdapter.STATE_ON) {
				adapter.disable();
			}
			
			if (this.receiverRegistered && this.context != null) {
				this.context.unregisterReceiver(this.receiver);
			}	
		}
	}
	
}
