/*
 * Talks to an OBD-II adapter over a TCP socket, sending text commands through ObdCommandParser and
 * reading its replies. connect opens the socket and the streams that every command method uses, so
 * it must run before detectProtocol, readResponse, readFirstData or readLiveData. A reply starting
 * with 41 plus the requested PID counts as support. The probing and reading methods report failure
 * through returned strings such as OBDERROR or DATAERROR rather than by throwing. readLiveData
 * fills a CarState with engine, temperature, fuel and fault data, and on request writes a dump of
 * a fixed PID list to a file.
 */
package com.zalrovio.frm.obd;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.zalrovio.frame.ExitApplication;
import com.zalrovio.frm.bluetooth.CarState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 车辆连接执行程序
 *
 */
public final class ObdConnection implements ObdDataSource{

	/**
	 * Selects the branch executeMode runs: 1 sends the command as given, 2 queries each
	 * space-separated PID under service 01, and 3 resets the adapter. The initial -1 matches no
	 * branch.
	 */
	private int mode = -1;
	
	private Context context = null;
	 
	private ObdCommandParser parser = new ObdCommandParser();
	
	/**
	 * Passed unchanged to the parser's motion and consumption calculations.
	 */
	private double weight = 70;
	
	/**
	 * initialize replaces this default when the user's oil price setting is positive.
	 */
	private double fuelPrice = 1.6;
	
	private Socket localSocket = null;
	
	private InputStream inStream = null;
	
	private OutputStream outStream = null;
	
	private boolean connected = false;

	/**
	 * 根据模式运行命令
	 */
	private String runCommand(String cmd) throws Exception {
		// Forcing mode 2 means the argument is always treated as a list of PIDs. Any failure is
		// rethrown with its message prefixed.
		try {
			mode = 2;
			return executeMode(cmd);
		} catch (Exception ce) {
			System.out.print("连接数据Error:" + ce.getMessage());
		    throw new Exception("连接数据Error:" + ce.getMessage());
		}
	}
	
	/**
	 * 
	 * 发送一条数据与OBD,并接收OBD返回的一条数据
	 */
	private String readPid(String cmd, String mode) throws IOException,
			InterruptedException {
		// Prefixes the PID with E_ to choose the parser query and returns the named field of the
		// result as a string. Callers parse that string as a number, so a non-numeric field throws
		// into their catch.
		return parser.queryValues("E_" + cmd, inStream, outStream).get(mode).toString();
	}
	
	
	/**
	 * 发送一调试数据与OBD,并接收返回数据
	 */
	private String sendCommand(String cmd) throws IOException,
	InterruptedException {
		return ObdCommandParser.execute(cmd, inStream, outStream); 
	}
	
	/**
	 * 执行命令
	 */
	private String executeMode(String command) {
		String result = "";

		String[] val;
		int cont;
		int len;
		StringBuilder res;

		try {
			try {
				if(mode == 2) {
					val= command.split(" ");
					len = val.length;
					res = new StringBuilder();
					
					for (cont = 0; cont < len; ++cont) {
						res.append(val[cont]);
						res.append(":");
						result = sendCommand("01 " + val[cont]);
						res.append(result);
						res.append("\n");
					}

					result = res.toString();
				}

				if(mode == 1) {
					result = sendCommand(command);
				}

				if(mode == 3) {
					result = parser.reset(this.inStream, this.outStream);
				}
			} catch (Exception ex) {
				// After a failed exchange, one plain 01 00 query is tried and its reply is
				// returned. If that also throws, the outer catch yields OBDERROR.
				result = sendCommand("01 00");
			}
		} catch (Exception ex) {
			result = "OBDERROR";
		}
 
		return result;
	}
	
	
	@Override
	public final String detectProtocol(int repeat) {
		String res;
		try {

			// Waits a second, then probes PIDs 00, 0C, 0D and 0F in order; the first unsupported
			// one ends the check with a label naming it. Fuel data needs either PID 10 or PID 0B,
			// so ok is returned if either one answers.
			Thread.sleep(1000);
			res = sendCommand("01 00");
			if (!res.startsWith("4100")) {
				return "行车电脑";
			} else {
				res = sendCommand("01 0c");
				if (!res.startsWith("410C")) {
					res = "转速";
				} else {
					res = sendCommand("01 0d");
					if (!res.startsWith("410D")) {
						res = "车速";
					} else {
						res = sendCommand("01 0f");
						if (!res.startsWith("410F")) {
							res = "进气温度";
						} else {
							res = sendCommand("01 10");
							if (!res.startsWith("4110")) {
								res = sendCommand("01 0b");
								if (!res.startsWith("410B")) {// 油耗参数
									return "油耗参数";
								} else {
									res = "ok";
								}
							} else {
								res = "ok";
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			// Any exception falls back to one more 01 00 query whose raw reply is returned, or
			// OBDERROR if that also throws.
			try {
				res = sendCommand("01 00");
			} catch (Exception ex2) {
				res = "OBDERROR";
			}
		}

		return res;
	}
	
	@Override
	public final String readLiveData(CarState car) {
		String res;
		try {
			// Live data is read only when PID 00 is answered; otherwise the raw reply is returned
			// as it is. On success the method returns this 01 00 reply, unless the fault-clear
			// step below overwrites it.
			res = sendCommand("01 00");
			if (res.startsWith("4100")) {

				StringBuilder e = new StringBuilder();

				// 转速
				int rpm = Integer
						.parseInt(readPid("0C", "RPM"));
				
				car.setRpm(rpm);

				// 车速
				double speed = Double
						.parseDouble(readPid("0D", "MetricSpeed"));
		 
				car.setSpeed(speed);

				// 进气温度
				double intakeAirTemp = Double.parseDouble(readPid("0F",
						"KTemperature"));
				 
				car.setIntakeTemperature(intakeAirTemp);

				double kmpl = -1D;
				double mafRate = -1D;
				// Only one of the two fuel inputs is read. With MAF support kmpl stays -1, and
				// without it mafRate stays -1.
				if (sendCommand("01 10").trim().startsWith("4110")) {
					mafRate = Double.parseDouble(readPid("10",
							"MAF"));
				} else {
					kmpl = Double.parseDouble(readPid("0B",
							"MetricUnit"));
				}

				if (rpm != 0) {

					// Consumption per 100 km is reset to zero whenever the engine turns and only
					// computed when the vehicle is moving.
					car.setInstantOilWear(0.0D);

					if (speed != 0.0D) {

						double[] results = parser.calculateMotion(rpm, speed, kmpl,
								mafRate, intakeAirTemp, weight, fuelPrice);

						car.setInstantOilWear(results[0]);
						car.setIdleOilRate(results[1]);
					}

					double R = parser.calculateFuelConsumption(rpm,
							kmpl, mafRate, intakeAirTemp, weight, fuelPrice);	
					
					car.setIdleOilRate(R);

				}

				// The fault count is read on every pass, whatever the engine state.
				car.setFaultCount(Integer.parseInt(readPid("01",
						"TotalAvailableCodes")));

				if ((car.getFaultCount() > 0) ) {											
					car.setErrorCodes(readPid(
							"A3", "Result"));
					
					// Clearing with command 04 runs only when it was requested, the engine is
					// stopped, the vehicle is still and codes are present. The request flag is
					// reset before sending, so clearing is attempted only once.
					if(car.isDtcClearRequested() && (rpm == 0) && (speed == 0.0D)) {
				           if(car.getErrorCodes().length() > 0) {
				                  car.setDtcClearRequested(false);
				                  res = sendCommand("04");
				            }
				     }
				}

				double ex = Double.parseDouble(readPid("05",
						"Temperature"));
					car.setCoolantTemperature(ex);
 
				// Ambient temperature and barometric pressure are optional. Each is read only when
				// its support probe answers; otherwise its setter is not called on this pass.
				if (sendCommand("01 46").trim().startsWith("4146")) {
					double ambientTemp = Double.parseDouble(readPid("46",
							"Temperature"));
						car.setAmbientTemperature(ambientTemp);
				}

				if (sendCommand("01 33").trim().startsWith("4133")) {
					double pressure = Double.parseDouble(readPid(
							"33", "MetricUnit"));
				    car.setBarometricPressure(pressure);
				}

				if (car.isDumpRequested()) {
					String e1 = "01 02 03 04 05 06 07 08 09 0a 0b 0c 0d 0e 0f 10 11 12 13 1c 1d 1e 1f 21 22 23 2c 2d 2e 2f 30 31 32 33 3c 3d 3e 3f 41 42 43 44 45 46 47 48 49 4a 4b 4c 4d 4e 51 52 53 54 59 5a 5b 5c 5d 5e 5f";

					// runCommand queries each listed PID under service 01 and returns one
					// PID:reply line per entry.
					String dump = runCommand(e1);
					// A 14-digit timestamp from year down to second gives each dump its own file
					// name, unless two dumps happen within the same second.
					SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
					Date now = Calendar.getInstance().getTime();
					String time = format.format(now);
					save("cmds" + time + ".txt", dump);
					// Resetting the request keeps the next poll from dumping again.
					car.clearDumpRequest();
				}
			}
		} catch (Exception ex) {
			// A parse or I/O failure reports DATAERROR if the adapter still answers 01 00, and
			// OBDERROR otherwise.
			try {
				sendCommand("01 00");
				res = "DATAERROR";
			} catch (Exception ex2) {
				res = "OBDERROR";
			}
		}

		return res;
	}
	
	@Override
	public final void initialize(Context ctx) {
		context = ctx;
		// 使用设置中的燃油单价（大于0时）
		double fp = ExitApplication.getInstance().getUserSetting().getOilPrice();
		if(fp>0){
			fuelPrice = fp;
		}
	}
	 
	 
	
	@Override
	public final boolean findCarDevice() {
		// Returns true only when a connected WIFI network's SSID equals one of two expected
		// adapter names. In that case the access point's BSSID is stored through setBlueAddr.
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()  
                .getSystemService(Context.CONNECTIVITY_SERVICE);  

		boolean isWifiConnect = false;
		
        if (connectivityManager != null) {  
            NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();  
            if (networkInfos != null) {  
                for (int i = 0; i < networkInfos.length; i++) {  
                    // Type names are compared exactly against WIFI, and the scan stops at the
                    // first connected match.
                    if (networkInfos[i].getTypeName().equals("WIFI") && networkInfos[i].isConnected()) {  
                    	isWifiConnect = true;
                    	break;
                    }  
                }  
            } 
        }
        
        if(isWifiConnect){
            	WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE); 
		WifiInfo wifiInfo = wifiManager.getConnectionInfo(); 
		String macAddress = wifiInfo.getMacAddress(); 
		String ssid = wifiInfo.getSSID();
			
		String bssid = wifiInfo.getBSSID();
		
			if (ssid.equals("WiFi_OBDII")||ssid.equals("V-LINK")){ 
				 ExitApplication.getInstance().getRouteHelper().setBlueAddr(bssid);
            }else{
            	isWifiConnect = false;
            }
        }
        return isWifiConnect;
	}
	
	@Override
	public final void close() {	
	}
	
	@Override
	public final void connect() {
		// Any failure, checked or not, is rethrown unchanged through sneakyThrow, so callers can
		// receive an IOException even though connect declares none.
		try
		{
			try
			{
				// Adapter address: the settings obd.wifi.host / obd.wifi.port, by default the
				// adapter's own 192.168.0.10:35000; the socket connects at construction, so failure
				// surfaces here.
				InetAddress inetAddress = InetAddress.getByName(System.getProperty("obd.wifi.host", "192.168.0.10"));
				// OBDII设备默认端口
				this.localSocket = new Socket(inetAddress, Integer.getInteger("obd.wifi.port", 35000), true);
		
			}
			catch (IOException ioexception)
			{
				throw ioexception;
			}
			this.inStream = this.localSocket.getInputStream();
			this.outStream = this.localSocket.getOutputStream();
		}
		catch (Throwable thrown)
		{
			throw sneakyThrow(thrown);
		}
	}
	
	@Override
	public final void disconnect()throws IOException 
	{
		// Output is flushed before closing, and each resource is null-checked so disconnect can
		// run even when connect never opened them.
		if (this.outStream != null) {
			this.outStream.flush();
			this.outStream.close();
		}
		
		if (this.inStream != null) {
			this.inStream.close();
		}
		
		if (this.localSocket != null){
			this.localSocket.close();
		}
	}
	 
	@Override
	public final String readResponse() {
		String res;
		int exceptionFlag1=0;
		int exceptionFlag2=0;
		// exceptionFlag1 counts replies starting with 4100 and is never reset, so the three
		// successes need not be consecutive. cont counts every non-success, including NODATA.
		// exceptionFlag2 counts only the other failures and returns to zero after each reset.
		int cont=0;
		try {
		
			Thread.sleep(1000);
			
			while (true) {
				
				res = sendCommand("01 00").trim();
						
				if (res.startsWith("4100")) {
					exceptionFlag1 +=1;
				}
				else if (res.equals("NODATA")) {
					// NODATA triggers an immediate adapter reset and ATSP0, followed by a
					// two-second wait.
					res = parser.reset(inStream, outStream);
					sendCommand("ATSP0");
					Thread.sleep(2000L);
					cont++;
				} else {
					if(res.equals("OBDERROR")) {
						return res;
					}
					exceptionFlag2++;
					cont++;
				}
				
				// 三次成功或十二次失败后结束
				if(exceptionFlag1 == 3 || cont == 12){
					return res;
				}
				
				// Three other failures trigger the same reset. For example, three garbled replies
				// give cont 3 and a reset, and twelve such replies end the loop.
				if(exceptionFlag2 == 3){
					
					parser.reset(inStream, outStream);
					sendCommand("ATSP0");
					Thread.sleep(2000L);
					exceptionFlag2 = 0;
				}
				
				Thread.sleep(500L);
			}
		} catch (Exception ex) {
			try {
				res = sendCommand("01 00");
			} catch (Exception ex2) {
				res = "OBDERROR";
			}
		}
		
		return res;
	}
	 
	@Override
	public final String readFirstData() {
		// Runs at most seven passes (cont 0 to 6), 500 ms apart, and returns the last reply; it
		// stops early on OBDERROR.
		int cont = 0;
		String res;
		try {
			while (true) {
				res = sendCommand("01 00");
				if (res.equals("NODATA")) {
					res = parser.reset(inStream, outStream);
					sendCommand("ATSP0");
					Thread.sleep(1000L);
				} else if (res.startsWith("0100")) {
					res = sendCommand("AT E0");
				} else {
					if (res.equals("OBDERROR")) {
						break;
					}
				}

				// On the sixth pass (cont 5), a reply still not starting with 4100 triggers one
				// reset before the final pass.
				if (!res.startsWith("4100") && cont == 5) {
					res = parser.reset(inStream, outStream);
					sendCommand("ATSP0");
					Thread.sleep(1000L);
				}

				if (cont == 6) {
					break;
				}

				Thread.sleep(500L);
				++cont;
			}
		} catch (Exception ex) {
			try {
				res = sendCommand("01 00");
			} catch (Exception ex2) {
				res = "OBDERROR";
			}
		}

		return res;
	}
	 
	/**
	 * Writes the content in the platform default charset into a fixed hidden directory, creating
	 * only that last directory level. An existing file with the same name is overwritten.
	 */
	public final void save(String filename, String content) throws IOException {

			File file = new File("/mnt/sdcard/.zalrovio/");
			if (!file.exists())
				file.mkdir();
			File file1 = new File("/mnt/sdcard/.zalrovio/", filename); // 创建文件
			FileOutputStream fout = new FileOutputStream(file1);
			byte[] bytes = content.getBytes();
			fout.write(bytes); // 把数据转为byte再保存
			fout.close();
	}

	// 抛出受检异常而不声明
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so the original throwable is thrown as it is. The method never
		// returns, and its RuntimeException return type only lets callers write throw
		// sneakyThrow(...).
		throw (T) thrown;
	}
}
